/*
 * Response holding a list of RefreshRecord entries tagged with the lower-case key "data", where
 * sibling classes use "Data". The getter returns the stored list without copying.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.model.RefreshRecord;
import com.calvator.fangtoo1.parser.ApiListField;

import java.util.List;

public class GetRefreshRecordsResponse extends BaseResponse {

    @ApiListField("data")
    private List<RefreshRecord> RefreshRecords; //刷新记录对象数组

    public List<RefreshRecord> getRefreshRecords() {
        return RefreshRecords;
    }

    public void setRefreshRecords(List<RefreshRecord> refreshRecords) {
        RefreshRecords = refreshRecords;
    }





}
