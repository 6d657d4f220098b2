/*
 * Stand-in for Meituan Robust (not served by any registry): what PatchProxy.proxy answers.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
