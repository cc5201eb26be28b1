package com.yx.kmapp.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.g;
import com.cc.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BaseFragment;
import com.yx.kmapp.R;
import com.yx.kmapp.webview.WebDetailActivity;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AppBannerEntity;
import com.yx.tools.image.ImageOptions;
import com.yx.tools.commontools.DimenUtils;
import com.yx.tools.commontools.base.params.SplashParams;

public class FragmentHomeCenter extends BaseFragment {

    private XRecyclerView recyclerView;
    private g requestOptions;
    private AppBannerEntity bannerData;

    @Override
    public int getLayoutId() {
        return R.layout.item_frag_banner;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments must hold an IntentExtra under "centerlist" whose value is an
        // AppBannerEntity, as ViewPagerAdapter.getItem puts there.
        bannerData = (AppBannerEntity) ((IntentExtra) getArguments().getSerializable("centerlist")).getValue();
        viewHelper.getView(R.id.iv_banner, ImageView.class).setDrawingCacheEnabled(true);
        Glide.with(getActivity()).load(bannerData.getBannerImage())
                .apply(ImageOptions.roundCorner(DimenUtils.dp2px(getActivity(), 8.0F), R.drawable.bg_f2_radius3))
                .into(viewHelper.getView(R.id.iv_banner, ImageView.class));
        viewHelper.setClick(R.id.iv_banner);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void handleMessage(int what, int arg1, IntentExtra intentExtra) {

    }

    @Override
    protected void handleParams(SplashParams action) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_banner:
                // A banner without a link is not clickable. The analytics event is logged only
                // when a page is actually opened.
                if (!TextUtils.isEmpty(bannerData.getBannerLink())) {
                    //友盟数据统计
                    MobclickAgent.onEvent(getActivity(), "HomePage_Banner_Advertising");
                    openActivity(WebDetailActivity.class,
                            new IntentExtra(0,bannerData.getBannerLink())
                                    .putExtra("title", bannerData.getBannerName()));
                }
                break;
        }
    }

}
