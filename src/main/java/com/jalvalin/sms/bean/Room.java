package com.jalvalin.sms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.jalvalin.sms.adapter.RoomAdapter;

/**
 * Room cell on the booking board, a sub-item of RoomType. date, time and week are not in the JSON:
 * the board fills them in before handing a booked room to the edit screen.
 */
public class Room implements MultiItemEntity, Parcelable {

    /**
     * id : 11
     * parent_id : 5
     * name : 101
     * is_booking : 1
     * booking_id : 9
     * diner_name : 张三
     * diner_phone : 13900000000
     * dining_at : 12:30
     * diner_num : 4
     * remark :
     */

    @SerializedName("id")
    private String id;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("name")
    private String name;
    /**
     * Text, as in RoomType: a number or a JSON boolean; "1" and "true" mean booked.
     */
    @SerializedName("is_booking")
    private String isReserve;
    @SerializedName("booking_id")
    private String bookingId;
    @SerializedName("diner_name")
    private String customerName;
    @SerializedName("diner_phone")
    private String customerPhone;
    /**
     * "HH:mm".
     */
    @SerializedName("dining_at")
    private String dinerTime;
    @SerializedName("diner_num")
    private String dinerNumber;
    @SerializedName("remark")
    private String remark;
    /**
     * yyyy-MM-dd
     */
    private String date;
    /**
     * "1" 午餐, "2" 晚餐
     */
    private String time;
    private String week;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public boolean isReserve() {
        return RoomType.booked(isReserve);
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getDinerTime() {
        return dinerTime;
    }

    public String getDinerNumber() {
        return dinerNumber;
    }

    public String getRemark() {
        return remark;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * RoomAdapter.ROOM: a room takes one of the three grid columns.
     */
    @Override
    public int getItemType() {
        return RoomAdapter.ROOM;
    }

    /*****
     序列化
     *****/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of writes here must match the reads in Room(Parcel).
        parcel.writeString(this.id);
        parcel.writeString(this.parentId);
        parcel.writeString(this.name);
        parcel.writeString(this.isReserve);
        parcel.writeString(this.bookingId);
        parcel.writeString(this.customerName);
        parcel.writeString(this.customerPhone);
        parcel.writeString(this.dinerTime);
        parcel.writeString(this.dinerNumber);
        parcel.writeString(this.remark);
        parcel.writeString(this.date);
        parcel.writeString(this.time);
        parcel.writeString(this.week);
    }

    public Room() {
    }

    protected Room(Parcel in) {
        this.id = in.readString();
        this.parentId = in.readString();
        this.name = in.readString();
        this.isReserve = in.readString();
        this.bookingId = in.readString();
        this.customerName = in.readString();
        this.customerPhone = in.readString();
        this.dinerTime = in.readString();
        this.dinerNumber = in.readString();
        this.remark = in.readString();
        this.date = in.readString();
        this.time = in.readString();
        this.week = in.readString();
    }

    public static final Parcelable.Creator<Room> CREATOR = new Parcelable.Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel source) {
            return new Room(source);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };
}
