/*
 * A class with no instance state; its only member is a private string tag constant.
 */
package com.torneza.im.ui.home.model.event;

/**
 * 接收新的配置文件的更新通知
 */

public class ConfigUpdateEvent {
    private static final String TAG = "ConfigUpdateEvent";
}
