/*
 * Head-bank list returned by getBankList, extended with a needBankBranch flag whose getter follows
 * the boolean is- naming.
 */
package com.cydetec.link.shanghai.hr.model;

import com.prinono.libbusiness.model.ListVo;
import com.meituan.robust.ChangeQuickRedirect;

public class HeadBankListVo<T> extends ListVo<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean needBankBranch;

    public boolean isNeedBankBranch() {
        return needBankBranch;
    }

    public void setNeedBankBranch(boolean needBankBranch) {
        this.needBankBranch = needBankBranch;
    }
}
