/*
 * Receives the result of one upload as a boolean flag and a URL string.
 */
package com.yx.kmapp.basicfunc;

public interface IUploadResult {
    void uploadResult(boolean isZ, String url);
}
