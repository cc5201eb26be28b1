/*
 * Shows a user's profile screen (name, avatar, phone, invitation code, real-name certification
 * status and cashed total) and links to order, data, money and settings screens. User data arrives
 * in two ways: an event-bus message replaces userEntity, and resume or re-show reuses the current
 * one. Either way the fragment asks UserPresenter for authentication info and fills the basic
 * fields at once. The presenter answers through getAuthenticationInfo, which stores
 * authenticationInfo and fills the status badge and total. The copy and withdraw taps depend on
 * that stored info, so they behave differently until the first answer arrives.
 */
package com.yx.kmapp.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BaseFragment;
import com.yx.kmapp.R;
import com.yx.kmapp.basicfunc.IUserResult;
import com.yx.kmapp.basicfunc.RealNameAuthenticationActivity;
import com.yx.kmapp.basicfunc.SettingActivity;
import com.yx.kmapp.basicfunc.presenter.UserPresenter;
import com.yx.kmapp.data.DataDetailActivity;
import com.yx.kmapp.data.FriendDataActivity;
import com.yx.kmapp.instruction.WebActivity;
import com.yx.kmapp.moneydetail.MoneyDetailActivity;
import com.yx.kmapp.rebate.RebateOrdersActivity;
import com.yx.kmapp.withdrawal.WithdrawalActivity;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AuthenticationInfo;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.CommonUtils;
import com.yx.tools.commontools.Constant;
import com.yx.tools.commontools.NetUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.ViewUtils;
import com.yx.tools.commontools.dialog.DialogUtils;
import com.yx.tools.commontools.rxbus.model.RxBusModel;
import com.yx.tools.thirdlibtools.GlideUtils;

import java.text.DecimalFormat;

public class MineFragment extends BaseFragment implements IUserResult {

    /**
     * Pattern "##0.00##" keeps at least one integer digit and two to four decimals, so 0 formats
     * as "0.00", 12.5 as "12.50" and 3.14159 as "3.1416".
     */
    private DecimalFormat decimalFormat;
    private UserPresenter userPresenter;
    /**
     * Holds the view helper returned for the real-name dialog currently shown; it is used only to
     * reach that dialog's button.
     */
    private ViewUtils vDialogUtils;
    /**
     * Null until the presenter's first getAuthenticationInfo callback, and onClick checks it
     * before copying or opening withdrawal.
     */
    private AuthenticationInfo authenticationInfo;

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {
        // Only type 3 messages are handled, and their payload is cast to BusinessUserEntity; other
        // types are ignored. userEntity is assigned first because both the request and setUserInfo
        // read it.
        if (rxBusModel.getType() == 3) {
            userEntity = (BusinessUserEntity) rxBusModel.getObject();
            userPresenter.getUserAuthentionInfo(userEntity);
            setUserInfo();
        }
    }


    private void setUserInfo() {
        // The real name is shown when it is non-empty; otherwise the nickname is shown, which may
        // itself be empty.
        String showAccount = TextUtils.isEmpty(userEntity.getRealName()) ? userEntity.getWxNickName() : userEntity.getRealName();
        viewUtils.setViewText(R.id.tv_mine_name, showAccount);
        Glide.with(getActivity()).load(userEntity.getPhoto()).apply(GlideUtils.getCircleOptions(R.drawable.bg_f2_radius3_circle)).into(viewUtils.view(R.id.iv_mine_head, ImageView.class));
        // An empty phone or invitation code shows a fixed placeholder text instead of a blank; a
        // present phone is passed through CommonUtils.getStarMobile first.
        String phone = TextUtils.isEmpty(userEntity.getTelphone()) ? "暂无" : CommonUtils.getStarMobile(userEntity.getTelphone());
        viewUtils.setViewText(R.id.tv_mine_phone, phone);
        String invite = TextUtils.isEmpty(userEntity.getInvitationCode()) ? "暂无" : userEntity.getInvitationCode();
        viewUtils.setViewText(R.id.tv_mine_invite_code, "邀请码：" + invite);
        // Re-shows the badge and copy button that refresh hides when offline.
        viewUtils.setVisiable(R.id.tv_mine_certificate_status, R.id.tv_mine_copy);
        // The total is reset to ¥0.00 here; only getAuthenticationInfo writes the figure from
        // AuthenticationInfo, formatted with decimalFormat.
        viewUtils.setViewText(R.id.tv_mine_withdrawal_money, "\u00A50.00");
    }


    @Override
    public int bindLayoutId() {
        return R.layout.frag_mine;
    }

    @Override
    public void intentCallback(int code, int extra, IntentExtra intentExtra) {

    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        // All eleven ids that onClick switches on are registered across these calls, so a new case
        // in onClick needs its id added here as well.
        viewUtils.setOnClickListener(R.id.tv_mine_copy,
                R.id.ll_mine_rebate_orders,
                R.id.tv_mine_withdrawal,
                R.id.iv_mine_settings);
        viewUtils.setOnClickListener(
                R.id.tv_mine_rebate,
                R.id.tv_mine_no_rebate,
                R.id.tv_mine_refund);
        viewUtils.setOnClickListener(
                R.id.tv_mine_friends_data,
                R.id.tv_mine_promote_data,
                R.id.tv_mine_capital_subsidiary,
                R.id.tv_mine_common_problems);
        viewUtils.setOnClickListener(R.id.tv_mine_certificate_status);
    }

    @Override
    public void initParameters() {
        decimalFormat = new DecimalFormat("##0.00##");
        // userPresenter is read by getRxBusModel and refresh, so this must have run before either
        // of them.
        userPresenter = new UserPresenter(getActivity(), this);
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mine_settings:
                MobclickAgent.onEvent(getContext(), "My_Set");
                // authenticationInfo is passed as it is and may still be null if no callback has
                // arrived.
                intent(SettingActivity.class, new IntentExtra(0, authenticationInfo));
                break;
            case R.id.tv_mine_copy:
                MobclickAgent.onEvent(getContext(), "My_Copy");
                // Without authentication info there is no code to copy, so the tap does nothing
                // beyond logging the event.
                if (authenticationInfo == null) {
                    return;
                }
                AppUtils.copyToClipboard(getActivity(), authenticationInfo.getInvitationCode());
                T.show(getActivity(), "复制成功");
                break;
            case R.id.ll_mine_rebate_orders:
                MobclickAgent.onEvent(getContext(), "My_all");
                // The four order entries open the same activity and differ only in the Constant
                // passed as the IntentExtra code.
                intent(RebateOrdersActivity.class, new IntentExtra(Constant.rebate_all, null));
                break;
            case R.id.tv_mine_rebate:
                MobclickAgent.onEvent(getContext(), "My_rebatealready");
                intent(RebateOrdersActivity.class, new IntentExtra(Constant.rebate_finish, null));
                break;
            case R.id.tv_mine_no_rebate:
                MobclickAgent.onEvent(getContext(), "My_norebate");
                intent(RebateOrdersActivity.class, new IntentExtra(Constant.rebate_doing, null));
                break;
            case R.id.tv_mine_refund:
                MobclickAgent.onEvent(getContext(), "My_refund");
                intent(RebateOrdersActivity.class, new IntentExtra(Constant.rebate_refund, null));
                break;
            case R.id.tv_mine_friends_data:
                MobclickAgent.onEvent(getContext(), "My_frienddata");
                intent(FriendDataActivity.class, null);
                break;
            case R.id.tv_mine_common_problems:
                intent(WebActivity.class, new IntentExtra(3, null));

                break;
            case R.id.tv_mine_promote_data:
                MobclickAgent.onEvent(getContext(), "My_promotedata");
                intent(DataDetailActivity.class, null);
                break;
            case R.id.tv_mine_capital_subsidiary:
                MobclickAgent.onEvent(getContext(), "My_capitaldetails");
                intent(MoneyDetailActivity.class, null);
                break;
            case R.id.tv_mine_withdrawal:
                MobclickAgent.onEvent(getContext(), "My_withdraw");
                // A null info here means no authentication answer has come back, and this screen
                // reports that as a network problem.
                if (authenticationInfo == null) {
                    T.showCenterView(getActivity(), "网络暂时不可用 \n 建议您检查网络后再试试");
                    return;
                }
                // Certification status drives the flow. Statuses 0 and 3 open the real-name
                // dialog, status 1 only shows a message, and only status 2 opens
                // WithdrawalActivity; any other value does nothing.
                if (authenticationInfo.getIsCertification() == 0) {
                    getRealname("您还未实名认证\n请先实名", true);
                    return;
                }
                if (authenticationInfo.getIsCertification() == 3) {
                    getRealname("您的实名信息认证失败\n请重新实名认证", false);
                    return;
                }
                if (authenticationInfo.getIsCertification() == 1) {
                    T.showCenterView(getActivity(), "实名审核中，无法进行提现操作");
                    return;
                }
                if (authenticationInfo.getIsCertification() == 2) {
                    intent(WithdrawalActivity.class, null);
                }

                break;
        }
    }


    /**
     * Shows at most one real-name dialog: if one is already showing, the call returns without
     * change, so repeated taps do not stack dialogs. isSuccess only picks the icon. The dialog's
     * button opens RealNameAuthenticationActivity and then closes the dialog through DialogUtils.
     */
    private void getRealname(String text, boolean isSuccess) {
        if (!DialogUtils.isRealNameShowing()) {
            vDialogUtils = DialogUtils.showRealNameDialog(getActivity(), isSuccess ? R.mipmap.real_name_success : R.mipmap.real_name_fail, text, false);
            vDialogUtils.view(R.id.btn_dialog_realname).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent(RealNameAuthenticationActivity.class, null);
                    DialogUtils.cancelRealNameDialog();
                }
            });
        }
    }

    /**
     * The remaining IUserResult callbacks are left empty; this screen only uses
     * getAuthenticationInfo.
     */
    @Override
    public void result() {

    }

    @Override
    public void getUserInfo(BusinessUserEntity userEntity) {

    }

    @Override
    public void getUser(BusinessUserEntity businessUserEntity) {

    }

    @Override
    public void getCaptcha(String captcha, boolean captchaFail) {

    }

    @Override
    public void bindPhone(boolean checkCode) {

    }

    @Override
    public void getAuthenticationInfo(AuthenticationInfo info) {
        // The info is stored before any view work, so later taps in onClick see the newest status
        // even when a value outside 0 to 3 skips the switch.
        authenticationInfo = info;
        viewUtils.setVisiable(R.id.tv_mine_certificate_status, R.id.tv_mine_copy);
        // Each status sets the badge's left icon, text and color. Only status 2 uses the yellow
        // color, and statuses 1 and 3 share the same icon.
        switch (info.getIsCertification()) {
            case 0:
                viewUtils.view(R.id.tv_mine_certificate_status, TextView.class).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.mipmap.realname_non), null, null, null);
                viewUtils.setViewText(R.id.tv_mine_certificate_status, "未实名");
                viewUtils.setViewTextColor(R.id.tv_mine_certificate_status, R.color.white_b3ffffff);
                break;
            case 1:
                viewUtils.view(R.id.tv_mine_certificate_status, TextView.class).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.mipmap.realname_fail), null, null, null);
                viewUtils.setViewText(R.id.tv_mine_certificate_status, "实名审核中");
                viewUtils.setViewTextColor(R.id.tv_mine_certificate_status, R.color.white_b3ffffff);
                break;
            case 2:
                viewUtils.view(R.id.tv_mine_certificate_status, TextView.class).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.mipmap.realname_success), null, null, null);
                viewUtils.setViewText(R.id.tv_mine_certificate_status, "已实名");
                viewUtils.setViewTextColor(R.id.tv_mine_certificate_status, R.color.yellow_ffffe4a4);
                break;
            case 3:
                viewUtils.view(R.id.tv_mine_certificate_status, TextView.class).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.mipmap.realname_fail), null, null, null);
                viewUtils.setViewText(R.id.tv_mine_certificate_status, "实名认证失败");
                viewUtils.setViewTextColor(R.id.tv_mine_certificate_status, R.color.white_b3ffffff);
                break;
        }
        // For example, a cashed total of 12.5 is shown as ¥12.50.
        viewUtils.setViewText(R.id.tv_mine_withdrawal_money, "\u00A5" + decimalFormat.format(info.getCashedTotal()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume covers returning from the activities opened by onClick. onHiddenChanged covers
        // being re-shown by a host that hides and shows fragments, which does not trigger
        // onResume.
        refresh();
    }

    private void refresh() {
        // When online with no userEntity yet, nothing is requested or updated, and the screen
        // keeps whatever it showed before.
        if (NetUtils.isConnected(getActivity())) {
            if (userEntity != null) {
                userPresenter.getUserAuthentionInfo(userEntity);
                setUserInfo();
            }
        } else {
            // Offline, every user field is blanked, the avatar is reset to the placeholder
            // drawable, and the badge and copy button are hidden. authenticationInfo is left as it
            // was, so copy and withdraw still act on the last answer.
            viewUtils.setViewText(R.id.tv_mine_name, "");
            viewUtils.setImageDrawable(R.id.iv_mine_head, ContextCompat.getDrawable(getActivity(), R.drawable.bg_f2_radius3_circle));
            viewUtils.setViewText(R.id.tv_mine_phone, "");
            viewUtils.setViewText(R.id.tv_mine_invite_code, "");
            viewUtils.setViewText(R.id.tv_mine_withdrawal_money, "");
            viewUtils.setGone(R.id.tv_mine_copy, R.id.tv_mine_certificate_status);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a refresh; hiding does nothing.
        if (!hidden) {
            refresh();
        }
    }
}
