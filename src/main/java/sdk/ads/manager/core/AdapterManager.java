package sdk.ads.manager.core;

/**
 * The ad agent's name for the channel ad facade ({@link ads.sdk.vivo.base.StringDecoder}).
 */
public class AdapterManager extends ads.sdk.vivo.base.StringDecoder {
}
