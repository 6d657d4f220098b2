/*
 * One follow record: area, a long process date, state text and a numeric customerId held as long.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

public class NewHouseCustomerOtherFollowInfo implements Serializable {
    public String area;
    public long processDate;
    public String processState;
    public long customerId;
}
