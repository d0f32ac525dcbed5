package dtv.xst.dao.itm;

/**
 * An item that a kit holds, with how many of it one kit holds.
 */
public interface IKitComponent {
    int getQuantityPerKit();
}
