package dtv.i18n;

/**
 * How a value given to {@link FormattableFactory#getSimpleFormattable(java.math.BigDecimal, FormatterType)}
 * is shown.
 */
public enum FormatterType {
    MONEY
}
