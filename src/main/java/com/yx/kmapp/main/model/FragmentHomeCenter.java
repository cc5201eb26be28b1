package com.yx.kmapp.main.model;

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
import com.yx.tools.commontools.DensityUtils;
import com.yx.tools.commontools.rxbus.model.RxBusModel;
import com.yx.tools.thirdlibtools.GlideUtils;

public class FragmentHomeCenter extends BaseFragment {


    private XRecyclerView xrv_home_center;
    private RequestOptions requestOptions;
    private AppBannerEntity appBannerEntity;

    @Override
    public int bindLayoutId() {
        return R.layout.item_frag_banner;
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        // Needs a "centerlist" argument holding an IntentExtra whose value is an AppBannerEntity;
        // missing arguments or another value type throw here.
        IntentExtra intentExtra = (IntentExtra) getArguments().getSerializable("centerlist");
        appBannerEntity = (AppBannerEntity) intentExtra.getValue();
        viewUtils.view(R.id.iv_banner,ImageView.class).setDrawingCacheEnabled(true);
        // The first option value is 8dp converted to pixels, so it scales with screen density.
        Glide.with(getActivity()).load(appBannerEntity.getBannerImage()).apply(GlideUtils.getRequestOptions(DensityUtils.dp2px(getActivity(),8f),R.drawable.bg_f2_radius3)).into(viewUtils.view(R.id.iv_banner,ImageView.class));
        // Routes banner taps to this fragment's onClick.
        viewUtils.setOnClickListener(R.id.iv_banner);
    }

    @Override
    public void initParameters() {

    }

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {

    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_banner:
                // A banner with an empty or null link does nothing on tap: no analytics event and
                // no navigation.
                if (!TextUtils.isEmpty(appBannerEntity.getBannerLink())) {
                    //友盟统计首页运营位
                    MobclickAgent.onEvent(getActivity(), "HomePage_Banner_Advertising");
                    // Opens the banner link in WebDetailActivity, passing the banner name as the
                    // page title.
                    intent(WebDetailActivity.class, new IntentExtra(0, appBannerEntity.getBannerLink()).putExtra("title", appBannerEntity.getBannerName()));
                }
                break;
            default:
                break;
        }
    }
}
