package com.cydetec.common.browser.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field that DataParseUtil leaves out: when reading json (ignoreParse) and when writing it
 * (ignoreTransform).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
    boolean ignoreParse() default true;

    boolean ignoreTransform() default true;
}
