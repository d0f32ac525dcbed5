package dtv.pos.framework.reporting.type;

/**
 * The kind of control that asks for a report parameter.
 */
public enum ReportParamComponentType {
    TEXT, TIME_INT, COMBO, SINGLE_SELECT_LIST, MULTI_SELECT_LIST, DATE, DATE_RANGE
}
