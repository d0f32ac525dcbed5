package dtv.xst.dao.trl;

import dtv.xst.dao.itm.IKitComponent;

/**
 * The part of a kit line that stands for one of its components.
 */
public interface IKitComponentModifier {
    IKitComponent getKitComponent();

    void setQuantity(int argQuantity);
}
