/*
 * Gson data holder for an agent's card: a nested basic-info block (identity, company, position,
 * entry date, photos, contact) plus a QR code string, a customer total and a satisfaction score.
 */
package com.torneza.newlink.ui.agent.model;

public class AgentCartInfo {

    public BasicInfoInfo basic_info;
    public String qr_code;
    public String total_customer;
    public String user_satisfy_score;

    public static class BasicInfoInfo {
        public String agent_id;
        public String company_code;
        public String company_name;
        public String position_code;
        /**
         * The entry date arrives twice, as a raw long here and as ready-to-show text in
         * entry_date_text.
         */
        public long entry_date;
        public String entry_date_text;
        public String avatar;
        public String avatar_full_url;
        public String mobile;
        public String name;
        public String sex;
        public int status;
        public String graduate_school_text;
        public String home_country_text;
        public String half_body_photo_url;
    }
}
