package dtv.pos.iframework.reporting;

import dtv.pos.ui.text.TextFieldInputType;

import java.util.Properties;

/**
 * A report parameter typed into a text field.
 */
public interface ITextReportParam extends IReportParam {
    /** The type that formats the field, or null for plain text. */
    TextFieldInputType getInputType();

    /** Parameters for the field's formatter, or null. */
    Properties getFieldModifiers();

    /** The value the field starts with, or null. */
    Object getInitialValue();
}
