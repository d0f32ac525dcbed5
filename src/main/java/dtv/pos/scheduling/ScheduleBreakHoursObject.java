package dtv.pos.scheduling;

/**
 * Holds a break length as separate hour and minute values. They are stored exactly as given:
 * either may be null, and nothing is range-checked, so minutes above 59 are not carried into
 * hours.
 */
public class ScheduleBreakHoursObject {

    private Integer hours_;
    private Integer minutes_;

    /**
     * <p>
     * Constructor for ScheduleBreakHoursObject.
     * </p>
     * @param argHrs a {@link java.lang.Integer} object.
     * @param argMins a {@link java.lang.Integer} object.
     */
    public ScheduleBreakHoursObject(Integer argHrs, Integer argMins) {
        setHours(argHrs);
        setMinutes(argMins);
    }

    /**
     * <p>Getter for the field <code>hours</code>.</p>
     * @return a {@link java.lang.Integer} object.
     */
    public Integer getHours() {
        return hours_;
    }

    /**
     * <p>Getter for the field <code>minutes</code>.</p>
     * @return a {@link java.lang.Integer} object.
     */
    public Integer getMinutes() {
        return minutes_;
    }

    /**
     * <p>Setter for the field <code>hours</code>.</p>
     * @param argHrs a {@link java.lang.Integer} object.
     */
    public void setHours(Integer argHrs) {
        hours_ = argHrs;
    }

    /**
     * <p>Setter for the field <code>minutes</code>.</p>
     * @param argMins a {@link java.lang.Integer} object.
     */
    public void setMinutes(Integer argMins) {
        minutes_ = argMins;
    }
}
