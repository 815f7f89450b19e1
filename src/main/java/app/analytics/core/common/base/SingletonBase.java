/*
 * Caches one object per Class in a static map. The method is synchronized on SingletonBase.class,
 * so concurrent first requests build only one, and setAccessible lets private constructors be
 * used. A failed construction throws IllegalStateException and caches nothing.
 */
package app.analytics.core.common.base;

import java.util.HashMap;
import java.util.Map;

/** One instance per subclass, made on first request with the class's no-argument constructor. */
public abstract class SingletonBase {
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot make " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return instance;
    }
}
