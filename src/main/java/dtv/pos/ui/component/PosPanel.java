package dtv.pos.ui.component;

import javax.swing.JPanel;

/**
 * A panel of the POS screens.
 */
public class PosPanel extends JPanel {
    private static final long serialVersionUID = 1L;
}
