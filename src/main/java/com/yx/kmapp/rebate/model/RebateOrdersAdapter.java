/*
 * Pager adapter for the rebate order tabs: the base class holds the fragments, the context and the
 * tab titles. It supplies each page's title and builds a custom tab view in which only the first
 * tab starts highlighted.
 */
package com.yx.kmapp.rebate.model;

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
    public RebateOrdersAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList, List<String> tabList) {
        super(context, fm, fragmentList, tabList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps the index, so with 3 tabs position 4 gives the title at index 1.
        return tabList.get(position % tabList.size());
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
        TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab);
        tv_tab.setText(tabList.get(position));
        // Tab 0 starts selected: its indicator is shown and its text is 17sp, while the other tabs
        // hide the indicator and use 14sp. getTabView has no wrap, so position must be smaller
        // than the tab count.
        if (position == 0) {
            view.findViewById(R.id.view_tab).setVisibility(View.VISIBLE);
            tv_tab.setTextSize(17);
        } else {
            view.findViewById(R.id.view_tab).setVisibility(View.GONE);
            tv_tab.setTextSize(14);
        }
        return view;
    }
}
