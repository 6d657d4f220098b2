/*
 * Response model for an exhibition listing, made of a status block, a rules link, project entries
 * with coloured tags, and summary counts. @Keep on each class stops code shrinking from removing
 * or renaming them. SummaryBean also serves as a tab entry for a CustomTabEntity-based tab layout.
 */
package com.torneza.newlink.operation.model.response;

import android.support.annotation.Keep;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.List;

@Keep
public class ExhibitionResult {

    public int more;
    public int total;
    public ExhibitionStatusBean exhibition_status;
    public String rulesUrl;
    public List<ExhibitionBean> list;
    public List<SummaryBean> summary;

    @Keep
    public static class ExhibitionStatusBean {

        public int status;
        public String status_text;
    }

    @Keep
    public static class ExhibitionBean {

        public String resblock_name;
        public String project_id;
        public String toast;
        public int clickable;
        public String status_text;
        public List<TagsBean> tags;

    }

    @Keep
    public static class TagsBean {

        public String color;
        public String text;

    }

    @Keep
    public static class SummaryBean implements CustomTabEntity{

        public int num;
        public String name;
        public String type;

        /**
         * Joins the name and the count into the tab label, so name "Sold" with num 3 gives
         * "Sold(3)".
         */
        @Override
        public String getTabTitle() {
            return String.format("%s(%d)", name, num);
        }

        /**
         * Both icon getters return 0 rather than a drawable resource id.
         */
        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }


}
