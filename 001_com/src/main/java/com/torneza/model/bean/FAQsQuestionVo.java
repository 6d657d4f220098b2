/*
 * Describes one agent question with its tags, detail link, answer count and times. hasExtraAnswer
 * and hasExtraQuestion are int flags: 1 marks included branch content and 0 means normal.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 经纪人问答
 */
public class FAQsQuestionVo implements Serializable {
    public long ctime;
    public String detailUrl;
    public String id;
    public String tag1;
    public String tag2;
    public String title;
    /**
     * 0：表示经纪人问答正常，
     * 1：表示经纪人问答中包含分院问答
     */
    public int hasExtraAnswer;
    /**
     * 0：表示经纪人问答正常，
     * 1：表示经纪人问题中包含分院问题
     */
    public int hasExtraQuestion;

    public int answerCount;
    public long newestAnswerTime;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
