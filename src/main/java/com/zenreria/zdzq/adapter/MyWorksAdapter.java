/*
 * Shows saved works as rows. Each row gets a title made of the fixed label plus the work's id, a
 * time line from its date, and a picture that Glide loads from its paths value into master_img.
 */
package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mvgxews.rtgprqerh.fqaqcltvfm.R;
import com.zenreria.zdzq.entity.DiyWorks;

public class MyWorksAdapter extends BaseQuickAdapter<DiyWorks, BaseViewHolder> {

    public MyWorksAdapter() {
        super(R.layout.item_diy_works);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DiyWorks item) {
        helper.setText(R.id.item_title,"我的作品"+item.id);
        helper.setText(R.id.item_hint,"时间: "+item.date);
        ImageView view = helper.findView(R.id.master_img);
        Glide.with(getContext()).load(item.paths).into(view);
    }
}
