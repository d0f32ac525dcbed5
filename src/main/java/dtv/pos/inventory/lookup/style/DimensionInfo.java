/*
 * Mutable holder pairing a dimension name with a value and an integer sequence; the setters store
 * their arguments as given, with no checks, and the sequence stays 0 until set.
 */
package dtv.pos.inventory.lookup.style;

public class DimensionInfo {
    private String _dimension;
    private String _value;
    private int _sequence;

    public String getDimension() {
        return _dimension;
    }

    public int getSequence() {
        return _sequence;
    }

    public String getValue() {
        return _value;
    }

    public void setDimension(String argDimension) {
        _dimension = argDimension;
    }

    public void setSequence(int argSequence) {
        _sequence = argSequence;
    }

    public void setValue(String argValue) {
        _value = argValue;
    }
}
