package dtv.pos.framework.ui.listview;

/**
 * What a list view's cell shows.
 */
public class CellContent {
    private final String text_;

    public CellContent(String argText) {
        text_ = argText;
    }

    public String getText() {
        return text_;
    }
}
