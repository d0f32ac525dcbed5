package dtv.ui;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

/**
 * Runs work on the event thread.
 */
public final class UIServices {

    /** Runs the task on the event thread, now if this is that thread, and waits for it to end. */
    public static void invoke(Runnable argTask) {
        if (EventQueue.isDispatchThread()) {
            argTask.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(argTask);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException ex) {
            throw new IllegalStateException(ex.getCause());
        }
    }

    private UIServices() {}
}
