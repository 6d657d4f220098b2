/*
 * Stand-in for Ultra (com.smartdengg.ultra, not served by any registry): marks a request class
 * with the path it is sent to by POST, and whether the call is logged.
 */
package com.smartdengg.ultra.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpPost {
    String stringUrl();

    boolean LOG() default false;
}
