/*
 * Terminal null object of a handler chain: setNext is ignored, every navigate variant returns
 * false and every other operation returns null. Callers such as BaseHandle.call can therefore fall
 * through to it without null checks and detect the end of the chain with instanceof.
 */
package com.cydetec.router2;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class EmptyRequestHandle implements RequestHandle {
    @Override
    public void setNext(RequestHandle next) {

    }

    @Override
    public boolean navigate(Context context) {
        return false;
    }

    @Override
    public boolean navigate(Fragment fragment) {
        return false;
    }

    @Override
    public boolean navigate(android.support.v4.app.Fragment fragment) {
        return false;
    }

    @Override
    public Bundle ipc(Context context) {
        return null;
    }

    @Override
    public Intent getIntent(Context context) {
        return null;
    }

    @Override
    public Object getFragment(Context context) {
        return null;
    }

    @Override
    public Object call() {
        return null;
    }
}
