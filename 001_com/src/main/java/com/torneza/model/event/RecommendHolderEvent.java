/*
 * Pairs an int delType with a RecommendHolderVo, both public fields set in the constructor.
 */
package com.torneza.model.event;

import com.torneza.model.bean.RecommendHolderVo;
import com.cydetec.nuwa.Hack;

public class RecommendHolderEvent {
    public int delType;
    public RecommendHolderVo data;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RecommendHolderEvent(int delType, RecommendHolderVo data) {
        this.delType = delType;
        this.data = data;
    }
}
