/*
 * Rebuilds PanelCity objects from a Parcel and makes typed arrays; the untyped Creator methods
 * forward to these typed helpers.
 */
package com.prisavan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 操作面板备选城市实体反序列化类。
 */

final class PanelCityCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createCity(source);
    }

    public PanelCity createCity(Parcel in) {
        // Java evaluates arguments left to right, so the three reads fill cityName, domain and
        // regionCode in the order they were written.
        return new PanelCity(in.readString(), in.readString(), in.readString());
    }

    @Override
    public Object[] newArray(int size) {
        return newCityArray(size);
    }

    public PanelCity[] newCityArray(int size) {
        return new PanelCity[size];
    }
}
