package com.torneza.newlink.libcore.view.stickygridheaders;

/**
 * An adapter that gives each item a header id; items of one id stand under one header (the served
 * StickyGridHeaders adapter of that name).
 */
public interface StickyGridHeadersSimpleAdapter extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter {
}
