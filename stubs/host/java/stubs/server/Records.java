/*
 * Stand-in for the app's booking server, which cannot be had: the records it keeps in memory.
 * Field names of the JSON-facing records are the JSON keys the app reads; transient fields are
 * the server's own bookkeeping and are never sent.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.List;

/** The server's records. */
public final class Records {

    private Records() {
    }

    /** A membership level as the app's VipLevel bean reads it. */
    public static class VipLevel {
        public String vip_id;
        public String name;
        public int room_num;
        public int sms_num;
        public int member_num;
        public int client_num;
        public int max_days;
        public int level;

        VipLevel(String vipId, String name, int roomNum, int smsNum, int memberNum, int clientNum,
                 int maxDays, int level) {
            this.vip_id = vipId;
            this.name = name;
            this.room_num = roomNum;
            this.sms_num = smsNum;
            this.member_num = memberNum;
            this.client_num = clientNum;
            this.max_days = maxDays;
            this.level = level;
        }
    }

    /** An owner's account (never sent as is: see UserInfo). */
    public static class Account {
        public String id;
        public String phone;
        public String nickname;
        public String password;
        public String expiredTime;
        public int smsSurplus;
        public int unreadNotices;
        public VipLevel vipLevel;
        public String devicePushId = "";
    }

    /** The User of login and flush_userinfo. */
    public static class UserInfo {
        public String id;
        public String name;
        public String phone;
        public String token;
        public String is_admin;
        public String expired_time;
        public String sms_surplus;
        public String no_read_notices_count;
        public VipLevel vip_level;
        public List<IdName> restaurants = new ArrayList<>();
    }

    /** {id, name}, as the app's KeyValueData reads a restaurant of the user. */
    public static class IdName {
        public String id;
        public String name;

        IdName(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class Restaurant {
        public String id;
        public String name;
        public String phone;
        public String address;
        public String province_id;
        public String city_id;
        public String area_id;
        public String province_name;
        public String city_name;
        public String area_name;
        public transient String owner;
    }

    /** A room category (RestaurantRoomType). */
    public static class Category {
        public String id;
        public String name;
        public transient String owner;
        public transient String restaurantId;
    }

    /** A room (RestaurantRoom); cate_name is filled when it is listed. */
    public static class Room {
        public String id;
        public String name;
        public String parent_id;
        public String cate_name;
        public transient String owner;
        public transient String restaurantId;
    }

    public static class Staff {
        public String id;
        public String name;
        public String phone;
        public String account;
        public String state;
        public String restaurant_id;
        public String restaurant_name;
        public transient String owner;
        public transient String password;
    }

    public static class StarCustomer {
        public String id;
        public String name;
        public String phone;
        public String remark;
        public transient String owner;
    }

    /**
     * A booking; its JSON is the app's ReserveRecord, in the shapes that bean documents
     * ("2020-05-26 20:30:00", "星期二", "午餐"/"晚餐"). Names are kept as they were when booked.
     */
    public static class Booking {
        public static final int ACTIVE = 1;
        public static final int OVER = 2;
        public static final int CANCELLED = 3;

        public String bookings_at;
        public String week;
        public String diner_name;
        public String diner_phone;
        public String restaurant_cate_name;
        public String dinner_type;
        public String restaurant_name;
        public String restaurant_room_name;
        public String handler;
        public String handle_at;
        public transient String id;
        public transient String owner;
        public transient String restaurantId;
        public transient String roomId;
        /** The date ("2020-05-26") and meal ("1" lunch, "2" dinner) that the board and booking calls use. */
        public transient String date;
        public transient String meal;
        public transient String dinerNum;
        public transient String diningAt;
        public transient String remark;
        public transient int state = ACTIVE;
    }

    /** One category of core/home/index (RoomType). */
    public static class HomeCategory {
        public String id;
        public String parent_id = "0";
        public String cate_name;
        public int is_booking = 0;
        public List<HomeRoom> child = new ArrayList<>();
    }

    /** One room of core/home/index (Room), with the booking it has for that date and meal. */
    public static class HomeRoom {
        public String id;
        public String parent_id;
        public String name;
        public int is_booking;
        public String booking_id = "";
        public String diner_name = "";
        public String diner_phone = "";
        public String dining_at = "";
        public String diner_num = "";
        public String remark = "";
    }

    /** An order for a VIP tier or an SMS packet; nothing ever marks it paid. */
    public static class Order {
        public String orderNo;
        public String owner;
        public String subject;
        public String amount;
        public String payType;
        public String createdAt;
    }
}
