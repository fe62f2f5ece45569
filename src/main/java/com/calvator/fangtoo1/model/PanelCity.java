/*
 * Holds a city's name, domain and region code, filled either through ApiField keys and setters or
 * through the three-argument constructor. It implements Parcelable so an instance can be written
 * to an Android Parcel and rebuilt, which requires writeToParcel and CREATOR to agree on field
 * order.
 */
package com.calvator.fangtoo1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

public class PanelCity extends Response implements Parcelable {

    @ApiField(value = "CityName")
    private String CityName;

    @ApiField(value = "Domain")
    private String Domain;

    @ApiField(value = "RegionCode")
    private String RegionCode;

    public PanelCity() {

    }

    public PanelCity(String cityName, String domain, String regionCode) {
        CityName = cityName;
        Domain = domain;
        RegionCode = regionCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the three fields declared here, in the order CityName, Domain, RegionCode;
     * reordering these or the reads in createFromParcel would swap values between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CityName);
        dest.writeString(Domain);
        dest.writeString(RegionCode);
    }

    public static final Parcelable.Creator<PanelCity> CREATOR = new Creator<PanelCity>() {

        @Override
        public PanelCity[] newArray(int size) {
            return new PanelCity[size];
        }

        @Override
        public PanelCity createFromParcel(Parcel source) {

            // Java evaluates arguments left to right, so the three reads fill cityName, domain and
            // regionCode in the order they were written.
            return new PanelCity(source.readString(), source.readString(), source.readString());
        }
    };

}
