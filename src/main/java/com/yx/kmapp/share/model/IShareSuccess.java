/*
 * Hook implemented by the share page to report a share.
 */
package com.yx.kmapp.share.model;

public interface IShareSuccess {
    void share();
}
