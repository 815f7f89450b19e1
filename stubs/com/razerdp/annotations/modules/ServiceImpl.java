package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the in-house module library's annotation (no registry serves it): marks a class as the
 * implementation of a service contract. Kept at run time so that app.core.sdk.ads.module.ServiceRegistry
 * can read it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
