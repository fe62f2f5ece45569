package com.prisavan.message.model;

/**
 * Whether the broker follows a customer, with the customer's card when he does.
 */
public class IsAttentionResult extends BaseResult {
    private Boolean IsAttention;
    private String Label;
    private String Phone;
    private String Remark;
    private Boolean IsStar;

    public Boolean isAttention() {
        return IsAttention;
    }

    public String getLabel() {
        return Label;
    }

    public String getPhone() {
        return Phone;
    }

    public String getRemark() {
        return Remark;
    }

    public Boolean getIsStar() {
        return IsStar;
    }
}
