/*
 * Stand-in for the app's booking server, which cannot be had: a small HTTP server on 127.0.0.1
 * that answers every request the app makes under Url.baseUrl + "core/..." from an in-memory
 * store. Nothing is canned: accounts, codes, restaurants, rooms, bookings and orders are made by
 * the requests themselves. SMS texts are printed on standard output ("SMS to PHONE: ...")
 * instead of being sent.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.server.AccountStore.Actor;
import stubs.server.AccountStore.Failure;

/**
 * The booking server. Every answer is HTTP 200 with the envelope {code, message, data[, meta]};
 * errors carry another code (401 for a missing or unknown token) and a Chinese message.
 */
public class BookingServer {

    public static final int PER_PAGE = 15;

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final BookingStore mStore;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();

    /** An answer: code, message, data (any object, turned into JSON) and the paging meta or null. */
    private static class Reply {
        final int code;
        final String message;
        final Object data;
        final JsonObject meta;

        Reply(int code, String message, Object data, JsonObject meta) {
            this.code = code;
            this.message = message;
            this.data = data;
            this.meta = meta;
        }
    }

    private BookingServer(int port) throws IOException {
        mStore = new BookingStore(Regions.fromSettings());
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mExecutor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "booking-server");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/api/", this::handle);
        mServer.start();
    }

    /** Starts a server on 127.0.0.1 at that port (0 = a free port). */
    public static BookingServer start(int port) {
        try {
            return new BookingServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The port from system property booking.port, else env BOOKING_PORT, else 8787. */
    public static int configuredPort() {
        String port = System.getProperty("booking.port");
        if (port == null || port.trim().isEmpty()) {
            port = System.getenv("BOOKING_PORT");
        }
        return port == null || port.trim().isEmpty() ? 8787 : Integer.parseInt(port.trim());
    }

    public static void main(String[] args) throws InterruptedException {
        BookingServer server = start(configuredPort());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Booking server at " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** The app's base URL for this server, e.g. "http://127.0.0.1:8787/api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The last verification code sent to that phone, or null. */
    public String lastSmsCode(String phone) {
        return mStore.lastSmsCode(phone);
    }

    /** The in-memory store the handlers use; tests may seed data through it. */
    public BookingStore store() {
        return mStore;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Reply reply;
        try {
            List<String> path = new ArrayList<>();
            for (String segment : exchange.getRequestURI().getRawPath().substring("/api/".length()).split("/")) {
                String text = decode(segment.replace("+", "%2B")).trim();
                if (!text.isEmpty()) {
                    path.add(text);
                }
            }
            Map<String, String> fields = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), fields);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            try {
                reply = route(path, fields, token);
            } catch (Failure failure) {
                reply = new Reply(failure.code, failure.getMessage(), new JsonObject(), null);
            }
            if (reply == null) {
                status = 404;
                reply = new Reply(404, "接口不存在", new JsonObject(), null);
            }
        } catch (IllegalArgumentException e) {
            reply = new Reply(400, "请求格式错误", new JsonObject(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "服务器错误", new JsonObject(), null);
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", reply.code);
        body.addProperty("message", reply.message);
        body.add("data", reply.data instanceof JsonElement ? (JsonElement) reply.data : mGson.toJsonTree(reply.data));
        if (reply.meta != null) {
            body.add("meta", reply.meta);
        }
        byte[] bytes = mGson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the pairs of a query string or an x-www-form-urlencoded body. */
    private static void parseForm(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    // ---------------------------------------------------------------- routes

    private static Reply ok(String message, Object data) {
        return new Reply(200, message, data == null ? new JsonObject() : data, null);
    }

    private static String at(List<String> path, int index) {
        return index < path.size() ? path.get(index) : "";
    }

    /** A list with the paging meta: page=N gives 15 items of page N; "all" or no page gives all. */
    private static Reply page(List<?> all, String page) {
        int total = all.size();
        int current = 1;
        int pages = 1;
        List<?> items = all;
        if (page != null && page.trim().matches("\\d+")) {
            current = Math.max(1, Integer.parseInt(page.trim()));
            pages = Math.max(1, (total + PER_PAGE - 1) / PER_PAGE);
            int from = Math.min(total, (current - 1) * PER_PAGE);
            items = all.subList(from, Math.min(total, from + PER_PAGE));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("per_page", PER_PAGE);
        pagination.addProperty("total", total);
        pagination.addProperty("current_page", current);
        pagination.addProperty("total_pages", pages);
        JsonObject meta = new JsonObject();
        meta.add("pagination", pagination);
        return new Reply(200, "获取成功", new ArrayList<Object>(items), meta);
    }

    private static Map<String, String> map(String key, String value) {
        return Collections.singletonMap(key, value);
    }

    /** Answers core/...; null for an unknown path. */
    private Reply route(List<String> path, Map<String, String> fields, String token) {
        if (!"core".equals(at(path, 0))) {
            return null;
        }
        String area = at(path, 1);
        String action = at(path, 2);
        switch (area) {
            case "login":
                return ok("登录成功", mStore.login(fields.get("name"), fields.get("password"), fields.get("device_push_id")));
            case "register":
                mStore.register(fields.get("phone"), fields.get("password"), fields.get("password_confirmation"));
                return ok("注册成功", null);
            case "sms":
                if ("send_message".equals(action) && path.size() >= 5) {
                    String purpose = String.join("/", path.subList(4, path.size()));
                    mStore.sendSmsCode(at(path, 3), purpose);
                    return ok("验证码已发送", null);
                } else if ("verify_phone_code".equals(action)) {
                    mStore.verifyPhoneCode(fields.get("phone"), fields.get("verify_code"));
                    return ok("验证成功", null);
                }
                return null;
            case "forgetPassword":
                mStore.resetPassword(action, fields.get("password"), fields.get("password_confirmation"));
                return ok("密码重置成功", null);
            default:
                return routeSignedIn(mStore.actor(token), area, action, at(path, 3), at(path, 4), fields);
        }
    }

    /** The paths that need a valid Bearer token. */
    private Reply routeSignedIn(Actor actor, String area, String action, String id, String flag, Map<String, String> fields) {
        switch (area + "/" + action) {
            case "flush_userinfo/":
                return ok("获取成功", mStore.userInfo(actor));
            case "logout/":
                mStore.logout(actor);
                return ok("退出成功", null);
            case "changePass/":
                mStore.changePassword(actor, fields.get("old_pass"), fields.get("password"), fields.get("password_confirmation"));
                return ok("密码修改成功", null);
            case "change_username/":
                mStore.changePhone(actor, fields.get("new_username"), fields.get("verification_code"));
                return ok("手机号修改成功", null);
            case "change_nickname/":
                mStore.changeNickname(actor, fields.get("nickname"));
                return ok("昵称修改成功", null);
            case "messages/un_read_count":
                return ok("获取成功", map("un_read_count", String.valueOf(mStore.unreadCount(actor))));
            case "home/index":
                return ok("获取成功", mStore.home(actor, fields.get("restaurant_id"), fields.get("bookings_at"), fields.get("dinner_type")));
            case "booking/booking_room_store":
                Records.Booking booking = mStore.addBooking(actor, fields.get("restaurant_id"), fields.get("room_id"),
                        fields.get("bookings_at"), fields.get("dinner_type"), fields.get("diner_name"), fields.get("diner_phone"),
                        fields.get("diner_num"), fields.get("dining_at"), fields.get("remark"), "true".equals(fields.get("send_message")),
                        "true".equals(fields.get("save_star_customer")));
                return ok("预订成功", map("booking_id", booking.id));
            case "booking/booking_room_update":
                mStore.updateBooking(actor, id, fields.get("diner_name"), fields.get("diner_phone"), fields.get("diner_num"),
                        fields.get("dining_at"), fields.get("remark"));
                return ok("修改成功", null);
            case "booking/booking_over":
                if (fields.containsKey("statue") && !"2".equals(fields.get("statue"))) {
                    throw BookingStore.fail("状态错误");
                }
                mStore.finishBooking(actor, id);
                return ok("用餐结束", null);
            case "booking/booking_cancel":
                mStore.cancelBooking(actor, id);
                return ok("预订已取消", null);
            case "booking/booking_list":
                return page(mStore.bookings(actor, fields.get("room_id")), fields.get("page"));
            case "restaurant/list":
                return page(mStore.restaurants(actor), fields.get("page"));
            case "restaurant/store":
                Records.Restaurant restaurant = mStore.addRestaurant(actor, fields.get("name"), fields.get("phone"),
                        fields.get("province_id"), fields.get("city_id"), fields.get("area_id"), fields.get("address"));
                return ok("添加成功", map("restaurant_id", restaurant.id));
            case "restaurant/update":
                mStore.updateRestaurant(actor, id, fields.get("name"), fields.get("phone"), fields.get("province_id"),
                        fields.get("city_id"), fields.get("area_id"), fields.get("address"));
                return ok("修改成功", null);
            case "restaurant/delete":
                mStore.deleteRestaurant(actor, id);
                return ok("删除成功", null);
            case "cate/list":
                return page(mStore.categories(actor, fields.get("restaurant_id")), fields.get("page"));
            case "cate/store":
                mStore.addCategory(actor, fields.get("restaurant_id"), fields.get("name"));
                return ok("添加成功", null);
            case "cate/update":
                mStore.updateCategory(actor, id, fields.get("name"));
                return ok("修改成功", null);
            case "cate/delete":
                mStore.deleteCategory(actor, id);
                return ok("删除成功", null);
            case "room/list":
                return page(mStore.rooms(actor, fields.get("restaurant_id"), fields.get("parent_id")), fields.get("page"));
            case "room/store":
                mStore.addRoom(actor, fields.get("restaurant_id"), fields.get("parent_id"), fields.get("name"));
                return ok("添加成功", null);
            case "room/update":
                mStore.updateRoom(actor, id, fields.get("restaurant_id"), fields.get("parent_id"), fields.get("name"));
                return ok("修改成功", null);
            case "room/delete":
                mStore.deleteRoom(actor, id);
                return ok("删除成功", null);
            case "staffs/list":
                return page(mStore.staff(actor, fields.get("restaurant_id")), fields.get("page"));
            case "staffs/store":
                mStore.addStaff(actor, fields.get("restaurant_id"), fields.get("name"), fields.get("phone"), fields.get("password"));
                return ok("添加成功", null);
            case "staffs/update":
                mStore.updateStaff(actor, id, fields.get("restaurant_id"), fields.get("name"), fields.get("phone"), fields.get("password"));
                return ok("修改成功", null);
            case "staffs/update_user_statue":
                if (!"true".equals(flag) && !"false".equals(flag)) {
                    throw BookingStore.fail("状态错误");
                }
                mStore.setStaffEnabled(actor, id, "true".equals(flag));
                return ok("修改成功", null);
            case "staffs/update_password":
                mStore.setStaffPassword(actor, id, fields.get("password"), fields.get("password_confirmation"));
                return ok("密码修改成功", null);
            case "staffs/delete":
                mStore.deleteStaff(actor, id);
                return ok("删除成功", null);
            case "start_users/list":
                return page(mStore.starCustomers(actor), fields.get("page"));
            case "start_users/store":
                mStore.addStarCustomer(actor, fields.get("name"), fields.get("phone"), fields.get("remark"));
                return ok("添加成功", null);
            case "start_users/update":
                mStore.updateStarCustomer(actor, id, fields.get("name"), fields.get("phone"), fields.get("remark"));
                return ok("修改成功", null);
            case "start_users/delete":
                mStore.deleteStarCustomer(actor, id);
                return ok("删除成功", null);
            case "order/submitOrder":
                return ok("下单成功", mStore.orderVip(actor, fields.get("vip_id"), fields.get("spec_id"), fields.get("pay_type")));
            case "order/submitNotesOrder":
                return ok("下单成功", mStore.orderSms(actor, fields.get("note_id"), fields.get("pay_type")));
            default:
                return null;
        }
    }
}
