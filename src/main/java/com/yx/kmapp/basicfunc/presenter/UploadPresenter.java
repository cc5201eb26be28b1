/*
 * Uploads one image file as a multipart form and passes the string the server returns, together
 * with a flag from the caller, back to the IUploadResult view. uploadPic stores the flag, builds
 * the parts and a signed header, and starts the request with an observer tagged UPLOAD_PIC. The
 * response later reaches requestCallback under that tag. The flag sits in a single field, so
 * overlapping uploads report whichever flag was set last.
 */
package com.yx.kmapp.basicfunc.presenter;

import android.content.Context;

import com.yx.base.mvp.BaseUploadPresenter;
import com.yx.kmapp.basicfunc.IUploadResult;
import com.yx.model.net.BaseUploadBean;
import com.yx.model.net.NetApi;
import com.yx.model.net.UploadProgressObserver;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPresenter extends BaseUploadPresenter<IUploadResult> {
    private final int UPLOAD_PIC=0;


    private boolean isZ;

    public UploadPresenter(Context context, IUploadResult intetface) {
        super(context, intetface);
    }

    @Override
    protected void requestCallback(int nativeRequestCode, BaseUploadBean<Object> data) {
        switch (nativeRequestCode){
            case UPLOAD_PIC:
                // Only code 0 reaches the view; any other code ends with no callback.
                if (data.getCode()==0){
                    getIntetface().uploadResult(isZ,(String) data.getValue());
                }
                break;
        }
    }

    public void uploadPic(File file, boolean isZ){
        this.isZ=isZ;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type", "2");

        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        builder.addFormDataPart("file", file.getName(), photoRequestBody);

        List<MultipartBody.Part> parts = builder.build().parts();

        Map<String,Object> params = new HashMap<>();
        // The header signature is built from this map, so it covers only the "type" field.
        params.put("type","2");

        try {
            startRequest(NetApi.getNetService().uploadPic(GtDigestUtils.createServerHeaderDigestSign(params),parts),
                    new UploadProgressObserver<Object>(UPLOAD_PIC,listener,getContext(), false));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
