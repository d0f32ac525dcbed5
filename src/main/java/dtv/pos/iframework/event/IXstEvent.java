package dtv.pos.iframework.event;

/**
 * An event that reaches the point of sale (an input from a device, a key, a message).
 */
public interface IXstEvent {
}
