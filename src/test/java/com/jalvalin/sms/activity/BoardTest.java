/*
 * Drives the booking board and the booking screens it opens through a simulated device, against a
 * stubbed server store that each test seeds before opening a screen. Each test signs in through
 * the inherited helper, adds records, opens MainActivity or a record screen, and taps views by id.
 * It awaits pending work before reading visible texts, which come back as "id: text" strings.
 * Assertions check both the screen and the store afterwards; booking records are checked through
 * the objects the test itself created, which the app's actions update. Paging tests use the
 * inherited scroll and retry helpers.
 */
package com.jalvalin.sms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvalin.sms.JobTest;
import com.jalvalin.sms.view.X5WebView;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubs.phone.Device;
import stubs.server.Records;

/** The booking board, booking a room, the booked-room sheet, booking records, messages. */
public class BoardTest extends JobTest {

    /**
     * Fixed once when the class loads, in LocalDate's year-month-day form, which is also the form
     * of booking dates in the store and of the date texts the screens show.
     */
    private static final String TODAY = LocalDate.now().toString();

    /**
     * Every booking made here has phone 13900000002, four diners, arrival at 12:00 and an empty
     * fifth text field, so later checks can rely on these values. The meal is a code: "1" is the
     * meal shown by default and listed as 午餐 in the all-records screen, "2" is the dinner tab.
     */
    private Records.Booking book(Records.Restaurant where, Records.Room room, String date, String meal, String diner) {
        return store.addBooking(owner, where.id, room.id, date, meal, diner, "13900000002", "4", "12:00", "", false, false);
    }

    /** Sixteen bookings of room 101 over eight days: a second page of records. */
    private void bookSixteen() {
        // i / 2 puts two bookings on each of eight days from today, and i % 2 + 1 alternates the
        // meal codes. For example, i = 5 books day 2, meal "2", for 客5. Sixteen is one more than
        // the page size of 15, so the record list needs a second page holding one row.
        for (int i = 0; i < 16; i++) {
            book(restaurant, room101, LocalDate.now().plusDays(i / 2).toString(), String.valueOf(i % 2 + 1), "客" + i);
        }
    }

    private Device board() {
        // Opens MainActivity with an empty intent, then awaits so the first load of dates and
        // rooms has finished before the caller reads anything.
        Device device = Device.open(MainActivity.class, new Intent());
        device.await();
        return device;
    }

    /** The date strip, the rooms by category, booked or free per date and meal. */
    @Test
    public void boardShowsRoomsByCategoryWithTheirDinersPerDateAndMeal() {
        signIn();
        Records.Category box = store.addCategory(owner, restaurant.id, "包厢");
        store.addRoom(owner, restaurant.id, box.id, "201");
        book(restaurant, room101, TODAY, "1", "张三");
        Device device = board();
        // The date strip has one row for each day that the owner's VIP level allows.
        assertEquals(owner.owner.vipLevel.max_days, device.rows("date_recycler"));
        List<String> texts = device.texts();
        int hall = texts.indexOf("room_type: 大厅");
        int diner = texts.indexOf("subscribe_name: 张三");
        int boxes = texts.indexOf("room_type: 包厢");
        // The index order proves that the hall category header comes before its booked diner, and
        // that both come before the box category and its free room 201.
        assertTrue(texts.toString(), hall >= 0 && hall < diner && diner < boxes && boxes < texts.indexOf("room_number: 201"));
        // A booked room shows its diner's name in place of its room number.
        assertFalse(texts.contains("room_number: 101"));
        // Switching to dinner shows room 101 as free, because its booking is for meal "1".
        device.tap("dinner_layout");
        device.await();
        assertTrue(device.texts().contains("room_number: 101"));
        device.tap("lunch_layout");
        device.await();
        assertTrue(device.texts().contains("subscribe_name: 张三"));
        // The second date is tomorrow. It has no booking, so room 101 is free even with lunch
        // selected.
        device.item("date_recycler", 1);
        device.await();
        assertTrue(device.texts().contains("room_number: 101"));
        assertFalse(device.texts().contains("subscribe_name: 张三"));
    }

    /** The unread badge follows OPEN_PAGE; the restaurant sheet switches the board. */
    @Test
    public void badgeCountsUnreadAndTheSheetSwitchesRestaurant() {
        signIn();
        Records.Restaurant other = store.addRestaurant(owner, "小李餐馆", "02088887777", "440000", "440100", "440104", "北京路2号");
        store.addRoom(owner, other.id, store.addCategory(owner, other.id, "雅间").id, "301");
        Device device = board();
        // With no unread messages, no badge text is shown at all.
        assertFalse(device.texts().toString().contains("message_number"));
        // Ordering SMS adds an unread message in the store. The badge changes only after the
        // OPEN_PAGE broadcast tells the board to reload.
        store.orderSms(owner, "1", "alipay");
        app.sendBroadcast(new Intent("com.jalvalin.sms.OPEN_PAGE"));
        device.await();
        assertTrue(device.texts().contains("message_number: 1"));
        // Picks a later date before switching restaurant. The final check shows that the booking
        // sheet then opens with today's date.
        device.item("date_recycler", 1);
        device.await();
        device.tap("spinner");
        device.item("restaurant_list", 1);
        device.await();
        assertTrue(device.texts().contains("spinner: 小李餐馆"));
        assertTrue(device.texts().contains("room_number: 301"));
        assertFalse(device.texts().contains("room_number: 101"));
        // Row 0 is the category header, so row 1 is the first room. Here that is 301, in the newly
        // chosen restaurant.
        device.item("room_recycler", 1);
        assertTrue(device.texts().toString(), device.texts().containsAll(Arrays.asList("restaurant_name: 小李餐馆", "date: " + TODAY)));
    }

    /** Book a free room; every field is needed; the diner may become a star customer. */
    @Test
    public void bookingAFreeRoomNeedsEveryFieldThenShowsTheDiner() {
        signIn();
        Device device = board();
        device.item("room_recycler", 1);
        assertEquals(ReserveRoomActivity.class, device.top().getClass());
        // Each row holds a field id, the value to type and the toast shown while that field is
        // empty. The loop taps reserve before typing, so the fields are reported one at a time in
        // this order.
        String[][] steps = {{"customer_name", "王五", "请输入客户名称"}, {"customer_phone", "13900000005", "请输入客户电话"},
                {"customer_people_number", "3", "请输入就餐人数"}};
        for (String[] step : steps) {
            device.tap("reserve");
            assertEquals(step[2], device.lastToast());
            device.type(step[0], step[1]);
        }
        device.tap("reserve");
        // Arrival time is checked after the three text fields. Nothing has reached the store while
        // any check fails.
        assertEquals("请选择预计到店时间", device.lastToast());
        assertTrue(store.bookings(owner, "").isEmpty());
        device.tap("arrive_time");
        // Confirms the picker's preselected time without changing it.
        device.tap("sure");
        device.tap("setting_star_customer_switch_bar");
        device.tap("reserve");
        device.await();
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("subscribe_name: 王五"));
        Records.Booking booking = store.bookings(owner, restaurant.id).get(0);
        // The booking takes the room tapped, today's date and the default meal "1" from the board,
        // and the phone and head count typed in.
        assertEquals(room101.id + " " + TODAY + " 1 13900000005 3", booking.roomId + " " + booking.date + " "
                + booking.meal + " " + booking.diner_phone + " " + booking.dinerNum);
        // The star switch turned on before saving also records the diner as a star customer.
        assertEquals("王五", store.starCustomers(owner).get(0).name);
    }

    /** The booked-room sheet: call, edit, meal over, cancel. */
    @Test
    public void bookedRoomSheetCallsEditsFinishesAndCancels() {
        signIn();
        Records.Booking booking = book(restaurant, room101, TODAY, "1", "张三");
        Device device = board();
        device.item("room_recycler", 1);
        assertTrue(device.texts().contains("custom_name: 张三"));
        device.tap("call");
        // Calling asks for confirmation first. Confirming fires ACTION_DIAL with the booking's
        // phone.
        device.tap("确定");
        assertEquals(Intent.ACTION_DIAL, device.lastOutsideIntent().getAction());
        assertEquals("tel:13900000002", device.lastOutsideIntent().getDataString());
        device.item("room_recycler", 1);
        device.tap("edit_reserve");
        // The edit screen opens with the booking's values already filled in; only the head count
        // is changed.
        assertTrue(device.texts().contains("customer_name: 张三 [input]"));
        device.type("customer_people_number", "6");
        device.tap("reserve");
        device.await();
        // The edit updates the booking the test created, so its fields can be asserted directly.
        assertEquals("6", booking.dinerNum);
        device.item("room_recycler", 1);
        device.tap("eat_end");
        device.tap("确定");
        device.await();
        // Ending the meal marks the booking OVER and frees the room, so its number shows again.
        assertEquals(Records.Booking.OVER, booking.state);
        assertTrue(device.texts().contains("room_number: 101"));
        Records.Booking second = book(restaurant, room101, TODAY, "1", "李四");
        // The second booking goes straight into the store. Tapping the lunch tab reloads the board
        // so the sheet can open on it.
        device.tap("lunch_layout");
        device.await();
        device.item("room_recycler", 1);
        device.tap("cancel_reserve");
        device.tap("确定");
        device.await();
        assertEquals(Records.Booking.CANCELLED, second.state);
        assertTrue(device.texts().contains("room_number: 101"));
    }

    /** The restaurant's booking records by pages of 15, then every restaurant's. */
    @Test
    public void bookingRecordsLoadByPagesThenListAllRestaurants() {
        signIn();
        bookSixteen();
        Records.Restaurant other = store.addRestaurant(owner, "小李餐馆", "02088887777", "440000", "440100", "440104", "北京路2号");
        // The other restaurant's booking does not appear in this restaurant's record list, but it
        // does in the all-restaurants list.
        book(other, store.addRoom(owner, other.id, store.addCategory(owner, other.id, "雅间").id, "301"), TODAY, "1", "外客");
        Device device = board();
        device.tap("count");
        device.await();
        assertEquals(ReserveRecordActivity.class, device.top().getClass());
        // Fifteen records plus the load-more footer row.
        assertEquals(15 + 1, device.rows("recycler"));
        scroll(device, "recycler", 15);
        scroll(device, "recycler", 16);
        // After the second page, sixteen records plus a footer that reads 没有更多了.
        assertEquals(16 + 1, device.rows("recycler"));
        assertTrue(device.texts().contains("没有更多了"));
        device.tap("operation");
        device.await();
        assertEquals(ReserveRecordAllActivity.class, device.top().getClass());
        // The all-restaurants list shows meal "1" as 午餐, the date with the arrival time in
        // seconds, and the weekday's full Chinese name.
        assertTrue(device.texts().containsAll(Arrays.asList("restaurant_name: 小李餐馆", "time: 午餐", "date: " + TODAY + " 12:00:00",
                "week: " + LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA))));
    }

    /** A page of the restaurant's records that fails offers a retry. */
    @Test
    public void failedPageOfTheRecordsOffersARetry() {
        signIn();
        bookSixteen();
        // Opening the record screen directly skips the board. The sixteen bookings make sure there
        // is a second page that can fail.
        Device device = Device.open(ReserveRecordActivity.class, new Intent());
        device.await();
        assertNextPageFailsWithARetry(device, "recycler");
    }

    /** A page of every restaurant's records that fails offers a retry. */
    @Test
    public void failedPageOfAllRecordsOffersARetry() {
        signIn();
        bookSixteen();
        // The all-restaurants records also page by 15, so sixteen bookings give a second page that
        // can fail.
        Device device = Device.open(ReserveRecordAllActivity.class, new Intent());
        device.await();
        assertNextPageFailsWithARetry(device, "recycler");
    }

    /** The message centre page, a message's detail, and the board's badge refreshed. */
    @Test
    public void messageOpensItsDetailAndRefreshesTheBadge() {
        signIn();
        Device device = board();
        store.orderSms(owner, "1", "alipay");
        device.tap("message_layout");
        // The message list is a web page whose URL carries the session token as 40 hex digits.
        assertTrue(((X5WebView) device.find("message_web_view")).getUrl().matches(".*msg-list\\.html\\?token=[0-9a-f]{40}"));
        // Calls the page's JavaScript bridge as if message 42 had been chosen, which opens the
        // detail web view for that id.
        device.js("androidMsgSelected", "42");
        device.await();
        assertTrue(((X5WebView) device.find("message_detail_web_view")).getUrl().contains("messages_id=42"));
        device.back();
        // Backing out of the detail and the list returns to the board, whose badge has now picked
        // up the message ordered earlier.
        device.back();
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("message_number: 1"));
    }
}
