/*
 * Read-only holder of the broker's name, company, store, introduction and phone. With private
 * fields, no setters and no constructor, its values can only be set by reflection, by field name.
 */
package com.prisavan.message.model;

/**
 * The broker's own introduction, stored as JSON in a Description message.
 */
public class AgentDescroption {
    private String BrokerName;
    private String CompanyName;
    private String StoreName;
    private String Intr;
    private String Tel;

    public String getBrokerName() {
        return BrokerName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getStoreName() {
        return StoreName;
    }

    public String getIntr() {
        return Intr;
    }

    public String getTel() {
        return Tel;
    }
}
