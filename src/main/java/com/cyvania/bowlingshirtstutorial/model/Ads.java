/*
 * Holds the advertising and publisher settings that the AdsService calls return as JSON. Gson
 * fills each field by matching its @SerializedName key. Every field is a String with a plain
 * getter and setter, and nothing is parsed or checked here. A key missing from the response leaves
 * its field null.
 */
package com.cyvania.bowlingshirtstutorial.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ads {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("appId")
    @Expose
    private String appId;
    @SerializedName("banner")
    @Expose
    private String banner;
    @SerializedName("interstitial")
    @Expose
    private String interstitial;
    @SerializedName("splash")
    @Expose
    private String splash;
    @SerializedName("reward")
    @Expose
    private String reward;
    /**
     * Kept as text rather than a boolean or number, so any test of this value has to compare
     * strings.
     */
    @SerializedName("adShow")
    @Expose
    private String adShow;
    @SerializedName("publisherEmail")
    @Expose
    private String publisherEmail;
    @SerializedName("youtubeID")
    @Expose
    private String youtubeID;
    @SerializedName("privacyPolicy")
    @Expose
    private String privacyPolicy;
    @SerializedName("privacyPolicyUrl")
    @Expose
    private String privacyPolicyUrl;
    @SerializedName("admobPublisherId")
    @Expose
    private String admobPublisherId;

    /**
     * Getters return the stored value with no default, so a null from a missing key reaches the
     * caller unchanged.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }

    public String getSplash() {
        return splash;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getAdShow() {
        return adShow;
    }

    public void setAdShow(String adShow) {
        this.adShow = adShow;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public void setPublisherEmail(String publisherEmail) {
        this.publisherEmail = publisherEmail;
    }

    public String getYoutubeID() {
        return youtubeID;
    }

    public void setYoutubeID(String youtubeID) {
        this.youtubeID = youtubeID;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getAdmobPublisherId() {
        return admobPublisherId;
    }

    public void setAdmobPublisherId(String admobPublisherId) {
        this.admobPublisherId = admobPublisherId;
    }
}
