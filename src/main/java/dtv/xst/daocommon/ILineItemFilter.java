package dtv.xst.daocommon;

import dtv.data2.access.IDataModel;

import java.util.List;

/**
 * Chooses and orders the lines of a document that are shown.
 */
public interface ILineItemFilter {
    List<? extends IDataModel> filter(List<? extends IDataModel> argLines);
}
