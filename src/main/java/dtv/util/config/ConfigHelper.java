package dtv.util.config;

import dtv.pos.framework.ui.config.ColorGroupConfig;
import dtv.pos.framework.ui.context.ComponentGroupConfig;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Loads the XML file {@code config/<getConfigFileName()>.xml} from the classpath, once. Each
 * element becomes the object that {@link #getConfigObject} makes for its {@code dtype} attribute;
 * a parent's child elements reach its {@code setConfigObject} under their tag names, and a leaf
 * takes its trimmed text as its value.
 *
 * @param <T> the type of the root element's object
 */
public abstract class ConfigHelper<T> {
    private T rootConfig_;

    protected abstract String getConfigFileName();

    /** The root element's object, loading the file on the first call. */
    @SuppressWarnings("unchecked")
    protected synchronized T getRootConfig() {
        if (rootConfig_ == null) {
            String file = "config/" + getConfigFileName() + ".xml";
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(file)) {
                if (in == null) {
                    throw new IllegalStateException("Config file not found on the classpath: " + file);
                }
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
                rootConfig_ = (T) load(root, file + " /" + root.getTagName());
            } catch (IOException | ParserConfigurationException | SAXException ex) {
                throw new IllegalStateException("Config file can't be read: " + file, ex);
            }
        }
        return rootConfig_;
    }

    /**
     * Makes the object for one element. Handles the value types String (also when there is no
     * dtype), Boolean, Decimal, ColorGroup and ComponentGroup; subclasses add their own dtypes and
     * call this for the rest.
     */
    protected IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        if (argDtype == null || "String".equalsIgnoreCase(argDtype) || "Decimal".equalsIgnoreCase(argDtype)) {
            return new StringConfig();
        } else if ("Boolean".equalsIgnoreCase(argDtype)) {
            return new BooleanConfig();
        } else if ("ColorGroup".equalsIgnoreCase(argDtype)) {
            return new ColorGroupConfig();
        } else if ("ComponentGroup".equalsIgnoreCase(argDtype)) {
            return new ComponentGroupConfig();
        }
        throw new IllegalArgumentException("Unknown dtype '" + argDtype + "' at " + argSourceDescription);
    }

    private IConfigObject load(Element argElement, String argSourceDescription) {
        String dtype = argElement.hasAttribute("dtype") ? argElement.getAttribute("dtype") : null;
        IConfigObject config = getConfigObject(argElement.getTagName(), dtype, argSourceDescription);
        config.setSourceDescription(argSourceDescription);
        if (config instanceof AbstractParentConfig) {
            for (Node n = argElement.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    String tag = ((Element) n).getTagName();
                    ((AbstractParentConfig) config).setConfigObject(tag, load((Element) n, argSourceDescription + "/" + tag));
                }
            }
        } else if (config instanceof StringConfig) {
            ((StringConfig) config).setString(argElement.getTextContent().trim());
        }
        return config;
    }
}
