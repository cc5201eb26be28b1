/*
 * Callback that delivers a fetched app QR-code address to the view.
 */
package com.yx.kmapp.share;

public interface IShareResult {

    void getAppUrl(String url);

}
