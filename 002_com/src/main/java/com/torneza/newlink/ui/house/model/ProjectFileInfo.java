/*
 * File listing for a project, split into latest and history card lists, with a total, a more flag
 * and flags for new documents and images.
 */
package com.torneza.newlink.ui.house.model;

import java.util.List;

public class ProjectFileInfo {

    public String latestTitle;
    public List<Card> latestList;
    public String historyTitle;
    public List<Card> historyList;
    public int total;
    public boolean more;
    public boolean hasNewDocument;
    public boolean hasNewImage;

    /**
     * Non-static inner class. size is display text, while sizeValue holds the numeric size.
     */
    public class Card {
        public String id;
        public String name;
        public String url;//预览地址
        public String downloadUrl;//下载地址
        public String time;//上传时间
        public String fileType;//文件类型 1.docx 12.pdf 22.ppt 32.xlx 2-99.图片
        public String size;//文件大小
        public long sizeValue;
        public int likeCount;
        public int viewCount;
        public int forwardCount;
        public boolean isSelfLiked;
        public boolean forwardPermission;
    }

}
