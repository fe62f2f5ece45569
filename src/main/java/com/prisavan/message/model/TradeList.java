/*
 * Wraps one page of SendHouse entries together with a total count, a page total, two int date
 * values, and a status code with its message. It only stores what it is given.
 */
package com.prisavan.message.model;

import java.util.List;

public class TradeList {
    /**
     * The list reference passed in is kept as it is, so later changes to that list show through
     * getTrades.
     */
    private List<SendHouse> Trades;
    /**
     * Both date fields are plain ints; this class applies no unit and no conversion to them.
     */
    private int ExpireDate;
    private int DisplayDate;
    /**
     * TotalCount and TotalPage are stored separately, so nothing here keeps them consistent with
     * each other or with the size of the list.
     */
    private int TotalCount;
    private int TotalPage;
    private int ErrorCode;
    private String Msg;

    public TradeList() {
    }

    public TradeList(List<SendHouse> trades, int expireDate, int displayDate, int totalCount, int totalPage, int errorCode, String msg) {
        Trades = trades;
        ExpireDate = expireDate;
        DisplayDate = displayDate;
        TotalCount = totalCount;
        TotalPage = totalPage;
        ErrorCode = errorCode;
        Msg = msg;
    }

    public int getDisplayDate() {
        return DisplayDate;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public int getExpireDate() {
        return ExpireDate;
    }

    public String getMsg() {
        return Msg;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public List<SendHouse> getTrades() {
        return Trades;
    }

    public void setDisplayDate(int displayDate) {
        DisplayDate = displayDate;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setExpireDate(int expireDate) {
        ExpireDate = expireDate;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }

    public void setTrades(List<SendHouse> trades) {
        Trades = trades;
    }
}
