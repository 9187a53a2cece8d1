/*
 * Holds one staff entry as Gson reads it from core/staffs/list and hands it on as a Parcelable.
 * Every field has only a getter, so its values come only from the JSON or from the Parcel
 * constructor. writeToParcel writes the seven strings in declaration order, and Staff(Parcel),
 * reached through CREATOR, reads them back in that order.
 */
package com.jalvalin.sms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Staff member from core/staffs/list; passed to the edit screen as a Parcelable under "key".
 */
public class Staff implements Parcelable {

    /**
     * id : 1
     * name : 员工
     * phone : 13800000000
     * account : 13800000000
     * state : 0 正常，1 禁用
     * restaurant_id : 1
     * restaurant_name : 餐厅
     */

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("account")
    private String account;
    /**
     * Kept as text, "0" or "1", so callers compare strings rather than numbers.
     */
    @SerializedName("state")
    private String state;
    @SerializedName("restaurant_id")
    private String restaurantId;
    @SerializedName("restaurant_name")
    private String restaurantName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccount() {
        return account;
    }

    public String getState() {
        return state;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    /*****
     序列化
     *****/

    @Override
    public int describeContents() {
        // Zero, because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of writes here must match the reads in Staff(Parcel).
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.phone);
        parcel.writeString(this.account);
        parcel.writeString(this.state);
        parcel.writeString(this.restaurantId);
        parcel.writeString(this.restaurantName);
    }

    /**
     * No-argument constructor that leaves every field null until Gson fills it.
     */
    public Staff() {
    }

    protected Staff(Parcel in) {
        // A null written by writeString reads back as null, so fields the server omitted stay null
        // after the trip.
        this.id = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.account = in.readString();
        this.state = in.readString();
        this.restaurantId = in.readString();
        this.restaurantName = in.readString();
    }

    /**
     * Android finds this by the exact name CREATOR when it unparcels a Staff.
     */
    public static final Parcelable.Creator<Staff> CREATOR = new Parcelable.Creator<Staff>() {
        @Override
        public Staff createFromParcel(Parcel source) {
            return new Staff(source);
        }

        @Override
        public Staff[] newArray(int size) {
            return new Staff[size];
        }
    };
}
