/*
 * Stand-in for Ultra (com.smartdengg.ultra, not served by any registry): marks a field of a
 * request class as a request parameter, under the given name (the field's own name when empty).
 */
package com.smartdengg.ultra.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Argument {
    String parameter() default "";
}
