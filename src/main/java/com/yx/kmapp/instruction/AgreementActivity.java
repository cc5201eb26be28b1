package com.yx.kmapp.instruction;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.kmapp.R;
import com.yx.kmapp.instruction.contract.AgreementPresenter;
import com.yx.kmapp.instruction.contract.AgreementView;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AgreementBean;
import com.yx.tools.TypeTitles;
import com.yx.tools.commontools.NetworkUtils;
import com.yx.tools.commontools.ToastUtils;
import com.yx.tools.commontools.base.params.SplashParams;

public class AgreementActivity extends BaseToolBarActivity implements AgreementView {


    private AgreementPresenter presenter;
    private int type;

    @Override
    public void initData() {
        // The type from the intent picks both the agreement that is loaded and the toolbar title.
        type = intentExtra.getType();
        // The presenter is created here because initView and the retry click both use it.
        presenter = new AgreementPresenter(this, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        presenter.loadAgreement(type);
        viewHelper.setClick(R.id.btn_nodata);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void handleMessage(int what, int arg1, IntentExtra intentExtra) {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_nodata://重试按钮
                // When offline, the retry does no request and only shows a toast.
                if (NetworkUtils.isConnected(this)) {
                    presenter.loadAgreement(type);
                } else {
                    ToastUtils.show(this, "网络连接失败\n建议您检查网络后重试");
                }
                break;
        }
    }

    @Override
    public void initTitle() {
        setToolbarTitle(TypeTitles.getTitle(type));
    }

    @Override
    protected void handleParams(SplashParams action) {

    }

    @Override
    protected int getMenuRes() {
        return 0;
    }

    @Override
    public void onResult(Object... params) {

    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    public void onAgreementLoaded(AgreementBean bean) {
        // A null bean is the only signal for a failed or empty load.
        if (bean != null) {
            viewHelper.getView(R.id.tv_agree_privacy, TextView.class).setText(Html.fromHtml(bean.getContent()));
            viewHelper.hide(R.id.ll_nodata);
            viewHelper.show(R.id.tv_agree_privacy);
        } else {
            viewHelper.show(R.id.ll_nodata);
            viewHelper.hide(R.id.tv_agree_privacy);
            // The retry button is offered only when offline. With a connection, a null result is
            // shown as "no data" with no retry.
            if (NetworkUtils.isConnected(this)) {
                viewHelper.setText(R.id.tv_nodata, "暂无数据");
                viewHelper.hide(R.id.btn_nodata);
            } else {
                viewHelper.setText(R.id.tv_nodata, "网络暂时不可用\n建议您检查网络后再试试");
                viewHelper.show(R.id.btn_nodata);
            }
        }
    }
}
