/*
 * One shared factory, from getInstance, whose create methods each build a new component; the
 * transparent panel differs from the plain one only in painting no background.
 */
package dtv.pos.ui.component;

import javax.swing.JComponent;

/**
 * Makes the panels and labels of the POS screens.
 */
public class PosComponentFactory {
    private static final PosComponentFactory INSTANCE = new PosComponentFactory();

    public static PosComponentFactory getInstance() {
        return INSTANCE;
    }

    public PosTransparentPanel createTransparentPanel() {
        return new PosTransparentPanel();
    }

    public JComponent createPlainPanel() {
        return new PosPanel();
    }

    public PosLabel createLabel() {
        return new PosLabel();
    }
}
