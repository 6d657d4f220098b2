/*
 * Stand-in for Meituan Robust (not served by any registry): the type of the patch redirect
 * field of each instrumented class. No patch is loaded here, so the field stays null.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
