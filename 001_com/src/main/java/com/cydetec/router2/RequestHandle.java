package com.cydetec.router2;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * One link of a chain of handles (BaseHandle) that serve a RouteRequest.
 */
public interface RequestHandle {
    RequestHandle EMPTY = new EmptyRequestHandle();

    void setNext(RequestHandle next);

    boolean navigate(Context context);

    boolean navigate(Fragment fragment);

    boolean navigate(android.support.v4.app.Fragment fragment);

    Bundle ipc(Context context);

    Intent getIntent(Context context);

    Object getFragment(Context context);

    Object call();
}
