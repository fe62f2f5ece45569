package com.prisavan.message.model;

import java.util.List;

/**
 * One page of SendHouse rentals with its paging totals and error status.
 */
public class LeaseList extends BaseResult {
    private List<SendHouse> Leases;
    private int TotalCount;
    private int TotalPage;

    public List<SendHouse> getLeases() {
        return Leases;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public int getTotalPage() {
        return TotalPage;
    }
}
