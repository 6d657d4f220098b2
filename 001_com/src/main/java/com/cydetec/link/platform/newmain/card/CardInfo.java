package com.cydetec.link.platform.newmain.card;

/**
 * A card of the home page; a card that is not valid is not shown.
 */
public class CardInfo {

    public boolean isValidCardInfo() {
        return true;
    }
}
