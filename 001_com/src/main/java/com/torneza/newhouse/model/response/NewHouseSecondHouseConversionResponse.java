/*
 * Specializes BaseResultDataInfo for a NewHouseSecondHouseConversionInfo payload, taken from the
 * shared model package; nothing else is declared.
 */
package com.torneza.newhouse.model.response;

import com.torneza.model.bean.NewHouseSecondHouseConversionInfo;
import com.cydetec.nuwa.Hack;

public class NewHouseSecondHouseConversionResponse extends BaseResultDataInfo<NewHouseSecondHouseConversionInfo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
