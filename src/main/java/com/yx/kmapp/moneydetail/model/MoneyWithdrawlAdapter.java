package com.yx.kmapp.moneydetail.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cc.xrecyclerview.base.BasicAdapter;
import com.yx.kmapp.R;
import com.yx.model.bussnissbean.MoneyWithdrawl;
import com.yx.tools.BusinessUtils;

import java.text.DecimalFormat;

/**
 * Rows for withdrawal records (type 3). The deduction and actual-amount rows appear only when
 * their value is non-zero.
 */
public class MoneyWithdrawlAdapter extends BasicAdapter<MoneyWithdrawl> {


    public MoneyWithdrawlAdapter(Context context) {
        super(context);
    }

    private DecimalFormat decimalFormat = new DecimalFormat("##0.00##");

    @Override
    public BaseViewHolder bindViewHolder(View view) {
        return new MoneyIncomeViewHolder(view);
    }

    @Override
    public int bindLayoutId(int viewType) {
        return R.layout.item_money_withdrawl;
    }

    @Override
    public void initViewsAndValues(BaseViewHolder viewHolder, int position) {
        MoneyIncomeViewHolder viewHolderT = (MoneyIncomeViewHolder) viewHolder;
        MoneyWithdrawl moneyRebate = datas.get(position);
        viewHolderT.name.setText(moneyRebate.getCashedName());
        viewHolderT.time.setText(TextUtils.isEmpty(moneyRebate.getCashedTime()) ? "暂无" : moneyRebate.getCashedTime());
        viewHolderT.code.setText("交易流水号：" + (TextUtils.isEmpty(moneyRebate.getSerialNumber()) ? "" : moneyRebate.getSerialNumber()));
        viewHolderT.money.setText("¥" + decimalFormat.format(moneyRebate.getCashed()));
        viewHolderT.status.setText(BusinessUtils.getCashStatus(moneyRebate.getCashedStatus()));

        // Both branches set visibility because holders are recycled. Setting it in only one branch
        // would carry over the previous row's state. A zero tax hides the title and the amount
        // together.
        if (moneyRebate.getTax() == 0) {
            viewHolderT.deduct_money.setVisibility(View.GONE);
            viewHolderT.deduct_title.setVisibility(View.GONE);
        } else {
            viewHolderT.deduct_money.setVisibility(View.VISIBLE);
            viewHolderT.deduct_title.setVisibility(View.VISIBLE);
            viewHolderT.deduct_money.setText("¥" + decimalFormat.format(moneyRebate.getTax()));

        }
        // The actual amount follows the same rule: 0 hides the row, and 95.5 shows as "¥95.50".
        if (moneyRebate.getRealCashed() == 0) {
            viewHolderT.actual_money.setVisibility(View.GONE);
            viewHolderT.actual_title.setVisibility(View.GONE);
        } else {
            viewHolderT.actual_money.setVisibility(View.VISIBLE);
            viewHolderT.actual_title.setVisibility(View.VISIBLE);
            viewHolderT.actual_money.setText("¥" + decimalFormat.format(moneyRebate.getRealCashed()));
        }
    }

    /**
     * The title and amount views of each optional row are always toggled as a pair.
     */
    class MoneyIncomeViewHolder extends BaseViewHolder {
        private TextView name;
        private TextView time;
        private TextView code;
        private TextView money;
        private TextView deduct_title,actual_title;
        private TextView deduct_money,actual_money;
        private TextView status;

        public MoneyIncomeViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_item_money_income_name);
            time = (TextView) view.findViewById(R.id.tv_item_money_income_time);
            code = (TextView) view.findViewById(R.id.tv_item_money_income_code);
            money = (TextView) view.findViewById(R.id.tv_item_money_income_money);
            deduct_title = (TextView) view.findViewById(R.id.tv_item_money_income_deduct);
            actual_title = (TextView) view.findViewById(R.id.tv_item_money_income_actual);
            deduct_money = (TextView) view.findViewById(R.id.tv_item_money_income_deduct_money);
            actual_money = (TextView) view.findViewById(R.id.tv_item_money_income_actual_money);
            status = (TextView) view.findViewById(R.id.tv_item_money_income_status);
        }
    }
}
