/*
 * Exercises the star customer list and picker through a Device against the test server's records.
 * It covers adding, editing and deleting a star customer, paging failures on both list screens,
 * and picking a star customer to fill the booking form. Each action is followed by await so that
 * server answers reach the screen before the assertions.
 */
package com.jalvalin.sms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalvalin.sms.JobTest;

import org.junit.Test;

import java.util.List;

import stubs.phone.Device;
import stubs.server.Records;

/** The star customers and picking one for a booking. */
public class StarCustomerTest extends JobTest {

    /** Star customers listed, added, edited and deleted. */
    @Test
    public void starCustomersAreAddedEditedAndDeleted() {
        signIn();
        // Seeded straight on the server, this customer must be row 0 when the list loads.
        store.addStarCustomer(owner, "赵六", "13900000006", "靠窗");
        Device device = Device.open(AdministratorsSettingActivity.class, new Intent());
        device.tap("star_customer");
        device.await();
        assertTrue(device.texts().contains("name: 赵六"));
        device.tap("operation");
        device.type("star_customer_name", "钱七");
        device.type("star_customer_phone", "13900000007");
        device.type("remark", "不吃辣");
        device.tap("sure");
        device.await();
        assertEquals(StarCustomerListActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("name: 钱七"));
        // Index 1 is the new customer, added after the one seeded at index 0.
        Records.StarCustomer added = store.starCustomers(owner).get(1);
        assertEquals("钱七 13900000007 不吃辣", added.name + " " + added.phone + " " + added.remark);
        device.item("star_customer_recycler", 0);
        device.tap("edit");
        // The edit form must be filled from row 0, shown here by the seeded phone in its input.
        assertTrue(device.texts().contains("star_customer_phone: 13900000006 [input]"));
        device.type("star_customer_name", "赵小六");
        device.tap("sure");
        device.await();
        assertTrue(device.texts().contains("name: 赵小六"));
        // Only the name was retyped, and the server record at index 0 must carry it.
        assertEquals("赵小六", store.starCustomers(owner).get(0).name);
        device.item("star_customer_recycler", 0);
        device.tap("delete");
        device.tap("确定");
        device.await();
        assertFalse(device.texts().contains("name: 赵小六"));
        List<Records.StarCustomer> left = store.starCustomers(owner);
        // Deleting row 0 must leave only the customer added through the form.
        assertEquals(1, left.size());
        assertEquals("钱七", left.get(0).name);
    }

    /** Opens screen on sixteen star customers: a second page to load. */
    private Device openOnSixteen(Class<? extends Activity> screen) {
        signIn();
        // i runs from 10 to 25, which gives sixteen customers with distinct names and phones such
        // as 13900000010 to 13900000025.
        for (int i = 10; i < 26; i++) {
            store.addStarCustomer(owner, "客" + i, "139000000" + i, "");
        }
        Device device = Device.open(screen, new Intent());
        device.await();
        return device;
    }

    /** A page of star customers that fails offers a retry. */
    @Test
    public void failedPageOfStarCustomersOffersARetry() {
        // The inherited helper checks that loading the next page of this recycler fails and offers
        // a retry.
        assertNextPageFailsWithARetry(openOnSixteen(StarCustomerListActivity.class), "star_customer_recycler");
    }

    /** A page of the star customer picker that fails offers a retry. */
    @Test
    public void failedPageOfTheStarCustomerPickerOffersARetry() {
        assertNextPageFailsWithARetry(openOnSixteen(ChoiceStarCustomerListActivity.class), "star_customer_recycler");
    }

    /** A star customer picked on the booking form fills its name, phone and remark. */
    @Test
    public void pickedStarCustomerFillsTheBookingForm() {
        signIn();
        store.addStarCustomer(owner, "赵六", "13900000006", "靠窗");
        Device device = Device.open(MainActivity.class, new Intent());
        device.await();
        device.item("room_recycler", 1);
        device.tap("star_customer_icon");
        device.await();
        assertEquals(ChoiceStarCustomerListActivity.class, device.top().getClass());
        device.item("star_customer_recycler", 0);
        assertEquals(ReserveRoomActivity.class, device.top().getClass());
        List<String> texts = device.texts();
        // The list of shown texts is the failure message, so a mismatch shows what the form
        // actually held.
        assertTrue(texts.toString(), texts.contains("customer_name: 赵六 [input]") && texts.contains("customer_phone: 13900000006 [input]")
                && texts.contains("eat_remarks: 靠窗 [input]"));
    }
}
