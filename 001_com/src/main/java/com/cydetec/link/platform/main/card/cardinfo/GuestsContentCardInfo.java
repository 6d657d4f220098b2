/*
 * Main page card whose inherited data field holds a GuestsContent.
 */
package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.GuestsContent;

public class GuestsContentCardInfo extends MainPageCardInfo<GuestsContent> {
}
