/*
 * Groups string identifiers for click events under ClickEvt, as constants so that every caller
 * uses the same spelling.
 */
package com.torneza.newlink.ui.customer.feedback;

public class FeedbackEvtIds {


    public static class ClickEvt {
        public static final String CLICK_21137 = "21137";
        public static final String CLICK_21142 = "21142";
        public static final String CLICK_21143 = "21143";
        public static final String CLICK_21144 = "21144";
        public static final String CLICK_21145 = "21145";
    }
}
