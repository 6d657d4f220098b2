/*
 * Adapter contract that gives a swipe layout id for each position and a way to signal that the
 * data changed.
 */
package com.torneza.ui.view.swipelayout;

public interface SwipeAdapterInterface {

    public int getSwipeLayoutResourceId(int position);

    public void notifyDatasetChanged();
}
