package dtv.i18n;

/**
 * Where a formattable is shown.
 */
public enum OutputContextType {
    VIEW
}
