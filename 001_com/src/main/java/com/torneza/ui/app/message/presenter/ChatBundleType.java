/*
 * Shared constants for chat launch bundles: the int codes are read from the "info" key by
 * ChatPresenter.handeBundle, and the strings are the keys under which each payload is stored.
 */
package com.torneza.ui.app.message.presenter;

import com.cydetec.nuwa.Hack;

public interface ChatBundleType {

    /**
     * Values are not in declaration order; newhousecard is 9 and folio_newhouseshare is 10.
     */
    int person = 0;
    int housecard = 1;
    int newhousecard = 9;
    int notify = 2;
    int folio = 3;
    int folio_houseshare = 4;
    int folio_newhouseshare = 10;
    int text = 5;
    int arrange_share = 6;
    int PUBLIC_EYE = 7;
    int PUBLIC_EYE_SHARE = 8;

    int STICKER = 11;
    int WEB_CARD = 12;
    int IMAGE = 13;

    /**
     * PERSON is reused by most cases to carry the chat partner alongside their own payload.
     */
    String PERSON = "person";
    String HOUSECARD = "housecard";
    String NEWHOUSECARD = "newhousecard";
    String NOTIFY = "notify";
    String FOLIO = "folio";
    String TEXT = "text";
    String ARRANGECARD = "arrangecard";

    String PUBLIC_EYE_CARD = "publicEyeCard";

    String STICKERS = "sticker";

    String TO_WEB_CARD = "toWebCard";
    String IMAGE_PATH = "imagepath";
    boolean begin$ = begin$();

    public static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

}
