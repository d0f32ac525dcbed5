package dtv.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Sizes and fonts of the screens, by key, from {@code uiresources.properties}. A size is written
 * {@code width,height}; a font as {@link Font#decode} reads it. A missing key gives null.
 */
public class UIResourceManager {
    private static final UIResourceManager INSTANCE = new UIResourceManager();

    public static UIResourceManager getInstance() {
        return INSTANCE;
    }

    private final Properties resources_ = new Properties();

    private UIResourceManager() {
        try (InputStream in = UIResourceManager.class.getResourceAsStream("uiresources.properties")) {
            resources_.load(in);
        } catch (IOException ex) {
            throw new IllegalStateException("uiresources.properties can't be read", ex);
        }
    }

    public Dimension getDimension(String argKey) {
        String value = resources_.getProperty(argKey);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        return new Dimension(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
    }

    public Font getFont(String argKey) {
        String value = resources_.getProperty(argKey);
        return value == null ? null : Font.decode(value);
    }
}
