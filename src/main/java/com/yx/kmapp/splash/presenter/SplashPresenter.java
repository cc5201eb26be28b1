/*
 * Runs the splash screen's startup work: it decides whether this launch is the first since install
 * or a version change, creates the cache directories, and fetches the update config and an advert
 * image address. isFirstRun compares the version code stored through SPUtils with the current one,
 * stores the Is_First_Run flag and reports the answer to the view. checkUpdate and getAdvert clear
 * the inherited params map and pass a request code to doRequest, which signs the parameters and
 * starts the matching network call. requestCallback then routes each reply by that code to
 * IsplashView, which is the only place results reach.
 */
package com.yx.kmapp.splash.presenter;

import android.content.Context;

import com.yx.base.mvp.BasePresenter;
import com.yx.kmapp.splash.IsplashView;
import com.yx.model.bussnissbean.AppConfigEntity;
import com.yx.model.net.BaseBean;
import com.yx.model.net.NativeRequestCode;
import com.yx.model.net.NetApi;
import com.yx.model.net.ProgressObserver;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.BuildEnum;
import com.yx.tools.commontools.Path;
import com.yx.tools.commontools.SPUtils;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import java.io.File;
import java.util.Map;

/**
 * 描述：闪屏页面的逻辑处理（首次运行，初始化缓存，升级，广告）。
 */

public class SplashPresenter extends BasePresenter<IsplashView> {

    public SplashPresenter(Context context, IsplashView intetface) {
        super(context, intetface);
    }

    /**
     * 判断是不是首次登录或版本更新。
     */
    public void isFirstRun(Context context) {
        Boolean is_first_run;
        // A missing version key means no earlier launch was recorded, so the current version code
        // is saved and a first run is reported.
        if (!SPUtils.contains(context, BuildEnum.build_Version_Code.name())) {// 版本号的键
            SPUtils.put(context, BuildEnum.build_Version_Code.name(), AppUtils.getVersionCode(context));
            is_first_run = true;
            SPUtils.put(context, BuildEnum.Is_First_Run.name(), is_first_run);
            getIntetface().isFirstRun(true);
        } else {
            // The int cast expects the value written by the put calls in this method.
            int build_code = (int) SPUtils.get(context, BuildEnum.build_Version_Code.name(), 1);
            // Example: stored 12 and current 12 reports false. Stored 12 and current 13 takes the
            // else branch, which stores 13 and reports true, so an upgrade is treated like a fresh
            // install.
            if (build_code == AppUtils.getVersionCode(context)) {
                is_first_run = false;
                SPUtils.put(context, BuildEnum.Is_First_Run.name(), is_first_run);
                getIntetface().isFirstRun(false);
            } else {
                is_first_run = true;
                SPUtils.put(context, BuildEnum.Is_First_Run.name(), is_first_run);
                // Saving the new code here makes the next launch of the same version report false.
                SPUtils.put(context, BuildEnum.build_Version_Code.name(), AppUtils.getVersionCode(context));
                getIntetface().isFirstRun(true);
            }
        }
    }

    /**
     * 初始化缓存文件夹
     */
    public void initCacheFile() {
        // mkdir creates only the last directory of a path and does nothing if its parent is
        // missing. A path whose parent is made earlier in this method must stay after it;
        // CACHE_PATH is made with the app's folders above it.
        File file = new File(Path.CACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(Path.CACHE_UPDATEHEAD_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(Path.IMG_CACHE_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(Path.IMG_IDCARD_Z_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(Path.IMG_IDCARD_F_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(Path.IMG_IDCARD_F_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(Path.DOWNLOAD_APP);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * 请求检查升级
     */
    public void checkUpdate() {
        // params is shared by every request of this presenter, so clearing it keeps keys from an
        // earlier call out of the update check.
        params.clear();
        doRequest(NativeRequestCode.UPDATE_CHECK, params);
    }

    @Override
    protected void doRequest(int nativeRequestCode, Map<String, Object> params) {
        // The same tmp_params map is both signed into the header and sent as the request body, so
        // both calls must use this one map.
        Map<String, Object> tmp_params = AppUtils.requestMap(params);
        switch (nativeRequestCode) {
            case NativeRequestCode.UPDATE_CHECK:
                // Starts the update call. Both branches build the observer the same way and differ
                // only in the service method.
                startRequest(NetApi.getNetService().doUpdate(GtDigestUtils.createServerHeaderDigestSign(tmp_params), tmp_params), new ProgressObserver<>(nativeRequestCode, listener, getContext()
                        , true));
                break;
            // ADVERT (0) and UPDATE_CHECK must stay distinct. The observer returns the code to
            // requestCallback, which dispatches on it. An unknown code sends nothing.
            case ADVERT:
                startRequest(NetApi.getNetService().advert(GtDigestUtils.createServerHeaderDigestSign(tmp_params), tmp_params)
                        , new ProgressObserver<>(nativeRequestCode, listener, getContext(), true));
                break;
        }
    }

    @Override
    protected void requestCallback(int nativeRequestCode, BaseBean<Object> data) {
        switch (nativeRequestCode) {
            case NativeRequestCode.UPDATE_CHECK:
                AppConfigEntity appConfigEntity = null;
                // Only a result of 0 is read as success. Any other result passes null, so
                // updateVersion must accept a null config.
                if (data.getResult() == 0) {
                    appConfigEntity = (AppConfigEntity) data.getData();
                }
                getIntetface().updateVersion(appConfigEntity);
                break;
            case ADVERT:
                if (data.getResult() == 0) {
                    // On success the payload is cast to a String, the image address. Any non-zero
                    // result sends null instead.
                    getIntetface().getAdvert((String) data.getData());
                } else {
                    getIntetface().getAdvert(null);
                }
                break;
        }
    }

    /**
     * Local request code for the advert call, matched in both doRequest and requestCallback.
     */
    private final int ADVERT= 0;

    /**
     * 请求获取广告的图片地址
     */
    public void getAdvert() {
        // Cleared for the same reason as in checkUpdate: the map is shared across requests.
        params.clear();
        doRequest(ADVERT, params);
    }
}
