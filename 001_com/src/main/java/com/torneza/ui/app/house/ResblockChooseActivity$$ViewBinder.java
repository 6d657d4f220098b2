/*
 * Looks up each required view in the activity's layout, stores it in the matching field of the
 * target, and routes editor, item-click and click events to the target's handler methods. unbind
 * clears the stored fields again. Each lookup carries a description naming the field or method, so
 * a missing id or wrong view type fails with a message that points at it. bind needs the views to
 * exist, so it must run after the content view has been set.
 */
package com.torneza.ui.app.house;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class ResblockChooseActivity$$ViewBinder<T extends ResblockChooseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the editor listener. The boolean returned by the
        // target decides whether the editor action counts as handled.
        view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchET' and method 'onEditorActionListener'");
        target.mSearchET = finder.castView(view, R.id.et_search, "field 'mSearchET'");
        ((TextView) view).setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                        return target.onEditorActionListener(p0, p1, p2);
                    }
                });
        // The suggestion list and the history list both forward clicks to the same
        // target.onItemClick, so that method can only tell them apart through the parent argument.
        view = finder.findRequiredView(source, R.id.lv_suggest_key, "field 'mSugListView' and method 'onItemClick'");
        target.mSugListView = finder.castView(view, R.id.lv_suggest_key, "field 'mSugListView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.onItemClick(p0, p1, p2, p3);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_history_list, "field 'mHistoryList'");
        target.mHistoryList = finder.castView(view, R.id.ll_history_list, "field 'mHistoryList'");
        view = finder.findRequiredView(source, R.id.ll_empty_history, "field 'mEmptyHistory'");
        // mEmptyHistory is declared as a plain View, so it is assigned without a cast.
        target.mEmptyHistory = view;
        view = finder.findRequiredView(source, R.id.lv_search_history, "field 'mSugHistoryView' and method 'onItemClick'");
        target.mSugHistoryView = finder.castView(view, R.id.lv_search_history, "field 'mSugHistoryView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.onItemClick(p0, p1, p2, p3);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_search_history, "field 'mHistoryLayout'");
        target.mHistoryLayout = finder.castView(view, R.id.rl_search_history, "field 'mHistoryLayout'");
        // Both the back icon and the back text close the screen through onBackClick.
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not
        // call finish twice.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onBackClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onBackClick();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.mSearchET = null;
        target.mSugListView = null;
        target.mHistoryList = null;
        target.mEmptyHistory = null;
        target.mSugHistoryView = null;
        target.mHistoryLayout = null;
    }
}
