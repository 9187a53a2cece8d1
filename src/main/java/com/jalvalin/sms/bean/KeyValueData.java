/*
 * Models one node of a region tree parsed by Gson: an id, a display value, a parent province id,
 * and nested children of the same type, so a province entry can hold its cities. isCheck has no
 * SerializedName, so Gson binds it only to a key spelled isCheck, and otherwise it serves as a
 * selection flag. Instances travel between Android components as Parcelables: writeToParcel
 * flattens them and CREATOR rebuilds them through the Parcel constructor.
 */
package com.jalvalin.sms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KeyValueData implements Parcelable {

    /**
     * id : 1
     * name : 北京
     * province_id : 城市ID
     * childrens:各个城市
     * isCheck 是否选中
     */

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String value;
    @SerializedName("province_id")
    private String provinceId;
    @SerializedName("childrens")
    private ArrayList<KeyValueData> children;
    private boolean isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<KeyValueData> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<KeyValueData> children) {
        this.children = children;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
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
        // This order is the wire format, and the Parcel constructor must read the same fields in
        // the same order or values land in the wrong fields.
        parcel.writeString(this.id);
        parcel.writeString(this.value);
        // writeList writes each child by value, so a nested tree is flattened recursively.
        parcel.writeList(this.children);
        // The flag goes out as a single byte, 1 for true and 0 for false, and is read back as
        // nonzero meaning true.
        parcel.writeByte((byte) (this.isCheck ? 1 : 0));
    }

    public KeyValueData() {
    }

    protected KeyValueData(Parcel in) {
        this.id = in.readString();
        this.value = in.readString();
        // readList adds into an existing list, so a fresh list is created first, which also means
        // children is never null after unparcelling.
        this.children = new ArrayList<KeyValueData>();
        // The class loader lets readList rebuild the nested KeyValueData children.
        in.readList(this.children, KeyValueData.class.getClassLoader());
        this.isCheck = in.readByte() != 0;
    }

    public static final Parcelable.Creator<KeyValueData> CREATOR = new Parcelable.Creator<KeyValueData>() {
        @Override
        public KeyValueData createFromParcel(Parcel source) {
            return new KeyValueData(source);
        }

        @Override
        public KeyValueData[] newArray(int size) {
            return new KeyValueData[size];
        }
    };
}
