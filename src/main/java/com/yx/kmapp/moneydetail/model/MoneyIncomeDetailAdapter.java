/*
 * Binds transaction detail records to list rows: name, time, serial number, amount, status, and a
 * sign showing the direction of the money. BasicAdapter supplies datas and the row lifecycle. This
 * class provides the row layout, builds a holder that caches its TextViews, and fills those views
 * per position.
 */
package com.yx.kmapp.moneydetail.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cc.xrecyclerview.base.BasicAdapter;
import com.yx.kmapp.R;
import com.yx.model.bussnissbean.MoneyIncomeDetail;

import java.text.DecimalFormat;

public class MoneyIncomeDetailAdapter extends BasicAdapter<MoneyIncomeDetail> {


    public MoneyIncomeDetailAdapter(Context context) {
        super(context);
    }

    /**
     * At least two and at most four decimals: 100 formats as "100.00", 0.12345 as "0.1234".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.00##");

    @Override
    public BaseViewHolder bindViewHolder(View view) {
        return new MoneyIncomeViewHolder(view);
    }

    @Override
    public int bindLayoutId(int viewType) {
        return R.layout.item_money_income;
    }

    @Override
    public void initViewsAndValues(BaseViewHolder viewHolder, int position) {
        // The cast holds because bindViewHolder always creates a MoneyIncomeViewHolder.
        MoneyIncomeViewHolder itemHolder = (MoneyIncomeViewHolder) viewHolder;
        MoneyIncomeDetail incomeDetail = datas.get(position);
        itemHolder.name.setText(incomeDetail.getReceiptsName());
        itemHolder.time.setText(incomeDetail.getReceiptsTime());
        // The label is prefixed as it is, so a null serial number prints as the text "null".
        itemHolder.code.setText("交易流水号：" + incomeDetail.getSerialNumber());
        itemHolder.money.setText("¥" + decimalFormat.format(incomeDetail.getReceipts()));
        // An empty or null status becomes "" so that text from a recycled row is cleared.
        itemHolder.status.setText(TextUtils.isEmpty(incomeDetail.getCashedStatus()) ? "" : incomeDetail.getCashedStatus());
        // Comparing on the literal keeps a null receiptsType safe: "1" shows "+", "2" shows "-",
        // and anything else clears the sign, including old text from a recycled row.
        if ("1".equals(incomeDetail.getReceiptsType())) {
            itemHolder.tv_item_money_come.setText("+");
        } else if ("2".equals(incomeDetail.getReceiptsType())) {
            itemHolder.tv_item_money_come.setText("-");
        } else {
            itemHolder.tv_item_money_come.setText("");
        }
    }

    /**
     * Looks up each view once per row view so that binding does not repeat findViewById.
     */
    class MoneyIncomeViewHolder extends BaseViewHolder {
        private TextView name;
        private TextView time;
        private TextView code;
        private TextView money;
        private TextView tv_item_money_come;
        private TextView status;

        public MoneyIncomeViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_item_money_income_name);
            time = (TextView) view.findViewById(R.id.tv_item_money_income_time);
            code = (TextView) view.findViewById(R.id.tv_item_money_income_code);
            money = (TextView) view.findViewById(R.id.tv_item_money_income_money);
            tv_item_money_come = (TextView) view.findViewById(R.id.tv_item_money_come);
            status = (TextView) view.findViewById(R.id.tv_item_money_income_status);
        }
    }
}
