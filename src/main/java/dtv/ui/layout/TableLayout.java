package dtv.ui.layout;

/**
 * The served table layout, with the gaps around cells set at once.
 */
public class TableLayout extends info.clearthought.layout.TableLayout {
    private static final long serialVersionUID = 1L;

    /**
     * Space kept on each side of a cell: cells next to each other lie the two sides' sum apart. The
     * outer edge is left to the container's insets.
     */
    public void setGaps(int argLeft, int argTop, int argRight, int argBottom) {
        setHGap(argLeft + argRight);
        setVGap(argTop + argBottom);
    }
}
