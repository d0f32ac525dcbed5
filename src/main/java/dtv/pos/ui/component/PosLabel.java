package dtv.pos.ui.component;

import javax.swing.JLabel;

/**
 * A label of the POS screens.
 */
public class PosLabel extends JLabel {
    private static final long serialVersionUID = 1L;
}
