/*
 * Binds rebate orders to list rows, one row per AppRebateEntity held in the adapter's datas list.
 * BasicAdapter calls bindLayoutId to pick the row layout, then bindViewHolder to wrap the inflated
 * view in a RebateViewHolder, then initViewsAndValues for each position. The holder looks up every
 * child view once, so each bind only writes text and starts an image load. The amount formatter is
 * shared by every row this adapter binds.
 */
package com.yx.kmapp.rebate.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cc.xrecyclerview.base.BasicAdapter;
import com.yx.kmapp.R;
import com.yx.model.bussnissbean.AppRebateEntity;
import com.yx.tools.thirdlibtools.GlideUtils;

import java.text.DecimalFormat;

public class RebateOrderFragmentAdapter extends BasicAdapter<AppRebateEntity> {
    /**
     * Prints two to four fraction digits: 12.5 becomes "12.50" and 3.14159 becomes "3.1416", while
     * the leading 0 keeps 0.5 as "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.00##");

    public RebateOrderFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder bindViewHolder(View itemView) {
        return new RebateViewHolder(itemView);
    }

    @Override
    public int bindLayoutId(int viewType) {
        return R.layout.item_rebate;
    }

    @Override
    public void initViewsAndValues(BaseViewHolder holder, int position) {
        // The cast holds because bindViewHolder returns only RebateViewHolder instances.
        RebateViewHolder rebateViewHolder = (RebateViewHolder) holder;
        AppRebateEntity appRebateEntity = datas.get(position);
        rebateViewHolder.tv_item_rebate_order_code.setText("订单编号:" + appRebateEntity.getOrderCode());
        rebateViewHolder.tv_item_rebate_order_customer.setText("下单人:" + appRebateEntity.getWxUserName());
        rebateViewHolder.tv_item_rebate_order_content.setText(appRebateEntity.getGoodsName());
        // A null rebate prints the fixed text "0.00" rather than going to the formatter.
        rebateViewHolder.tv_item_rebate_order_money.setText(appRebateEntity.getRebate() == null ? "0.00" : decimalFormat.format(appRebateEntity.getRebate()) + "");
        // Status 1 means rebated, 2 not yet rebated and 3 refunded; any other value sets no status
        // text.
        switch (appRebateEntity.getRebateStatus()) {
            case 1:
                rebateViewHolder.tv_item_rebate_order_status.setText("已返利");
                break;
            case 2:
                rebateViewHolder.tv_item_rebate_order_status.setText("未返利");
                break;
            case 3:
                rebateViewHolder.tv_item_rebate_order_status.setText("退款");
                break;
        }
        // Loads the goods photo with options from GlideUtils, using the radius-3 drawable resource
        // as its placeholder.
        Glide.with(context).load(appRebateEntity.getGoodsPhoto()).apply(GlideUtils.getRequestOptions(3, R.drawable.bg_f2_radius3)).into(rebateViewHolder.iv_item_rebate_pic);
    }

    class RebateViewHolder extends BaseViewHolder {
        private TextView tv_item_rebate_order_code;
        private TextView tv_item_rebate_order_customer;
        private ImageView iv_item_rebate_pic;
        private TextView tv_item_rebate_order_content;
        private TextView tv_item_rebate_order_money;
        private TextView tv_item_rebate_order_status;

        public RebateViewHolder(View itemView) {
            super(itemView);
            tv_item_rebate_order_code = (TextView) itemView.findViewById(R.id.tv_item_rebate_order_code);
            tv_item_rebate_order_customer = (TextView) itemView.findViewById(R.id.tv_item_rebate_order_customer);
            iv_item_rebate_pic = (ImageView) itemView.findViewById(R.id.iv_item_rebate_pic);
            tv_item_rebate_order_content = (TextView) itemView.findViewById(R.id.tv_item_rebate_order_content);
            tv_item_rebate_order_money = (TextView) itemView.findViewById(R.id.tv_item_rebate_order_money);
            tv_item_rebate_order_status = (TextView) itemView.findViewById(R.id.tv_item_rebate_order_status);
        }
    }
}
