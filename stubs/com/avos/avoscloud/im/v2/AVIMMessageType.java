/*
 * Stand-in for LeanCloud's realtime IM SDK (com.avos.avoscloud.im.v2): the type code of a
 * typed-message class.
 */
package com.avos.avoscloud.im.v2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface AVIMMessageType {
    int type();
}
