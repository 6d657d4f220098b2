package com.cydetec.sdk.analytics.gradle;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.cydetec.sdk.analytics.internal.event.AnalyticsViewEventsCallbacks;

/**
 * Where the app's listeners and adapters report view events (their first statement calls in
 * here): each event is handed to the analytics SDK's {@link AnalyticsViewEventsCallbacks}, once
 * the SDK has set them. Until then events are dropped.
 */
public class AnalyticsEventsBridge {
    private static volatile AnalyticsViewEventsCallbacks sCallbacks;

    private AnalyticsEventsBridge() {
    }

    /** Set by the analytics SDK when it starts; null stops the hand-over. */
    public static void setViewEventsCallbacks(AnalyticsViewEventsCallbacks callbacks) {
        sCallbacks = callbacks;
    }

    public static void onViewClick(View view) {
        AnalyticsViewEventsCallbacks callbacks = sCallbacks;
        if (callbacks != null) {
            callbacks.onViewClickEvent(view);
        }
    }

    /**
     * For listeners that may stop their own handling: 1 stops it. The event is only reported, so
     * the listener always goes on (0).
     */
    public static int onViewClick(View view, Object listener) {
        onViewClick(view);
        return 0;
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsViewEventsCallbacks callbacks = sCallbacks;
        if (callbacks != null) {
            callbacks.onListItemClickEvent(parent, view, position, id);
        }
    }

    /**
     * For listeners that may stop their own handling: 1 stops it. The event is only reported, so
     * the listener always goes on (0).
     */
    public static int onDialogButtonClick(DialogInterface dialog, int which) {
        AnalyticsViewEventsCallbacks callbacks = sCallbacks;
        if (callbacks != null) {
            callbacks.onDialogButtonClick(dialog, which);
        }
        return 0;
    }

    /** A list adapter gives its item view at {@code position} for {@code parent}. */
    public static void onListAdapterGetView(Adapter adapter, ViewGroup parent, int position) {
        AnalyticsViewEventsCallbacks callbacks = sCallbacks;
        if (callbacks != null && parent instanceof AdapterView) {
            callbacks.onListAdapterEvent((AdapterView) parent, adapter, position);
        }
    }

    /** A recycler adapter binds its item at {@code position}. */
    public static void onBindViewHolder(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        AnalyticsViewEventsCallbacks callbacks = sCallbacks;
        if (callbacks != null) {
            callbacks.onRecyclerAdapterEvent(adapter, position);
        }
    }

    public static void onCompoundButtonCheckedChange(CompoundButton buttonView, boolean isChecked) {
        AnalyticsViewEventsCallbacks callbacks = sCallbacks;
        if (callbacks != null) {
            callbacks.onCompoundButtonCheckedChange(buttonView, isChecked);
        }
    }
}
