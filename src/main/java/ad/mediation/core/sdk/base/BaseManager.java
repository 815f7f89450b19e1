package ad.mediation.core.sdk.base;

/**
 * Base of the ad mediation's managers.
 */
public abstract class BaseManager {
}
