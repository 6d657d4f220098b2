/*
 * Stand-in for AndroidEventBus (org.simple.eventbus, not served by any registry): a
 * tagged event bus. An event posted under a tag goes to every registered object's @Subscriber
 * methods with that tag whose parameter type takes the event, on the main thread (at once when
 * posted there). A sticky event is also kept, and handed to objects that registerSticky later.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    private final List<Object[]> stickyEvents = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (this) {
            subscribers.put(subscriber, methods);
        }
    }

    public void registerSticky(Object subscriber) {
        register(subscriber);
        List<Object[]> sticky;
        synchronized (this) {
            sticky = new ArrayList<>(stickyEvents);
        }
        for (Object[] event : sticky) {
            deliver(subscriber, event[0], (String) event[1]);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers.keySet());
        }
        for (Object subscriber : targets) {
            deliver(subscriber, event, tag);
        }
    }

    public void postSticky(Object event, String tag) {
        synchronized (this) {
            for (Iterator<Object[]> it = stickyEvents.iterator(); it.hasNext(); ) {
                Object[] kept = it.next();
                if (kept[1].equals(tag) && kept[0].getClass() == event.getClass()) {
                    it.remove();
                }
            }
            stickyEvents.add(new Object[]{event, tag});
        }
        post(event, tag);
    }

    private void deliver(final Object subscriber, final Object event, String tag) {
        List<Method> methods;
        synchronized (this) {
            methods = subscribers.get(subscriber);
        }
        if (methods == null) {
            return;
        }
        for (final Method method : methods) {
            // Tags must match exactly here and tag() is required; in the library, @Subscriber's
            // tag has a default, so methods without a tag receive events sent with post(event).
            if (!method.getAnnotation(Subscriber.class).tag().equals(tag)
                    || !method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            };
            // Every matching method runs on the main thread here; the library's @Subscriber also
            // takes a ThreadMode (POST, ASYNC) that runs it on the posting or a background thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                new Handler(Looper.getMainLooper()).post(call);
            }
        }
    }
}
