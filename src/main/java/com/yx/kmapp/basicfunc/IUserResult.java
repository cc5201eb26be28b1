/*
 * Callbacks an activity implements to receive user-related results; both activities shown
 * implement all six and leave most of them empty.
 */
package com.yx.kmapp.basicfunc;

import com.yx.model.bussnissbean.AuthenticationInfo;
import com.yx.model.bussnissbean.BusinessUserEntity;

public interface IUserResult {
    void result();
    void getUserInfo(BusinessUserEntity businessUserEntity);
    void getCaptcha(String captcha, boolean isSuccess);
    void bindPhone(boolean isSuccess);
    void getUser(BusinessUserEntity user);
    void getAuthenticationInfo(AuthenticationInfo authenticationInfo);
}
