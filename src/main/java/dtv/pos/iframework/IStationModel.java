package dtv.pos.iframework;

/**
 * The station's screen state: the key of the form model shown as the primary form (null: none).
 */
public interface IStationModel {
    String getPrimaryFormModelKey();

    /** Set by a form when it becomes the primary one. */
    void setPrimaryFormModelKey(String argKey);
}
