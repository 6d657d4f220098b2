/*
 * A store that records only the keys passed to put and drops the data. Because of this, get always
 * returns null, while contains and size reflect the remembered keys until clear is called.
 */
package com.bk.list2detail;

import java.util.ArrayList;
import java.util.List;

public class EmptyStore<DetailBean> implements IStore<DetailBean> {
    private List<String> mCachedKeys = new ArrayList<>();

    @Override
    public void clear() {
        mCachedKeys.clear();
    }

    @Override
    public boolean contains(String cacheKey) {
        return mCachedKeys.contains(cacheKey);
    }

    @Override
    public Cache<DetailBean> get(String key) {
        return null;
    }

    @Override
    public int put(String key, int index, DetailBean object) {
        // A repeated key is appended again, so size counts every put, duplicates included.
        mCachedKeys.add(key);
        return 0;
    }

    @Override
    public int size() {
        return mCachedKeys.size();
    }
}
