/*
 * Wraps a BaseAdapter in AnimationAdapter with fixed timing: each view waits 100 ms, runs for 300
 * ms, and gets an empty animator list for any parent and view.
 */
package com.torneza.im.view.listviewanimations.swinginadapters.prepared;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torneza.im.view.listviewanimations.swinginadapters.AnimationAdapter;
import com.cydetec.nuwa.Hack;

/**
 * An implementation of {@link AnimationAdapter} that supplies no animators.
 *
 */
public class AlphaInAnimationAdapter extends AnimationAdapter {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates a new instance of {@link AlphaInAnimationAdapter}.
     *
     * @see {@link AnimationAdapter#AnimationAdapter(android.widget.BaseAdapter)}
     */
    public AlphaInAnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    /** {@inheritDoc} */
    @Override
    protected long getAnimationDelayMillis() {
        // This fixed value is returned on every call, whatever the item.
        return 100;
    }

    /** {@inheritDoc} */
    @Override
    protected long getAnimationDurationMillis() {
        // Like the delay, this value is the same for every item.
        return 300;
    }

    /** {@inheritDoc} */
    @Override
    public Animator[] getAnimators(final ViewGroup parent, final View view) {
        // A new zero-length array is returned on each call, and both arguments are ignored.
        return new Animator[] {};
    }
}
