/*
 * Binds the three views of PuzzleEntryActivity's layout into its fields: bind looks up the pager,
 * the point indicator and the button by id, failing through findRequiredView if one is absent,
 * then casts each to its field type; unbind clears the same fields to null so the activity no
 * longer holds the views.
 */
package com.torneza.ui.app.puzzle;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.ui.widget.PointBrowser;
import com.cydetec.nuwa.Hack;

import rainbow.library.CycleGalleryViewPager;

public class PuzzleEntryActivity$$ViewBinder<T extends PuzzleEntryActivity> implements ButterKnife.ViewBinder<T> {
    static {
        // Boolean.FALSE is false when unboxed, so this print never runs; only the reference to
        // Hack remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = (CycleGalleryViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.pointbrowser, "field 'mPointBrowser'");
        target.mPointBrowser = (PointBrowser) finder.castView(view, R.id.pointbrowser, "field 'mPointBrowser'");
        view = finder.findRequiredView(source, R.id.button, "field 'mButton'");
        target.mButton = (Button) finder.castView(view, R.id.button, "field 'mButton'");
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.mPointBrowser = null;
        target.mButton = null;
    }
}
