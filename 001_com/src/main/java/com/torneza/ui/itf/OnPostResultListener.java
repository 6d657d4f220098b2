/*
 * Single callback that receives the loaded model of type T.
 */
package com.torneza.ui.itf;

/**
 * 获取数据后的操作.
 */
public interface OnPostResultListener<T> {

    void onPostResult(T model);
}
