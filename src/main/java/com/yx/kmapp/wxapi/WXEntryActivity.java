/*
 * The activity WeChat's SDK opens with a result. onCreate and onNewIntent pass the intent to
 * LoginActivity's shared api, which calls back onReq or onResp, and each of those ends by
 * finishing. If api is null or the intent is not handled, the activity finishes at once.
 */
package com.yx.kmapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.yx.kmapp.basicfunc.LoginActivity;
import com.yx.tools.commontools.rxbus.model.RxBus;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

/**
 * WeChat's callback screen. A granted sign-in hands its auth code to LoginActivity on the RxBus
 * (type 6); the screen then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginActivity.api == null || !LoginActivity.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for a reused instance before the new intent is
        // handled.
        setIntent(intent);
        if (LoginActivity.api == null || !LoginActivity.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful sign-in response is forwarded; cancels, denials and other response
        // types just close the screen. The cast is valid because the type is checked first.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getInstance().send(new RxBusModel(6, ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
