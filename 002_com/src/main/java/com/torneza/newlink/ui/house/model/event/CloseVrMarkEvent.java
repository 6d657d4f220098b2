package com.torneza.newlink.ui.house.model.event;

/**
 * Description:
 * 关闭VR标签
 */

public class CloseVrMarkEvent {
}
