package com.cydetec.link.platform.newmain.model;

/**
 * A home-page card as the server hands it out; url is where the card's data is fetched.
 */
public class FeedCardsVo {
    public String url;
}
