/*
 * Holds one item of detail data of type D together with its creation time and an int index. The
 * constructor sets all three values, and each one can be replaced later through its setter.
 */
package com.bk.list2detail;

public class Cache<D> {
    private D data;
    private long createTime;
    private int index;

    public Cache(D data, long createTime, int index) {
        this.data = data;
        this.createTime = createTime;
        this.index = index;
    }

    public long getCreateTime() {
        return createTime;
    }

    public D getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(D data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
