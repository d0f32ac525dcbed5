package dtv.hardware.events;

import dtv.pos.iframework.event.IXstEvent;

/**
 * An input from a device. One input may be read in more than one way; each other reading is the
 * next event in the chain of alternate events.
 */
public interface IHardwareInputEvent extends IXstEvent {
    /** The next reading of the same input, or null. */
    IHardwareInputEvent getAlternateEvent();
}
