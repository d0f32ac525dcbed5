package dtv.pos.reporting.ui;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.reporting.fill.AbsoluteDtvDate;
import dtv.pos.framework.reporting.fill.RelativeDtvDate;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.iframework.type.IDtvDate;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.ui.component.PosTextField;
import dtv.pos.ui.text.TextFieldFormatterFactory;
import dtv.pos.ui.text.TextFieldFormatters;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.DtvComboBox;
import dtv.util.temp.InjectionHammer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.inject.Inject;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A single date selection component with a relative date option
 */
public class DateSelector extends JComponent implements IXstViewComponent, Accessible {
    private static final long serialVersionUID = 1L;

    /**  Class Logger. */
    private static final Logger logger_ = LogManager.getLogger(DateSelector.class);

    /**
     * Listeners to changes in the data.
     */
    public static interface IChangeListener {
        /**
         * Invoked when a value is changed in the source DateSelector.
         */
        void valueChanged(ChangeEvent argEvent);
    }

    private static final Dimension prefRptFieldDim =
        UIResourceManager.getInstance().getDimension("_sizePreferredReportField");

    @Inject private FormattableFactory _formattables;
    private final Object ABSOLUTE_SELECTION;

    private final JComponent focusComponent_;
    private final DtvComboBox combo_;
    private final PosTextField startDateField_;
    private boolean isUpdating_ = false;
    private boolean isNotifying_ = false;
    // Listener for the text field so that change listeners are notified
    // if the user manually changes the date.
    private final DocumentListener textFieldListener_ = new DocumentListener() {
        public void changedUpdate(DocumentEvent e) {
            notifyListeners();
        }
        public void insertUpdate(DocumentEvent e) {
            notifyListeners();
        }
        public void removeUpdate(DocumentEvent e) {
            notifyListeners();
        }
    };

    private final ChangeEvent changeEvent_ = new ChangeEvent();
    private final List<IChangeListener> listeners_ = new ArrayList<IChangeListener>();

    @Inject private TransDateProvider _transDateProvider;

    /**
     * Constructor
     */
    public DateSelector() {
        // Must run first: the constructor reads _formattables and _transDateProvider, which are
        // null until injected.
        InjectionHammer.forceAtInjectProcessing(this);
        // Three grid rows hold two components: the date field, the combo, then an empty row.
        setLayout(new GridLayout(3, 1));

        // Sentinel combo entry, compared by identity. Its toString supplies the translated display
        // text each time the combo renders it.
        ABSOLUTE_SELECTION = new Object() {
            private final IFormattable ABSOLUTE_DATE_TEXT =
                FormattableFactory.getInstance().getTranslatable("_dateSelectionAbsoluteDate");
            /* (non-Javadoc)
             * @see java.lang.Object#toString()
             */
            @Override
            public String toString() {
                return ABSOLUTE_DATE_TEXT.toString(OutputContextType.VIEW);
            }
        };

        combo_ = new DtvComboBox();
        combo_.setPreferredSize(prefRptFieldDim);
        combo_.addItemListener(new ComboBoxListener());
        // The absolute option is always index 0, followed by the relative dates; with three
        // relative dates the combo has four entries. clear selects index 0 to mean absolute.
        Object[] selections = RelativeDtvDate.getInstances();
        Object[] allSelections = new Object[selections.length + 1];
        allSelections[0] = ABSOLUTE_SELECTION;
        System.arraycopy(selections, 0, allSelections, 1, selections.length);
        ComboBoxModel model = new DefaultComboBoxModel(allSelections);
        combo_.setModel(model);
        combo_.setFocusable(true);
        //set accessible name on combo box
        combo_.getAccessibleContext().setAccessibleName(_formattables.getSimpleFormattable("_rptDateComboBox").toString(OutputContextType.VIEW));

        JFormattedTextField.AbstractFormatter formatter = TextFieldFormatterFactory.getInstance().getFormatter(TextFieldInputType.DATE);
        TextFieldFormatters dateFormatters = new TextFieldFormatters(formatter, formatter);

        startDateField_ = XstViewComponentFactory.getInstance().createTextField().getTextFieldComponent();
        startDateField_.setPreferredSize(prefRptFieldDim);
        startDateField_.setFormatters(dateFormatters);
        startDateField_.setValue(_transDateProvider.getDate());          // xxx Date copy?
        startDateField_.getDocument().addDocumentListener(textFieldListener_);
        //set accessible name on start date
        startDateField_.getAccessibleContext().setAccessibleName(_formattables.getSimpleFormattable("_commonDate").toString(OutputContextType.VIEW));

        add(startDateField_);
        add(combo_);
        focusComponent_ = startDateField_;

        // Syncs field enablement with the initial absolute selection, which leaves the date field
        // editable.
        selectionUpdated();
    }

    /**
     * Adds change event listener.
     * 
     * @param argListener the listener
     */
    public void addChangeListener(IChangeListener argListener) {
        synchronized(listeners_) {
            listeners_.add(argListener);
        }
    }

    /**
     * Clears the field preserving the relative "today" date defaults.
     */
    public void clear() {
        // Switching to index 0 notifies listeners through ComboBoxListener; setValue then notifies
        // again through the document listener.
        combo_.setSelectedIndex(0);
        startDateField_.setValue(_transDateProvider.getDate());         // xxx Date copy?
    }

    /**
     * Commits the values in the input fields.
     * @throws ParseException on parsing exception
     */
    public void commitEdit() throws ParseException {
        startDateField_.commitEdit();
    }

     /* (non-Javadoc)
     * @see javax.swing.JComponent#getAccessibleContext()
     */
    @Override
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new XstoreAccessibleComponent();
        }
        return accessibleContext;
    }

    /**
     * Gets the date.
     * 
     * @return the <code>IDtvDate</code> value.
     */
    public IDtvDate getDate() {
        // For the absolute option, the field's current value is used. A value that is not a Date
        // is logged and the result holds a null date. Typing not yet committed is not included
        // until commitEdit runs. A relative selection is returned as is.
        Object selected = combo_.getModel().getSelectedItem();
        if (selected == ABSOLUTE_SELECTION) {
            Date start = null;
            try {
                start = (Date)startDateField_.getValue();
            } catch (Exception ex) {
                logger_.error("CAUGHT EXCEPTION", ex);
            }

            return new AbsoluteDtvDate(start);
        } else {
            return (IDtvDate)selected;
        }
    }

    /**
     * Gets the display component; returns this. 
     * 
     * @return <code>this</code>.
     */
    public JComponent getDisplayComponent() {
        return this;
    }

    /**
     * Returns the date field as the component that will receive focus when
     * the prompt is shown.
     * 
     * @return the component to which focus should be transferred.
     */
    public JComponent getFocusComponent() {
        return focusComponent_;
    }

    /**
     * Removes a change listener.
     * 
     * @param argListener the listener
     */
    public void removeChangeListener(IChangeListener argListener) {
        synchronized(listeners_) {
            listeners_.remove(argListener);
        }
    }

    /**
     * Sets the date in the selection.
     * 
     * @param argValue the new date
     */
    public void setDate(IDtvDate argValue) {
        // Selecting a relative date fires ComboBoxListener, which fills and disables the field.
        // Any other value switches to the absolute option and is written to the field; argValue
        // must not be null on this path.
        if (argValue instanceof RelativeDtvDate) {
            combo_.setSelectedItem(argValue);
            startDateField_.setEnabled(false);
        } else {
            combo_.setSelectedIndex(0);
            startDateField_.setValue(argValue.getDate());  // xxx Date copy?
        }
    }

    /**
     * Sets the font for all components in the selector.
     * 
     * @param argFont the font to apply
     */
    @Override
    public void setFont(Font argFont) {
        combo_.setFont(argFont);
        startDateField_.setFont(argFont);
    }

    /**
     * Notifies listeners of a change in the selection. Prevents reentrancy either locally or in
     * other object ui selections.
     */
    protected void notifyListeners() {
        // Skipped while selectionUpdated is writing the field, so a combo change reaches listeners
        // once, through ComboBoxListener, and not once per document edit. isNotifying_ drops
        // nested calls when a listener itself edits the field. Every notification passes the same
        // ChangeEvent instance.
        if (isUpdating_) return;
        // prevent reentrant notification.
        if (isNotifying_) return;
        isNotifying_ = true;
        try {
            synchronized(listeners_) {
                for (int ii = 0; ii < listeners_.size(); ii++) {
                    IChangeListener listener = listeners_.get(ii);
                    listener.valueChanged(changeEvent_);
                }
            }
        } finally {
            isNotifying_ = false;
        }
    }

    /**
     * Writes a relative date into the field and disables it, or enables the field for the absolute
     * option. While isUpdating_ is set, the document events raised by the write skip
     * notifyListeners, and any path back into this method returns at once. The finally clears the
     * flag even when a date throws.
     */
    void selectionUpdated() {
        if (isUpdating_) return;
        isUpdating_ = true;
        try {
            Object selected = combo_.getSelectedItem();
            if (selected == ABSOLUTE_SELECTION) {
                startDateField_.setEnabled(true);
            } else {
                IDtvDate date = (IDtvDate)selected;
                startDateField_.setEnabled(false);
                startDateField_.setValue(date.getDate());
            }
        } finally {
            isUpdating_ = false;
        }
    }

    /**
     * Change event to notify interested parties when the value changes.
     */
    public class ChangeEvent {
        public DateSelector getSource() {
            return DateSelector.this;
        }
    }

    /**
     * Monitor combo selections to auto-update the date.
     */
    class ComboBoxListener implements ItemListener {
        public void itemStateChanged(ItemEvent evt) {
            // A selection change raises DESELECTED for the old item and SELECTED for the new one;
            // only the second is acted on.
            if (evt.getStateChange() != ItemEvent.DESELECTED) {
                selectionUpdated();
                // If we are called from within the text field listener we can fall into
                // a reentrant event. However, this protects us against it.
                notifyListeners();
            }
        }
    }

    /**
     * Accessibility functionality for this component.
     */
    protected class XstoreAccessibleComponent extends AccessibleJComponent {
        
        private static final long serialVersionUID = -2954917388453374299L;
        
        /**
         * Constructor 
         */
        protected XstoreAccessibleComponent() {
            super();
        }

        /* (non-Javadoc)
         * @see javax.accessibility.AccessibleContext#getAccessibleRole()
         */
        @Override
        public AccessibleRole getAccessibleRole() {
            return AccessibleRole.PANEL;
        }
        
    }
}
