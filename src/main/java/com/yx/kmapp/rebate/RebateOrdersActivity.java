/*
 * Hosts the rebate-order screen: four tabs (all, rebated, not rebated and refund) over a pager
 * whose pages are RebateOrdersFragment instances. Each fragment learns its filter through a "type"
 * argument. initParmers builds the fragments, the adapter and the starting tab index, and
 * initViewsAndValues reads all of them, so it must run afterwards. The tabs use custom views from
 * the adapter, and the selection listener restyles them: a selected tab shows its underline and
 * 17sp text, an unselected one hides the underline and uses 14sp. The toolbar offers a back button
 * and an explanation page.
 */
package com.yx.kmapp.rebate;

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
import com.yx.kmapp.instruction.WebActivity;
import com.yx.kmapp.rebate.model.RebateOrdersAdapter;
import com.yx.model.bean.IntentExtra;
import com.yx.tools.StatusBar.StatusBarUtil;
import com.yx.tools.commontools.Constant;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.util.ArrayList;
import java.util.List;

public class RebateOrdersActivity extends BaseFragmentActivity {
    private TabLayout tabLayout;
    private List<String> tabList;
    private NoScrollViewPager noscrollviewpager;
    private RebateOrdersAdapter rebateOrdersAdapter;
    private List<Fragment> fragmentList;
    /**
     * Index of the tab to open first, read from the launching IntentExtra. A value outside 0 to 3
     * means the loop selects no tab.
     */
    private int type;

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {

    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        noscrollviewpager= (NoScrollViewPager) findViewById(R.id.noscrollviewpager);
        noscrollviewpager.setNoScroll(false);
        tabLayout = (TabLayout)findViewById(R.id.tab);
        // Linking the tab layout before the adapter is set lets it build one tab per page when the
        // adapter is attached, so the tab loop below finds four tabs.
        tabLayout.setupWithViewPager(noscrollviewpager);//viewpager联动tablayout
        noscrollviewpager.setAdapter(rebateOrdersAdapter);
        // This listener is added before the loop, so the select call there goes through it and
        // styles the starting tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i=0;i<tabLayout.getTabCount();i++) {
                    tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
                    View view = tab.getCustomView();
                    if (view == null) {
                        return;
                    }
                    View tabline = view.findViewById(R.id.view_tab);
                    TextView tabName = view.findViewById(R.id.tv_tab);
                    tabline.setVisibility(View.VISIBLE);//显示下划线
                    tabName.setTextSize(17); //设置字体大小
                    tabName.setSelected(true); //设置字体为选中状态
                    tabName.invalidate(); //重绘
                }
                // Analytics events are logged for tabs 1 to 3. Tab 0, "all", logs nothing.
                switch (tab.getPosition()){
                    case 1:
                        MobclickAgent.onEvent(RebateOrdersActivity.this,"Order_rrebatealready");
                        break;
                    case 2:
                        MobclickAgent.onEvent(RebateOrdersActivity.this,"Order_rnorebate");
                        break;
                    case 3:
                        MobclickAgent.onEvent(RebateOrdersActivity.this,"Order_refund");
                        break;
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected look by hiding the underline and setting the text size
                // back to 14.
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(false);
                View view = tab.getCustomView();
                if(view != null) {
                    View tabline = view.findViewById(R.id.view_tab);
                    TextView tabName = view.findViewById(R.id.tv_tab);
                    tabline.setVisibility(View.GONE);// 隐藏下划线
                    tabName.setSelected(false);  //设置字体为未选中状态
                    tabName.setTextSize(14);  //设置字体大小
                    tabName.invalidate(); //重绘
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (int i=0;i<tabLayout.getTabCount();i++){
            TabLayout.Tab tab=tabLayout.getTabAt(i);
            if (tab != null) {
                // The custom view is set before select in the same iteration, because
                // onTabSelected reads getCustomView. For example, with type 2, tabs 0 and 1 get
                // their views, then tab 2 gets its view and is selected.
                tab.setCustomView(rebateOrdersAdapter.getTabView(i));
            }
            if (i==type){
                TabLayout.Tab ab=tabLayout.getTabAt(i);
                ab.select();//默认选中第i项
            }
        }
        viewUtils.setViewText(R.id.toolbar_title,"返利订单");
        viewUtils.setImageDrawable(R.id.iv_toolbar_imageview_left, ContextCompat.getDrawable(this, R.drawable.btn_return));
        viewUtils.setVisiable(R.id.iv_toolbar_imageview_left);
        viewUtils.setOnClickListener(R.id.iv_toolbar_imageview_left);
        viewUtils.setImageDrawable(R.id.iv_toolbar_sub, ContextCompat.getDrawable(this, R.mipmap.explain));
        viewUtils.setVisiable(R.id.iv_toolbar_sub);
        viewUtils.setOnClickListener(R.id.iv_toolbar_sub);
        // Sets a white status bar and turns on its light mode.
        StatusBarUtil.setStatus(this, false, R.color.white_ff);
        StatusBarUtil.setStatusBarLightMode(this,true);
    }

    @Override
    public void releaseOnDestory() {

    }

    @Override
    public void onClickable(View view) {
        switch (view.getId()) {

            case R.id.iv_toolbar_imageview_left:
                finish();
                break;
            case R.id.iv_toolbar_sub:
                MobclickAgent.onEvent(this,"Order_instruction");
                // Each tap on the explanation icon logs an analytics event, then opens WebActivity
                // with an IntentExtra of type 2 and no payload.
                intent(WebActivity.class, new IntentExtra(2, null));
                break;
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_rebate;
    }

    @Override
    public void initParmers() {
        // The tab titles are in the same order as the fragments below, so title i labels the page
        // filtered by the i-th Constant value.
        tabList= new ArrayList<>();
        tabList.add("全部");
        tabList.add("已返利");
        tabList.add("未返利");
        tabList.add("退款");
        fragmentList = new ArrayList<>();
        // Each fragment reads "type" from its arguments in initParameters and keeps 0 when no
        // arguments are given.
        RebateOrdersFragment rebateOrdersFragment = new RebateOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",Constant.rebate_all);
        rebateOrdersFragment.setArguments(bundle);
        fragmentList.add(rebateOrdersFragment);
        RebateOrdersFragment rebateOrdersFragment1 = new RebateOrdersFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",Constant.rebate_finish);
        rebateOrdersFragment1.setArguments(bundle1);
        fragmentList.add(rebateOrdersFragment1);
        RebateOrdersFragment rebateOrdersFragment2 = new RebateOrdersFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",Constant.rebate_doing);
        rebateOrdersFragment2.setArguments(bundle2);
        fragmentList.add(rebateOrdersFragment2);
        RebateOrdersFragment rebateOrdersFragment3= new RebateOrdersFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type",Constant.rebate_refund);
        rebateOrdersFragment3.setArguments(bundle3);
        fragmentList.add(rebateOrdersFragment3);
        rebateOrdersAdapter = new RebateOrdersAdapter(this, getSupportFragmentManager(), fragmentList, tabList);
        // intentExtra comes from the base activity. Its type is stored here so initViewsAndValues
        // can select the starting tab.
        type=intentExtra.getType();
    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

}
