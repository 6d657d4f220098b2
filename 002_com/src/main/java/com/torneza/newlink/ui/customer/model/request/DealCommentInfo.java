/*
 * Serializable deal remark record holding deal, customer and agent details, a remark, a deal time
 * and a list of images, where each image holds a path and a width and height pair.
 */
package com.torneza.newlink.ui.customer.model.request;

import java.io.Serializable;
import java.util.List;

public class DealCommentInfo implements Serializable {
    public String deal_no;
    public String customer_id;
    public String agent_id;
    public String remark;
    public List<ImageInfo> image_info;
    public String deal_time;
    private int can_edit;

    public String customer_name;
    public String city_id;
    public String agent_name;
    public String pname;
    public String resblock_name;

    /**
     * Only a can_edit value of exactly 1 counts as editable; 0, 2 or any other value returns
     * false.
     */
    public boolean canEdit() {
        return can_edit == 1;
    }

    public static class ImageInfo implements Serializable {
        public String path;
        public ImageSize size;

        /**
         * Wraps the width and height into a new ImageSize, so size is never null after this
         * constructor.
         */
        public ImageInfo(String path, int width, int height) {
            this.path = path;
            this.size = new ImageSize(width, height);
        }
    }

    public static class ImageSize implements Serializable {
        public int w;
        public int h;

        public ImageSize(int width, int height) {
            this.w = width;
            this.h = height;
        }
    }
}
