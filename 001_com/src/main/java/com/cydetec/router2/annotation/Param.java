package com.cydetec.router2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The request keys whose value a method route's parameter takes (the first one present wins),
 * and its value when none is present.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Param {
    String[] value();

    int intDef() default 0;

    long longDef() default 0;

    float floatDef() default 0;

    double doubleDef() default 0;

    byte byteDef() default 0;

    short shortDef() default 0;

    String strDef() default "";
}
