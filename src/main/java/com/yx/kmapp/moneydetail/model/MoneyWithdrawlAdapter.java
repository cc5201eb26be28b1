/*
 * Binds withdrawal records to list rows: name, time, serial number, requested amount and status
 * text, plus an optional deducted amount and an optional actual amount. Each optional pair of
 * label and value is shown only when its amount is nonzero. Because row views are recycled, every
 * bind sets visibility explicitly in both branches, so a row never keeps the state of the record
 * it showed before.
 */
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

public class MoneyWithdrawlAdapter extends BasicAdapter<MoneyWithdrawl> {


    public MoneyWithdrawlAdapter(Context context) {
        super(context);
    }

    /**
     * At least two and at most four decimals: 12.5 formats as "12.50".
     */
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
        MoneyIncomeViewHolder itemHolder = (MoneyIncomeViewHolder) viewHolder;
        MoneyWithdrawl moneyWithdrawl = datas.get(position);
        itemHolder.name.setText(moneyWithdrawl.getCashedName());
        // A missing withdrawal time shows "暂无" instead of an empty field.
        itemHolder.time.setText(TextUtils.isEmpty(moneyWithdrawl.getCashedTime()) ? "暂无" : moneyWithdrawl.getCashedTime());
        itemHolder.code.setText("交易流水号：" + (TextUtils.isEmpty(moneyWithdrawl.getSerialNumber()) ? "" : moneyWithdrawl.getSerialNumber()));
        itemHolder.money.setText("¥" + decimalFormat.format(moneyWithdrawl.getCashed()));
        // The raw status value is turned into display text by BusinessUtils.getCashStatus.
        itemHolder.status.setText(BusinessUtils.getCashStatus(moneyWithdrawl.getCashedStatus()));

        // A tax of exactly 0 hides both the deduction label and its amount. The else branch must
        // set VISIBLE again, or a recycled row that was hidden for a zero-tax record would stay
        // hidden. For example, a tax of 3 shows "¥3.00".
        if (moneyWithdrawl.getTax() == 0) {
            itemHolder.deduct_money.setVisibility(View.GONE);
            itemHolder.deduct_title.setVisibility(View.GONE);
        } else {
            itemHolder.deduct_money.setVisibility(View.VISIBLE);
            itemHolder.deduct_title.setVisibility(View.VISIBLE);
            itemHolder.deduct_money.setText("¥" + decimalFormat.format(moneyWithdrawl.getTax()));

        }
        // Same rule for the actual amount paid out: 0 hides the label and the value, and a nonzero
        // amount such as 97 shows "¥97.00".
        if (moneyWithdrawl.getRealCashed() == 0) {
            itemHolder.actual_money.setVisibility(View.GONE);
            itemHolder.actual_title.setVisibility(View.GONE);
        } else {
            itemHolder.actual_money.setVisibility(View.VISIBLE);
            itemHolder.actual_title.setVisibility(View.VISIBLE);
            itemHolder.actual_money.setText("¥" + decimalFormat.format(moneyWithdrawl.getRealCashed()));
        }
    }

    /**
     * Caches the eight TextViews of the withdrawal row; the title views are kept so that each can
     * be hidden together with its amount.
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
