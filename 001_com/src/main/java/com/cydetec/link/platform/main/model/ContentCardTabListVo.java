package com.cydetec.link.platform.main.model;

/**
 * Data of the content card; nothing in the app reads a field of it.
 */
public class ContentCardTabListVo<T> {
}
