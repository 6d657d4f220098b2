/*
 * Keeps a ListView and an IndexView in step. Tapping a letter scrolls the list to the first
 * matching row, and scrolling moves the highlighted letter to the index of the first visible row.
 * Subclasses supply the letter for each position through getIndex, and bind must be called to
 * install both listeners.
 */
package com.torneza.newlink.libcore.view.indexview;

import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/*
   *ListView与右侧索引绑定的辅助类
   *提供了两个回调事件，当右侧索引改变时和ListView的某个位置对应的索引发生改变时
 */
public abstract class Binder {
	private ListView mListView;
	private IndexView mIndexView;

	/**
	 * Set after a tap-driven jump so that the scroll callback triggered by setSelection does not
	 * overwrite the tapped letter.
	 */
	private boolean mFlag = false;

	public Binder(ListView listView, IndexView indexView) {
		mListView = listView;
		mIndexView = indexView;
	}

	public void bind() {
		/*
		 *右侧索引改变时回调事件
		 */
		mIndexView.setOnIndexChangeListener(new IndexView.OnIndexChangeListener() {

			@Override
			public void OnIndexChange(int selectIndex, char index) {

				ListAdapter adapter = mListView.getAdapter();

				int count = adapter.getCount();

				int dateIndex = -1;

				for (int i = 0; i < count; i++) {
					char currIndex = getIndex(i);
					if (currIndex == index) {
						dateIndex = i;
						break;
					}
				}
				// A letter with no matching row leaves both the list and the index unchanged.
				if (dateIndex != -1) {
					mListView.setSelection(dateIndex);
					mFlag = true;
					mIndexView.setSelectIndex(selectIndex);
				}
			}
		});

		/*
		 * ListView滑动时回调事件
		 */

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				if (mFlag) {
					mFlag = false;
				} else {

					if (mListView.getAdapter().getCount() != 0) {
						mIndexView.setIndex(getIndex(firstVisibleItem));
					}
				}
			}
		});
	}

	public abstract char getIndex(int position);
}
