package com.torneza.newlink.ui.work.model.event;

/**
 * 描述：编辑报备事件
 */

public class EditRecordEvent {

}
