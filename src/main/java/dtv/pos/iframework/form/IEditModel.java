package dtv.pos.iframework.form;

/**
 * The values that a form edits, by field key. Handlers registered on a field are told when its
 * value changes.
 */
public interface IEditModel {
    void registerFieldHandler(String argFieldKey, IFieldValueChangeHandler argHandler);

    void deregisterFieldHandler(String argFieldKey, IFieldValueChangeHandler argHandler);

    Object getValue(String argFieldKey);
}
