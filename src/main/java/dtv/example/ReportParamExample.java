/*
 * Builds three report parameters (a store text, a business date and a date range) and shows a
 * SelectReportParamPanel for them in a window. When the window has closed, it prints each
 * parameter's name and value. The window is built on the Swing event thread while the main thread
 * waits on a latch that windowClosed releases, so values are read only once editing is over.
 */
package dtv.example;

import dtv.pos.framework.reporting.fill.ReportParam;
import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IFieldValueChangeHandler;
import dtv.pos.iframework.reporting.IReportParam;
import dtv.pos.iframework.reporting.IReportParams;
import dtv.pos.iframework.type.IDtvDate;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.reporting.ui.SelectReportParamPanel;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;

/**
 * A caller of the library: opens a window asking for a report's parameters and, when the window
 * closes, prints the value of each.
 */
public class ReportParamExample {

    /** The hosting form: its one field, "reportParams", holds the parameters. */
    private static class Form implements IFormModel, IEditModel {
        /**
         * Supplies the parameters whenever the panel asks for the reportParams field.
         */
        private final IReportParams params_;

        Form(IReportParams argParams) {
            params_ = argParams;
        }

        @Override
        public IEditModel getEditModel() {
            // The form is its own edit model, so the panel's value lookups land in getValue.
            return this;
        }

        @Override
        public void registerFieldHandler(String argFieldKey, IFieldValueChangeHandler argHandler) {
            // the parameters never change here
        }

        @Override
        public void deregisterFieldHandler(String argFieldKey, IFieldValueChangeHandler argHandler) {
            // the parameters never change here
        }

        @Override
        public Object getValue(String argFieldKey) {
            // This key matches the one given to the field config in main; any other key reads
            // null.
            return "reportParams".equals(argFieldKey) ? params_ : null;
        }
    }

    public static void main(String[] args) throws Exception {
        IReportParam[] params = {
            ReportParam.make("storeId", String.class, "Store"),
            ReportParam.make("businessDate", IDtvDate.class, "Business date"),
            ReportParam.make("period", IDtvDateRange.class, "Period")};
        CountDownLatch closed = new CountDownLatch(1);

        // Swing components are created and shown on the event thread; invokeAndWait returns once
        // the window is visible.
        EventQueue.invokeAndWait(() -> {
            SelectReportParamPanel<Form> panel = new SelectReportParamPanel<>();
            panel.init(new ResolvedFieldConfig("reportParams", null, null, null));
            // The lambda hands out the same array that main prints later, so the printed objects
            // are the very ones the panel was given.
            panel.setModel(new Form(() -> params));

            JFrame frame = new JFrame("Report parameters");
            // Disposing on close makes windowClosed fire after windowClosing, and windowClosed
            // releases the latch.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.add(panel.getDisplayComponent());
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent argEvent) {
                    // keep what was typed in the field still being edited
                    if (frame.getFocusOwner() instanceof JFormattedTextField) {
                        try {
                            ((JFormattedTextField) frame.getFocusOwner()).commitEdit();
                        } catch (ParseException ex) {
                            // not a valid entry: the parameter keeps its value
                        }
                    }
                }

                @Override
                public void windowClosed(WindowEvent argEvent) {
                    closed.countDown();
                }
            });
            frame.pack();
            frame.setVisible(true);
        });

        // Blocks until the window is disposed, so no value is read while the panel may still
        // change it.
        closed.await();
        for (IReportParam param : params) {
            // getName is reached through the ReportParam class, so each parameter must be one.
            System.out.println(((ReportParam) param).getName() + " = " + format(param.getValue()));
        }
    }

    /**
     * Dates print in the default locale's short style. An IDtvDate prints its date, a range prints
     * as "start to end" with each end formatted the same way, and null prints as "null".
     */
    private static String format(Object argValue) {
        if (argValue instanceof IDtvDate) {
            return format(((IDtvDate) argValue).getDate());
        }
        if (argValue instanceof IDtvDateRange) {
            IDtvDateRange range = (IDtvDateRange) argValue;
            return format(range.getStartDate()) + " to " + format(range.getEndDate());
        }
        if (argValue instanceof Date) {
            return DateFormat.getDateInstance(DateFormat.SHORT).format((Date) argValue);
        }
        return String.valueOf(argValue);
    }
}
