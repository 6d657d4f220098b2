/*
 * Paged list response: ListVo supplies the list of CustomerOppInfo entries, and count_info adds
 * totals for all, pending and processed items. Each entry carries server fields plus the
 * client-side expanded flag.
 */
package com.torneza.newlink.ui.shangji.model;

import com.torneza.newlink.libcore.model.response.ListVo;

public class CustomerOppResponse extends ListVo<CustomerOppResponse.CustomerOppInfo> {

    public CountInfo count_info;

    /**
     * Totals arrive as strings, so parse them before doing any arithmetic.
     */
    public static class CountInfo {
        public String total_all;
        public String total_pending;
        public String total_processed;
    }

    /**
     * One opportunity entry; source_type is an int code, while resblock_type is kept as text.
     */
    public static class CustomerOppInfo {
        public String demands;
        public String customer_id;
        public String allocation_id;
        public String im_auto_message;// 自动回复文案
        public boolean expanded;// 控制扩展
        public long opportunity_create_timestamp;// 时间
        public String source_message;// 留言内容

        //客源信息
        public String customer_phone;
        public String phone;
        public String title;//机会title
        public String resblock_name;
        public int source_type;
        public String resblock_type;
    }
}
