package com.torneza.im.ui.login.model;

import com.torneza.model.bean.FoldItem;
import com.torneza.model.bean.OfficialAccountBean;

import java.io.Serializable;
import java.util.List;

/**
 * 官方号配置 (im/account/config): the official accounts, those pinned to the top of the
 * conversation list, and the folded groups.
 */
public class OfficialAccountConfigVo implements Serializable {
    public OfficialAccountBean officialAccount;
    public List<AccountItem> topList;
    public List<FoldItem> foldList;

    public static class AccountItem implements Serializable {
        public String ucId;
    }
}
