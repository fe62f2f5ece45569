/*
 * Holds one region: a Long id, a name, a code, a full code and an Integer level, each tagged with
 * its ApiField key; every accessor reads or writes its field directly.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

public class PanelRegion extends Response {

    @ApiField(value = "RegionId")
    private Long RegionId;

    public Long getRegionId() {
        return RegionId;
    }

    public void setRegionId(Long regionId) {
        RegionId = regionId;
    }

    @ApiField(value = "RegionName")
    private String RegionName;

    /**
     * RegionCode and RegionFullCode are separate fields and nothing here derives one from the
     * other, so each must be set on its own.
     */
    @ApiField(value = "RegionCode")
    private String RegionCode;

    @ApiField(value = "RegionFullCode")
    private String RegionFullCode;

    /**
     * RegionLevel is an Integer, so it is null until set and unboxing it then throws
     * NullPointerException.
     */
    @ApiField(value = "RegionLevel")
    private Integer RegionLevel;

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getRegionFullCode() {
        return RegionFullCode;
    }

    public void setRegionFullCode(String regionFullCode) {
        RegionFullCode = regionFullCode;
    }

    public Integer getRegionLevel() {
        return RegionLevel;
    }

    public void setRegionLevel(Integer regionLevel) {
        RegionLevel = regionLevel;
    }

}
