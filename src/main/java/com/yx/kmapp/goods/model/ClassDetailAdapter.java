/*
 * Shows a list of image URL strings, one per row, by loading each string with Glide straight into
 * the row's root view.
 */
package com.yx.kmapp.goods.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cc.xrecyclerview.base.BasicAdapter;
import com.yx.kmapp.R;
import com.yx.tools.thirdlibtools.GlideUtils;

public class ClassDetailAdapter extends BasicAdapter<String> {

    public ClassDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder bindViewHolder(View itemView) {
        return new BaseViewHolder(itemView);
    }

    @Override
    public int bindLayoutId(int type) {
        return R.layout.item_goods_detail;
    }

    @Override
    public void initViewsAndValues(BaseViewHolder holder, int position) {
        // holder.itemView is cast directly, so the root of item_goods_detail must be an ImageView
        // or binding throws ClassCastException.
        Glide.with(context).load(datas.get(position)).apply(GlideUtils.getRequestOptions(1,R.drawable.bg_f2_radius3)).into((ImageView) holder.itemView);
    }
}
