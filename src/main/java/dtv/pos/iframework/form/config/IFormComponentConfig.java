package dtv.pos.iframework.form.config;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.form.component.IFormComponent;

import java.awt.Color;

/**
 * The configuration of a form component: its field, text, colours and size (null when not set).
 */
public interface IFormComponentConfig {
    String getResource();

    IFormattable getTextKey();

    Color getForegroundColor();

    Color getBackgroundColor();

    Integer getWidthObject();

    Integer getHeightObject();

    /** Tells the configuration which component it is shown on. */
    void setActiveFormComponent(IFormComponent<?> argComponent);
}
