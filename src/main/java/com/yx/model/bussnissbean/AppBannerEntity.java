/*
 * A read-only bean of three strings. It is Serializable, so a banner can travel whole as an
 * IntentExtra value.
 */
package com.yx.model.bussnissbean;

import java.io.Serializable;

/**
 * One home banner: its image, the link it opens and its name.
 */
public class AppBannerEntity implements Serializable {
    private String bannerImage;
    private String bannerLink;
    private String bannerName;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public String getBannerName() {
        return bannerName;
    }
}
