/*
 * Passes a list of fragments and one title string per page to BaseFragPagerAdapter, and supplies
 * the tab titles and custom tab views for those pages from the inherited tabList.
 */
package com.yx.kmapp.rebate;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yx.kmapp.R;

import com.yx.kmapp.data.model.BaseFragPagerAdapter;

import java.util.List;

public class RebateOrdersAdapter extends BaseFragPagerAdapter<String> {


    public RebateOrdersAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<String> items) {
        super(context, fm, fragments, items);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // 获取当前的标题
        int n = position % tabList.size();
        return tabList.get(n);
    }

    public View createTabView(int position) {
        View tabView = LayoutInflater.from(this.context).inflate(R.layout.item_tab, null);
        TextView tab_sign = (TextView) tabView.findViewById(R.id.tv_tab);
        tab_sign.setText(this.tabList.get(position));
        // Only the first tab gets the visible indicator and 17sp text; the rest hide the indicator
        // with GONE and use 14sp.
        if (position == 0) {
            tabView.findViewById(R.id.view_tab).setVisibility(View.VISIBLE);
            tab_sign.setTextSize(17);
        } else {
            tabView.findViewById(R.id.view_tab).setVisibility(View.GONE);
            tab_sign.setTextSize(14);
        }
        return tabView;
    }
}
