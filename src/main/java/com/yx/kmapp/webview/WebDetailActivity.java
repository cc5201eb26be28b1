/*
 * Shows a web page in an embedded WebView, with pull-to-refresh and a back key that walks the page
 * history. initParameters reads the URL and title from the intent extra. initViewsAndValues wires
 * the refresh layout, opens a loading dialog and calls loadWebView, which configures the settings
 * and loads the URL. The inner WebViewClient keeps links inside the view. When a page finishes, it
 * shows the page, stops the spinner and closes the dialog; on an error it shows the no-data layout
 * instead.
 */
package com.yx.kmapp.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.customui.ProgressWebView;
import com.yx.kmapp.R;
import com.yx.model.bean.IntentExtra;
import com.yx.tools.commontools.dialog.DialogUtils;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

/**
 * 描述：内嵌浏览器显示页面。
 */

public class WebDetailActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    private String url;// 网页的url
    private ProgressWebView goulaWebView;// 内嵌网页
    private SwipeRefreshLayout swipeRefreshLayout;// 下拉刷新控件
    private String title;// 标题
    private int type;

    @Override
    public void initParameters() {
        // Without an intent extra, url, title and type keep their defaults: null, null and 0.
        if (intentExtra != null) {
            type = intentExtra.getType();
            url = (String) intentExtra.getValue();
            // The app name string is passed as the fallback value for the "title" extra.
            title = (String) intentExtra.getExtra("title", getResources().getString(R.string.app_name));
        }
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        goulaWebView = (ProgressWebView) findViewById(R.id.webview_pointsmall);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_swiperefresh);
        // Sets the spinner to scale in and to travel from -20 to 100 pixels from the top.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The same colour is given twice, so the spinner shows a single colour.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_4F5DDD), getResources().getColor(R.color.blue_4F5DDD));
        // This dialog is closed only in onPageFinished.
        DialogUtils.showLoadingDialog(this);
        loadWebView();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void releaseOnDestroy() {
        // Releases the WebView's resources when the activity is destroyed.
        goulaWebView.destroy();
    }

    @Override
    public void click(View view) {

    }

    @Override
    public void initTitle() {
        // Uses the title read in initParameters.
        setToolBarTitle(title);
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

    /**
     * 刷新事件
     */
    @Override
    public void onRefresh() {
        // The refresh spinner started by the pull is stopped in onPageFinished when the reload
        // completes.
        goulaWebView.reload();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView() {

        WebSettings webSettings = goulaWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The client is set before loadUrl so the first page's callbacks reach it.
        goulaWebView.setWebViewClient(new goulaWebViewClient());
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //是否允许通过JS开启新窗口
        webSettings.setAllowFileAccess(true);//设置可以访问联网当地文件
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);  // 开启 DOM storage API 功能
        webSettings.setSupportZoom(false); // 设置是否支持变焦
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。 若为false, 则该WebView不可缩放
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存策略
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Draws the WebView in software on every API level this check lets through.
            goulaWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        goulaWebView.loadUrl(url);
        goulaWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private class goulaWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every load, including reloads from onRefresh. It therefore brings the
            // page back after an earlier error and ends the refresh spinner.
            super.onPageFinished(view, url);
            viewUtils.setVisiable(R.id.webview_pointsmall);
            viewUtils.setGone(R.id.ll_nodata);
            swipeRefreshLayout.setRefreshing(false);
            DialogUtils.cancelDialog();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            viewUtils.setGone(R.id.webview_pointsmall);
            viewUtils.setVisiable(R.id.ll_nodata);
        }

    }

    /**
     * 设置返回键执行操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键：网页能回退则回退，否则关闭页面
            if (goulaWebView.canGoBack()) {
                goulaWebView.goBack();
            } else {
                finish();
            }
            // Returning true consumes the back key in both branches, so the base handler never
            // acts on it as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
