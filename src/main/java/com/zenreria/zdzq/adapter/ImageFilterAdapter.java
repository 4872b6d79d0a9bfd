/*
 * Binds the fixed list of filter types to rows that show each filter's preview image and name, and
 * gives the checked row a different background.
 */
package com.zenreria.zdzq.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mvgxews.rtgprqerh.fqaqcltvfm.R;

import java.util.Arrays;

import filter.FilterType;
import util.FilterConstants;
import util.FilterTypeHelper;

public class ImageFilterAdapter extends BaseCheckPositionAdapter<FilterType, BaseViewHolder> {

    public ImageFilterAdapter() {
        super(R.layout.item_filter1, Arrays.asList(FilterConstants.FILTER_TYPES));
        // Starts with the first filter checked, so its row shows the ic_filter_item_bg1 background
        // before any selection is made.
        checkPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterType item) {
        holder.setImageResource(R.id.iv_item, FilterTypeHelper.getFilterImage(item));
        holder.setText(R.id.tv_item, FilterTypeHelper.getFilterName(item));
        holder.setBackgroundResource(R.id.fl_item, getItemPosition(item) == checkPosition ? R.mipmap.ic_filter_item_bg1 : R.mipmap.ic_filter_item_bg);
    }
}
