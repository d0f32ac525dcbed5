package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;

/**
 * A line of an inventory document, such as a receiving document.
 */
public interface IInventoryDocumentLineItem extends IDataModel {
    /** The status being entered (VOID when voided in this session). */
    String getTempStatusCode();

    String getStatusCode();

    /** The count being entered. */
    BigDecimal getTempUnitCount();
}
