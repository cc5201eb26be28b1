/*
 * Shows an HTML text document whose kind comes from the intent extra type. The presenter fetches
 * it and reports back through getInstruction, which either renders the content or shows a no-data
 * panel. The presenter and type are set in initParameters, so that must run before
 * initViewsAndValues and initTitle use them. The retry button in the panel re-requests the
 * document only when the network is connected.
 */
package com.yx.kmapp.instruction;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.kmapp.R;
import com.yx.kmapp.instruction.presenter.InstructionPresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.InstructionEntity;
import com.yx.tools.BusinessUtils;
import com.yx.tools.commontools.NetUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

public class AgreementActivity extends BaseToolBarActivity implements IInstructionResult {


    private InstructionPresenter presenter;
    private int type;

    @Override
    public void initParameters() {
        // type drives the request, the retry and the toolbar title, so all three show the same
        // document kind.
        type = intentExtra.getType();
        presenter = new InstructionPresenter(this, this);
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        presenter.getInstruction(type);
        // The retry button sits inside the no-data panel; registering it here routes its taps to
        // click.
        viewUtils.setOnClickListener(R.id.btn_nodata);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra intentExtra) {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_nodata://重试按钮
                // Offline, no request is sent; a centred message asks the user to check the
                // network instead.
                if (NetUtils.isConnected(this)) {
                    presenter.getInstruction(type);
                } else {
                    T.showCenterView(this, "网络连接失败\n建议您检查网络后重试");
                }
                break;
        }
    }

    @Override
    public void initTitle() {
        setToolBarTitle(BusinessUtils.getInstructionTitle(type));
    }

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void doEmptyCheck(Object... params) {

    }

    @Override
    protected boolean isShowBacking() {
        return true;
    }

    @Override
    public void getInstruction(InstructionEntity bean) {
        // A null bean shows the no-data panel. When online it says there is no data and hides
        // retry; when offline it asks the user to check the network and shows the retry button.
        if (bean != null) {
            viewUtils.view(R.id.tv_agree_privacy, TextView.class).setText(Html.fromHtml(bean.getContent()));
            viewUtils.setGone(R.id.ll_nodata);
            viewUtils.setVisiable(R.id.tv_agree_privacy);
        } else {
            viewUtils.setVisiable(R.id.ll_nodata);
            viewUtils.setGone(R.id.tv_agree_privacy);
            if (NetUtils.isConnected(this)) {
                viewUtils.setViewText(R.id.tv_nodata, "暂无数据");
                viewUtils.setGone(R.id.btn_nodata);
            } else {
                viewUtils.setViewText(R.id.tv_nodata, "网络暂时不可用\n建议您检查网络后再试试");
                viewUtils.setVisiable(R.id.btn_nodata);
            }
        }
    }
}
