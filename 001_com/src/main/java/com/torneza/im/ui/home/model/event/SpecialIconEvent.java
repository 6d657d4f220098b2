/*
 * Wraps the single TemplateVo reference passed to the constructor and returns that same reference
 * from its getter.
 */
package com.torneza.im.ui.home.model.event;

import com.torneza.im.ui.guide.model.TemplateVo;

public class SpecialIconEvent {
    private TemplateVo mTemplateVo;

    public SpecialIconEvent(TemplateVo templateVo) {
        mTemplateVo = templateVo;
    }

    public TemplateVo getTemplateVo() {
        return mTemplateVo;
    }
}
