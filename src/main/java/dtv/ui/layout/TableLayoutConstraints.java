package dtv.ui.layout;

/**
 * Where a component lies in a {@link TableLayout}: its columns, rows and alignments.
 */
public class TableLayoutConstraints extends info.clearthought.layout.TableLayoutConstraints {
}
