/*
 * Binds rebate records to list rows for both rebate list types. Each row shows the name, the
 * rebate time (or "暂无" if it is missing), the serial number and the formatted amount. Views are
 * cached in a private holder that bindViewHolder creates and initViewsAndValues casts back.
 */
package com.yx.kmapp.moneydetail.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cc.xrecyclerview.base.BasicAdapter;
import com.yx.kmapp.R;
import com.yx.model.bussnissbean.MoneyRebate;

import java.text.DecimalFormat;

public class MoneyRebateAdapter extends BasicAdapter<MoneyRebate> {


    public MoneyRebateAdapter(Context context) {
        super(context);
    }

    /**
     * Same pattern as the other money adapters: 8.5 formats as "8.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.00##");

    @Override
    public BaseViewHolder bindViewHolder(View view) {
        return new MoneyIncomeViewHolder(view);
    }

    @Override
    public int bindLayoutId(int viewType) {
        return R.layout.item_money_rebate;
    }

    @Override
    public void initViewsAndValues(BaseViewHolder viewHolder, int position) {
        MoneyIncomeViewHolder itemHolder = (MoneyIncomeViewHolder) viewHolder;
        MoneyRebate moneyRebate = datas.get(position);
        itemHolder.name.setText(moneyRebate.getRebateName());
        // An empty or null rebate time shows the placeholder "暂无", meaning none yet.
        itemHolder.time.setText(TextUtils.isEmpty(moneyRebate.getRebateTime())? "暂无":moneyRebate.getRebateTime());
        // A missing serial number leaves only the label rather than printing "null".
        itemHolder.code.setText("交易流水号：" + (TextUtils.isEmpty(moneyRebate.getSerialNumber()) ? "" : moneyRebate.getSerialNumber()));
        itemHolder.money.setText("¥" + decimalFormat.format(moneyRebate.getRebate()));
    }

    /**
     * Shares its name with the holders in the other adapters but is a separate inner class with
     * only four views.
     */
    class MoneyIncomeViewHolder extends BaseViewHolder {
        private TextView name;
        private TextView time;
        private TextView code;
        private TextView money;

        public MoneyIncomeViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_item_money_income_name);
            time = (TextView) view.findViewById(R.id.tv_item_money_income_time);
            code = (TextView) view.findViewById(R.id.tv_item_money_income_code);
            money = (TextView) view.findViewById(R.id.tv_item_money_income_money);
        }
    }
}
