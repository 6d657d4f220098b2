/*
 * Count plus a list of OpportunityCustomer entries.
 */
package com.torneza.newlink.ui.shangji.model;

import java.io.Serializable;
import java.util.List;

public class OpportunityResponse {

    public int count;
    public List<OpportunityCustomer> list;

    /**
     * Non-static inner class, so creating one needs an enclosing OpportunityResponse instance.
     */
    public class OpportunityCustomer implements Serializable {

        /**
         * Fixed serialVersionUID, so compatibility doesn't depend on a computed class hash.
         */
        private static final long serialVersionUID = -7266934449711619783L;
        /**
         * name : 张三
         * type : 3
         * demandText : 普通住宅，在售，南山，
         */

        public String name;
        public String phone;
        public int type;
        public String demandText;

    }
}
