package com.cydetec.link.platform.main.card;

/**
 * One banner of the home page's banner card; nothing in the app reads a field of it.
 */
public class BannerCardBean {
}
