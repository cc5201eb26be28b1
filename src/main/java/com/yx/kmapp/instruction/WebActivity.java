/*
 * Shows an instruction text of the type given in the launching intent and renders its HTML
 * content. When nothing arrives, it shows an empty-state panel and a retry button. initParameters
 * reads the type and creates the presenter, and it must run before initViewsAndValues and
 * initTitle use them. The presenter then calls back into getInstruction, which switches between
 * the content view and the no-data panel.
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

public class WebActivity extends BaseToolBarActivity implements IInstructionResult {

    private int type;
    private InstructionPresenter instructionPresenter;

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }

    @Override
    public void initParameters() {
        type = intentExtra.getType();
        instructionPresenter=new InstructionPresenter(this,this);
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        instructionPresenter.getInstruction(type);
        // The retry button inside the no-data panel is routed to click.
        viewUtils.setOnClickListener(R.id.btn_nodata);
    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_agreement;
    }


    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void click(View view){
        switch (view.getId()){
            case R.id.btn_nodata:
                // Retry only re-requests when a connection is present. Otherwise a centered toast
                // asks the user to check the network.
                if (NetUtils.isConnected(this)){
                    instructionPresenter.getInstruction(type);
                }else {
                    T.showCenterView(this,"网络连接失败\n建议您检查网络后重试");
                }
                break;
            default:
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
    protected boolean isShowBacking() {
        return true;
    }

    @Override
    public void getInstruction(InstructionEntity instructionEntity) {
        if (instructionEntity!=null){
            // The content is parsed as HTML, so markup in the returned text is rendered instead of
            // shown raw.
            viewUtils.view(R.id.tv_agree_privacy, TextView.class).setText(Html.fromHtml(instructionEntity.getContent()));
            viewUtils.setGone(R.id.ll_nodata);
            viewUtils.setVisiable(R.id.tv_agree_privacy);
        }else {
            viewUtils.setVisiable(R.id.ll_nodata);
            viewUtils.setGone(R.id.tv_agree_privacy);
            // With a connection, a null result means there is nothing to show, so retry is hidden.
            // Without one, a network message and the retry button are shown.
            if (NetUtils.isConnected(this)){
                viewUtils.setViewText(R.id.tv_nodata,"暂无数据");
                viewUtils.setGone(R.id.btn_nodata);
            }else{
                viewUtils.setViewText(R.id.tv_nodata,"网络暂时不可用\n建议您检查网络后再试试");
                viewUtils.setVisiable(R.id.btn_nodata);
            }
        }
    }
}
