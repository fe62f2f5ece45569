/*
 * Response holding a list of PanelCity entries under the key "default". It extends Response rather
 * than BaseResponse.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.model.PanelCity;
import com.calvator.fangtoo1.parser.ApiField;

import java.util.List;

public class GetPanelCityResponse extends Response {

    /**
     * Tagged "default" although the field itself is named cities.
     */
    @ApiField("default")
    private List<PanelCity> cities;

    public List<PanelCity> getCities() {
        return cities;
    }

    public void setCities(List<PanelCity> cities) {
        this.cities = cities;
    }
}
