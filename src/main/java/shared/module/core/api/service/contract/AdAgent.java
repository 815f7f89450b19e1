package shared.module.core.api.service.contract;

/** The startup (privacy) dialog service (found through its @ServiceImpl). */
public interface AdAgent {
    void setEnabled(boolean enabled);

    void init();

    void show();
}
