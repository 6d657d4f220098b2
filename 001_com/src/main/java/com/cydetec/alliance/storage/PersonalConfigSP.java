/*
 * Per-agent settings store that reads vibrate and sound switches from an SPManager named
 * "personal_info_" plus the agent id; both switches default to true. getInstance caches the
 * singleton only after the constructor got a store. With no agent logged in, each call returns a
 * fresh uncached instance whose getters return true, so a call made after login builds the real
 * one. Once cached, the instance stays bound to the store of the agent who was logged in at that
 * time.
 */
package com.cydetec.alliance.storage;

import com.cydetec.alliance.model.login.AgentInfoVo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PersonalConfigSP {
    private static final String TAG = "PersonalConfigSP";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when no agent was logged in at construction; the getters check for this before reading.
     */
    private SPManager mPersonalConfigSPM;//PersonalConfigSP的读写，使用该类
    private static PersonalConfigSP _INSTANCE;

    public SPManager getPersonalConfigSPM() {
        return mPersonalConfigSPM;
    }
    public static PersonalConfigSP getInstance(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3711, new Class[0], PersonalConfigSP.class);
        if (proxyResult.isSupported) {
            return (PersonalConfigSP) proxyResult.result;
        }
        // The null check is repeated inside the lock so that two threads arriving together create
        // and cache only one instance.
        if (_INSTANCE == null){
            synchronized (PersonalConfigSP.class){
                if (_INSTANCE == null){
                    PersonalConfigSP tempP = new PersonalConfigSP();
                    if (tempP.getPersonalConfigSPM() == null){
                        // Returned without caching so that a later call can retry once an agent is
                        // available.
                        return tempP;
                    }
                    _INSTANCE = tempP;
                }
            }
        }
        return _INSTANCE;
    }

    private PersonalConfigSP() {

        AgentInfoVo aiv = BaseSharedPreferences.getLoginResultInfo();

        if (aiv == null) return;
        mPersonalConfigSPM = SPManager.getInstance("personal_info_" + aiv.id);
    }

    public final class IPersonalConfigKey{
        //震动开关
        public static final String VIBRATESWITCHER = "vibrateSwitcher";

        //声音开关
        public static final String SOUNDSWITCHER = "soundSwitcher";

    }

    public boolean getVibrateSwitcher() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3712, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The true result with no store matches the default that getBoolean uses for an unset key.
        if (mPersonalConfigSPM == null) return true;
        return mPersonalConfigSPM.getBoolean(IPersonalConfigKey.VIBRATESWITCHER, true);
    }

    public boolean getSoundSwitcher() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3713, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Same fallback as getVibrateSwitcher: true with no store or no stored value.
        if (mPersonalConfigSPM == null) return true;
        return mPersonalConfigSPM.getBoolean(IPersonalConfigKey.SOUNDSWITCHER, true);
    }
}
