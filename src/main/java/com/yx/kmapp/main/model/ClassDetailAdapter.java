package com.yx.kmapp.main.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cc.xrecyclerview.base.BasicAdapter;
import com.yx.kmapp.R;
import com.yx.tools.thirdlibtools.GlideUtils;

/**
 * Each item is an image source string, shown with Glide into an item view that is a bare
 * ImageView.
 */
public class ClassDetailAdapter extends BasicAdapter<String> {

    public ClassDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder bindViewHolder(final View convertView) {
        return new BaseViewHolder(convertView);
    }

    @Override
    public int bindLayoutId(int type) {
        return R.layout.item_goods_detail;
    }

    @Override
    public void initViewsAndValues(BaseViewHolder mViewHolder, final int position) {
        // The whole item view is cast to ImageView, so the root of item_goods_detail must be an
        // ImageView or binding throws.
        Glide.with(context).load(datas.get(position)).apply(GlideUtils.getRequestOptions(1,R.drawable.bg_f2_radius3)).into((ImageView) mViewHolder.itemView);
    }

}
