/*
 * Shows each sticker from StickerData.getStickerList as a row whose image is set from the Integer,
 * which is used directly as a drawable resource id.
 */
package com.zenreria.zdzq.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mvgxews.rtgprqerh.fqaqcltvfm.R;

import data.StickerData;

public class StickerAdapter1 extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public StickerAdapter1() {
        super(R.layout.item_sticker, StickerData.getStickerList());
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_item, item);
    }
}
