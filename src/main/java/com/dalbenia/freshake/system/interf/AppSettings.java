/*
 * Holds app-wide settings: a server token id and the current location as country, province, city
 * and coordinates. The strings start as empty text rather than null, and the coordinates start at
 * 0.0.
 */
package com.dalbenia.freshake.system.interf;

/**
 * 应用设置：服务器安全标识和当前位置
 */
public class AppSettings {
    private String tokenId = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private double latitude;
    private double longitude;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
