/*
 * Holds one search option: a display name, an Integer id, a Long kind id, and price and area
 * ranges both as text and as Float bounds, each tagged with its ApiField key. Every accessor reads
 * or writes its field directly.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

public class QueryParameter extends Response {
    @ApiField(value = "DisplayName")
    private String DisplayName;

    @ApiField(value = "Id")
    private Integer Id;

    @ApiField(value = "KindId")
    private Long KindId;

    /**
     * The text ranges and the Float bounds are stored separately and never derived from each
     * other, so either can be set or null without affecting the other.
     */
    @ApiField(value = "PriceRange")
    private String PriceRange;

    @ApiField(value = "AreaRange")
    private String AreaRange;

    /**
     * The bounds are Float objects and may be null; copying them into QueryJson's float setters
     * needs a null check first.
     */
    @ApiField(value = "PriceLow")
    private Float PriceLow;

    @ApiField(value = "PriceHigh")
    private Float PriceHigh;

    @ApiField(value = "AreaHigh")
    private Float AreaHigh;

    @ApiField(value = "AreaLow")
    private Float AreaLow;

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public Long getKindId() {
        return KindId;
    }

    public void setKindId(Long kindId) {
        KindId = kindId;
    }

    public String getPriceRange() {
        return PriceRange;
    }

    public void setPriceRange(String priceRange) {
        PriceRange = priceRange;
    }

    public String getAreaRange() {
        return AreaRange;
    }

    public void setAreaRange(String areaRange) {
        AreaRange = areaRange;
    }

    public Float getPriceLow() {
        return PriceLow;
    }

    public void setPriceLow(Float priceLow) {
        PriceLow = priceLow;
    }

    public Float getPriceHigh() {
        return PriceHigh;
    }

    public void setPriceHigh(Float priceHigh) {
        PriceHigh = priceHigh;
    }

    public Float getAreaHigh() {
        return AreaHigh;
    }

    public void setAreaHigh(Float areaHigh) {
        AreaHigh = areaHigh;
    }

    public Float getAreaLow() {
        return AreaLow;
    }

    public void setAreaLow(Float areaLow) {
        AreaLow = areaLow;
    }

}
