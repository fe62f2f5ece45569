/*
 * Immutable buy-or-rent request carried between screens as a Parcelable: a room count, area and
 * price ranges, a region and a board. writeToParcel writes the ten fields in constructor order,
 * and CREATOR reads them back the same way, so the two must change together.
 */
package com.prisavan.message.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer's buy (type 0) or rent request, handed from the chat to SendHouseActivity.
 */
public class BuyRent implements Parcelable {
    private int Type;
    private int RoomCount;
    /**
     * Each range is stored as a low and a high bound, and nothing here compares the two.
     */
    private double LowArea;
    private double HighArea;
    private double LowPrice;
    private double HighPrice;
    private String RegionCode;
    private String RegionName;
    private long BoardId;
    private String BoardName;

    public BuyRent(int type, int roomCount, double lowArea, double highArea, double lowPrice,
            double highPrice, String regionCode, String regionName, long boardId, String boardName) {
        Type = type;
        RoomCount = roomCount;
        LowArea = lowArea;
        HighArea = highArea;
        LowPrice = lowPrice;
        HighPrice = highPrice;
        RegionCode = regionCode;
        RegionName = regionName;
        BoardId = boardId;
        BoardName = boardName;
    }

    public int getType() {
        return Type;
    }

    public int getRoomCount() {
        return RoomCount;
    }

    public double getLowArea() {
        return LowArea;
    }

    public double getHighArea() {
        return HighArea;
    }

    public double getLowPrice() {
        return LowPrice;
    }

    public double getHighPrice() {
        return HighPrice;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public String getRegionName() {
        return RegionName;
    }

    public long getBoardId() {
        return BoardId;
    }

    public String getBoardName() {
        return BoardName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(Type);
        out.writeInt(RoomCount);
        out.writeDouble(LowArea);
        out.writeDouble(HighArea);
        out.writeDouble(LowPrice);
        out.writeDouble(HighPrice);
        out.writeString(RegionCode);
        out.writeString(RegionName);
        out.writeLong(BoardId);
        out.writeString(BoardName);
    }

    public static final Parcelable.Creator<BuyRent> CREATOR = new Parcelable.Creator<BuyRent>() {
        public BuyRent createFromParcel(Parcel in) {
            // Java evaluates these reads left to right, which matches the write order; swapping
            // two readDouble calls would silently swap the area and price bounds.
            return new BuyRent(in.readInt(), in.readInt(), in.readDouble(), in.readDouble(), in.readDouble(),
                    in.readDouble(), in.readString(), in.readString(), in.readLong(), in.readString());
        }

        // Required by the Parcelable contract to create typed arrays.
        public BuyRent[] newArray(int size) {
            return new BuyRent[size];
        }
    };
}
