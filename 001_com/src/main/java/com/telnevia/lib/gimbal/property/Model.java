/*
 * Model identifier strings held as interface constants, which are implicitly public static final,
 * so every use is inlined at compile time. Values are case-sensitive and often differ from their
 * field names in case, spacing or spelling. Compare against the constant's value rather than a
 * string rebuilt from the field name.
 */
package com.telnevia.lib.gimbal.property;

public interface Model {
    String SCORP = "SCORP";
    String SCORP_PRO = "SCORP_PRO";
    String SCORP_MINI = "SCORP_Mini";
    String SCORP_MINI_P = "SCORP_MiniP";
    String SCORP_M3P = "SCORP_M3P";
    String SCORP2 = "SCORP2";
    String SCORP_MINI2 = "SCORP_Mini2";
    String SCORP_C = "SCORP_C";
    String SCORP_C2 = "SCORP_C2";
    String AK2000 = "AK2000";
    String AK2000C = "AK2000C";
    String AK2000S = "AK2000S";
    String AK2000Sc = "AK2000Sc";
    String AK2000Ca = "AK2000Ca";
    String AK2000Cc = "AK2000Cc";
    String AK2000Si = "AK2000Si";
    String AK2000Ci = "AK2000Ci";
    String AK2000Se = "AK2000Se";
    String AK2000Ce = "AK2000Ce";
    String AK2000Sa = "AK2000Sa";
    String AK4500 = "AK4500";
    String AK4500a = "AK4500a";
    String AK4500c = "AK4500c";
    String AK4500i = "AK4500i";
    String AK4500e = "AK4500e";
    String AK4000 = "AK4000";
    /**
     * These two values are lower-case, so "a1000" and "A1000" are different strings.
     */
    String A1000 = "a1000";
    String A2000 = "a2000";
    String FA14 = "FA14";
    String FA14Beta = "FA14Beta";
    String ELLA = "ELLA";
    String VB01 = "VB01";
    String VB4 = "VB4";
    String VB4N = "VB4N";
    String VB4NBeta = "VB4NBeta";
    String VB5 = "VB5";
    String VB5SE = "VB5SE";
    String IZIIRIS = "IZIIRIS";
    String POCKET_V = "PocketV";
    String POCKET_V2 = "PocketV2";
    String SPG = "SPG";
    /**
     * Several values from here on contain a space, as in "SPG C" and "SPG Plus", or a hyphen, as
     * in "Vimble2S-DFH".
     */
    String SPG_C = "SPG C";
    String SPG_PLUS = "SPG Plus";
    String SPG2 = "SPG2";
    String SPG_LIVE = "SPG Live";
    String VIMBLE_C = "Vimble C";
    String VIMBLE2 = "Vimble2";
    String VIMBLE2S_DFH = "Vimble2S-DFH";
    String VIMBLE2A = "Vimble2A";
    String VIMBLE2S = "Vimble2S";
    String VIMBLE3 = "Vimble3";
    String WESEE = "WESEE";
    String IG6 = "iG6";
    String IG6_PLUS = "iG6 Plus";
    String G5 = "G5";
    String G5GS = "G5GS";
    String G6 = "G6";
    String G6_PLUS = "G6 Plus";
    String G360 = "G360";
    String REMOTE = "REMOTE";
    String STABILIZER2 = "Stabilizer2";
    String MG = "MG";
    String SMART_STABILIZER = "Smart Stabilizer";
    String G6MAX = "G6Max";
    String G6MAX_I = "G6Maxi";
    String WG2 = "WG2";
    String WG2X = "WG2X";
    String PocketVB2 = "PocketVB2";

    //MVG
    String MVG_300XM = "300XM";
    /**
     * Suffixed variants join constants, and the results are still compile-time constants: MVG220__
     * is "MVG220" + "--" = "MVG220--". The underscore count in each field name equals its dash
     * count. MVG220 and MVG220FF have 0, 1, 2, 4 and 5 dashes, while MVG460 and MVG460FFR have 0
     * to 4.
     */
    String MVG220 = "MVG220";
    String MVG220_ = MVG220 + "-";
    String MVG220__ = MVG220 + "--";
    String MVG220____ = MVG220 + "----";
    String MVG220_____ = MVG220 + "-----";
    String MVG220FF = "MVG220FF";
    String MVG220FF_ = MVG220FF + "-";
    String MVG220FF__ = MVG220FF + "--";
    String MVG220FF____ = MVG220FF + "----";
    String MVG220FF_____ = MVG220FF + "-----";
    String MVG460 = "MVG460";
    String MVG460_ = MVG460 + "-";
    String MVG460__ = MVG460 + "--";
    String MVG460___ = MVG460 + "---";
    String MVG460____ = MVG460 + "----";
    String MVG460FFR = "MVG460FFR";
    String MVG460FFR_ = MVG460FFR + "-";
    String MVG460FFR__ = MVG460FFR + "--";
    String MVG460FFR___ = MVG460FFR + "---";
    String MVG460FFR____ = MVG460FFR + "----";
    /**
     * This value is a spaced display-style name that shares no spelling with its field name.
     */
    String VCAM3S = "Feiyu Pocket 3";
    String SCORP3 = "SCORP3";
    String SCORP_Mini3 = "SCORP_Mini3";
    String JZ_VBPRO = "JZ_VBPRO";
    String MHMO_VLOG2 = "MHMO Vlog2";

    String SMVMBL = "SMVMBL";
    String VLOG_MINI = "VLOGmini";

    String S_SANAL_TUR_GIMBAL = "S_Sanal_Tur_Gimbal";
    String JZ_YUNTAI = "JZ_yuntai";
    /**
     * The value ends in "REMOT", one letter shorter than the field name, and differs from REMOTE
     * above.
     */
    String MVG_REMOTE = "MVG_REMOT";
}
