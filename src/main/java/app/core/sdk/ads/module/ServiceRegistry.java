package app.core.sdk.ads.module;

import com.razerdp.annotations.modules.ServiceImpl;

import java.util.ServiceLoader;

/**
 * Finds the implementation of a service contract: the classes that META-INF/services lists for it, of which
 * the first that carries {@link ServiceImpl} is created.
 */
public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    public static <T> T get(Class<T> contract) {
        for (T service : ServiceLoader.load(contract, ServiceRegistry.class.getClassLoader())) {
            if (service.getClass().isAnnotationPresent(ServiceImpl.class)) {
                return service;
            }
        }
        return null;
    }
}
