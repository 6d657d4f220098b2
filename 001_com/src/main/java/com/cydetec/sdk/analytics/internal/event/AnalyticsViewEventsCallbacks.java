package com.cydetec.sdk.analytics.internal.event;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import com.cydetec.nuwa.Hack;

/**
 * Interface for callbacks of view events from views.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
@UiThread
public interface AnalyticsViewEventsCallbacks {
    // This is the first member, so initializing the interface calls begin$() before anything else
    // in it; the value is always true.
    boolean begin$ = begin$();

    // The interface is annotated @UiThread, so every callback below is expected on the main
    // thread; this helper runs only during initialization.
    static boolean begin$() {
        // Boolean.FALSE unboxes to false, so the print never executes, yet Hack stays referenced
        // from this interface.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * View click event.
     * @param view A view
     */
    @UiThread
    void onViewClickEvent(@Nullable View view);

    /**
     * RecyclerView item click event.
     * @param recyclerView A recycler view
     * @param position Item click position
     */
    @UiThread
    void onRecyclerAdapterEvent(@NonNull RecyclerView.Adapter recyclerView, int position);

    /**
     * ListView item click event.
     * Should not call for view clicked directly on.
     * <br>
     * @param adapterView Adapter view
     * @param adapter Holding [adapterView]
     * @param position Position
     */
    @UiThread
    void onListAdapterEvent(@NonNull AdapterView adapterView,
                            @NonNull Adapter adapter, int position);

    /**
     * Dialog button click event.
     * @param dialog A dialog
     * @param which The which index of the button
     */
    @UiThread
    void onDialogButtonClick(DialogInterface dialog, int which);
    /**
     * ScrollView scroll event.
     * @param scrollView A scroll view
     * @param scrollY Scroll position Y
     * @param clamedTop Whether in clamed top
     */
    @UiThread
    void onScrollViewEvent(ScrollView scrollView, int scrollY, boolean clamedTop);
    /**
     * ListView item click event for view holding ListView.
     * Should not call for view clicked directly on.
     * <br>
     * @param parent View holding ListView
     * @param view ListView
     * @param position Position
     * @param id Position id
     */
    @UiThread
    void onListItemClickEvent(AdapterView<?> parent, View view ,int position, long id);
    /**
     * CompoundButton checked event.
     * Should not call onViewClickEvent for this kind of views.
     * <br>
     * @param buttonView Button view
     * @param isChecked Whether isChecked
     */
    @UiThread
    void onCompoundButtonCheckedChange(CompoundButton buttonView, boolean isChecked);
}
