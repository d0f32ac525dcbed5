package dtv.pos.iframework.ui.model;

import dtv.pos.iframework.form.IEditModel;

/**
 * The model of a form: the edit model whose fields its components show.
 */
public interface IFormModel {
    IEditModel getEditModel();
}
