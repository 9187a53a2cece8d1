/*
 * Stand-in for the app's booking server, which cannot be had: its in-memory store. On top of the
 * accounts (AccountStore) and venues (VenueStore) it keeps the bookings and builds the booking
 * board of core/home/index. The HTTP handlers of BookingServer call these public methods, and
 * tests may call the same methods to seed data (e.g. createAccount, actorByPhone, addRestaurant).
 */
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Records.Booking;
import stubs.server.Records.Category;
import stubs.server.Records.Restaurant;
import stubs.server.Records.Room;
import stubs.server.Records.StarCustomer;

/** All server data and the rules on it. Every public method is synchronized. */
public class BookingStore extends VenueStore {

    private static final String WEEK = "一二三四五六日";

    private final Map<String, Booking> mBookings = new LinkedHashMap<>();

    public BookingStore(Regions regions) {
        super(regions);
    }

    // ---------------------------------------------------------------- bookings

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(orEmpty(text), DAY);
        } catch (RuntimeException e) {
            throw fail("日期格式错误");
        }
    }

    private static String dinnerType(String text) {
        if (!"1".equals(orEmpty(text)) && !"2".equals(orEmpty(text))) {
            throw fail("请选择午餐或晚餐");
        }
        return orEmpty(text);
    }

    /** "H:mm", "HH:mm" or "HH:mm:ss" as "HH:mm". */
    private static String diningAt(String text) {
        String[] parts = orEmpty(text).split(":");
        try {
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);
            if (parts.length <= 3 && hour >= 0 && hour < 24 && minute >= 0 && minute < 60) {
                return String.format("%02d:%02d", hour, minute);
            }
        } catch (RuntimeException ignored) {
            // falls through to the failure
        }
        throw fail("请选择到店时间");
    }

    private Booking activeBooking(String roomId, String date, String dinnerType) {
        for (Booking booking : mBookings.values()) {
            if (booking.state == Booking.ACTIVE && booking.roomId.equals(roomId)
                    && booking.date.equals(date) && booking.meal.equals(dinnerType)) {
                return booking;
            }
        }
        return null;
    }

    private Booking bookingOf(Actor actor, String id) {
        Booking booking = id == null ? null : mBookings.get(id.trim());
        if (booking == null || !booking.owner.equals(actor.owner.id)) {
            throw fail("预订不存在");
        }
        if (booking.state != Booking.ACTIVE) {
            throw fail(booking.state == Booking.OVER ? "该预订已结束" : "该预订已取消");
        }
        return booking;
    }

    /**
     * core/booking/booking_room_store: books a free room for a date and meal. With sendMessage the
     * diner gets an SMS (printed; it uses one of the owner's SMS); with saveStarCustomer the diner
     * becomes a star customer unless one with that phone exists.
     */
    public synchronized Booking addBooking(Actor actor, String restaurantId, String roomId, String bookingsAt,
                                           String dinnerType, String dinerName, String dinerPhone, String dinerNum,
                                           String diningAt, String remark, boolean sendMessage, boolean saveStarCustomer) {
        Restaurant restaurant = restaurantOf(actor, restaurantId);
        Room room = roomOf(actor, roomId);
        if (!room.restaurantId.equals(restaurant.id)) {
            throw fail("房间不存在");
        }
        LocalDate date = day(bookingsAt);
        String meal = dinnerType(dinnerType);
        require(dinerName, "请输入客户姓名");
        require(dinerPhone, "请输入客户电话");
        String time = diningAt(diningAt);
        if (activeBooking(room.id, date.format(DAY), meal) != null) {
            throw fail("该房间此时段已被预订");
        }
        if (sendMessage && actor.owner.smsSurplus <= 0) {
            throw fail("短信余额不足，请先购买短信包");
        }
        Booking booking = new Booking();
        booking.id = nextId();
        booking.owner = actor.owner.id;
        booking.restaurantId = restaurant.id;
        booking.roomId = room.id;
        booking.date = date.format(DAY);
        booking.meal = meal;
        char weekday = WEEK.charAt(date.getDayOfWeek().getValue() - 1);
        booking.week = "星期" + weekday;
        booking.dinner_type = "1".equals(meal) ? "午餐" : "晚餐";
        booking.restaurant_name = restaurant.name;
        Category category = mCategories.get(room.parent_id);
        booking.restaurant_cate_name = category == null ? "" : category.name;
        booking.restaurant_room_name = room.name;
        booking.handler = actor.nickname();
        booking.handle_at = LocalDateTime.now().format(MINUTE);
        fillBooking(booking, dinerName, dinerPhone, dinerNum, time, remark);
        mBookings.put(booking.id, booking);
        if (sendMessage) {
            actor.owner.smsSurplus--;
            System.out.println("SMS to " + booking.diner_phone + ": 【" + restaurant.name + "】" + booking.diner_name
                    + "您好，您已预订" + booking.date + "（周" + weekday + "）" + booking.dinner_type
                    + " " + time + "，" + room.name + "，恭候光临。");
        }
        if (saveStarCustomer) {
            boolean known = false;
            for (StarCustomer customer : starCustomers(actor)) {
                known |= customer.phone.equals(booking.diner_phone);
            }
            if (!known) {
                addStarCustomer(actor, booking.diner_name, booking.diner_phone, booking.remark);
            }
        }
        return booking;
    }

    private static void fillBooking(Booking booking, String dinerName, String dinerPhone, String dinerNum,
                                    String time, String remark) {
        booking.diner_name = dinerName.trim();
        booking.diner_phone = dinerPhone.trim();
        booking.dinerNum = orEmpty(dinerNum);
        booking.diningAt = time;
        booking.bookings_at = booking.date + " " + time + ":00";
        booking.remark = orEmpty(remark);
    }

    /** core/booking/booking_room_update/{id}: the diner's details of an active booking. */
    public synchronized Booking updateBooking(Actor actor, String id, String dinerName, String dinerPhone,
                                              String dinerNum, String diningAt, String remark) {
        Booking booking = bookingOf(actor, id);
        require(dinerName, "请输入客户姓名");
        require(dinerPhone, "请输入客户电话");
        fillBooking(booking, dinerName, dinerPhone, dinerNum, diningAt(diningAt), remark);
        return booking;
    }

    /** core/booking/booking_over/{id}: the meal is over and the room is free again. */
    public synchronized void finishBooking(Actor actor, String id) {
        bookingOf(actor, id).state = Booking.OVER;
    }

    /** core/booking/booking_cancel/{id}: the room is free again. */
    public synchronized void cancelBooking(Actor actor, String id) {
        bookingOf(actor, id).state = Booking.CANCELLED;
    }

    /** Booking history, newest first, of one restaurant or (restaurantId empty) of all the owner's. */
    public synchronized List<Booking> bookings(Actor actor, String restaurantId) {
        List<Booking> list = new ArrayList<>();
        for (Booking booking : mBookings.values()) {
            if (booking.owner.equals(actor.owner.id)
                    && (empty(restaurantId) || booking.restaurantId.equals(restaurantId.trim()))) {
                list.add(booking);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** core/home/index: every category of the restaurant with its rooms, booked or free; code 300 when none. */
    public synchronized List<Records.HomeCategory> home(Actor actor, String restaurantId, String bookingsAt,
                                                        String dinnerType) {
        String date = day(bookingsAt).format(DAY);
        String meal = dinnerType(dinnerType);
        List<Category> categories = categories(actor, restaurantId);
        if (categories.isEmpty()) {
            throw new Failure(300, "该餐厅还没有房间分类");
        }
        List<Records.HomeCategory> list = new ArrayList<>();
        for (Category category : categories) {
            Records.HomeCategory item = new Records.HomeCategory();
            item.id = category.id;
            item.cate_name = category.name;
            for (Room room : rooms(actor, restaurantId, category.id)) {
                Records.HomeRoom cell = new Records.HomeRoom();
                cell.id = room.id;
                cell.parent_id = category.id;
                cell.name = room.name;
                Booking booking = activeBooking(room.id, date, meal);
                cell.is_booking = booking != null ? 1 : 0;
                if (booking != null) {
                    cell.booking_id = booking.id;
                    cell.diner_name = booking.diner_name;
                    cell.diner_phone = booking.diner_phone;
                    cell.dining_at = booking.diningAt;
                    cell.diner_num = booking.dinerNum;
                    cell.remark = booking.remark;
                }
                item.child.add(cell);
            }
            list.add(item);
        }
        return list;
    }
}
