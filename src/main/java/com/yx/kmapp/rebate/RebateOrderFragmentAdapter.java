/*
 * Binds AppRebateEntity items from the inherited datas list into rebate order rows. bindLayoutId
 * gives item_rebate for every view type, bindViewHolder wraps each inflated row in a
 * RebateOrderViewHolder, and initViewsAndValues fills that holder from the item at the given
 * position. It also loads the goods cover through Glide with options from GlideUtils.
 */
package com.yx.kmapp.rebate;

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

/**
 * 返利订单
 */

public class RebateOrderFragmentAdapter extends BasicAdapter<AppRebateEntity> {
    /**
     * Keeps at least one integer digit and two to four decimals: 12.5 becomes "12.50", 0 becomes
     * "0.00", and 3.14159 becomes "3.1416" under DecimalFormat's default HALF_EVEN rounding. The
     * null case in initViewsAndValues writes "0.00" to match this shape.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.00##");

    public RebateOrderFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public int bindLayoutId(int viewType) {
        // One layout serves every viewType, so all rows share a single holder type.
        return R.layout.item_rebate;
    }

    @Override
    public BaseViewHolder bindViewHolder(View view) {
        return new RebateOrderViewHolder(view);
    }

    @Override
    public void initViewsAndValues(BaseViewHolder holder, int position) {
        // The cast holds because bindViewHolder always builds a RebateOrderViewHolder.
        RebateOrderViewHolder itemHolder = (RebateOrderViewHolder) holder;
        // Items are read from datas by adapter position, so the list must not change between
        // notify calls and binding.
        AppRebateEntity itemData = datas.get(position);

        //订单编号
        itemHolder.orderCodeView.setText("订单编号:" + itemData.getOrderCode());

        //下单人
        itemHolder.customerView.setText("下单人:" + itemData.getWxUserName());

        //内容
        itemHolder.contentView.setText(itemData.getGoodsName());

        //返利金额
        itemHolder.moneyView.setText(itemData.getRebate() == null ? "0.00" : decimalFormat.format(itemData.getRebate()));

        //返利状态 1：已返利 2：未返利 3：退款
        switch (itemData.getRebateStatus()) {
            // A status outside 1 to 3 matches no case and leaves statusView's current text in
            // place.
            case 1:
                itemHolder.statusView.setText("已返利");
                break;
            case 2:
                itemHolder.statusView.setText("未返利");
                break;
            case 3:
                itemHolder.statusView.setText("退款");
                break;
        }


        //商品封面
        Glide.with(context)
                .load(itemData.getGoodsPhoto())
                .apply(GlideUtils.getRequestOptions(3,R.drawable.bg_f2_radius3))
                .into(itemHolder.picView);
    }

    /**
     * Looks up the child views of item_rebate once per inflated row, so initViewsAndValues never calls
     * findViewById.
     */
    class RebateOrderViewHolder extends BaseViewHolder {

        private TextView orderCodeView;
        private TextView customerView;
        private ImageView picView;
        private TextView contentView;
        private TextView moneyView;
        private TextView statusView;

        public RebateOrderViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_rebate with the cast type; a missing id leaves the field
            // null, and the first setText in initViewsAndValues then throws.
            orderCodeView = (TextView) itemView.findViewById(R.id.tv_item_rebate_order_code);
            customerView = (TextView) itemView.findViewById(R.id.tv_item_rebate_order_customer);
            picView = (ImageView) itemView.findViewById(R.id.iv_item_rebate_pic);
            contentView = (TextView) itemView.findViewById(R.id.tv_item_rebate_order_content);
            moneyView = (TextView) itemView.findViewById(R.id.tv_item_rebate_order_money);
            statusView = (TextView) itemView.findViewById(R.id.tv_item_rebate_order_status);
        }
    }
}
