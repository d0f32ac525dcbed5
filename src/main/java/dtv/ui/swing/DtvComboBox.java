package dtv.ui.swing;

import javax.swing.JComboBox;

/**
 * A combo box of the POS screens.
 */
public class DtvComboBox extends JComboBox<Object> {
    private static final long serialVersionUID = 1L;
}
