package com.torneza.newhouse.ui.base;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.torneza.im.base.BaseOldActivity;

/**
 * A screen that loads through the support LoaderManager: the subclass makes the loader
 * (onCreateLoader) and gets each result with the loader's id (loadFinished).
 */
public abstract class BaseLoadActivity<L> extends BaseOldActivity implements LoaderManager.LoaderCallbacks<L> {

    @Override
    public void onLoadFinished(Loader<L> loader, L data) {
        loadFinished(loader.getId(), data);
    }

    @Override
    public void onLoaderReset(Loader<L> loader) {
    }

    protected abstract void loadFinished(int action, L result);
}
