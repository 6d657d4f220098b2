/*
 * Display state of one filter bar tab. isHighLight decides whether FilterBarLayout shows showTitle
 * or defaultTitle.
 */
package com.torneza.newlink.libcore.view.filterbar;

public class FilterTabEntity {

    /**
     * 用户获取对应的标签，区别其他标签的状态
     */
    public String tag;

    /** 默认Tab显示的名称 */
    public String defaultTitle;

    /** 显示的内容 */
    public String showTitle;

    /** 当前tab是否已经被选中 */
    public boolean isHighLight;

    /**
     * The tab's child index in the bar, written by FilterBarLayout.addTab.
     */
    public int position;

    public FilterTabEntity(String defaultTitle) {
        this(defaultTitle, null);
    }

    public FilterTabEntity(String defaultTitle, String showTitle) {
        this.defaultTitle = defaultTitle;
        this.showTitle = showTitle != null ? showTitle : defaultTitle;
        // A tab is highlighted only when an explicit showTitle is given. For example, ("Price")
        // gives both titles "Price" with no highlight, while ("Price", "100-200") starts
        // highlighted.
        this.isHighLight = showTitle != null;
    }

    public FilterTabEntity tag(String tag) {
        this.tag = tag;
        return this;
    }

    public void update(String showTitle) {
        this.showTitle = showTitle;
        // Highlights the tab whatever showTitle is, including null.
        this.isHighLight = true;
    }

    public void reset() {
        this.isHighLight = false;
        this.showTitle = this.defaultTitle;
    }

    @Override
    public String toString() {
        return "FilterTabEntity{" +
                "defaultTitle='" + defaultTitle + '\'' +
                ", showTitle='" + showTitle + '\'' +
                ", position=" + position +
                '}';
    }
}
