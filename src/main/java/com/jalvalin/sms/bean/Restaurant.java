/*
 * Gson fills a Restaurant from a core/restaurant/list entry using the SerializedName keys, and the
 * app then passes it between screens as a Parcelable. Its id is sent as restaurant_id when a
 * booking is stored. id and the three place names have only getters, so they change only through
 * Gson or the Parcel constructor, while name, phone, address and the three place ids can be edited
 * in place. writeToParcel writes the ten strings in declaration order, and Restaurant(Parcel),
 * reached through CREATOR, reads them back in that order.
 */
package com.jalvalin.sms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Restaurant from core/restaurant/list; passed between screens as a Parcelable under "key".
 */
public class Restaurant implements Parcelable {

    /**
     * id : 1
     * name : 餐厅
     * phone : 010-12345678
     * address : 详细地址
     * province_id : 1
     * city_id : 2
     * area_id : 3
     * province_name : 北京
     * city_name : 北京市
     * area_name : 东城区
     */

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("address")
    private String address;
    @SerializedName("province_id")
    private String provinceId;
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("area_id")
    private String areaId;
    @SerializedName("province_name")
    private String provinceName;
    @SerializedName("city_name")
    private String cityName;
    @SerializedName("area_name")
    private String areaName;

    /**
     * Read only from the server entry, since there is no setter; the booking form sends it as
     * restaurant_id.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceId() {
        return provinceId;
    }

    /**
     * Sets only the id; provinceName keeps its old text, since it has no setter.
     */
    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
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
        // The order of writes here must match the reads in Restaurant(Parcel).
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.phone);
        parcel.writeString(this.address);
        parcel.writeString(this.provinceId);
        parcel.writeString(this.cityId);
        parcel.writeString(this.areaId);
        parcel.writeString(this.provinceName);
        parcel.writeString(this.cityName);
        parcel.writeString(this.areaName);
    }

    /**
     * Public no-argument constructor that leaves every field null until Gson or the setters fill
     * it.
     */
    public Restaurant() {
    }

    protected Restaurant(Parcel in) {
        // Each readString here must line up with the writeString at the same position; a null
        // written there reads back as null.
        this.id = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.provinceId = in.readString();
        this.cityId = in.readString();
        this.areaId = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.areaName = in.readString();
    }

    /**
     * Android finds this by the name CREATOR; newArray only allocates the array, with every slot
     * null.
     */
    public static final Parcelable.Creator<Restaurant> CREATOR = new Parcelable.Creator<Restaurant>() {
        @Override
        public Restaurant createFromParcel(Parcel source) {
            return new Restaurant(source);
        }

        @Override
        public Restaurant[] newArray(int size) {
            return new Restaurant[size];
        }
    };
}
