/*
 * Fetches one instruction entity by type and passes it to an IInstructionResult view.
 * getInstruction clears the shared params, puts the type and calls doRequest, which signs the
 * parameter map and starts the request. requestCallback casts the response data for the view.
 */
package com.yx.kmapp.instruction.presenter;

import android.content.Context;

import com.yx.base.mvp.BasePresenter;
import com.yx.kmapp.instruction.IInstructionResult;
import com.yx.model.bussnissbean.InstructionEntity;
import com.yx.model.net.BaseBean;
import com.yx.model.net.NetApi;
import com.yx.model.net.ProgressObserver;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import java.util.Map;

public class InstructionPresenter extends BasePresenter<IInstructionResult> {

    private final int INSTRUCTION=0;

    public InstructionPresenter(Context context, IInstructionResult intetface) {
        super(context, intetface);
    }

    @Override
    protected void doRequest(int nativeRequestCode, Map<String, Object> params) {
        // Signing and sending use the same built map, so the sign matches the sent parameters.
        Map<String, Object> map = AppUtils.requestMap(params);
        switch (nativeRequestCode){
            case INSTRUCTION:
                startRequest(NetApi.getNetService().instruction(GtDigestUtils.createServerHeaderDigestSign(map), map), new ProgressObserver<>(nativeRequestCode, listener,getContext(),false));
                break;
            default:
                break;
        }
    }

    @Override
    protected void requestCallback(int nativeRequestCode, BaseBean<Object> data) {
        switch (nativeRequestCode){
            case INSTRUCTION:
                InstructionEntity instructionEntity=null;
                // On a non-zero result the server message is shown as a toast, and the view still
                // receives null, which switches it to its empty state.
                if (data.getResult() == 0) {
                    instructionEntity = (InstructionEntity) data.getData();
                } else {
                    T.show(getContext(), data.getMessage());
                }
                getIntetface().getInstruction(instructionEntity);
                break;
            default:
                break;
        }
    }

    public void getInstruction(int type) {
        params.clear();
        params.put("type",type);
        doRequest(INSTRUCTION,params);
    }

}
