/*
 * Callbacks from the splash presenter: service state, first-run flag, version update and advert
 * address.
 */
package com.yx.kmapp.splash;

import com.yx.model.bussnissbean.AppConfigEntity;

public interface IsplashView {
    void isUpdateServiceRunning(boolean service);
    void isFirstRun(boolean isFirst);
    void updateVersion(AppConfigEntity appConfigEntity);
    void getAdvert(String advertUrl);

}
