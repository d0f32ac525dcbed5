package dtv.pos.iframework.reporting;

/**
 * The parameters of a report, in the order they are asked for.
 */
public interface IReportParams {
    IReportParam[] getReportParams();
}
