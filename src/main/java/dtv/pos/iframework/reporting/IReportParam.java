package dtv.pos.iframework.reporting;

import dtv.i18n.IFormattable;
import dtv.pos.framework.reporting.type.ReportParamComponentType;

/**
 * A parameter of a report: its label, the kind of control that asks for it, and its value.
 */
public interface IReportParam {
    IFormattable getLabel();

    ReportParamComponentType getComponentType();

    Object getValue();

    void setValue(Object argValue);
}
