/*
 * Stand-in for Meituan Robust (not served by any registry). Each instrumented method asks
 * the proxy first; no patch is loaded here, so the answer is always "not supported" and the
 * method's own body runs.
 */
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClassTypes,
                                         Class returnType) {
        return new PatchProxyResult();
    }
}
