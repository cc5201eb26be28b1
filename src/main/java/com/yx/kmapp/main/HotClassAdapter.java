/*
 * Binds AppGoodsEntity items into hot-course rows: image, name, buyer count, up to three labels,
 * discount price and profit. Taps go to one OnRecycleViewItemClickListener with an action code.
 * The spread button sends the row position with SHARE, while the whole row sends the entity itself
 * with DETAIL, so the listener must tell the two argument types apart.
 */
package com.yx.kmapp.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cc.xrecyclerview.base.BasicAdapter;
import com.yx.interfaces.OnRecycleViewItemClickListener;
import com.yx.kmapp.R;
import com.yx.model.bussnissbean.AppGoodsEntity;
import com.yx.tools.thirdlibtools.GlideUtils;

import java.text.DecimalFormat;

public class HotClassAdapter extends BasicAdapter<AppGoodsEntity> {

    private OnRecycleViewItemClickListener listener;
    /**
     * The pattern "##.##" keeps at most two decimals and drops trailing zeros, so 12.50 shows as
     * "12.5" and 30.0 as "30".
     */
    private DecimalFormat priceFormat;

    public HotClassAdapter(Context context, OnRecycleViewItemClickListener listener) {
        super(context);
        this.listener = listener;
        priceFormat = new DecimalFormat("##.##");
    }

    @Override
    public BaseViewHolder bindViewHolder(View itemView) {
        return new GoodsViewHolder(itemView);
    }

    @Override
    public int bindLayoutId(int type) {
        return R.layout.item_hotclass;
    }

    @Override
    public void initViewsAndValues(BaseViewHolder holder, final int position) {
        final AppGoodsEntity entity = datas.get(position);
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        // A null buy count is shown as 0 buyers instead of calling intValue on null.
        if (entity.getBuyCount() == null) {
            viewHolder.buyNumber.setText("0人已购买");
        } else {
            viewHolder.buyNumber.setText(entity.getBuyCount().intValue() + "人已购买");
        }
        viewHolder.title.setText(entity.getGoodsName());
        Glide.with(context).load(entity.getGoodsImage()).apply(GlideUtils.getRequestOptions(4, R.drawable.bg_f2_radius3)).into(viewHolder.pic);
        // Rows are recycled, so every branch sets the visibility of all three label views;
        // otherwise a label shown for an earlier item would stay visible. Null or empty labels
        // hide all three.
        if (!TextUtils.isEmpty(entity.getGoodsLabel())) {
            // The first three comma-separated labels fill grade, record and class type in that order.
            // Trailing empty parts are dropped by split, so ",," gives length 0.
            String[] arr = entity.getGoodsLabel().split(",");
            if (arr.length == 0) {
                viewHolder.grade.setVisibility(View.GONE);
                viewHolder.record.setVisibility(View.GONE);
                viewHolder.classType.setVisibility(View.GONE);
            } else if (arr.length == 1) {
                viewHolder.grade.setVisibility(View.VISIBLE);
                viewHolder.record.setVisibility(View.GONE);
                viewHolder.classType.setVisibility(View.GONE);
                viewHolder.grade.setText(arr[0]);
            } else if (arr.length == 2) {
                viewHolder.grade.setVisibility(View.VISIBLE);
                viewHolder.record.setVisibility(View.VISIBLE);
                viewHolder.classType.setVisibility(View.GONE);
                viewHolder.grade.setText(arr[0]);
                viewHolder.record.setText(arr[1]);
            } else {
                viewHolder.grade.setVisibility(View.VISIBLE);
                viewHolder.record.setVisibility(View.VISIBLE);
                viewHolder.classType.setVisibility(View.VISIBLE);
                viewHolder.grade.setText(arr[0]);
                viewHolder.record.setText(arr[1]);
                viewHolder.classType.setText(arr[2]);
            }
        } else {
            viewHolder.grade.setVisibility(View.GONE);
            viewHolder.record.setVisibility(View.GONE);
            viewHolder.classType.setVisibility(View.GONE);
        }
        viewHolder.cost.setText(priceFormat.format(entity.getDiscountPrice()));
        viewHolder.earn.setText("赚 ¥" + priceFormat.format(entity.getProfit()));
        // position is captured as a final value at bind time. Both listeners are set again on each
        // bind, so a recycled view reports the row it was last bound to.
        viewHolder.spread.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View view) {
                // The second argument tells the listener which action was clicked: SHARE for
                // the spread button, DETAIL for the whole item.
                listener.OnItemClick(position, OnRecycleViewItemClickListener.SHARE);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View view) {
                // datas is read at tap time, so the entity passed is whatever sits at that index
                // when the row is tapped.
                listener.OnItemClick(datas.get(position), OnRecycleViewItemClickListener.DETAIL);
            }
        });
    }

    /**
     * Looks up every row view once when the holder is created, so binding a recycled row does not
     * search the layout again.
     */
    class GoodsViewHolder extends BaseViewHolder {
        private ImageView pic;
        private TextView title, classType, grade, record, cost, earn, buyNumber, spread;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            classType = (TextView) itemView.findViewById(R.id.tv_class_type);
            grade = (TextView) itemView.findViewById(R.id.tv_grade);
            record = (TextView) itemView.findViewById(R.id.tv_record);
            cost = (TextView) itemView.findViewById(R.id.tv_cost);
            earn = (TextView) itemView.findViewById(R.id.tv_earn);
            buyNumber = (TextView) itemView.findViewById(R.id.tv_buynumber);
            spread = (TextView) itemView.findViewById(R.id.tv_spread);
        }
    }
}
