/*
 * Holds a city name, domain and region code, each tagged with a key name through @JsonName, and
 * can be written to a Parcel. PanelCityCreator rebuilds it by reading the three strings back.
 */
package com.prisavan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisavan.fangtoo_new.MapParser;
import com.prisavan.json.JsonName;

/**
 * 操作面板备选城市实体。
 */
public class PanelCity extends MapParser implements Parcelable{
    @JsonName(value = "CityName")
    private String cityName;
    @JsonName(value = "Domain")
    private String domain;
    @JsonName(value = "RegionCode")
    private String regionCode;

    /**
     * 默认构造函数。
     */
    public PanelCity() {
        super();
    }

    /**
     * 带参构造函数。
     * @param cityName 城市名称
     * @param domain 域名
     * @param regionCode 区域代码
     */
    public PanelCity(String cityName, String domain, String regionCode) {
        this.cityName = cityName;
        this.domain = domain;
        this.regionCode = regionCode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (cityName, domain, regionCode) must match the read order in
        // PanelCityCreator.createCity, or values land in the wrong fields.
        dest.writeString(cityName);
        dest.writeString(domain);
        dest.writeString(regionCode);
    }

    public static final Parcelable.Creator<PanelCity> CREATOR = new PanelCityCreator();
}
