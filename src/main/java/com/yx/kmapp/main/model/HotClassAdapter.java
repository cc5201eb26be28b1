package com.yx.kmapp.main.model;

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

/**
 * Hot course list; the listener gets the position with code 4 for a tv_spread tap, and the
 * AppGoodsEntity with code 1 for a whole-item tap.
 */
public class HotClassAdapter extends BasicAdapter<AppGoodsEntity> {

    private OnRecycleViewItemClickListener onRecycleViewItemClickListener;
    private DecimalFormat decimalFormat;

    public HotClassAdapter(Context context, OnRecycleViewItemClickListener onRecycleViewItemClickListener) {
        super(context);
        this.onRecycleViewItemClickListener = onRecycleViewItemClickListener;
        // "##.##" shows at most two decimals and drops trailing zeros, e.g. 12.50 gives "12.5",
        // 12.00 gives "12", 3.456 gives "3.46".
        decimalFormat = new DecimalFormat("##.##");
    }

    @Override
    public BaseViewHolder bindViewHolder(final View convertView) {
        return new HotClassViewHolder(convertView);
    }

    @Override
    public int bindLayoutId(int type) {
        return R.layout.item_hotclass;
    }

    @Override
    public void initViewsAndValues(BaseViewHolder mViewHolder, final int position) {
        AppGoodsEntity appGoodsEntity = datas.get(position);
        HotClassViewHolder hotClassViewHolder = (HotClassViewHolder) mViewHolder;
        // A null buy count is shown as 0.
        hotClassViewHolder.tv_buynumber.setText((appGoodsEntity.getBuyCount() == null ? 0 : appGoodsEntity.getBuyCount().intValue()) + "人已购买");
        hotClassViewHolder.tv_title.setText(appGoodsEntity.getGoodsName());
        Glide.with(context).load(appGoodsEntity.getGoodsImage()).apply(GlideUtils.getRequestOptions(4,R.drawable.bg_f2_radius3)).into(hotClassViewHolder.iv_pic);
        if (!TextUtils.isEmpty(appGoodsEntity.getGoodsLabel())) {
            // Labels are comma-separated and fill grade, record and class type in that order.
            // split drops trailing empty parts, so "," gives length 0 and hides all three. Four or
            // more labels match no branch, so the recycled holder keeps its earlier label views.
            String[] label = appGoodsEntity.getGoodsLabel().split(",");
            if (label.length==0) {
                hotClassViewHolder.tv_grade.setVisibility(View.GONE);
                hotClassViewHolder.tv_record.setVisibility(View.GONE);
                hotClassViewHolder.tv_class_type.setVisibility(View.GONE);
            } else if (label.length==1){
                hotClassViewHolder.tv_grade.setVisibility(View.VISIBLE);
                hotClassViewHolder.tv_record.setVisibility(View.GONE);
                hotClassViewHolder.tv_class_type.setVisibility(View.GONE);
                hotClassViewHolder.tv_grade.setText(label[0]);
            }else if (label.length==2){
                hotClassViewHolder.tv_grade.setVisibility(View.VISIBLE);
                hotClassViewHolder.tv_record.setVisibility(View.VISIBLE);
                hotClassViewHolder.tv_class_type.setVisibility(View.GONE);
                hotClassViewHolder.tv_grade.setText(label[0]);
                hotClassViewHolder.tv_record.setText(label[1]);
            }else if (label.length==3){
                hotClassViewHolder.tv_grade.setVisibility(View.VISIBLE);
                hotClassViewHolder.tv_record.setVisibility(View.VISIBLE);
                hotClassViewHolder.tv_class_type.setVisibility(View.VISIBLE);
                hotClassViewHolder.tv_grade.setText(label[0]);
                hotClassViewHolder.tv_record.setText(label[1]);
                hotClassViewHolder.tv_class_type.setText(label[2]);
            }
        } else {
            hotClassViewHolder.tv_grade.setVisibility(View.GONE);
            hotClassViewHolder.tv_record.setVisibility(View.GONE);
            hotClassViewHolder.tv_class_type.setVisibility(View.GONE);
        }
        hotClassViewHolder.tv_cost.setText(decimalFormat.format(appGoodsEntity.getDiscountPrice()));
        hotClassViewHolder.tv_earn.setText("赚 ¥" + decimalFormat.format(appGoodsEntity.getProfit()));
        // Listeners are set again on every bind so a recycled view reports its current position.
        hotClassViewHolder.tv_spread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position, while the item tap passes the entity; the receiver must
                // tell them apart by SHARE versus DETAIL.
                onRecycleViewItemClickListener.OnItemClick(position, OnRecycleViewItemClickListener.SHARE);
            }
        });

        hotClassViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is read at tap time, so the list must still hold this index when the
                // tap arrives.
                onRecycleViewItemClickListener.OnItemClick(datas.get(position), OnRecycleViewItemClickListener.DETAIL);
            }
        });
    }

    /**
     * Looks views up once per created holder so binding does not repeat findViewById.
     */
    class HotClassViewHolder extends BaseViewHolder {

        private ImageView iv_pic;
        private TextView tv_title;
        private TextView tv_class_type;
        private TextView tv_grade;
        private TextView tv_record;
        private TextView tv_cost;
        private TextView tv_earn;
        private TextView tv_buynumber;
        private TextView tv_spread;

        public HotClassViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_class_type = (TextView) itemView.findViewById(R.id.tv_class_type);
            tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
            tv_record = (TextView) itemView.findViewById(R.id.tv_record);
            tv_cost = (TextView) itemView.findViewById(R.id.tv_cost);
            tv_earn = (TextView) itemView.findViewById(R.id.tv_earn);
            tv_buynumber = (TextView) itemView.findViewById(R.id.tv_buynumber);
            tv_spread = (TextView) itemView.findViewById(R.id.tv_spread);
        }
    }
}
