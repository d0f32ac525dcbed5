package dtv.pos.framework.reporting.fill;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.framework.reporting.type.ReportParamComponentType;
import dtv.pos.iframework.reporting.IReportParam;
import dtv.pos.iframework.reporting.ITextReportParam;
import dtv.pos.iframework.type.IDtvDate;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.pos.ui.text.TextFieldInputType;

import java.util.Date;
import java.util.Properties;

/**
 * A report parameter holding the value that the user gave.
 */
public class ReportParam implements IReportParam {

    /**
     * A parameter of a name and a value type, labelled by a translation key (or plain text). An
     * IDtvDate asks for a date, an IDtvDateRange for a date range, a Date for a date typed in, and
     * any other type for plain text.
     */
    public static IReportParam make(String argName, Class<?> argType, String argLabel) {
        if (IDtvDate.class.isAssignableFrom(argType)) {
            return new ReportParam(argName, argLabel, ReportParamComponentType.DATE);
        }
        if (IDtvDateRange.class.isAssignableFrom(argType)) {
            return new ReportParam(argName, argLabel, ReportParamComponentType.DATE_RANGE);
        }
        return new Text(argName, argLabel, Date.class.isAssignableFrom(argType) ? TextFieldInputType.DATE : null);
    }

    private final String name_;
    private final IFormattable label_;
    private final ReportParamComponentType componentType_;
    private Object value_;

    protected ReportParam(String argName, String argLabel, ReportParamComponentType argComponentType) {
        name_ = argName;
        label_ = FormattableFactory.getInstance().getTranslatable(argLabel);
        componentType_ = argComponentType;
    }

    public String getName() {
        return name_;
    }

    @Override
    public IFormattable getLabel() {
        return label_;
    }

    @Override
    public ReportParamComponentType getComponentType() {
        return componentType_;
    }

    @Override
    public Object getValue() {
        return value_;
    }

    @Override
    public void setValue(Object argValue) {
        value_ = argValue;
    }

    /** A parameter typed into a text field. */
    private static class Text extends ReportParam implements ITextReportParam {
        private final TextFieldInputType inputType_;

        Text(String argName, String argLabel, TextFieldInputType argInputType) {
            super(argName, argLabel, ReportParamComponentType.TEXT);
            inputType_ = argInputType;
        }

        @Override
        public TextFieldInputType getInputType() {
            return inputType_;
        }

        @Override
        public Properties getFieldModifiers() {
            return null;
        }

        @Override
        public Object getInitialValue() {
            return null;
        }
    }
}
