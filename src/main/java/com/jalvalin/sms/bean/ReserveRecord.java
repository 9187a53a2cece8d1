/*
 * Carries one booking record as parsed by Gson: the booking time, weekday, diner contact, room
 * category, meal type, restaurant and room names, and who handled it and when. Every field is a
 * string kept as sent, and nothing is parsed, checked or derived here. So week is not computed
 * from bookingTime, and times stay as text. A key missing from the JSON leaves its field null,
 * while the sample shows diner and handler fields can also arrive as empty strings.
 */
package com.jalvalin.sms.bean;

import com.google.gson.annotations.SerializedName;

public class ReserveRecord {
    /**
     * bookings_at : 2020-05-26 20:30:00
     * week : 星期二
     * diner_name :
     * diner_phone :
     * restaurant_cate_name : 豪华房
     * dinner_type : 午餐/晚餐
     * restaurant_name : 测试名称
     * restaurant_room_name : 七段房
     * handler :
     * handle_at : 2020-05-26 20:17:00
     */

    @SerializedName("bookings_at")
    private String bookingTime;
    /**
     * The weekday label comes from the server and is not derived from bookingTime.
     */
    @SerializedName("week")
    private String week;
    @SerializedName("diner_name")
    private String dinerName;
    @SerializedName("diner_phone")
    private String dinerPhone;
    @SerializedName("restaurant_cate_name")
    private String restaurantCateName;
    /**
     * Meal type is free text as sent, such as a lunch or dinner label, and no enum maps it.
     */
    @SerializedName("dinner_type")
    private String dinnerType;
    @SerializedName("restaurant_name")
    private String restaurantName;
    @SerializedName("restaurant_room_name")
    private String restaurantRoomName;
    /**
     * The sample shows handler may be empty, so display code should expect both empty and null.
     */
    @SerializedName("handler")
    private String handler;
    @SerializedName("handle_at")
    private String handleTime;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Returns the raw date-time text, so callers that need ordering or formatting must parse it
     * themselves.
     */
    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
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

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getRestaurantCateName() {
        return restaurantCateName;
    }

    public void setRestaurantCateName(String restaurantCateName) {
        this.restaurantCateName = restaurantCateName;
    }

    public String getRestaurantRoomName() {
        return restaurantRoomName;
    }

    public void setRestaurantRoomName(String restaurantRoomName) {
        this.restaurantRoomName = restaurantRoomName;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getDinnerType() {
        return dinnerType;
    }

    public void setDinnerType(String dinnerType) {
        this.dinnerType = dinnerType;
    }
}
