package dtv.pos.iframework.form;

/**
 * Told when the value of an edit model's field changes.
 */
public interface IFieldValueChangeHandler {
    void fieldChanged(IEditModelFieldMetadata<?> argFieldMetadata, Object argNewValue);
}
