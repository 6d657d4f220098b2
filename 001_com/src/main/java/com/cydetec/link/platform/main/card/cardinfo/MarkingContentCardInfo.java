package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.ContentCardTabListVo;
import com.cydetec.link.platform.main.model.ContentCardTabVo;
import com.cydetec.link.platform.main.model.ContentCardVo;

/**
 *  Function:
 *  A--今日素材等
 */
public class MarkingContentCardInfo extends MainPageCardInfo<ContentCardTabListVo<ContentCardTabVo<ContentCardVo>>> {
}
