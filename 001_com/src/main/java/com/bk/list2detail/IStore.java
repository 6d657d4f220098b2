/*
 * Keyed storage of detail beans, returned wrapped in Cache entries, with lookup, insertion, size
 * and clearing.
 */
package com.bk.list2detail;

public interface IStore<DetailBean> {
    void clear();

    boolean contains(String cacheKey);

    Cache<DetailBean> get(String cacheKey);

    int put(String cacheKey, int runningTaskCount, DetailBean detailBean);

    int size();
}
