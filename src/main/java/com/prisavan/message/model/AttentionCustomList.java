/*
 * Page reply that adds the customer list and totals to the common result; the list handler
 * compares its page index with TotalPage to decide when paging stops.
 */
package com.prisavan.message.model;

import java.util.List;

/**
 * One page of the customers the broker follows.
 */
public class AttentionCustomList extends BaseResult {
    private List<AttentionCustom> Customs;
    private int TotalCount;
    private int TotalPage;

    public List<AttentionCustom> getCustoms() {
        return Customs;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public int getTotalPage() {
        return TotalPage;
    }
}
