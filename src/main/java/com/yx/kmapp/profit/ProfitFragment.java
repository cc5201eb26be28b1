/*
 * Shows the user's profit summary and invitation count, and offers invite and promote actions. A
 * BusinessUserEntity arrives over RxBus. refresh runs on resume, when the fragment becomes visible
 * and on retry; when online it asks ProfitPresenter for data, and the presenter calls result to
 * fill the views. When offline, refresh swaps the profit panel for the no-data panel instead.
 */
package com.yx.kmapp.profit;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BaseFragment;
import com.yx.kmapp.R;
import com.yx.kmapp.profit.presenter.ProfitPresenter;
import com.yx.kmapp.share.ShareActivity;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.model.bussnissbean.ProfitEntity;
import com.yx.tools.commontools.NetUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.rxbus.model.RxBus;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.text.DecimalFormat;

public class ProfitFragment extends BaseFragment implements IProfitResult {
    private ProfitPresenter profitPresenter;
    /**
     * Created in initParameters; it formats amounts with at least two and at most four decimals.
     */
    private DecimalFormat decimalFormat;

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {
        // Only RxBus messages of type 3 are handled, and their object is cast to
        // BusinessUserEntity. refresh sends no request while userEntity is null.
        if (rxBusModel.getType() == 3) {
            userEntity = (BusinessUserEntity) rxBusModel.getObject();
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.frag_profit;
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        viewUtils.setOnClickListener(R.id.tv_toinvite, R.id.tv_tospread);
        viewUtils.setOnClickListener(R.id.btn_nodata);

    }

    @Override
    public void initParameters() {
        profitPresenter = new ProfitPresenter(getActivity(), this);
        // Examples of this pattern: 3 formats as "3.00", 12.5 as "12.50" and 0.123456 as "0.1235".
        decimalFormat = new DecimalFormat("##0.00##");
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nodata:
                // Retry re-runs refresh only when online. When offline it shows a centered message
                // asking the user to check the network.
                if (NetUtils.isConnected(getActivity())) {
                    refresh();
                } else {
                    T.showCenterView(getActivity(), "网络连接失败\n建议您检查网络后重试");
                }
                break;
            case R.id.tv_toinvite:
                MobclickAgent.onEvent(getActivity(), "Profit_invite");
                intent(ShareActivity.class, null);
                break;
            case R.id.tv_tospread:
                MobclickAgent.onEvent(getActivity(), "Profit_promot");
                // Sends an RxBusModel of type 8 with no object; whatever listens for that type
                // reacts to it.
                RxBus.getInstance().send(new RxBusModel(8));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        if (NetUtils.isConnected(getActivity())) {
            // When online but no user has arrived yet, nothing is requested and the visible panels
            // stay as they are.
            if (userEntity != null) {
                profitPresenter.getProfitInfo(userEntity);
            }
        } else {
            viewUtils.setVisiable(R.id.ll_nodata);
            viewUtils.setGone(R.id.ll_profit);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again through hide and show does not get onResume, so becoming visible
        // triggers refresh here as well.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void result(ProfitEntity profitEntity) {
        // Data has arrived, so the no-data panel left by an earlier offline refresh is hidden
        // again.
        viewUtils.setGone(R.id.ll_nodata);
        viewUtils.setVisiable(R.id.ll_profit);
        viewUtils.setViewText(R.id.tv_today_income, decimalFormat.format(profitEntity.getTodayProfit()));
        viewUtils.setViewText(R.id.tv_total_income, decimalFormat.format(profitEntity.getTotalProfit()));
        viewUtils.setViewText(R.id.tv_today_visit, profitEntity.getTodayLessonCount() + "");

        String content = "多邀多得，已邀请<font color = '#ff2929'>" + profitEntity.getInvitationCount() + "</font>位";
        // The Html.fromHtml overload that takes flags exists from API 24; older versions use the
        // single-argument form. The HTML colours the invitation count red.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewUtils.view(R.id.tv_invited_num, TextView.class).setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            viewUtils.view(R.id.tv_invited_num, TextView.class).setText(Html.fromHtml(content));
        }
        // The literal comes first, so a null flag hides the invite row instead of throwing.
        if ("1".equals(profitEntity.getShowInvitation())) {
            viewUtils.setVisiable(R.id.ll_invite);
        } else {
            viewUtils.setGone(R.id.ll_invite);
        }
    }
}
