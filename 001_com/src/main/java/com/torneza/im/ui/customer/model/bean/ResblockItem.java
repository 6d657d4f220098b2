/*
 * A residential block row: ids, name, average price as text, sale and rent counts, year, school,
 * place names and a checked flag.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

public class ResblockItem {

    public String resblockId;
    public String id;
    public String name;
    public String averagePrice;
    public int saleAmount;
    public int rentAmount;
    public int year;
    public String school;
    public String districtName;
    public String bizcircleName;
    public String cityName;
    /**
     * Starts false. No method here changes it.
     */
    public boolean isChceked;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
