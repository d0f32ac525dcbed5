package dtv.pos.ui.component;

/**
 * A panel that paints no background, so what lies behind it shows through.
 */
public class PosTransparentPanel extends PosPanel {
    private static final long serialVersionUID = 1L;

    public PosTransparentPanel() {
        setOpaque(false);
    }
}
