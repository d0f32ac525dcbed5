/*
 * Exercises the report-parameter widgets: a single-date selector (a text field plus a combo of
 * relative dates), a date-range selector (two text fields plus a combo), and the panel that builds
 * one labelled row per report parameter and writes user edits back into those parameters.
 * ListParam and Form are minimal implementations of the interfaces the panel reads. The panel
 * finds its parameters through Form's "params" field. Form.set notifies the registered handler,
 * which is how a live panel learns to rebuild its rows. The default locale is forced to US before
 * any test so typed texts such as "3/15/24" parse month first.
 */
package dtv.pos.reporting.ui;

import static org.junit.jupiter.api.Assertions.*;

import dtv.i18n.IFormattable;
import dtv.pos.framework.reporting.fill.AbsoluteDtvDate;
import dtv.pos.framework.reporting.fill.RelativeDtvDate;
import dtv.pos.framework.reporting.fill.RelativeDtvDateRange;
import dtv.pos.framework.reporting.fill.ReportParam;
import dtv.pos.framework.reporting.type.ReportParamComponentType;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.framework.ui.listview.config.DefaultViewElementFactory;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IFieldValueChangeHandler;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.reporting.IListReportParam;
import dtv.pos.iframework.reporting.IReportParam;
import dtv.pos.iframework.reporting.IReportParams;
import dtv.pos.iframework.type.IDtvDate;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.pos.iframework.ui.SelectionMode;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosTextField;
import dtv.ui.swing.DtvComboBox;
import dtv.util.CalendarField;
import dtv.util.DateUtils;

import java.awt.Color;
import java.awt.Container;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ReportParamUiTest {
    /**
     * Read once when the class loads; the tests expect a fresh selector, a cleared selector and an
     * untouched date parameter to show a date equal to this.
     */
    private static final Date TODAY = new TransDateProvider().getDate();

    /** A list parameter as a report hands it in. */
    static class ListParam implements IListReportParam {
        final ReportParamComponentType type_;
        final SelectionMode mode_;
        Object value_;
        /**
         * Starts as "B", so the panel preselects B in both combo and list rows; one test sets it
         * to null to cover a list with no default.
         */
        Object default_ = "B";

        ListParam(ReportParamComponentType argType, SelectionMode argMode) {
            type_ = argType;
            mode_ = argMode;
        }

        /**
         * The label ignores its context and is just the component type's toString.
         */
        public IFormattable getLabel() { return argContext -> type_.toString(); }
        public ReportParamComponentType getComponentType() { return type_; }
        public Object getValue() { return value_; }
        public void setValue(Object argValue) { value_ = argValue; }
        /**
         * Fixed order A, B, C, so list indices 0 and 2 stand for A and C in the panel test.
         */
        public List<Object> getPossibleValues() { return List.of("A", "B", "C"); }
        public Object getDefaultSelection() { return default_; }
        public SelectionMode getListSelectionMode() { return mode_; }
    }

    /** The hosting form: one field, "params", holding the report parameters. */
    static class Form implements IFormModel, IEditModel {
        /**
         * The IReportParams from the last set call, returned only for the key "params"; any other
         * key gives null.
         */
        Object value_;
        /**
         * Holds a single handler: register replaces it, and deregister clears it whatever handler
         * is passed.
         */
        IFieldValueChangeHandler handler_;

        public IEditModel getEditModel() { return this; }
        public void registerFieldHandler(String argKey, IFieldValueChangeHandler argHandler) { handler_ = argHandler; }
        public void deregisterFieldHandler(String argKey, IFieldValueChangeHandler argHandler) { handler_ = null; }
        public Object getValue(String argKey) { return "params".equals(argKey) ? value_ : null; }

        void set(IReportParam... argParams) {
            // IReportParams is written as a lambda handing back the varargs array itself.
            value_ = (IReportParams) () -> argParams;
            // Before a panel registers, set only stores the value, so a panel created later must
            // read the field when its model is set.
            if (handler_ != null) {
                handler_.fieldChanged(null, value_);
            }
        }
    }

    @BeforeAll
    static void usLocale() {
        // Runs before every test so the short dates typed below read as month/day/year.
        Locale.setDefault(Locale.US);
    }

    private static Date date(int argYear, int argMonth, int argDay) {
        // GregorianCalendar months are zero-based, so date(2024, 3, 15) passes 2 and yields March
        // 15 at midnight.
        return new GregorianCalendar(argYear, argMonth - 1, argDay).getTime();
    }

    @Test
    void dateIsTypedOrChosen() throws Exception {
        DateSelector selector = new DateSelector();
        // The test relies on the child order: text field first, combo second.
        PosTextField field = (PosTextField) selector.getComponent(0);
        DtvComboBox combo = (DtvComboBox) selector.getComponent(1);
        assertEquals(TODAY, selector.getDate().getDate());

        field.setText("3/15/24");
        // Only commitEdit turns the typed text into the selector's date.
        selector.commitEdit();
        assertEquals(date(2024, 3, 15), selector.getDate().getDate());

        // One-element array, because the listener lambda can only capture an effectively final
        // variable.
        int[] told = {0};
        selector.addChangeListener(argEvent -> told[0]++);
        combo.setSelectedItem(RelativeDtvDate.YESTERDAY);
        // Choosing a relative date fires exactly one change event, locks the text field and shows
        // the computed day in it.
        assertEquals(1, told[0]);
        assertFalse(field.isEnabled());
        assertEquals(DateUtils.dateAdd(CalendarField.DAY, -1, TODAY), field.getValue());
        // getDate hands back the relative constant itself, not an absolute copy of yesterday.
        assertSame(RelativeDtvDate.YESTERDAY, selector.getDate());
        // a date set while a relative one is chosen switches back to the typed date
        selector.setDate(new AbsoluteDtvDate(date(2024, 3, 15)));
        assertTrue(field.isEnabled());
        assertEquals(date(2024, 3, 15), selector.getDate().getDate());

        // Clearing returns to an editable absolute date of today, even after a relative choice.
        selector.clear();
        assertTrue(field.isEnabled());
        assertInstanceOf(AbsoluteDtvDate.class, selector.getDate());
        assertEquals(TODAY, selector.getDate().getDate());
    }

    @Test
    void dateRangeIsTypedOrChosen() throws Exception {
        DateRangeSelector selector = new DateRangeSelector();
        // Children in order: start field, end field, combo.
        PosTextField start = (PosTextField) selector.getComponent(0);
        PosTextField end = (PosTextField) selector.getComponent(1);
        DtvComboBox combo = (DtvComboBox) selector.getComponent(2);

        start.setText("3/1/24");
        end.setText("3/9/24");
        selector.commitEdit();
        IDtvDateRange typed = selector.getDateRange();
        assertEquals(date(2024, 3, 1), typed.getStartDate());
        assertEquals(date(2024, 3, 9), typed.getEndDate());

        int[] told = {0};
        selector.addChangeListener(argEvent -> told[0]++);
        // With LAST_WEEK, both fields lock and show a week ending the day before THIS_WEEK starts;
        // if this week starts on the 10th, they show the 3rd to the 9th.
        combo.setSelectedItem(RelativeDtvDateRange.LAST_WEEK);
        assertEquals(1, told[0]);
        assertFalse(start.isEnabled() || end.isEnabled());
        Date thisWeek = RelativeDtvDateRange.THIS_WEEK.getStartDate();
        assertEquals(DateUtils.dateAdd(CalendarField.DAY, -7, thisWeek), start.getValue());
        assertEquals(DateUtils.dateAdd(CalendarField.DAY, -1, thisWeek), end.getValue());
        // Checks that THIS_WEEK contains today, so the derived range is anchored on the current
        // week.
        assertFalse(TODAY.before(thisWeek) || TODAY.after(RelativeDtvDateRange.THIS_WEEK.getEndDate()));

        // Setting the earlier typed range unlocks the fields and restores its dates.
        selector.setDateRange(typed);
        assertTrue(start.isEnabled());
        assertEquals(date(2024, 3, 9), selector.getDateRange().getEndDate());
    }

    @Test
    void panelWritesWhatTheUserEntersIntoTheParams() throws Exception {
        // One parameter of each kind the panel supports, plus a list with no default, in the order
        // their rows are expected.
        IReportParam text = ReportParam.make("store", String.class, "Store");
        IReportParam typedDate = ReportParam.make("from", Date.class, "From");
        ListParam combo = new ListParam(ReportParamComponentType.COMBO, SelectionMode.SINGLE_SELECTION);
        ListParam list = new ListParam(ReportParamComponentType.MULTI_SELECT_LIST, SelectionMode.MULTIPLE_INTERVAL_SELECTION);
        IReportParam day = ReportParam.make("day", IDtvDate.class, "Day");
        IReportParam range = ReportParam.make("range", IDtvDateRange.class, "Range");
        ListParam none = new ListParam(ReportParamComponentType.MULTI_SELECT_LIST, SelectionMode.MULTIPLE_INTERVAL_SELECTION);
        none.default_ = null;
        Form form = new Form();
        form.set(text, typedDate, combo, list, day, range, none);

        SelectReportParamPanel<Form> panel = new SelectReportParamPanel<>();
        // init names the "params" resource that setModel then reads from the form.
        panel.init(new ResolvedFieldConfig("params", null, null, null));
        panel.setModel(form);
        // Rows alternate label and editor, so parameter k has its label at 2k and its editor at
        // 2k+1: text 1, date 3, combo 5, list 7, day 9, range 11, no-default list 13.
        Container rows = panel.getDisplayComponent();
        assertEquals("Store", ((JLabel) rows.getComponent(0)).getText());
        // Building the rows writes defaults into the parameters: today for the plain date and the
        // single value "B" for combo and list.
        assertEquals(TODAY, typedDate.getValue());
        assertEquals("B", combo.getValue());
        assertEquals("B", list.getValue());

        PosTextField textField = (PosTextField) rows.getComponent(1);
        textField.setText("0042");
        // Leading zeros survive because the parameter's type is String.
        textField.commitEdit();
        assertEquals("0042", text.getValue());
        ((DtvComboBox) rows.getComponent(5)).setSelectedItem("C");
        // A combo choice is written to its parameter at once, with no commit step.
        assertEquals("C", combo.getValue());
        JList<?> listBox = (JList<?>) ((JScrollPane) rows.getComponent(7)).getViewport().getView();
        assertEquals(List.of("B"), listBox.getSelectedValuesList());
        listBox.setSelectedIndices(new int[] {0, 2});
        // After a multi-selection the list parameter holds an Object[] rather than the single
        // default value.
        assertArrayEquals(new Object[] {"A", "C"}, (Object[]) list.getValue());
        DateSelector daySelector = (DateSelector) rows.getComponent(9);
        ((DtvComboBox) daySelector.getComponent(1)).setSelectedItem(RelativeDtvDate.TODAY);
        // The day parameter receives the relative constant itself.
        assertSame(RelativeDtvDate.TODAY, day.getValue());
        DateRangeSelector rangeSelector = (DateRangeSelector) rows.getComponent(11);
        ((PosTextField) rangeSelector.getComponent(0)).setText("1/2/24");
        // Setting the text of the range's start field is enough to update the range parameter.
        assertEquals(date(2024, 1, 2), ((IDtvDateRange) range.getValue()).getStartDate());
        // no default selection: no value, and a new list draws through the library's renderer
        assertNull(none.getValue());
        JList<?> noneBox = (JList<?>) ((JScrollPane) rows.getComponent(13)).getViewport().getView();
        assertInstanceOf(DefaultViewElementFactory.class, noneBox.getCellRenderer());

        // Setting new parameters fires the form handler; the panel drops the old rows and
        // rebuilds, leaving one label and one editor.
        form.set(ReportParam.make("only", String.class, "Only"));
        assertEquals(2, rows.getComponentCount());
        assertEquals("Only", ((JLabel) rows.getComponent(0)).getText());
    }

    @Test
    void designSampleShowsAfterSetConfig() {
        // Captures whatever setConfig registers as the active form component.
        IFormComponent<?>[] active = {null};
        IFormComponentConfig config = new IFormComponentConfig() {
            public String getResource() { return "params"; }
            public IFormattable getTextKey() { return null; }
            public Color getForegroundColor() { return null; }
            public Color getBackgroundColor() { return null; }
            public Integer getWidthObject() { return null; }
            public Integer getHeightObject() { return null; }
            public void setActiveFormComponent(IFormComponent<?> argComponent) { active[0] = argComponent; }
        };
        SelectReportParamPanel<Form> panel = new SelectReportParamPanel<>();
        // A config alone, with no model, registers the panel as active and shows sample rows.
        panel.setConfig(config);

        assertSame(panel, active[0]);
        assertSame(config, panel.getConfig());
        // Child 1 of the display holds the sample rows; under the label/editor pairing, index 4 is
        // the third sample label.
        Container rows = (Container) panel.getDisplayComponent().getComponent(1);
        assertEquals("Field3", ((JLabel) rows.getComponent(4)).getText());
    }
}
