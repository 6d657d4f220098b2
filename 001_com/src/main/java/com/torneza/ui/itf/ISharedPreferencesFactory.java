/*
 * Gives access to a SharedPreferences store and its editor, and pairs each stored value with a
 * getter and a setter. The values are the credentials, a login flag, agent info looked up by
 * username, and a list of loan rates. Implementations choose the keys and how each value is
 * stored.
 */
package com.torneza.ui.itf;

import android.content.SharedPreferences;

import com.torneza.im.sdk.bean.WorkmateListInfo;
import com.torneza.model.bean.LoanRateInfo;

import java.util.List;

/**
 * 与sharedPreference相关的方法
 */
public interface ISharedPreferencesFactory {
    SharedPreferences getSharedPreferences();

    SharedPreferences.Editor getEditor();

    String getUsername();

    void setUsername(final String username);

    String getPassword();

    void setPassword(final String password);

    void setLogin(boolean isLogin);

    boolean isLogin();

    void setAgentInfo(WorkmateListInfo info);

    WorkmateListInfo getAgentInfo(String username);

    void setLoanRateData(List<LoanRateInfo> loanRateInfos);

    List<LoanRateInfo> getLoanRateData();
}
