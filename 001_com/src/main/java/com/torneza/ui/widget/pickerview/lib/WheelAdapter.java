package com.torneza.ui.widget.pickerview.lib;

/**
 * Supplies the text, the count and the widest length of the items a wheel shows.
 */
public interface WheelAdapter {

    /**
     * 获取wheel单元中显示的内容
     * 获取索引下的数据，将数据放置到滚轮容器中
     *
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);
    
    /**
     * 获取wheel单元的数量
     * 获取滚轮容器中的单元数
     * @return the items count
     */
    int getItemsCount();
    
    /**
     * 获取wheel单元中宽度的最大值
     * Gets maximum item length. It is used to determine the wheel width.
     *
     * @return the maximum item length
     */
    int getMaximumLength();
}
