/*
 * Stand-in for the app's booking server, which cannot be had: the venue part of its in-memory
 * store (restaurants, room categories, rooms, staff and star customers), kept per owner.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Records.Category;
import stubs.server.Records.Restaurant;
import stubs.server.Records.Room;
import stubs.server.Records.Staff;
import stubs.server.Records.StarCustomer;

/** Restaurants, categories, rooms, staff and star customers of each owner. */
public abstract class VenueStore extends AccountStore {

    private final Regions mRegions;
    protected final Map<String, Restaurant> mRestaurants = new LinkedHashMap<>();
    protected final Map<String, Category> mCategories = new LinkedHashMap<>();
    protected final Map<String, Room> mRooms = new LinkedHashMap<>();
    private final Map<String, StarCustomer> mStarCustomers = new LinkedHashMap<>();

    protected VenueStore(Regions regions) {
        mRegions = regions;
    }

    // ---------------------------------------------------------------- restaurants

    public synchronized List<Restaurant> restaurants(Actor actor) {
        List<Restaurant> list = new ArrayList<>();
        for (Restaurant restaurant : mRestaurants.values()) {
            if (restaurant.owner.equals(actor.owner.id)) {
                list.add(restaurant);
            }
        }
        return list;
    }

    protected Restaurant restaurantOf(Actor actor, String id) {
        Restaurant restaurant = id == null ? null : mRestaurants.get(id.trim());
        if (restaurant == null || !restaurant.owner.equals(actor.owner.id)) {
            throw fail("餐厅不存在");
        }
        return restaurant;
    }

    public synchronized Restaurant addRestaurant(Actor actor, String name, String phone, String provinceId,
                                                 String cityId, String areaId, String address) {
        Restaurant restaurant = new Restaurant();
        restaurant.id = nextId();
        restaurant.owner = actor.owner.id;
        fillRestaurant(restaurant, name, phone, provinceId, cityId, areaId, address);
        mRestaurants.put(restaurant.id, restaurant);
        return restaurant;
    }

    public synchronized Restaurant updateRestaurant(Actor actor, String id, String name, String phone,
                                                    String provinceId, String cityId, String areaId, String address) {
        Restaurant restaurant = restaurantOf(actor, id);
        fillRestaurant(restaurant, name, phone, provinceId, cityId, areaId, address);
        return restaurant;
    }

    private void fillRestaurant(Restaurant restaurant, String name, String phone, String provinceId,
                                String cityId, String areaId, String address) {
        require(name, "请输入餐厅名称");
        restaurant.name = name.trim();
        restaurant.phone = orEmpty(phone);
        restaurant.address = orEmpty(address);
        restaurant.province_id = orEmpty(provinceId);
        restaurant.city_id = orEmpty(cityId);
        restaurant.area_id = orEmpty(areaId);
        String[] names = mRegions.names(restaurant.province_id, restaurant.city_id, restaurant.area_id);
        restaurant.province_name = names[0];
        restaurant.city_name = names[1];
        restaurant.area_name = names[2];
    }

    /** Deletes the restaurant with its categories, rooms and staff; its bookings stay in the history. */
    public synchronized void deleteRestaurant(Actor actor, String id) {
        Restaurant restaurant = restaurantOf(actor, id);
        mRestaurants.remove(restaurant.id);
        mCategories.values().removeIf(category -> category.restaurantId.equals(restaurant.id));
        mRooms.values().removeIf(room -> room.restaurantId.equals(restaurant.id));
        mStaff.values().removeIf(staff -> staff.restaurant_id.equals(restaurant.id));
    }

    // ---------------------------------------------------------------- room categories and rooms

    public synchronized List<Category> categories(Actor actor, String restaurantId) {
        Restaurant restaurant = restaurantOf(actor, restaurantId);
        List<Category> list = new ArrayList<>();
        for (Category category : mCategories.values()) {
            if (category.restaurantId.equals(restaurant.id)) {
                list.add(category);
            }
        }
        return list;
    }

    protected Category categoryOf(Actor actor, String id) {
        Category category = id == null ? null : mCategories.get(id.trim());
        if (category == null || !category.owner.equals(actor.owner.id)) {
            throw fail("房间分类不存在");
        }
        return category;
    }

    private void checkCategoryName(Actor actor, String restaurantId, String name, Category self) {
        require(name, "请输入分类名称");
        for (Category other : categories(actor, restaurantId)) {
            if (other != self && other.name.equals(name.trim())) {
                throw fail("该分类名称已存在");
            }
        }
    }

    public synchronized Category addCategory(Actor actor, String restaurantId, String name) {
        checkCategoryName(actor, restaurantId, name, null);
        Category category = new Category();
        category.id = nextId();
        category.owner = actor.owner.id;
        category.restaurantId = restaurantId.trim();
        category.name = name.trim();
        mCategories.put(category.id, category);
        return category;
    }

    public synchronized Category updateCategory(Actor actor, String id, String name) {
        Category category = categoryOf(actor, id);
        checkCategoryName(actor, category.restaurantId, name, category);
        category.name = name.trim();
        return category;
    }

    /** A category that still has rooms is not deleted. */
    public synchronized void deleteCategory(Actor actor, String id) {
        Category category = categoryOf(actor, id);
        for (Room room : mRooms.values()) {
            if (category.id.equals(room.parent_id)) {
                throw fail("该分类下还有房间，请先删除房间");
            }
        }
        mCategories.remove(category.id);
    }

    /** Rooms of the restaurant, of one category when parentId is not empty, with cate_name filled. */
    public synchronized List<Room> rooms(Actor actor, String restaurantId, String parentId) {
        Restaurant restaurant = restaurantOf(actor, restaurantId);
        List<Room> list = new ArrayList<>();
        for (Room room : mRooms.values()) {
            if (room.restaurantId.equals(restaurant.id) && (empty(parentId) || room.parent_id.equals(parentId.trim()))) {
                Category category = mCategories.get(room.parent_id);
                room.cate_name = category == null ? "" : category.name;
                list.add(room);
            }
        }
        return list;
    }

    protected Room roomOf(Actor actor, String id) {
        Room room = id == null ? null : mRooms.get(id.trim());
        if (room == null || !room.owner.equals(actor.owner.id)) {
            throw fail("房间不存在");
        }
        return room;
    }

    private void fillRoom(Actor actor, Room room, String restaurantId, String parentId, String name) {
        require(name, "请输入房间名称");
        Restaurant restaurant = restaurantOf(actor, restaurantId);
        if (!empty(parentId) && !categoryOf(actor, parentId).restaurantId.equals(restaurant.id)) {
            throw fail("房间分类不存在");
        }
        for (Room other : mRooms.values()) {
            if (other != room && other.restaurantId.equals(restaurant.id) && other.name.equals(name.trim())) {
                throw fail("该房间名称已存在");
            }
        }
        room.restaurantId = restaurant.id;
        room.parent_id = orEmpty(parentId);
        room.name = name.trim();
        Category category = mCategories.get(room.parent_id);
        room.cate_name = category == null ? "" : category.name;
    }

    public synchronized Room addRoom(Actor actor, String restaurantId, String parentId, String name) {
        Room room = new Room();
        fillRoom(actor, room, restaurantId, parentId, name);
        room.id = nextId();
        room.owner = actor.owner.id;
        mRooms.put(room.id, room);
        return room;
    }

    public synchronized Room updateRoom(Actor actor, String id, String restaurantId, String parentId, String name) {
        Room room = roomOf(actor, id);
        fillRoom(actor, room, empty(restaurantId) ? room.restaurantId : restaurantId, parentId, name);
        return room;
    }

    /** Deletes the room; its bookings stay in the history. */
    public synchronized void deleteRoom(Actor actor, String id) {
        mRooms.remove(roomOf(actor, id).id);
    }

    // ---------------------------------------------------------------- staff

    /** Staff of one restaurant, or of all the owner's restaurants when restaurantId is empty. */
    public synchronized List<Staff> staff(Actor actor, String restaurantId) {
        String only = empty(restaurantId) ? null : restaurantOf(actor, restaurantId).id;
        List<Staff> list = new ArrayList<>();
        for (Staff staff : mStaff.values()) {
            if (staff.owner.equals(actor.owner.id) && (only == null || only.equals(staff.restaurant_id))) {
                staff.restaurant_name = mRestaurants.get(staff.restaurant_id).name;
                list.add(staff);
            }
        }
        return list;
    }

    private Staff staffOf(Actor actor, String id) {
        Staff staff = id == null ? null : mStaff.get(id.trim());
        if (staff == null || !staff.owner.equals(actor.owner.id)) {
            throw fail("员工不存在");
        }
        return staff;
    }

    private void fillStaff(Actor actor, Staff staff, String restaurantId, String name, String phone) {
        require(name, "请输入员工姓名");
        checkPhone(phone);
        if (phoneTaken(phone, staff)) {
            throw fail("该手机号已被使用");
        }
        Restaurant restaurant = restaurantOf(actor, restaurantId);
        staff.name = name.trim();
        staff.phone = phone;
        staff.account = phone;
        staff.restaurant_id = restaurant.id;
        staff.restaurant_name = restaurant.name;
    }

    /** A new staff member, enabled (state "0"). */
    public synchronized Staff addStaff(Actor actor, String restaurantId, String name, String phone, String password) {
        Staff staff = new Staff();
        fillStaff(actor, staff, restaurantId, name, phone);
        require(password, "请输入密码");
        staff.id = nextId();
        staff.owner = actor.owner.id;
        staff.state = "0";
        staff.password = password;
        mStaff.put(staff.id, staff);
        return staff;
    }

    /** Updates name, phone and restaurant; the password only when one is given. */
    public synchronized Staff updateStaff(Actor actor, String id, String restaurantId, String name, String phone,
                                          String password) {
        Staff staff = staffOf(actor, id);
        fillStaff(actor, staff, empty(restaurantId) ? staff.restaurant_id : restaurantId, name, phone);
        if (!empty(password)) {
            setPassword(null, staff, password);
        }
        return staff;
    }

    /** Enabled = state "0", disabled = state "1" (a disabled member cannot log in). */
    public synchronized void setStaffEnabled(Actor actor, String id, boolean enabled) {
        staffOf(actor, id).state = enabled ? "0" : "1";
    }

    public synchronized void setStaffPassword(Actor actor, String id, String password, String confirmation) {
        Staff staff = staffOf(actor, id);
        checkNewPassword(password, confirmation);
        setPassword(null, staff, password);
    }

    public synchronized void deleteStaff(Actor actor, String id) {
        mStaff.remove(staffOf(actor, id).id);
    }

    // ---------------------------------------------------------------- star customers

    public synchronized List<StarCustomer> starCustomers(Actor actor) {
        List<StarCustomer> list = new ArrayList<>();
        for (StarCustomer customer : mStarCustomers.values()) {
            if (customer.owner.equals(actor.owner.id)) {
                list.add(customer);
            }
        }
        return list;
    }

    private StarCustomer starCustomerOf(Actor actor, String id) {
        StarCustomer customer = id == null ? null : mStarCustomers.get(id.trim());
        if (customer == null || !customer.owner.equals(actor.owner.id)) {
            throw fail("星标客户不存在");
        }
        return customer;
    }

    private void fillStarCustomer(StarCustomer customer, String name, String phone, String remark) {
        require(name, "请输入客户姓名");
        require(phone, "请输入客户电话");
        customer.name = name.trim();
        customer.phone = phone.trim();
        customer.remark = orEmpty(remark);
    }

    public synchronized StarCustomer addStarCustomer(Actor actor, String name, String phone, String remark) {
        StarCustomer customer = new StarCustomer();
        fillStarCustomer(customer, name, phone, remark);
        customer.id = nextId();
        customer.owner = actor.owner.id;
        mStarCustomers.put(customer.id, customer);
        return customer;
    }

    public synchronized StarCustomer updateStarCustomer(Actor actor, String id, String name, String phone, String remark) {
        StarCustomer customer = starCustomerOf(actor, id);
        fillStarCustomer(customer, name, phone, remark);
        return customer;
    }

    public synchronized void deleteStarCustomer(Actor actor, String id) {
        mStarCustomers.remove(starCustomerOf(actor, id).id);
    }
}
