/*
 * Result wrapper whose payload is a ListVo of ReportHistoryItem records, adding nothing beyond the
 * concrete generic type.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.ReportHistoryItem;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

public class ReportHistoryListResponse extends Result<ListVo<ReportHistoryItem>> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
