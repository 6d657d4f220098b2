/*
 * Link card data: title, content text, cover image URL and target URL.
 */
package com.cydetec.sdk.chatui.conv.bean;

/**
 * 链接卡片内容实体类
 */
public class UrlCardBean {
    public String title;
    public String content;
    public String coverUrl;
    public String url;
}
