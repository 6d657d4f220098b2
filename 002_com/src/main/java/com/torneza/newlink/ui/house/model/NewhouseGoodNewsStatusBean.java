/*
 * Lists of text and key pairs for deal and audit states, sharing one inner DealStatus type.
 */
package com.torneza.newlink.ui.house.model;

import java.util.List;

public class NewhouseGoodNewsStatusBean {

    public List<DealStatus> deal_status;

    public List<DealStatus> audit_status;

    public class DealStatus {
        public String text;
        public String key;
    }
}
