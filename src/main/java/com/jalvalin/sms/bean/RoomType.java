/*
 * Models one room category from the booking JSON, with its current booking details (diner, time,
 * party size, remark) and its child rooms. It extends the adapter library's expandable item so it
 * can act as a collapsible header at level 0. It reports RoomAdapter.ROOM_TYPE as its view type
 * for the multi-type adapter. Booking state is kept as text and read through booked(), so parsed
 * server values and values set locally follow one rule.
 */
package com.jalvalin.sms.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.jalvalin.sms.adapter.RoomAdapter;

import java.util.ArrayList;

public class RoomType extends AbstractExpandableItem<Room> implements MultiItemEntity {

    /**
     * id : 1
     * parent_id : 5
     * cate_name : 小包
     * is_booking : 1
     * booking_id : 1
     * diner_name :
     * diner_phone :
     * dining_at : 2020-05-26 13:15:00
     * diner_num : 2
     * remark :
     * child : []
     */

    @SerializedName("id")
    private String id;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("cate_name")
    private String typeName;
    /**
     * Read as text, so that a numeric is_booking such as 1, as in the sample above, parses as well
     * as a JSON boolean; "1" and "true" mean booked.
     */
    @SerializedName("is_booking")
    private String isBooking;
    @SerializedName("booking_id")
    private String bookingId;
    @SerializedName("diner_name")
    private String dinerName;
    @SerializedName("diner_phone")
    private String dinerPhone;
    @SerializedName("dining_at")
    private String dinerTime;
    /**
     * Party size stays a string even though the sample sends a number, so convert it before doing
     * arithmetic.
     */
    @SerializedName("diner_num")
    private String dinerNumber;
    @SerializedName("remark")
    private String remark;
    /**
     * Child rooms as delivered under child; this is null if the key is absent, and the sample
     * shows it can be an empty array.
     */
    @SerializedName("child")
    private ArrayList<Room> rooms;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns false when is_booking was missing (null) or holds any other text, for example "0" or
     * "2".
     */
    public boolean isBooking() {
        return booked(isBooking);
    }

    /** An is_booking value read as text (a number or a JSON boolean): "1" and "true" mean booked. */
    static boolean booked(String isBooking) {
        return "1".equals(isBooking) || "true".equals(isBooking);
    }

    /**
     * Stores "1" or "0" rather than a boolean, so a later isBooking() goes through booked() like a
     * parsed value: setBooking(false) stores "0", which reads back as false.
     */
    public void setBooking(boolean booking) {
        isBooking = booking ? "1" : "0";
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getDinerName() {
        return dinerName;
    }

    public void setDinerName(String dinerName) {
        this.dinerName = dinerName;
    }

    public String getDinerPhone() {
        return dinerPhone;
    }

    public void setDinerPhone(String dinerPhone) {
        this.dinerPhone = dinerPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDinerTime() {
        return dinerTime;
    }

    public void setDinerTime(String dinerTime) {
        this.dinerTime = dinerTime;
    }

    public String getDinerNumber() {
        return dinerNumber;
    }

    public void setDinerNumber(String dinerNumber) {
        this.dinerNumber = dinerNumber;
    }

    public ArrayList<Room> getRooms() {
        return rooms;
    }

    public void setRooms(ArrayList<Room> rooms) {
        this.rooms = rooms;
    }

    /**
     * Taken from RoomAdapter.ROOM_TYPE, so this item and the adapter share one constant for this
     * view type.
     */
    @Override
    public int getItemType() {
        return RoomAdapter.ROOM_TYPE;
    }

    /**
     * Level 0 marks this as a top-tier item in the expandable list, above its rooms.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
