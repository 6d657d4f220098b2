package com.torneza.newlink.libcore.activityX.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限被回调方法中，deniedPermissionList list里面，DeniedPermissionBean对象中的deniedCode 的取值；
 */

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface DeniedCode {
}
