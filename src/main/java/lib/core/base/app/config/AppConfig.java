package lib.core.base.app.config;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/** Named settings: the app's runtime settings, or a key=value file. */
public class AppConfig {
    public interface Source {
        String get(String name);
    }

    private final Source source;

    public AppConfig(Source source) {
        this.source = source;
    }

    // Reads a key=value (properties) file; null when it can't be read.
    public static AppConfig parse(String path) {
        final Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (Exception e) {
            return null;
        }
        return new AppConfig(new Source() {
            @Override
            public String get(String name) {
                return properties.getProperty(name);
            }
        });
    }

    public String getValue(String name, String defValue) {
        String value = source.get(name);
        return value == null || value.isEmpty() ? defValue : value;
    }
}
