package com.torneza.newlink.libcore.view.stickygridheaders;

/**
 * An adapter of headers, each with its count of items (the served StickyGridHeaders adapter of that
 * name).
 */
public interface StickyGridHeadersBaseAdapter extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter {
}
