/*
 * Shows a single banner image and opens its link in WebDetailActivity when tapped. The banner is
 * an AppBannerEntity wrapped in an IntentExtra under the "centerlist" argument. It is read in
 * initViewsAndValues and kept in bannerData for the click handler, so the fragment must be created
 * with that argument set, as ViewPagerAdapter does.
 */
package com.yx.kmapp.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cc.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BaseFragment;
import com.yx.kmapp.R;
import com.yx.kmapp.webview.WebDetailActivity;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AppBannerEntity;
import com.yx.tools.thirdlibtools.GlideUtils;
import com.yx.tools.commontools.DensityUtils;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

public class FragmentHomeCenter extends BaseFragment {

    private XRecyclerView recyclerView;
    private RequestOptions requestOptions;
    private AppBannerEntity bannerData;

    @Override
    public int bindLayoutId() {
        return R.layout.item_frag_banner;
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        // getSerializable returns null when "centerlist" is absent, and calling getValue on it
        // then throws. The casts assume the bundle holds an IntentExtra wrapping an
        // AppBannerEntity.
        bannerData = (AppBannerEntity) ((IntentExtra) getArguments().getSerializable("centerlist")).getValue();
        viewUtils.view(R.id.iv_banner, ImageView.class).setDrawingCacheEnabled(true);
        // The first GlideUtils argument is 8 dp converted to pixels, so it scales with screen
        // density.
        Glide.with(getActivity()).load(bannerData.getBannerImage())
                .apply(GlideUtils.getRequestOptions(DensityUtils.dp2px(getActivity(), 8.0F), R.drawable.bg_f2_radius3))
                .into(viewUtils.view(R.id.iv_banner, ImageView.class));
        viewUtils.setOnClickListener(R.id.iv_banner);
    }

    @Override
    public void initParameters() {

    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra intentExtra) {

    }

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_banner:
                // A banner with an empty or null link does nothing on tap and is not counted in
                // the analytics event.
                if (!TextUtils.isEmpty(bannerData.getBannerLink())) {
                    //友盟数据统计
                    MobclickAgent.onEvent(getActivity(), "HomePage_Banner_Advertising");
                    intent(WebDetailActivity.class,
                            new IntentExtra(0,bannerData.getBannerLink())
                                    .putExtra("title", bannerData.getBannerName()));
                }
                break;
        }
    }

}
