package dtv.pos.framework.ui.component;

import dtv.pos.ui.component.PosTextField;

/**
 * A text field made by {@link XstViewComponentFactory}.
 */
public class XstTextField {
    private final PosTextField textField_ = new PosTextField();

    public PosTextField getTextFieldComponent() {
        return textField_;
    }
}
