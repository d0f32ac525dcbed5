/*
 * Renders an IReportParams value taken from an edit model as a two-column table: a label on the
 * left and an input widget on the right, one row per report parameter. User edits are written back
 * into those parameter objects. setModel registers a field-change handler under fieldKey_. That
 * handler schedules setComponentValue through UIServices, which clears the panel and rebuilds it,
 * reusing widgets cached per row index. Each widget carries a listener bound to its row index; the
 * listener re-reads the model value and sets the matching parameter. setConfig switches to a
 * design view, overlaying a glass panel and showing three sample string parameters. init should
 * run before setModel, because registration is skipped while fieldKey_ is empty.
 */
package dtv.pos.reporting.ui;

import dtv.i18n.IFormattable;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.reporting.fill.ReportParam;
import dtv.pos.framework.reporting.type.ReportParamComponentType;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.ui.component.XstList;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.framework.ui.listview.config.IViewElementFactory;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelFieldMetadata;
import dtv.pos.iframework.form.IFieldValueChangeHandler;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.reporting.IListReportParam;
import dtv.pos.iframework.reporting.IReportParam;
import dtv.pos.iframework.reporting.IReportParams;
import dtv.pos.iframework.reporting.ITextReportParam;
import dtv.pos.iframework.type.IDtvDate;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.pos.iframework.ui.SelectionMode;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosComponentFactory;
import dtv.pos.ui.component.PosLabel;
import dtv.pos.ui.component.PosPanel;
import dtv.pos.ui.component.PosTextField;
import dtv.pos.ui.component.PosTransparentPanel;
import dtv.pos.ui.text.TextFieldFormatterFactory;
import dtv.pos.ui.text.TextFieldFormatters;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.pos.ui.text.formatter.IDtvTextFormatter;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.layout.TableLayout;
import dtv.ui.layout.TableLayoutConstraints;
import dtv.ui.model.DefaultCombinedListModel;
import dtv.ui.swing.DtvComboBox;
import dtv.util.CompositeObject;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.OverlayLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SelectReportParamPanel<T extends IFormModel>
  implements IFormComponent<T> {

  private static final Logger
          logger_ = LogManager.getLogger(SelectReportParamPanel.class);

  /**
   * Shared factory that getFormatters asks for a formatter by input type.
   */
  private static final TextFieldFormatterFactory TFFF
          = TextFieldFormatterFactory.getInstance();
  
  /**
   * One preferred size, read once from UI resources, used for every text field and combo box this
   * class creates.
   */
  private static final Dimension prefRptFieldDim
          = UIResourceManager.getInstance().getDimension("_sizePreferredReportField");
          
  /**
   * Sample parameters shown by setConfig in the design view. Each getReportParams call builds new
   * ReportParam objects, so edits made to them are not kept between calls.
   */
  private static final IReportParams DESIGN_MODE_VALUE = new IReportParams() {
    @Override
    public IReportParam[] getReportParams() {
      return new IReportParam[] {
        ReportParam.make("field1", String.class, "Field1"),
        ReportParam.make("field2", String.class, "Field2"),
        ReportParam.make("field3", String.class, "Field3")
      };
    }
  };

  /**
   * Static cache shared by every instance of this panel, keyed by input type plus modifier
   * properties. A cached formatter object is handed to every text field that asks with an equal
   * key. No shown code removes entries.
   */
  private static Map<CompositeObject, TextFieldFormatters>
          formatterMap_ = new HashMap<CompositeObject, TextFieldFormatters>();

  /**
   * These three injected fields are filled by InjectionHammer in the constructor, before any
   * method here reads them.
   */
  @Inject private LocaleManager _localeManager;
  @Inject private TransDateProvider _transDateProvider;
  @Inject private IViewElementFactory _viewElementFactory;
  // field corresponding to a report object
  protected String fieldKey_;

  // i18n textkey for the component
  protected IFormattable textKey_;
  // panel that contains all the components of the panel
  protected PosPanel basePanel_;
  // component for design-view
  protected PosTransparentPanel glassPanel_;
  // form-model
  private T formModel_;
  // component that is displayed
  private JComponent displayComponent_;
  // component that receives the focus
  private WeakReference<JComponent> focusComponent_;
  // Font for fields
  protected Font font_;
  // foreground color for fields
  protected Color fgColor_;
  // background color for fields
  protected Color bgColor_;

  /**
   * Registered on the edit model by setModel. It ignores the new value passed in and rebuilds the
   * whole panel from the model's current value.
   */
  private final IFieldValueChangeHandler updateValueHandler_ = new IFieldValueChangeHandler() {
    public void fieldChanged(IEditModelFieldMetadata<?> argFieldMetaData, Object argNewValue) {
      updateComponentValue();
    }
  };

  // maps of the components
  private final Map<Integer, PosLabel> tagLabels_ = new WeakHashMap<Integer, PosLabel>();
  /**
   * Widgets are created lazily per row index by the getX methods. A later rebuild therefore reuses
   * the same component, together with the listener that was bound to it at creation.
   */
  private final Map<Integer, PosTextField> textFields_ = new WeakHashMap<Integer, PosTextField>();
  private final Map<Integer, DtvComboBox> comboBoxes_ = new WeakHashMap<Integer, DtvComboBox>();
  private final Map<Integer, XstList> listBoxes_ = new WeakHashMap<Integer, XstList>();
  /**
   * Both date maps are cleared by setModel when the view locale changes, so the next rebuild
   * creates fresh date widgets.
   */
  private final Map<Integer, DateSelector> dateSelectors_ = new WeakHashMap<Integer, DateSelector>();
  private final Map<Integer, DateRangeSelector> dateRangeSelectors_ = new WeakHashMap<Integer, DateRangeSelector>();
  /**
   * Last view locale seen by setModel. It starts as null, so the first setModel always records the
   * locale and clears the (still empty) date maps.
   */
  private Locale _locale;

  public SelectReportParamPanel() {
    // Injection must happen before anything reads _localeManager, _transDateProvider or _viewElementFactory.
    InjectionHammer.forceAtInjectProcessing(this);
    // The base panel is the display component until setConfig wraps it inside an overlay panel.
    basePanel_ = PosComponentFactory.getInstance().createTransparentPanel();
    displayComponent_ = basePanel_;
    basePanel_.setLayout(makeTableLayout());
  }


  @Override
  public IFormComponentConfig getConfig() {
    // Only usable after setConfig, because glassPanel_ is created there and carries the config as
    // a client property.
    return (IFormComponentConfig) glassPanel_.getClientProperty(CONFIG_PROPERTY_KEY);
  }

  @Override
  public JComponent getContainer() {
    return getDisplayComponent();
  }

  @Override
  public JComponent getDisplayComponent() {
    return displayComponent_;
  }


  /**
   * Returns the row-0 widget that the getX methods recorded. It falls back to the display
   * component when nothing has been recorded yet or the weak reference has been cleared.
   */
  @Override
  public JComponent getFocusComponent() {
    if (focusComponent_ != null) {
      Object focus = focusComponent_.get();
      if (focus instanceof JComponent) {
        return (JComponent)focus;
      }
    }
    return displayComponent_;
  }
  
  @Override
  public void init(IFormComponentConfig argCfg) {
    // Font and colors are stored here and read by the makeX methods when widgets are first
    // created. Widgets that already exist keep their old styling. The font always comes from the
    // shared small-label resource, never from the config.
    fieldKey_ = argCfg.getResource();
    textKey_ = argCfg.getTextKey();
    font_ = UIResourceManager.getInstance().getFont("_fontLabelSmall");
    fgColor_ = argCfg.getForegroundColor();
    bgColor_ = argCfg.getBackgroundColor();
    Integer width = argCfg.getWidthObject();
    Integer height = argCfg.getHeightObject();
    // A configured width or height overrides the minimum, preferred and current size together; a
    // missing dimension keeps its current value. Example: width 300 with no height turns a current
    // 120x40 into 300x40 for all three sizes.
    Dimension minSize = getDisplayComponent().getMinimumSize();
    Dimension prefSize = getDisplayComponent().getPreferredSize();
    Dimension size = getDisplayComponent().getSize();

    boolean modified = false;
    if (width != null) {
      size.setSize(width.intValue(), size.height);
      prefSize.setSize(width.intValue(), prefSize.height);
      minSize.setSize(width.intValue(), minSize.height);
      modified = true;
    }
    if (height != null) {
      size.setSize(size.width, height.intValue());
      prefSize.setSize(prefSize.width, height.intValue());
      minSize.setSize(minSize.width, height.intValue());
      modified = true;
    }
    // Sizes are written back only when the config supplied at least one dimension, so otherwise
    // the layout-computed sizes stay untouched.
    if (modified) {
        getDisplayComponent().setMinimumSize(minSize);
        getDisplayComponent().setPreferredSize(prefSize);
        getDisplayComponent().setSize(size);
    }
  }

  @Override
  public void init(ResolvedFieldConfig argFieldDef) {

    // The font goes onto the display component at once and is also kept for widgets created later.
    // The foreground color is applied only to the display component; fgColor_, which labels use,
    // is not changed here.
    fieldKey_ = argFieldDef.getResource();
    textKey_ = argFieldDef.getText();

    JComponent fontComponent = getDisplayComponent();
    font_ = argFieldDef.getFont();
    if (font_ != null) {
      fontComponent.setFont(font_);
    }
    if (argFieldDef.getForegroundColor() != null) {
        getDisplayComponent().setForeground(argFieldDef.getForegroundColor());
    }
  }

  @Override
  public void setConfig(IFormComponentConfig newValue) {
    // Shows the sample parameters first. The rebuild runs through UIServices.invoke, so it may
    // complete after the overlay below is set up.
    updateComponentValue(DESIGN_MODE_VALUE);

    displayComponent_ = PosComponentFactory.getInstance().createPlainPanel();
    glassPanel_ = PosComponentFactory.getInstance().createTransparentPanel();
    // Under OverlayLayout the component added first, the glass panel, is painted above the base
    // panel. This makes the glass panel the surface of the design view.
    displayComponent_.setLayout(new OverlayLayout(displayComponent_));
    displayComponent_.add(glassPanel_);
    displayComponent_.add(basePanel_);
    // Stores the config where getConfig reads it back, and tells the config that this panel is its
    // active component.
    glassPanel_.putClientProperty(CONFIG_PROPERTY_KEY, newValue);
    newValue.setActiveFormComponent(this);
  }
  
  @Override
  public void setModel(T argModel) {
    // Deregisters from the previous edit model, so changes in the old model stop rebuilding this
    // panel.
    if (formModel_ != null) {
      IEditModel oldEditModel = formModel_.getEditModel();
      if (oldEditModel != null && !StringUtils.isEmpty(fieldKey_)) { // NOSONAR
        oldEditModel.deregisterFieldHandler(fieldKey_,
                  updateValueHandler_);
      }
    }

    formModel_ = argModel;

    // On a view locale change the cached date widgets are dropped, so getDateSelector and
    // getDateRangeSelector create new ones on the next rebuild.
    if (!_localeManager.getLocale(OutputContextType.VIEW).equals(_locale)) {
      _locale = _localeManager.getLocale(OutputContextType.VIEW);
      dateSelectors_.clear();
      dateRangeSelectors_.clear();
    }

    // Registers the handler and then rebuilds immediately from the current value. A null model, a
    // null edit model or an empty fieldKey_ leaves the panel showing what it had.
    if (argModel != null) {
      IEditModel newEditModel = argModel.getEditModel();
      if (newEditModel != null && !StringUtils.isEmpty(fieldKey_)) { // NOSONAR
        newEditModel.registerFieldHandler(fieldKey_,
                  updateValueHandler_);
        updateComponentValue();
      }
    }

  }
  
  protected IEditModel getEditModel() {
    return (formModel_ != null ? formModel_.getEditModel() : null);
  }

  protected IFormModel getFormModel() {
    return formModel_;
  }

  /**
   * Any exception from the read, including a ClassCastException when the field holds something
   * other than IReportParams, is logged and yields null. setComponentValue turns null into an
   * empty panel.
   */
  protected IReportParams getModelValue() {
    if ((getEditModel() != null) && (!StringUtils.isEmpty(fieldKey_))) {
      try {
        return (IReportParams) getEditModel().getValue(fieldKey_);
      } catch (Exception ex) {
        logger_.error("Exception reading data from edit model "
                        , ex);
      }
    }
    return null;
  }

  /**
   * Each combo box is bound to its row index through its ComboBoxListener, so the listener knows
   * which parameter to update.
   */
  protected DtvComboBox makeComboBox(Integer argIndex) {
    DtvComboBox comboBox = new DtvComboBox();
    comboBox.setPreferredSize(prefRptFieldDim);
    if (font_ != null) {
      comboBox.setFont(font_);
    }
    comboBox.addItemListener(new ComboBoxListener(argIndex));
    return comboBox;
  }

  protected DateRangeSelector makeDateRangeSelector(Integer argIndex) {
    DateRangeSelector drsel = new DateRangeSelector();
    if (font_ != null) {
      drsel.setFont(font_);
    }
    drsel.addChangeListener(new DateRangeListener(argIndex));
    return drsel;
  }

  protected DateSelector makeDateSelector(Integer argIndex) {
    DateSelector dsel = new DateSelector();
    if (font_ != null) {
      dsel.setFont(font_);
    }
    dsel.addChangeListener(new DateListener(argIndex));
    return dsel;
  }

  protected PosLabel makeLabel() {
    PosLabel label = PosComponentFactory.getInstance().createLabel();
    if (font_ != null) {
      label.setFont(font_);
    }
    if (fgColor_ != null) {
      label.setForeground(fgColor_);
    }
    if(bgColor_ != null) {
        label.setBackground(bgColor_);
    }
    return label;
  }

  protected XstList makeListBox(Integer argIndex) {
    XstList listBox = new XstList();
    if (font_ != null) {
      listBox.getListComponent().setFont(font_);
    }
    listBox.getListComponent().addListSelectionListener(new ListBoxListener(argIndex));
    return listBox;
  }

  /**
   * Three columns: labels at preferred width, a fixed 10.0 gap column, and a field column that
   * fills the remaining width.
   */
  protected TableLayout makeTableLayout() {
    TableLayout layout = new TableLayout();
    layout.setGaps(0, 1, 0, 1);
    layout.setColumn(new double[] {
      TableLayout.PREFERRED,
      10.0,
      TableLayout.FILL
      } );
    return layout;
  }

  protected PosTextField makeTextField(Integer argIndex) {
    // The "value" property listener fires whenever the field's committed value changes. That
    // includes the setValue calls in setComponentValue, which therefore also push the value into
    // the model's parameter.
    PosTextField textField = XstViewComponentFactory.getInstance().createTextField().getTextFieldComponent();
    textField.setPreferredSize(prefRptFieldDim);
    if (font_ != null) {
      textField.setFont(font_);
    }
    textField.addPropertyChangeListener("value", new TextFieldPropListener(argIndex));
    return textField;
  }

  /**
   * Rebuilds the panel from scratch with a fresh layout; null leaves it empty. Example with two
   * parameters: rows become [PREFERRED, PREFERRED, FILL], labels sit at (col 0, row i), widgets at
   * (col 2, row i), and column 1 is the gap.
   */
  protected void setComponentValue(IReportParams argValue) {
    basePanel_.removeAll();
    TableLayout baseLayout = makeTableLayout();
    // base panel has a table layout, with the rightmost column
    // stretching to fill empty space
    basePanel_.setLayout(baseLayout);
    if (argValue != null) {
      IReportParam[] inputFields = argValue.getReportParams();
      // table layout requires that we explicitly specify the height of each field
      double rows[] = new double[inputFields.length + 1];
      // The extra last row takes up leftover height, so the parameter rows stay at their preferred
      // height at the top.
      rows[rows.length - 1] = TableLayout.FILL;

      for (int i = 0; i < inputFields.length; i++) {
        Integer index = Integer.valueOf(i);
        // The same label object is reused for a given row index across rebuilds.
        PosLabel tag = getTagLabel(index);
        IReportParam param = inputFields[i];
        // the label for this field uses the report param's label
        tag.setText(param.getLabel().toString(OutputContextType.VIEW));
        // add tag (a label) to the left-hand side 
        TableLayoutConstraints labelConstraints = new TableLayoutConstraints();
        // labels occupy the left-hand column
        labelConstraints.col2 = 0;
        labelConstraints.col1 = 0;
        // we only span one row
        labelConstraints.row2 = i;
        labelConstraints.row1 = i;
        labelConstraints.hAlign = TableLayout.RIGHT;
        labelConstraints.vAlign = TableLayout.FULL;
        basePanel_.add(tag, labelConstraints);
        // add field to the right-hand side
        TableLayoutConstraints fieldConstraints = new TableLayoutConstraints();
        // fields occupy the right-hand column
        fieldConstraints.col2 = 2;
        fieldConstraints.col1 = 2;

        fieldConstraints.row2 = i;
        fieldConstraints.row1 = i;
        fieldConstraints.hAlign = TableLayout.FULL;
        fieldConstraints.vAlign = TableLayout.FULL;
        // height of field is the standard height of our layout
        rows[i] = TableLayout.PREFERRED;

        // The text-parameter check comes first, so an ITextReportParam always gets a text field
        // whatever its component type.
        if (param instanceof ITextReportParam) {
          // use a text field
          ITextReportParam textParam = (ITextReportParam) param;
          // get the text field specific for this index
          PosTextField textField = getTextField(index);
          // The field object is reused across rebuilds, so clearing it removes the previous
          // parameter's content before new formatters are applied.
          textField.clear();
          TextFieldInputType inputType = textParam.getInputType();
          if (inputType != null) {
            textField.setFormatters(getFormatters(inputType, textParam.getFieldModifiers()));
            // DATE inputs are prefilled with the transaction date. A non-null initial value set
            // just below then replaces it.
            if (inputType == TextFieldInputType.DATE) {
              textField.setValue(_transDateProvider.getDate());
            }
          } else if (ReportParamComponentType.TIME_INT == param.getComponentType()) {
            // TIME_INT without an input type uses the TIME_MEDIUM formatter with empty modifiers,
            // cached like any other key.
            textField.setFormatters(getTimeIntFormatters());
          } else {
            textField.setFormatters(TextFieldFormatters.DEFAULT);
          }
          // use the default value specified by the field
          Object initialValue = textParam.getInitialValue();

          if (initialValue != null) {
            textField.setValue(initialValue);
          }

          // add the field to the panel
          basePanel_.add(textField, fieldConstraints);
        } else if ((param instanceof IListReportParam) && (ReportParamComponentType.COMBO == param.getComponentType())) {
          IListReportParam listParam = (IListReportParam) param;
          // The selection comes from getComboBox: the default if it is non-null, otherwise the
          // first element, and nothing at all when the list is empty.
          DtvComboBox comboBox = getComboBox(index, listParam.getPossibleValues(), listParam.getDefaultSelection());
          // make sure the default selection is set in the param
          listParam.setValue(comboBox.getSelectedItem());
          // add the combo box to the panel
          basePanel_.add(comboBox, fieldConstraints);
        } else if ((param instanceof IListReportParam) && ((ReportParamComponentType.MULTI_SELECT_LIST == param.getComponentType())
           || (ReportParamComponentType.SINGLE_SELECT_LIST == param.getComponentType()))) {
          IListReportParam listParam = (IListReportParam) param;
          XstList listBox = getListBox(index, listParam.getPossibleValues(), listParam.getListSelectionMode());
          // make sure the default selection is set in the param
          listBox.setSelection(listParam.getDefaultSelection(), true);
          // Only the first selected element is stored here (null when nothing is selected), while
          // the list listener stores all selected values as an array.
          List<Object> selected = listBox.getModel().getSelectedElements();
          listParam.setValue(selected.isEmpty() ? null : selected.get(0));
          // add the box to the panel
          basePanel_.add(listBox.getDisplayComponent(), fieldConstraints);
        } // if a date range
          else if (ReportParamComponentType.DATE_RANGE == param.getComponentType()) {
          DateRangeSelector drsel = getDateRangeSelector(index);
          Object value = param.getValue();
          if (value instanceof IDtvDateRange) {
            drsel.setDateRange((IDtvDateRange)value);
          }
          else {
            logger_.warn("value is not an instanceof "+IDtvDateRange.class.getName()+":" + value);
            drsel.clear();
          }
          basePanel_.add(drsel, fieldConstraints);
        } // if a date
          else if (ReportParamComponentType.DATE == param.getComponentType()) {
          DateSelector dsel = getDateSelector(index);
          Object value = param.getValue();
          if (value instanceof IDtvDate) {
            dsel.setDate((IDtvDate)value);
          }
          else {
            if (value !=null) {
              logger_.warn("value is not an instanceof "+IDtvDate.class.getName()+":" + value);
            }
            dsel.clear();
          }
          basePanel_.add(dsel, fieldConstraints);
        } else {
          logger_.warn("unexpected component type "+param.getComponentType());
        }
        // configure the table layout with the correct row heights
        baseLayout.setRow(rows);
      }
    }
  }

  // registered as a listener to the edit model, so the value displayed
  // in the UI will always reflect the value in the data model

  protected final void updateComponentValue() {
    // The model value is read inside the runnable, so the rebuild uses whatever the model holds
    // when it actually runs, not when it was scheduled.
    UIServices.invoke(new Runnable() {
      public void run() {
        setComponentValue(getModelValue());
      }
    });
  }

  // used to show the design mode value

  protected final void updateComponentValue(final IReportParams argValue) {
    // Captures the given value, so the design-mode sample is shown no matter what the model holds.
    UIServices.invoke(new Runnable() {
      public void run() {
        setComponentValue(argValue);
      }
    });
  }

  // methods for getting components

  DtvComboBox getComboBox(Integer argIndex) {
    // Lazily creates the widget and caches it. Every getX method points focus at the row-0 widget,
    // so after a rebuild focus goes to whichever widget type row 0 used last.
    DtvComboBox comboBox = comboBoxes_.get(argIndex);
    if (comboBox == null) {
      comboBox = makeComboBox(argIndex);
      comboBoxes_.put(argIndex, comboBox);
    }
    // make the first component the focused component
    if (argIndex.intValue() == 0) {
      focusComponent_ = new WeakReference<JComponent>(comboBox);
    }
    return comboBox;
  }

  DateRangeSelector getDateRangeSelector(Integer argIndex) {
    DateRangeSelector drsel = dateRangeSelectors_.get(argIndex);
    if (drsel == null) {
      drsel = makeDateRangeSelector(argIndex);
      dateRangeSelectors_.put(argIndex, drsel);
    }
    // make the first component the focused component
    if (argIndex.intValue() == 0) {
      focusComponent_ = new WeakReference<JComponent>(drsel.getFocusComponent());
    }
    return drsel;
  }

  DateSelector getDateSelector(Integer argIndex) {
    DateSelector dsel = dateSelectors_.get(argIndex);
    if (dsel == null) {
      dsel = makeDateSelector(argIndex);
      dateSelectors_.put(argIndex, dsel);
    }
    // make the first component the focused component
    if (argIndex.intValue() == 0) {
      focusComponent_ = new WeakReference<JComponent>(dsel.getFocusComponent());
    }
    return dsel;
  }

  XstList getListBox(Integer argIndex) {
    XstList listBox = listBoxes_.get(argIndex);
    if (listBox == null) {
      listBox = makeListBox(argIndex);
      listBoxes_.put(argIndex, listBox);
    }
    // The cell renderer is set on every call, not only when the list box is created.
    listBox.getListComponent().setCellRenderer(_viewElementFactory);
    // make the first component the focused component
    if (argIndex.intValue() == 0) {
      focusComponent_ = new WeakReference<JComponent>(listBox.getFocusComponent());
    }
    return listBox;
  }


  PosTextField getTextField(Integer argIndex) {
    PosTextField textField = textFields_.get(argIndex);
    if (textField == null) {
      textField = makeTextField(argIndex);
      textFields_.put(argIndex, textField);
    }
    // make the first component the focused component
    if (argIndex.intValue() == 0) {
      focusComponent_ = new WeakReference<JComponent>(textField);
    }
    return textField;
  }

  /**
   * A new model is built on each rebuild. DefaultComboBoxModel accepts any object as the selected
   * item, so a default that is not in the list is still shown as selected.
   */
  private DtvComboBox getComboBox(Integer argIndex, List argPossibleValues, Object defaultValue) {
    // get the combo box specific to the param's position
    DtvComboBox comboBox = getComboBox(argIndex);
    // fill it with the possible values for the parameter
    DefaultComboBoxModel model = new DefaultComboBoxModel(argPossibleValues.toArray());

    // set the default value selected in the component
    if (argPossibleValues.size() > 0) {
      if (defaultValue != null) {
        model.setSelectedItem(defaultValue);
      } else {
        model.setSelectedItem(model.getElementAt(0));
      }
    }
    comboBox.setModel(model);
    comboBox.setFocusable(true);
    return comboBox;
  }


  /**
   * Example: DATE with null modifiers is cached under the key (DATE, null). Modifiers are passed
   * on only when the formatter is an IDtvTextFormatter and the properties are non-null. One
   * formatter instance serves as both the display and the edit formatter.
   */
  private TextFieldFormatters getFormatters(TextFieldInputType argType,
       Properties argModifiers) {
    CompositeObject key = new CompositeObject(new Object[] {argType, argModifiers});
    TextFieldFormatters results = formatterMap_.get(key);

    if (results == null) {
      JFormattedTextField.AbstractFormatter formatter 
                   = TFFF.getFormatter(argType);
      if (formatter instanceof IDtvTextFormatter && argModifiers != null) {
        IDtvTextFormatter dtvFormatter = (IDtvTextFormatter) formatter;
        dtvFormatter.setParameters(argModifiers);
      }

      results = new TextFieldFormatters(formatter, formatter);

      formatterMap_.put(key, results);
    }
    
    return results;
  }

  /**
   * A fresh model is installed on each rebuild with the parameter's possible values, and its
   * selection mode comes from the parameter.
   */
  private XstList getListBox(Integer argIndex, List argPossibleValues,
       SelectionMode argListSelectionMode) {
    // get the list box specific to the param's position
    XstList listBox = getListBox(argIndex);

    DefaultCombinedListModel model = new DefaultCombinedListModel();
    model.getModel().setElements(argPossibleValues);

    model.getSelectionModel().setSelectionMode(argListSelectionMode.getValue());

    listBox.getListComponent().setModel(model);
    // With single selection the first element is preselected, so the list never starts empty. The
    // caller's default selection is applied afterwards.
    if (argListSelectionMode == SelectionMode.SINGLE_SELECTION) {
      // listbox will always have something selected
      model.getSelectionModel().selectFirst();   
    }
    return listBox;
  }

  /**
   * Labels are cached by row index like the other widgets, but they carry no listener and do not
   * take focus.
   */
  private PosLabel getTagLabel(Integer argIndex) {
    PosLabel label = tagLabels_.get(argIndex);

    if (label == null) {
      label = makeLabel();
      tagLabels_.put(argIndex, label);
    }
    return label;
  }

  private TextFieldFormatters getTimeIntFormatters() {
       return getFormatters(TextFieldInputType.TIME_MEDIUM, new Properties());
  }

  // Listener for when a combo box value is changed

  protected class ComboBoxListener
    implements ItemListener {

    /**
     * Row index of the parameter this combo box edits. It indexes the array returned by
     * getModelValue.
     */
    final Integer index_;

    public ComboBoxListener(Integer argIndex) {
      index_ = argIndex;
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
      // A selection change fires a deselect for the old item and a select for the new one.
      // Skipping DESELECTED avoids writing the parameter twice.
      if (evt.getStateChange() != ItemEvent.DESELECTED) {
        IReportParams reportParams = getModelValue();
        IReportParam field = reportParams.getReportParams()[index_.intValue()];
        Object value = getComboBox(index_).getSelectedItem();
        field.setValue(value);
      }
    }
  }

  // Listener for when a date changes

  protected class DateListener
    implements DateSelector.IChangeListener {

    final Integer index_;

    public DateListener(Integer argIndex) {
      index_ = argIndex;
    }

    @Override
    public void valueChanged(DateSelector.ChangeEvent e) {
      // The model may have changed since the widget was built, so a null parameter set or a
      // too-short array causes a silent skip. Other exceptions are logged.
      try {
        IReportParams reportParams = getModelValue();

        if (reportParams != null) {
          IReportParam[] fields = reportParams.getReportParams();
          if ((fields != null) && (fields.length > index_.intValue())) {
            DateSelector dsel = getDateSelector(index_);
            // commitEdit runs first so getDate returns the text the user typed, not the last
            // committed value.
            dsel.commitEdit();
            IDtvDate value = dsel.getDate();
            fields[index_.intValue()].setValue(value);
          }
        }
      } catch (Exception ex) {
        logger_.error("CAUGHT EXCEPTION", ex);
      }
    }
  }

  // Listener for when a date range changes

  protected class DateRangeListener
    implements DateRangeSelector.IChangeListener {

    final Integer index_;

    public DateRangeListener(Integer argIndex) {
      index_ = argIndex;
    }

    @Override
    public void valueChanged(DateRangeSelector.ChangeEvent e) {
      try {
        IReportParams reportParams = getModelValue();

        if (reportParams != null) {
          IReportParam[] fields = reportParams.getReportParams();
          if ((fields != null) && (fields.length > index_.intValue())) {
            DateRangeSelector drsel = getDateRangeSelector(index_);
            // As in DateListener, the pending edit is committed before the range is read, so the
            // parameter gets what is on screen.
            drsel.commitEdit();
            IDtvDateRange value = drsel.getDateRange();
            fields[index_.intValue()].setValue(value);
          }
        }
      } catch (Exception ex) {
        logger_.error("CAUGHT EXCEPTION", ex);
      }
    }
  }


  // Listener for list box changing

  protected class ListBoxListener
    implements ListSelectionListener {

    final Integer index_;

    public ListBoxListener(Integer argIndex) {
      index_ = argIndex;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
      // Runs on every selection event, adjusting ones included. It stores all selected values as
      // an Object[], which is an empty array when nothing is selected.
      IReportParams reportParams = getModelValue();
      IReportParam field = reportParams.getReportParams()[index_.intValue()];
      Object[] value = getListBox(index_).getListComponent().getSelectedValuesList().toArray();
      field.setValue(value);
    }
  }


  // Listener for when a field value changes
  protected class TextFieldPropListener
    implements PropertyChangeListener {

    final Integer index_;
    /**
     * commitEdit can fire another "value" change on this same field while the handler is running.
     * The flag drops that nested call, and finally resets the flag even after an exception.
     */
    boolean recursFlag_ = false;

    public TextFieldPropListener(Integer argIndex) {
      index_ = argIndex;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      if (recursFlag_) {
        return;
      }
      try {
        recursFlag_ = true;
        IReportParams reportParams = getModelValue();

        if (reportParams != null) {
          IReportParam[] fields = reportParams.getReportParams();
          if ((fields != null) && (fields.length > index_.intValue())) {
            PosTextField tf = getTextField(index_);
            // Commits typed text into the field's value, so the parameter receives the formatted
            // value rather than stale input.
            tf.commitEdit();
            Object value = tf.getValue();
            fields[index_.intValue()].setValue(value);
          }
        }
      } catch (Exception ex) {
        logger_.error("CAUGHT EXCEPTION", ex);
      } finally {
        recursFlag_ = false;
      }
    }
  }

}
