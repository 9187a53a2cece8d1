/*
 * Gson fills the four strings from core/start_users/list, and they have only getters.
 * writeToParcel writes id, name, phone and remark in that order, and StarCustomer(Parcel), reached
 * through CREATOR, reads them back the same way.
 */
package com.jalvalin.sms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Star (regular) customer from core/start_users/list; passed between screens as a Parcelable
 * under "key".
 */
public class StarCustomer implements Parcelable {

    /**
     * id : 1
     * name : 张三
     * phone : 13900000000
     * remark : 备注
     */

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("remark")
    private String remark;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    /*****
     序列化
     *****/

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of writes here must match the reads in StarCustomer(Parcel).
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.phone);
        parcel.writeString(this.remark);
    }

    /**
     * Leaves every field null until Gson fills it.
     */
    public StarCustomer() {
    }

    protected StarCustomer(Parcel in) {
        // Nulls written for missing values read back as null here.
        this.id = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.remark = in.readString();
    }

    /**
     * Android looks this up by the name CREATOR; newArray gives an array of nulls.
     */
    public static final Parcelable.Creator<StarCustomer> CREATOR = new Parcelable.Creator<StarCustomer>() {
        @Override
        public StarCustomer createFromParcel(Parcel source) {
            return new StarCustomer(source);
        }

        @Override
        public StarCustomer[] newArray(int size) {
            return new StarCustomer[size];
        }
    };
}
