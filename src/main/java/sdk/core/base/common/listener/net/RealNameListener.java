package sdk.core.base.common.listener.net;

/** Told when the device's real-name record shows an adult player. */
public interface RealNameListener {
    void onAdultVerified();
}
