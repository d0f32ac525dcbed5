package dtv.i18n;

/**
 * A value that renders itself as text for an output context.
 */
public interface IFormattable {
    String toString(OutputContextType argContext);
}
