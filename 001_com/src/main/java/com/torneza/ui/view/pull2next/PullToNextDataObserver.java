/*
 * Data set observer that adds an onNewData hook, which does nothing unless a subclass overrides
 * it.
 */
package com.torneza.ui.view.pull2next;

import android.database.DataSetObserver;

public class PullToNextDataObserver extends DataSetObserver
{
	public void onNewData() {
	}
}
