package dtv.pos.iframework.hardware;

/**
 * A kind of device, such as the keyboard or a fingerprint reader, by which a value is entered.
 */
public interface IHardwareType {
}
