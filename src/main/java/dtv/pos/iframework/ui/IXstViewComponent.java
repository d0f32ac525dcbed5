package dtv.pos.iframework.ui;

import javax.swing.JComponent;

/**
 * A control that shows itself in one component and takes the focus in another.
 */
public interface IXstViewComponent {
    JComponent getDisplayComponent();

    JComponent getFocusComponent();
}
