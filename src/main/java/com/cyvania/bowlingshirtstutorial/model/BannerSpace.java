/*
 * Wraps one boolean flag that starts false and changes only through setBannerSpace.
 */
package com.cyvania.bowlingshirtstutorial.model;

public class BannerSpace {
    boolean bannerSpace = false;

    public boolean isBannerSpace() {
        return bannerSpace;
    }

    public void setBannerSpace(boolean bannerSpace) {
        this.bannerSpace = bannerSpace;
    }
}
