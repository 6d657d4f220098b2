/*
 * City entry with display names and a code, searchable by name or short name and sortable by the
 * first letter of capital.
 */
package com.torneza.newlink.ui.customer.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;

import java.io.Serializable;

public class CityInfo implements Serializable, Comparable<CityInfo> {
    public String capital;
    @SerializedName("short")
    public String shortX;
    public String name;
    public String code;

    /**
     * Builds the agent's current city from the login info in shared preferences, filling only code
     * and name.
     */
    public static CityInfo createCurrCity() {
        CityInfo info = new CityInfo();
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        info.code = agentInfoVo.cityCode;
        info.name = agentInfoVo.cityName;
        return info;
    }

    public boolean query(String query) {
        return name.contains(query) || (shortX != null && shortX.contains(query));
    }

    @Override
    public int compareTo(@NonNull CityInfo cityInfo) {
        // Orders by the difference of first characters, so 'B' against 'A' gives 1; an empty
        // capital on either side compares equal.
        if (capital.length() > 0 && cityInfo.capital.length() > 0) {
            return capital.charAt(0) - cityInfo.capital.charAt(0);
        } else {
            return 0;
        }
    }

}
