package app.ad.splash.core.config;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppConfig {
    public int pendingPage = 60;

    public Map<String, String> setListener = new LinkedHashMap<>();

    public int onPageAttached = 60;

    public int pageState = 60;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 26) + pendingPage +
                StringDecoder.decode(new byte[]{}, 87) +
                setListener +
                StringDecoder3.decode(new byte[]{}, 236) +
                onPageAttached +
                StringDecoder.decode(new byte[]{}, 70) +
                pageState +
                "}";
    }
}
