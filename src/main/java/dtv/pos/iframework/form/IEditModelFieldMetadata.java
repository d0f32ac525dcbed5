package dtv.pos.iframework.form;

/**
 * Describes a field of an edit model whose values are of type T.
 */
public interface IEditModelFieldMetadata<T> {
}
