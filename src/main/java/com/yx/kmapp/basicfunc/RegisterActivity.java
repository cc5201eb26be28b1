/*
 * A two-step phone registration screen. Step one (ll_res_one) takes a phone number and a
 * user-agreement checkbox; step two (ll_res_two) takes a 6-character verification code and an
 * 8-character invite code. Text watchers enable btn_next and btn_done as the fields fill. isSecond
 * records which step is showing, and both back paths use it to return to step one before closing.
 * UserPresenter sends the code request and the phone binding, and reports back through
 * getCaptcha(String, boolean) and bindPhone(boolean).
 */
package com.yx.kmapp.basicfunc;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.customui.TimerTextView;
import com.yx.kmapp.R;
import com.yx.kmapp.basicfunc.presenter.UserPresenter;
import com.yx.kmapp.instruction.WebActivity;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AuthenticationInfo;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.tools.commontools.CommonUtils;
import com.yx.tools.commontools.KeyBoardUtils;
import com.yx.tools.commontools.SPUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.rxbus.model.RxBus;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseToolBarActivity implements IUserResult {

    private UserPresenter userPresenter;
    /**
     * True while step two is showing. It is set when btn_next advances and cleared by back
     * navigation.
     */
    private boolean isSecond;

    @Override
    public void initParameters() {
        // The activity is passed twice, presumably as context and as the IUserResult that receives
        // presenter callbacks.
        userPresenter = new UserPresenter(this, this);
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        viewUtils.view(R.id.et_phone, EditText.class).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // btn_next needs both exactly 11 characters and CommonUtils.isPhone. An empty
                // field hides the clear button, and any other partial or invalid input shows it.
                // The valid 11-character branch leaves the clear button as it was.
                if (viewUtils.getViewText(R.id.et_phone).length() == 11 && CommonUtils.isPhone(viewUtils.getViewText(R.id.et_phone))) {
                    viewUtils.setEnable(R.id.btn_next, true);
                } else if (viewUtils.getViewText(R.id.et_phone).length() == 0) {
                    viewUtils.setGone(R.id.ib_clean_phone);
                    viewUtils.setEnable(R.id.btn_next, false);

                } else {
                    viewUtils.setVisiable(R.id.ib_clean_phone);
                    viewUtils.setEnable(R.id.btn_next, false);
                }
            }
        });
        viewUtils.view(R.id.et_checkcode, EditText.class).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Done is enabled only when the code has 6 characters and the invite code has
                // exactly 8. The invite watcher repeats this test, so the fields can be filled in
                // either order. For example, a 6-character code with a 7-character invite keeps
                // the button disabled.
                if (viewUtils.getViewText(R.id.et_checkcode).length() == 6) {
                    if(!TextUtils.isEmpty(viewUtils.getViewText(R.id.et_invite)) && viewUtils.getViewText(R.id.et_invite).length()==8){
                        viewUtils.setEnable(R.id.btn_done, true);
                    }else{
                        viewUtils.setEnable(R.id.btn_done, false);
                    }
                } else {
                    viewUtils.setEnable(R.id.btn_done, false);
                }

            }
        });
        viewUtils.view(R.id.et_invite, EditText.class).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText would fire this watcher again and recurse without end, so the listener
                // is removed first and re-added afterwards.
                viewUtils.view(R.id.et_invite, EditText.class).removeTextChangedListener(this);
                viewUtils.view(R.id.et_invite, EditText.class).setText(s.toString().toUpperCase());
                // setText moves the cursor to the start, so it is put back at the end. Otherwise
                // each new letter would land before the earlier ones.
                viewUtils.view(R.id.et_invite, EditText.class).setSelection((s.toString()).length());
                viewUtils.view(R.id.et_invite, EditText.class).addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(viewUtils.getViewText(R.id.et_invite))){
                    if(viewUtils.getViewText(R.id.et_checkcode).length() == 6 && viewUtils.getViewText(R.id.et_invite).length()== 8){
                        viewUtils.setEnable(R.id.btn_done, true);
                    }else{
                        viewUtils.setEnable(R.id.btn_done, false);
                    }
                }else{
                    viewUtils.setEnable(R.id.btn_done, false);
                }
            }
        });


        viewUtils.view(R.id.tv_agree_privacy, TextView.class).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

        viewUtils.setOnClickListener(R.id.btn_next, R.id.tv_agree_privacy, R.id.ib_clean_phone, R.id.tv_checkcode, R.id.btn_done);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_regist_one;
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {

            case R.id.btn_next://下一步
                // Without the agreement ticked, a toast appears and the screen stays on step one.
                if (viewUtils.view(R.id.cb_agree, CheckBox.class).isChecked()) {//同意用户协议
                    KeyBoardUtils.closeKeyboard(RegisterActivity.this);
                } else {
                    T.showCenterView(RegisterActivity.this, "请同意用户使用协议");
                    return;
                }
                viewUtils.setGone(R.id.ll_res_one);
                viewUtils.setVisiable(R.id.ll_res_two);
                // Moving to step two immediately requests a verification code for the entered
                // number.
                getCaptcha();
                isSecond = true;
                break;
            case R.id.tv_agree_privacy://用户协议
                // Opens the agreement page in WebActivity with extra value 1.
                intent(WebActivity.class, new IntentExtra<>(1, null));
                break;
            case R.id.ib_clean_phone://清除手机号码
                viewUtils.setViewText(R.id.et_phone, "");
                viewUtils.setGone(R.id.ib_clean_phone);
                break;
            case R.id.tv_checkcode://验证码
                MobclickAgent.onEvent(this, "Register_GetCode");
                getCaptcha();
                break;
            case R.id.btn_done://完成

                MobclickAgent.onEvent(this, "Register_IC_SubjetsComplete");
                // These checks show a specific toast. Normally the watchers already keep btn_done
                // disabled until both fields are filled.
                if (TextUtils.isEmpty(viewUtils.getViewText(R.id.et_checkcode))) {
                    T.show(this,"请填写验证码！");
                    return;
                }
                if (TextUtils.isEmpty(viewUtils.getViewText(R.id.et_invite))) {
                    T.show(this,"请填写邀请码！");
                    return;
                }
                // The user id is joined with "" to make a String. The invite code is upper-cased
                // again, even though the watcher already converts it while typing.
                userPresenter.bindPhone(viewUtils.getViewText(R.id.et_phone), userEntity.getUserId() + "", viewUtils.getViewText(R.id.et_checkcode), viewUtils.getViewText(R.id.et_invite).toUpperCase());
                break;
            // The toolbar back icon behaves like onBackPressed: from step two it returns to step
            // one, otherwise it closes the screen.
            case R.id.iv_toolbar_imageview_left:
                if (isSecond) {
                    isSecond = false;
                    viewUtils.setVisiable(R.id.ll_res_one);
                    viewUtils.setGone(R.id.ll_res_two);
                    return;
                }
                finish();
                break;
        }
    }

    /**
     * Uses CommonUtils.isPhoneNum, not the isPhone used by the watcher. When the field is empty,
     * the field's hint text is shown as the toast.
     */
    private void getCaptcha() {
        if (!TextUtils.isEmpty(viewUtils.getViewText(R.id.et_phone))) {
            if (!CommonUtils.isPhoneNum(viewUtils.getViewText(R.id.et_phone))) {
                T.show(this, "手机号码不正确");
                return;
            }
            // The countdown starts before the request. The getCaptcha callback stops it again if
            // the reply is not a success.
            viewUtils.view(R.id.tv_checkcode, TimerTextView.class).beginRun();
            userPresenter.getCaptcha(viewUtils.getViewText(R.id.et_phone));
        } else {
            T.show(this, viewUtils.getHint(R.id.et_phone));
        }
    }

    @Override
    public void initTitle() {
        setToolBarTitle("");
        // Registering the icon's click routes it into click(), where the toolbar back case handles
        // it.
        viewUtils.setImageDrawable(R.id.iv_toolbar_imageview_left, ContextCompat.getDrawable(this, R.drawable.btn_return));
        viewUtils.setVisiable(R.id.iv_toolbar_imageview_left);
        viewUtils.setOnClickListener(R.id.iv_toolbar_imageview_left);
    }

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    @Override
    protected boolean isShowBacking() {
        return false;
    }

    @Override
    public void result() {
        // Presenter callback that simply closes the screen.
        finish();
    }

    @Override
    public void getUserInfo(BusinessUserEntity userEntity) {

    }

    @Override
    public void getCaptcha(String data, boolean success) {
        // The reply text decides the outcome. Without "成功", the countdown stops and the label
        // resets, and clickability follows success. With "成功", the label stays unclickable while
        // the timer runs. A null data would throw NullPointerException on contains.
        viewUtils.setClickable(R.id.tv_checkcode, success);
        if (!data.contains("成功")) {
            viewUtils.view(R.id.tv_checkcode, TimerTextView.class).stopRun();
            viewUtils.setViewText(R.id.tv_checkcode, "获取验证码");
        } else {
            viewUtils.setClickable(R.id.tv_checkcode, false);
        }
    }

    @Override
    public void bindPhone(boolean success) {
        // A failed binding does nothing here, so the user stays on step two.
        if (success) {
            T.show(this, "注册成功！");
            //发通知更手机号码
            BusinessUserEntity businessUserEntity = SPUtils.getUser(this);
            // The stored user gets the new phone number and is saved back. It is then broadcast
            // with RxBus code 3 so other listeners can pick up the change.
            businessUserEntity.setTelphone(viewUtils.getViewText(R.id.et_phone));
            SPUtils.setUser(this, businessUserEntity);
            RxBus.getInstance().send(new RxBusModel(3, businessUserEntity));
            finish();
        }
    }

    @Override
    public void getUser(BusinessUserEntity userEntity) {

    }

    @Override
    public void getAuthenticationInfo(AuthenticationInfo authenticationInfo) {

    }

    @Override
    public void onBackPressed() {
        // From step two, back returns to step one instead of closing.
        if (isSecond) {
            isSecond = false;
            viewUtils.setVisiable(R.id.ll_res_one);
            viewUtils.setGone(R.id.ll_res_two);
        } else {
            finish();
        }
    }
}
