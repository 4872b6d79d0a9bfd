/*
 * Lists typefaces and draws each row's text in its own typeface.
 */
package com.zenreria.zdzq.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mvgxews.rtgprqerh.fqaqcltvfm.R;

public class TypefaceAdapter extends BaseCheckPositionAdapter<Typeface, BaseViewHolder> {

    public TypefaceAdapter() {
        // No data is passed in, so the list starts empty until items are set on the adapter.
        super(R.layout.item_typeface);
    }

    @Override
    protected void convert(BaseViewHolder holder, Typeface item) {
        TextView tvItem = holder.getView(R.id.tv_item);
        tvItem.setTypeface(item);
        // Both branches set the background and the text color because rows are recycled; if one
        // branch left either out, a row could keep the look of the item it last showed.
        if (getItemPosition(item) == checkPosition) {
            tvItem.setBackgroundResource(R.mipmap.ic_txt_typeface_item_t);
            tvItem.setTextColor(Color.BLACK);
        } else {
            tvItem.setBackgroundResource(R.mipmap.ic_txt_typeface_item);
            tvItem.setTextColor(Color.WHITE);
        }
    }
}
