package com.jalvalin.sms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Room of a restaurant from core/room/list. An entry with isAddButton set is the local "add" tile,
 * not a room from the server.
 */
public class RestaurantRoom implements Parcelable {

    /**
     * id : 11
     * name : 101
     * parent_id : 5 (餐台类型ID)
     * cate_name : 大厅
     * isAddButton 是否为添加按钮
     */

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("parent_id")
    private String cateId;
    @SerializedName("cate_name")
    private String cateName;
    private boolean isAddButton;

    public RestaurantRoom() {
    }

    public RestaurantRoom(boolean isAddButton, String name) {
        this.isAddButton = isAddButton;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public boolean isAddButton() {
        return isAddButton;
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
        // The order of writes here must match the reads in RestaurantRoom(Parcel).
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.cateId);
        parcel.writeString(this.cateName);
        parcel.writeByte((byte) (this.isAddButton ? 1 : 0));
    }

    protected RestaurantRoom(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.cateId = in.readString();
        this.cateName = in.readString();
        this.isAddButton = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RestaurantRoom> CREATOR = new Parcelable.Creator<RestaurantRoom>() {
        @Override
        public RestaurantRoom createFromParcel(Parcel source) {
            return new RestaurantRoom(source);
        }

        @Override
        public RestaurantRoom[] newArray(int size) {
            return new RestaurantRoom[size];
        }
    };
}
