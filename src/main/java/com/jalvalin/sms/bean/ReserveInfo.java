/*
 * Carries one free-room selection from the booking board to ReserveRoomActivity. That screen reads
 * it back with getParcelableExtra and sends date, time, roomId and roomTypeId as bookings_at,
 * dinner_type, room_id and room_type_id. All seven fields are plain strings set through the
 * setters. writeToParcel flattens them in declaration order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.jalvalin.sms.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The booking board's current selection (restaurant, date, meal) plus the free room that was
 * tapped, handed to the booking screen as a Parcelable under "key". Client-side only.
 */
public class ReserveInfo implements Parcelable {

    /**
     * date : 2020-05-26
     * week : 一
     * time : 1 午餐，2 晚餐
     * restaurantName : 餐厅
     * roomNumber : 101
     * roomId : 11
     * roomTypeId : 5
     */

    private String date;
    /**
     * The booking screen passes this through TimeUtil.weekTransformation before showing it; it is
     * not shown as stored.
     */
    private String week;
    /**
     * The booking screen compares this with "1"; any other value, null included, is shown as
     * dinner.
     */
    private String time;
    private String restaurantName;
    private String roomNumber;
    private String roomId;
    private String roomTypeId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    /*****
     序列化
     *****/

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of writes here must match the reads in ReserveInfo(Parcel).
        parcel.writeString(this.date);
        parcel.writeString(this.week);
        parcel.writeString(this.time);
        parcel.writeString(this.restaurantName);
        parcel.writeString(this.roomNumber);
        parcel.writeString(this.roomId);
        parcel.writeString(this.roomTypeId);
    }

    /**
     * Starts with every field null; values come only through the setters.
     */
    public ReserveInfo() {
    }

    protected ReserveInfo(Parcel in) {
        // A null written by writeString comes back as null here, so fields that were never set
        // survive the round trip.
        this.date = in.readString();
        this.week = in.readString();
        this.time = in.readString();
        this.restaurantName = in.readString();
        this.roomNumber = in.readString();
        this.roomId = in.readString();
        this.roomTypeId = in.readString();
    }

    /**
     * Android looks this field up by the exact name CREATOR to rebuild the object on the receiving
     * side.
     */
    public static final Parcelable.Creator<ReserveInfo> CREATOR = new Parcelable.Creator<ReserveInfo>() {
        @Override
        public ReserveInfo createFromParcel(Parcel source) {
            return new ReserveInfo(source);
        }

        @Override
        public ReserveInfo[] newArray(int size) {
            return new ReserveInfo[size];
        }
    };
}
