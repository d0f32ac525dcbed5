package dtv.pos.iframework.form.component;

import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.IXstViewComponent;

import javax.swing.JComponent;

/**
 * A component of a form, bound to one field of the form model T.
 */
public interface IFormComponent<T> extends IXstViewComponent {
    /** Client property under which a component keeps its design-time configuration. */
    Object CONFIG_PROPERTY_KEY = "dtv.formComponentConfig";

    IFormComponentConfig getConfig();

    JComponent getContainer();

    void init(IFormComponentConfig argConfig);

    void init(ResolvedFieldConfig argFieldDef);

    /** Shows the component in design mode under the configuration. */
    void setConfig(IFormComponentConfig argConfig);

    void setModel(T argModel);
}
