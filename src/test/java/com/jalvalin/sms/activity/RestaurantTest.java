/*
 * Exercises restaurant setup and management screens on a simulated device, against a stubbed
 * server store: the first-restaurant guide, the restaurant list and detail, room categories, rooms
 * and staff. Most tests sign in as the inherited owner, whose restaurant already has the hall
 * category 大厅 and room 101. The guide test instead builds an account with no restaurant. Helpers
 * count a list's records from its adapter data, pick an area in the three-level picker, and open a
 * screen after seeding extra branches. Paging tests seed more records than one page of 15 and rely
 * on the inherited retry assertion.
 */
package com.jalvalin.sms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalvalin.sms.Constants;
import com.jalvalin.sms.JobTest;
import com.jalvalin.sms.util.SharedPreferencesUtil;

import org.junit.Test;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import stubs.phone.Device;
import stubs.server.Records;

/** Restaurants, their room categories, rooms and staff. */
public class RestaurantTest extends JobTest {

    /** An owner without restaurants, stored as LoginActivity leaves the app. */
    private void signInWithoutRestaurant() {
        // Creates a bare account and logs in to the store to get the user info. Both preference
        // writes follow, so the app starts as this signed-in owner.
        store.createAccount(PHONE, PASSWORD);
        owner = store.actorByPhone(PHONE);
        Records.UserInfo user = store.login(PHONE, PASSWORD, "device");
        SharedPreferencesUtil.saveDataSync(app, Constants.IS_FIRST_USE, false);
        SharedPreferencesUtil.saveDataSync(app, Constants.USER_INFO_KEY, new Gson().toJson(user));
    }

    /** Picks province, city and area in the open area picker. */
    private static void pickArea(Device device, int province, int city, int area) {
        // Each tap picks within the current level, and the picker then shows the next level. For
        // example, (0, 0, 1) gave 110000, 110100 and 110102 in the guide test, and (1, 1, 1) gave
        // 440000, 440300 and 440304.
        device.item("area_list", province);
        device.item("area_list", city);
        device.item("area_list", area);
    }

    /** Taps the "点击添加" tile, the last row of the list. */
    private static void tapAddTile(Device device) {
        // The add tile is the last item of the adapter data, so its index is the record count
        // minus one.
        device.item("room_type_recycler", listed(device, "room_type_recycler") - 1);
    }

    /** On the room input screen: picks the first category, names the room and completes. */
    private static void addRoom(Device device, String name) {
        device.tap("restaurant_room_type_layout");
        device.await();
        // Opens the category picker and takes its first row, which for the inherited restaurant is
        // the hall.
        device.item("recycler", 0);
        device.type("restaurant_room", name);
        device.tap("complete");
        device.await();
    }

    /** The number of records a list shows (without its load-more or empty row). */
    private static int listed(Device device, String recycler) {
        // Reads the BaseQuickAdapter's data list. Footer rows such as load-more are kept outside
        // that list, so they are not counted.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) device.find(recycler)).getAdapter()).getData().size();
    }

    private static <T> String names(List<T> records, Function<T, String> name) {
        // Gives a list's toString form of the mapped names, for example "[大厅, 雅间]", so a whole
        // list can be compared in one assertion.
        return records.stream().map(name).collect(Collectors.toList()).toString();
    }

    /** First-restaurant guide, from the launcher to the board. */
    @Test
    public void ownerWithoutRestaurantIsGuidedToTheBoard() {
        signInWithoutRestaurant();
        Device device = Device.launch();
        // Lets the launcher's timed start pass on the device clock before checking which screen it
        // opened.
        device.sleep(2500);
        assertEquals(GuideRestaurantAddActivity.class, device.top().getClass());
        device.tap("add_restaurant");
        device.tap("next");
        // The name is checked first. Filling in the text fields then moves the failure on to the
        // missing city.
        assertEquals("请输入餐厅名称", device.lastToast());
        device.type("restaurant_name", "新饭店");
        device.type("restaurant_phone", "01066668888");
        device.type("restaurant_address", "长安街2号");
        device.tap("next");
        assertEquals("请选择城市", device.lastToast());
        device.await();
        // While validation fails, no restaurant reaches the store.
        assertTrue(store.restaurants(owner).isEmpty());
        device.tap("restaurant_city");
        pickArea(device, 0, 0, 1);
        device.tap("next");
        device.await();
        assertEquals(GuideRestaurantRoomTypeAddActivity.class, device.top().getClass());
        device.tap("next");
        // Next is refused until at least one category exists, and the screen stays in place.
        assertEquals("请添加餐室/餐台分类", device.lastToast());
        assertEquals(GuideRestaurantRoomTypeAddActivity.class, device.top().getClass());
        tapAddTile(device);
        device.type("text", "包间");
        device.tap("save");
        device.await();
        device.tap("next");
        device.await();
        tapAddTile(device);
        addRoom(device, "201");
        device.tap("complete");
        device.await();
        assertEquals(MainActivity.class, device.top().getClass());
        // At the end of the guide, only the board is left on the stack.
        assertEquals(1, device.activities().size());
        assertTrue(device.texts().contains("room_number: 201"));
        Records.Restaurant stored = store.restaurants(owner).get(0);
        // Area indexes (0, 0, 1) picked in the guide were saved as these three codes.
        assertEquals("新饭店 110000 110100 110102", stored.name + " " + stored.province_id + " " + stored.city_id + " " + stored.area_id);
        Records.Category category = store.categories(owner, stored.id).get(0);
        assertEquals("包间", category.name);
        Records.Room room = store.rooms(owner, stored.id, "").get(0);
        assertEquals("201 " + category.id, room.name + " " + room.parent_id);
    }

    /** Restaurant list and detail: rename, move to another area, delete the last one. */
    @Test
    public void restaurantDetailRenamesMovesAndDeletes() {
        signIn();
        Device device = Device.open(AdministratorsSettingActivity.class, new Intent());
        device.await();
        device.tap("restaurant_manage_layout");
        device.await();
        // Only the inherited restaurant is listed.
        assertEquals(1, listed(device, "recycler"));
        device.item("recycler", 0);
        assertEquals(RestaurantDetailActivity.class, device.top().getClass());
        device.tap("restaurant_name_layout");
        device.type("text", "老王新店");
        device.tap("sure");
        device.await();
        // The rename is written to the inherited restaurant record, so the test reads it directly.
        assertEquals("老王新店", restaurant.name);
        device.tap("restaurant_area_layout");
        pickArea(device, 1, 1, 1);
        device.await();
        assertEquals("440000 440300 440304", restaurant.province_id + " " + restaurant.city_id + " " + restaurant.area_id);
        device.tap("delete_restaurant");
        device.tap("确定");
        device.await();
        assertTrue(store.restaurants(owner).isEmpty());
        // Deleting the last restaurant sends the owner back to the first-restaurant guide.
        assertEquals(GuideRestaurantAddActivity.class, device.top().getClass());
    }

    /** Opens screen on the signed-in owner's restaurant and that many branches. */
    private Device openOnBranches(Class<? extends Activity> screen, int branches) {
        signIn();
        for (int i = 1; i <= branches; i++) {
            // All branches share one area and phone, and only the name and address number vary.
            store.addRestaurant(owner, "分店" + i, "02088887777", "440000", "440100", "440105", "北京路" + i + "号");
        }
        Device device = Device.open(screen, new Intent());
        device.await();
        return device;
    }

    /** The restaurant list loads each page once, and a page that fails offers a retry. */
    @Test
    public void restaurantListLoadsEachPageOnceAndAFailedPageOffersARetry() {
        // Thirty branches plus the inherited restaurant make 31 records. The pages hold 15, 15 and
        // 1, and the last is the page made to fail.
        Device device = openOnBranches(RestaurantManageActivity.class, 30);
        assertEquals(15, listed(device, "recycler"));
        scroll(device, "recycler", 15);
        // After one scroll there are 30 records, not 45, so the second page was loaded only once.
        assertEquals(30, listed(device, "recycler"));
        assertNextPageFailsWithARetry(device, "recycler");
    }

    /** The restaurant picker pages and reloads on a pull, and a page that fails offers a retry. */
    @Test
    public void restaurantPickerPagesAndAFailedPageOffersARetry() {
        // Fifteen branches plus the inherited restaurant make 16 records, so the first page shows
        // 15 and a second page remains.
        Device device = openOnBranches(ChoiceRestaurantActivity.class, 15);
        assertEquals(15, listed(device, "recycler"));
        // Renames the record in the store behind the screen's back, so only a fresh load after the
        // pull can show the new name.
        restaurant.name = "老王新店";
        device.pull("refresh_layout");
        device.await();
        assertTrue(device.texts().toString().contains("老王新店"));
        // The refresh indicator must stop once the reload finishes.
        assertFalse(((SwipeRefreshLayout) device.find("refresh_layout")).isRefreshing());
        assertNextPageFailsWithARetry(device, "recycler");
    }

    /** Add a restaurant with a category and a room from the restaurant list. */
    @Test
    public void addRestaurantFromTheList() {
        signIn();
        Device device = Device.open(RestaurantManageActivity.class, new Intent());
        device.await();
        device.tap("operation");
        device.type("restaurant_name", "老王分店");
        device.type("restaurant_phone", "02088887777");
        device.type("restaurant_address", "北京路3号");
        device.tap("restaurant_city");
        pickArea(device, 1, 0, 0);
        device.tap("next");
        device.await();
        assertEquals(RestaurantRoomTypeAddActivity.class, device.top().getClass());
        tapAddTile(device);
        device.type("text", "包间");
        device.tap("save");
        device.await();
        device.tap("next");
        device.await();
        assertEquals(RestaurantRoomAddActivity.class, device.top().getClass());
        tapAddTile(device);
        addRoom(device, "301");
        device.tap("complete");
        device.await();
        assertEquals(RestaurantManageActivity.class, device.top().getClass());
        assertEquals(2, listed(device, "recycler"));
        assertTrue(device.texts().toString().contains("老王分店"));
        // Index 1, because the inherited restaurant comes first in the store.
        Records.Restaurant added = store.restaurants(owner).get(1);
        assertEquals("老王分店", added.name);
        Records.Category category = store.categories(owner, added.id).get(0);
        assertEquals("包间", category.name);
        assertEquals(category.id, store.rooms(owner, added.id, "").get(0).parent_id);
    }

    /** Room categories: add, rename, delete. */
    @Test
    public void roomCategoriesAreAddedRenamedAndDeleted() {
        signIn();
        Device device = Device.open(RestaurantRoomTypeActivity.class, new Intent().putExtra("restaurantId", restaurant.id));
        device.await();
        assertEquals(1, listed(device, "restaurant_room_recycler"));
        device.tap("operation");
        device.type("room_type_name", "包间");
        device.tap("sure");
        device.await();
        assertEquals(2, listed(device, "restaurant_room_recycler"));
        // Row 1 is the category just added, after the hall.
        device.item("restaurant_room_recycler", 1);
        device.tap("edit");
        device.type("room_type_name", "雅间");
        device.tap("sure");
        device.await();
        // Renaming changes only the chosen category. The hall keeps its name.
        assertEquals("[大厅, 雅间]", names(store.categories(owner, restaurant.id), c -> c.name));
        assertTrue(device.texts().toString().contains("雅间"));
        device.item("restaurant_room_recycler", 1);
        device.tap("delete");
        device.tap("确定");
        device.await();
        assertEquals("[大厅]", names(store.categories(owner, restaurant.id), c -> c.name));
        assertEquals(1, listed(device, "restaurant_room_recycler"));
    }

    /** Forty-six room categories: more pages than the first screenful loads. */
    private void addCategories() {
        // Forty-five plus the inherited hall make 46 categories: three full pages of 15 and one
        // more.
        for (int i = 1; i <= 45; i++) {
            store.addCategory(owner, restaurant.id, "包间" + i);
        }
    }

    /** A page of room categories that fails offers a retry. */
    @Test
    public void failedPageOfRoomCategoriesOffersARetry() {
        signIn();
        addCategories();
        Device device = Device.open(RestaurantRoomTypeActivity.class, new Intent().putExtra("restaurantId", restaurant.id));
        device.await();
        assertNextPageFailsWithARetry(device, "restaurant_room_recycler");
    }

    /** A page of the room's category picker that fails offers a retry. */
    @Test
    public void failedPageOfTheCategoryPickerOffersARetry() {
        signIn();
        addCategories();
        Device device = Device.open(GuideChoiceRoomTypeActivity.class, new Intent().putExtra("restaurantId", restaurant.id));
        device.await();
        assertNextPageFailsWithARetry(device, "recycler");
    }

    /** Rooms: add with a category, rename, delete. */
    @Test
    public void roomsAreAddedRenamedAndDeleted() {
        signIn();
        Device device = Device.open(RestaurantRoomManageActivity.class, new Intent().putExtra("restaurantId", restaurant.id));
        device.await();
        assertEquals(1, listed(device, "recycler"));
        device.tap("operation");
        addRoom(device, "102");
        assertEquals(2, listed(device, "recycler"));
        // The room added second took the hall as its category, since addRoom picks the picker's
        // first row.
        assertEquals(hall.id, store.rooms(owner, restaurant.id, "").get(1).parent_id);
        device.item("recycler", 1);
        device.tap("edit");
        device.type("restaurant_room", "103");
        device.tap("complete");
        device.await();
        assertEquals("[101, 103]", names(store.rooms(owner, restaurant.id, ""), r -> r.name));
        device.item("recycler", 1);
        device.tap("delete");
        device.tap("确定");
        device.await();
        assertEquals("[101]", names(store.rooms(owner, restaurant.id, ""), r -> r.name));
        assertEquals(1, listed(device, "recycler"));
    }

    /** A page of rooms that fails offers a retry. */
    @Test
    public void failedPageOfRoomsOffersARetry() {
        signIn();
        for (int i = 2; i <= 16; i++) {
            // Adds rooms 102 to 116. With room 101 that makes 16, so a second page exists.
            store.addRoom(owner, restaurant.id, hall.id, String.valueOf(100 + i));
        }
        Device device = Device.open(RestaurantRoomManageActivity.class, new Intent().putExtra("restaurantId", restaurant.id));
        device.await();
        assertNextPageFailsWithARetry(device, "recycler");
    }

    /** A page of staff that fails offers a retry. */
    @Test
    public void failedPageOfStaffOffersARetry() {
        signIn();
        for (int i = 10; i < 26; i++) {
            // Adds sixteen staff, 员工10 to 员工25, with account numbers such as 13900000010.
            store.addStaff(owner, restaurant.id, "员工" + i, "139000000" + i, "pw1234");
        }
        Device device = Device.open(RestaurantStaffManageActivity.class,
                new Intent().putExtra("restaurantId", restaurant.id).putExtra("key", restaurant.name));
        device.await();
        assertNextPageFailsWithARetry(device, "recycler");
    }

    /** Staff: add, move to another restaurant, disable, set the password, cancel the popup, delete. */
    @Test
    public void staffAreAddedEditedAndDeleted() {
        signIn();
        Records.Restaurant branch = store.addRestaurant(owner, "老王分店", "02088887777", "440000", "440100", "440105", "北京路3号");
        store.addStaff(owner, restaurant.id, "老李", "13900000001", "li123");
        Device device = Device.open(RestaurantStaffManageActivity.class,
                new Intent().putExtra("restaurantId", restaurant.id).putExtra("key", restaurant.name));
        device.await();
        device.tap("operation");
        device.type("staff_name", "小张");
        device.type("staff_account", "13900000002");
        device.type("staff_password", "zhang1");
        device.tap("save");
        device.await();
        assertEquals(2, listed(device, "recycler"));
        device.item("recycler", 1);
        device.tap("edit");
        device.tap("restaurant_room_type_layout");
        device.await();
        // In the restaurant picker, row 1 is the branch, since the inherited restaurant is listed
        // first.
        device.item("recycler", 1);
        device.tap("staff_state_switch_bar");
        device.await();
        device.tap("password_layout");
        device.type("password", "zhang2");
        device.type("repeat_password", "zhang3");
        device.tap("save");
        // Mismatched passwords are refused with a toast, and nothing is saved.
        assertEquals("两次输入密码不一致", device.lastToast());
        device.type("repeat_password", "zhang2");
        device.tap("save");
        device.await();
        // The first save closes the password form, and the second saves the staff edit screen.
        device.tap("save");
        device.await();
        Records.Staff zhang = store.staff(owner, branch.id).get(0);
        // The edit moved 小张 to the branch, set the state and stored the new password.
        assertEquals("小张 1 zhang2", zhang.name + " " + zhang.state + " " + zhang.password);
        // Only 老李 is left in this restaurant's list after 小张 moved.
        assertEquals(1, listed(device, "recycler"));
        device.item("recycler", 0);
        device.tap("cancel");
        // Cancel closes the row's popup, leaving one window.
        assertEquals(1, device.windows().size());
        device.item("recycler", 0);
        device.tap("delete");
        device.tap("确定");
        device.await();
        // An empty restaurant id lists staff of every restaurant. After 老李 is deleted, only 小张
        // remains.
        assertEquals("[小张]", names(store.staff(owner, ""), m -> m.name));
        assertEquals(0, listed(device, "recycler"));
        assertEquals(1, device.windows().size());
    }
}
