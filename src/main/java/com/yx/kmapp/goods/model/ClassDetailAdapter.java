package com.yx.kmapp.goods.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cc.xrecyclerview.base.BasicAdapter;
import com.yx.kmapp.R;
import com.yx.tools.image.ImageOptions;

public class ClassDetailAdapter extends BasicAdapter<String> {

    public ClassDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createHolder(View itemView) {
        return new BaseViewHolder(itemView);
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.item_goods_detail;
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        // The item layout's root view must itself be an ImageView, since it is cast directly.
        Glide.with(context).load(dataList.get(position)).apply(ImageOptions.roundCorner(1,R.drawable.bg_f2_radius3)).into((ImageView) holder.itemView);
    }
}
