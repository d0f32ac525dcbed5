package dtv.pos.framework.ui.component;

/**
 * Makes the view components of the POS screens.
 */
public class XstViewComponentFactory {
    private static final XstViewComponentFactory INSTANCE = new XstViewComponentFactory();

    public static XstViewComponentFactory getInstance() {
        return INSTANCE;
    }

    public XstTextField createTextField() {
        return new XstTextField();
    }
}
