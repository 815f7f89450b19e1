package sdk.ads.manager.core;

/**
 * The ad agent's name for the channel ad facade ({@link ads.sdk.vivo.base.VivoAdAgent}).
 */
public class AdapterManager extends ads.sdk.vivo.base.VivoAdAgent {
}
