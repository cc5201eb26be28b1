/*
 * Shows a data screen with four tabs (today, 3 days, 7 days, custom), each a DataDetailFragment
 * with a "type" argument from 1 to 4, in a NoScrollViewPager linked to a TabLayout. initParmers
 * builds the titles, fragments and RebateOrdersAdapter. initViewsAndValues depends on that adapter
 * already existing: it sets the adapter on the pager and asks it for each tab's custom view. A tab
 * listener switches the indicator and text size, logs analytics and, on the custom tab, sends an
 * RxBus event. On destroy the adapter's fragment list is emptied.
 */
package com.yx.kmapp.data;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BaseFragmentActivity;
import com.yx.kmapp.R;
import com.yx.kmapp.data.model.NoScrollViewPager;
import com.yx.kmapp.rebate.model.RebateOrdersAdapter;
import com.yx.tools.StatusBar.StatusBarUtil;
import com.yx.tools.commontools.rxbus.model.RxBus;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.util.ArrayList;
import java.util.List;

public class DataDetailActivity extends BaseFragmentActivity {
    private NoScrollViewPager noscrollviewpager;
    private TabLayout tabLayout;
    private RebateOrdersAdapter rebateOrdersAdapter;
    private List<Fragment> fragmentList;
    private List<String> tabList;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removing the support library's saved fragment state stops the old fragment instances
        // from being restored next to the new ones that initParmers creates on recreation.
        if (outState != null){
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        noscrollviewpager = findViewById(R.id.noscrollviewpager);
        noscrollviewpager.setNoScroll(false);
        tabLayout = findViewById(R.id.tab);
        // Once the adapter is set, the TabLayout builds its tabs from it; the loop further down
        // then gives each tab a custom view.
        tabLayout.setupWithViewPager(noscrollviewpager);
        noscrollviewpager.setAdapter(rebateOrdersAdapter);
        // There are only four pages, so a limit of 4 keeps every fragment alive instead of
        // destroying pages that are swiped away.
        noscrollviewpager.setOffscreenPageLimit(4);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
                View view = tab.getCustomView();
                if (view != null) {
                    // view_tab and tv_tab must exist in the views returned by getTabView, because
                    // both are used here without null checks.
                    View indicator = view.findViewById(R.id.view_tab);
                    TextView tabTv = view.findViewById(R.id.tv_tab);
                    indicator.setVisibility(View.VISIBLE);
                    tabTv.setTextSize(17);
                    tabTv.invalidate();
                    // Position 3 is the custom tab. Each time it is selected, RxBus event 5 is
                    // sent before the analytics switch runs. Position 0 logs no analytics event.
                    if (tab.getPosition() == 3) {
                        RxBus.getInstance().send(new RxBusModel(5));
                    }
                    switch (tab.getPosition()) {
                        case 1:
                            MobclickAgent.onEvent(DataDetailActivity.this, "Threeday");
                            break;
                        case 2:
                            MobclickAgent.onEvent(DataDetailActivity.this, "Sevenday");
                            break;
                        case 3:
                            MobclickAgent.onEvent(DataDetailActivity.this, "Custom");
                            break;
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(false);
                View view = tab.getCustomView();
                if (view != null) {
                    View indicator = view.findViewById(R.id.view_tab);
                    TextView tabTv = view.findViewById(R.id.tv_tab);
                    indicator.setVisibility(View.GONE);
                    // 14 sp is the unselected size and 17 sp the selected size set above.
                    tabTv.setTextSize(14);
                    tabTv.invalidate();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //将 自定义的View  添加到tabLayout 中去
        for (int i=0;i<tabLayout.getTabCount();i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(rebateOrdersAdapter.getTabView(i));
            }
        }
        viewUtils.setViewText(R.id.toolbar_title,"数据详情");
        viewUtils.setImageDrawable(R.id.iv_toolbar_imageview_left, ContextCompat.getDrawable(this,R.drawable.btn_return));
        viewUtils.setVisiable(R.id.iv_toolbar_imageview_left);
        // The click is routed to onClickable, which finishes the activity for the back icon.
        viewUtils.setOnClickListener(R.id.iv_toolbar_imageview_left);
        StatusBarUtil.setStatusBarLightMode(this,true);
        StatusBarUtil.setStatus(this,false, R.color.white_ff);
    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    @Override
    public void releaseOnDestory() {
        // Swapping in an empty list and notifying makes the adapter drop its pages when the
        // activity is destroyed.
        rebateOrdersAdapter.fragmentList = new ArrayList<>();
        rebateOrdersAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClickable(View view) {
        switch (view.getId()){
            case R.id.iv_toolbar_imageview_left:
                finish();
                break;
        }

    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_data_detail;
    }

    @Override
    public void initParmers() {
        // Titles are matched to fragments by index, so the order of this list must match the order
        // of fragmentList.
        tabList = new ArrayList<>();
        tabList.add("今日");
        tabList.add("3日");
        tabList.add("7日");
        tabList.add("自定义");

        // 添加 Fragment
        fragmentList = new ArrayList<>();

        DataDetailFragment typeOneFragment = new DataDetailFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",1);
        typeOneFragment.setArguments(bundle1);
        fragmentList.add(typeOneFragment);


        DataDetailFragment typeTwoFragment = new DataDetailFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",2);
        typeTwoFragment.setArguments(bundle2);
        fragmentList.add(typeTwoFragment);

        DataDetailFragment typeThreeFragment = new DataDetailFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type",3);
        typeThreeFragment.setArguments(bundle3);
        fragmentList.add(typeThreeFragment);

        DataDetailFragment typeFourFragment = new DataDetailFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("type",4);
        typeFourFragment.setArguments(bundle4);
        fragmentList.add(typeFourFragment);

        // The adapter is built here and only used later by initViewsAndValues; if that method ran
        // first, it would find the field null.
        rebateOrdersAdapter = new RebateOrdersAdapter(this,getSupportFragmentManager(),
                fragmentList,tabList);

    }

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {

    }
}
