package dtv.pos.framework.worker;

/**
 * A piece of work that can be run on demand.
 */
public interface IWorker {
    void performWork();
}
