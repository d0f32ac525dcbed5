/*
 * Gives every holder of the singleton controller the same station model, whose only state is the
 * primary form model key.
 */
package dtv.pos.framework;

import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.IStationModel;

import javax.inject.Singleton;

/**
 * The station's one mode controller, holding its station model.
 */
@Singleton
public class ModeController implements IModeController {
    /**
     * Created with the controller and never replaced.
     */
    private final IStationModel stationModel_ = new StationModel();

    @Override
    public IStationModel getStationModel() {
        return stationModel_;
    }

    private static class StationModel implements IStationModel {
        /**
         * Null until first set.
         */
        private String primaryFormModelKey_;

        @Override
        public String getPrimaryFormModelKey() {
            return primaryFormModelKey_;
        }

        @Override
        public void setPrimaryFormModelKey(String argKey) {
            primaryFormModelKey_ = argKey;
        }
    }
}
