package com.cydetec.router2;

import android.content.Context;
import android.os.Bundle;

/**
 * One request for a route, built by Router.create(uri).
 */
public interface IRouter {
    IRouter with(String key, Object value);

    IRouter with(Bundle bundle);

    IRouter addFlags(int flags);

    /** Opens the route's Activity, or calls its method; false when the uri has no route. */
    boolean navigate(Context context);

    /** A new instance of the route's Fragment, with the request's arguments; null when there is none. */
    Object getFragment(Context context);

    /** Calls the route's static method with the request's values; null when there is none. */
    Object call();
}
