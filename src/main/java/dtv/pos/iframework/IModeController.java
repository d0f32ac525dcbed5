package dtv.pos.iframework;

/**
 * Knows the state of the station's screens.
 */
public interface IModeController {
    IStationModel getStationModel();
}
