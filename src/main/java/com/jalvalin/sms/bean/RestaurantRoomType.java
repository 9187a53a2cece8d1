/*
 * Represents a restaurant room category (id and name) from JSON, and through isAddButton can also
 * stand for a local entry that is not data, such as an add control in a list. The name-only
 * constructors build such local entries without an id. Parceling writes id, name and the flag in
 * that order, and the Parcel constructor reads them back in the same order.
 */
package com.jalvalin.sms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RestaurantRoomType implements Parcelable {
    /**
     * id : 2
     * name : 二楼雅间
     */

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    private boolean isAddButton;

    public RestaurantRoomType() {
    }

    public RestaurantRoomType(String name) {
        this.name = name;
    }

    /**
     * Builds a local entry with no id; with isAddButton true, the item marks a control rather than
     * a real category.
     */
    public RestaurantRoomType(String name, boolean isAddButton) {
        this.name = name;
        this.isAddButton = isAddButton;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAddButton() {
        return isAddButton;
    }

    public void setAddButton(boolean addButton) {
        isAddButton = addButton;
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
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        // The flag goes out as one byte, 1 or 0, and must stay last to match the read order below.
        parcel.writeByte((byte) (this.isAddButton ? 1 : 0));
    }

    protected RestaurantRoomType(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Any nonzero byte reads as true.
        this.isAddButton = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RestaurantRoomType> CREATOR = new Parcelable.Creator<RestaurantRoomType>() {
        @Override
        public RestaurantRoomType createFromParcel(Parcel source) {
            return new RestaurantRoomType(source);
        }

        @Override
        public RestaurantRoomType[] newArray(int size) {
            return new RestaurantRoomType[size];
        }
    };
}
