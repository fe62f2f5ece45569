/*
 * Describes one board: an id, a name, a region code, a centre point as two Long values and an
 * intro text, each tagged with its ApiField key and exposed through plain accessors.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

public class PanelBoard extends Response {

    /**
     * The key, field and accessors all use the spelling BoradId, so code or data written with
     * BoardId will not meet this field.
     */
    @ApiField(value = "BoradId")
    private Long BoradId;

    public Long getBoradId() {
        return BoradId;
    }

    public void setBoradId(Long boradId) {
        BoradId = boradId;
    }

    @ApiField(value = "BoardName")
    private String BoardName;

    /**
     * Uses the same RegionCode key name and String type as PanelCity and PanelRegion.
     */
    @ApiField(value = "RegionCode")
    private String RegionCode;

    @ApiField(value = "CenterX")
    private Long CenterX;

    @ApiField(value = "CenterY")
    private Long CenterY;

    @ApiField(value = "BoardIntro")
    private String BoardIntro;

    public String getBoardName() {
        return BoardName;
    }

    public void setBoardName(String boardName) {
        BoardName = boardName;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public Long getCenterX() {
        return CenterX;
    }

    public void setCenterX(Long centerX) {
        CenterX = centerX;
    }

    public Long getCenterY() {
        return CenterY;
    }

    public void setCenterY(Long centerY) {
        CenterY = centerY;
    }

    public String getBoardIntro() {
        return BoardIntro;
    }

    public void setBoardIntro(String boardIntro) {
        BoardIntro = boardIntro;
    }

}
