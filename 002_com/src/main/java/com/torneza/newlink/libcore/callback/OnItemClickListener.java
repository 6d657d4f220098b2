package com.torneza.newlink.libcore.callback;

import android.view.View;

/**
 * 将RecyclerView的点击事件暴露给业务方
 *
 */

public interface OnItemClickListener<T> {
    /**
     * 每行的所有子控件点击事件都会回调这个方法
     *
     * @param position item所在的position
     * @param data     对应的数据
     * @param view     被点击的view
     */
    void onItemClick(int position, T data, View view);
}
