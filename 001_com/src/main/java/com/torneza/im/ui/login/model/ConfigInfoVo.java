package com.torneza.im.ui.login.model;

import com.torneza.im.ui.guide.model.TemplateVo;

import java.util.List;

/**
 * The server's UI config (common/index/config.json): the fields of the earlier
 * com.torneza.model.bean.ConfigInfoVo, plus the activity page and the festival templates.
 */
public class ConfigInfoVo extends com.torneza.model.bean.ConfigInfoVo {
    public String activityH5Url; // 活动页
    public List<TemplateVo> activityTemplateList; // 节日模板
}
