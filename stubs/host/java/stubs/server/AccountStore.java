/*
 * Stand-in for the app's booking server, which cannot be had: the accounts part of its in-memory
 * store (owners, verification codes, sessions, passwords, orders and notices). BookingStore adds
 * the restaurants and bookings on top.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.Records.Account;
import stubs.server.Records.Restaurant;
import stubs.server.Records.Staff;

/** Accounts, sessions and orders. Every public method is synchronized. */
public abstract class AccountStore {

    /** A refused request: code (never 200) and the Chinese message the app shows. */
    public static class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Who acts: an owner, or one of the owner's staff (staff act on the owner's data). */
    public static class Actor {
        public final Account owner;
        public final Staff staff;
        public final String token;

        Actor(Account owner, Staff staff, String token) {
            this.owner = owner;
            this.staff = staff;
            this.token = token;
        }

        public String nickname() {
            return staff != null ? staff.name : owner.nickname;
        }
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT);
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final SecureRandom mRandom = new SecureRandom();
    private int mSeq;
    private final Map<String, Account> mAccounts = new LinkedHashMap<>();
    /** token -> {account id, staff id or null}. */
    private final Map<String, String[]> mTokens = new HashMap<>();
    /** phone -> {purpose, code} of the last code sent and not yet verified. */
    private final Map<String, String[]> mCodes = new HashMap<>();
    private final Map<String, String> mLastCodes = new HashMap<>();
    /** "phone|purpose" of verified phones, used once by register, forgetPassword, change_username. */
    private final Set<String> mVerified = new HashSet<>();
    /** Staff members log in like owners; VenueStore manages them. */
    protected final Map<String, Staff> mStaff = new LinkedHashMap<>();
    private final List<Records.Order> mOrders = new ArrayList<>();

    static Failure fail(String message) {
        return new Failure(400, message);
    }

    protected String nextId() {
        return String.valueOf(++mSeq);
    }

    protected static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    protected static String orEmpty(String text) {
        return text == null ? "" : text.trim();
    }

    protected static void require(String value, String message) {
        if (empty(value)) {
            throw fail(message);
        }
    }

    // ---------------------------------------------------------------- accounts and sessions

    protected Account accountByPhone(String phone) {
        for (Account account : mAccounts.values()) {
            if (account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    protected Staff staffByPhone(String phone) {
        for (Staff staff : mStaff.values()) {
            if (staff.phone.equals(phone)) {
                return staff;
            }
        }
        return null;
    }

    protected boolean phoneTaken(String phone, Staff except) {
        Staff staff = staffByPhone(phone);
        return accountByPhone(phone) != null || (staff != null && staff != except);
    }

    protected static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
    }

    protected static void checkNewPassword(String password, String confirmation) {
        require(password, "请输入密码");
        if (!password.equals(confirmation)) {
            throw fail("两次密码不一致");
        }
    }

    /** Sends (prints) a 6-digit code; purpose is register, changepass, changecode/true or changecode/false. */
    public synchronized String sendSmsCode(String phone, String purpose) {
        checkPhone(phone);
        boolean registered = accountByPhone(phone) != null || staffByPhone(phone) != null;
        if ("register".equals(purpose) || "changecode/false".equals(purpose)) {
            if (registered) {
                throw fail("register".equals(purpose) ? "该手机号已注册" : "该手机号已被使用");
            }
        } else if ("changepass".equals(purpose) || "changecode/true".equals(purpose)) {
            if (!registered) {
                throw fail("该手机号未注册");
            }
        } else {
            throw fail("短信类型错误");
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(phone, new String[]{purpose, code});
        mLastCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    public synchronized String lastSmsCode(String phone) {
        return mLastCodes.get(phone);
    }

    /** Checks the last code sent to the phone and marks the phone verified for that code's purpose. */
    public synchronized void verifyPhoneCode(String phone, String code) {
        String[] sent = mCodes.get(phone);
        if (sent == null || !sent[1].equals(orEmpty(code))) {
            throw fail("验证码错误");
        }
        mCodes.remove(phone);
        mVerified.add(phone + "|" + sent[0]);
    }

    private void useVerified(String phone, String purpose) {
        if (!mVerified.remove(phone + "|" + purpose)) {
            throw fail("请先验证手机号");
        }
    }

    /** core/register: the phone must have been verified with a register code. */
    public synchronized Account register(String phone, String password, String confirmation) {
        checkPhone(phone);
        checkNewPassword(password, confirmation);
        if (!mVerified.contains(phone + "|register")) {
            throw fail("请先验证手机号");
        }
        Account account = createAccount(phone, password);
        mVerified.remove(phone + "|register");
        return account;
    }

    /** A new owner at the ordinary level, nickname = phone, valid one year. */
    public synchronized Account createAccount(String phone, String password) {
        checkPhone(phone);
        require(password, "请输入密码");
        if (phoneTaken(phone, null)) {
            throw fail("该手机号已注册");
        }
        Account account = new Account();
        account.id = nextId();
        account.phone = phone;
        account.nickname = phone;
        account.password = password;
        account.expiredTime = LocalDate.now().plusYears(1).format(DAY);
        account.vipLevel = new Records.VipLevel("1", "普通会员", 10, 20, 2, 50, 7, 1);
        account.smsSurplus = account.vipLevel.sms_num;
        mAccounts.put(account.id, account);
        return account;
    }

    /** core/login with an owner's or an enabled staff member's phone; returns the User with a new token. */
    public synchronized Records.UserInfo login(String phone, String password, String devicePushId) {
        Account account = accountByPhone(orEmpty(phone));
        Staff staff = account == null ? staffByPhone(orEmpty(phone)) : null;
        String stored = account != null ? account.password : staff != null ? staff.password : null;
        if (stored == null || !stored.equals(password)) {
            throw fail("账号或密码错误");
        }
        if (staff != null && "1".equals(staff.state)) {
            throw fail("该账号已被禁用");
        }
        if (account != null) {
            account.devicePushId = orEmpty(devicePushId);
        }
        String token = Orders.hex(Orders.randomBytes(20));
        mTokens.put(token, new String[]{account != null ? account.id : staff.owner, staff != null ? staff.id : null});
        return userInfo(actor(token));
    }

    /** The acting user of a token; code 401 when it is missing, unknown or its staff account is gone. */
    public synchronized Actor actor(String token) {
        String[] session = token == null ? null : mTokens.get(token);
        if (session == null) {
            throw new Failure(401, "登录已失效，请重新登录");
        }
        Staff staff = session[1] == null ? null : mStaff.get(session[1]);
        if (session[1] != null && (staff == null || "1".equals(staff.state))) {
            mTokens.remove(token);
            throw new Failure(401, "登录已失效，请重新登录");
        }
        return new Actor(mAccounts.get(session[0]), staff, token);
    }

    /** The owner (or staff member) with that phone, without a session: for seeding from tests. */
    public synchronized Actor actorByPhone(String phone) {
        Account account = accountByPhone(phone);
        Staff staff = account == null ? staffByPhone(phone) : null;
        if (account == null && staff == null) {
            throw fail("该账号不存在");
        }
        return new Actor(account != null ? account : mAccounts.get(staff.owner), staff, null);
    }

    /** The User of login and core/flush_userinfo. */
    public synchronized Records.UserInfo userInfo(Actor actor) {
        Account owner = actor.owner;
        Records.UserInfo user = new Records.UserInfo();
        user.id = actor.staff != null ? actor.staff.id : owner.id;
        user.name = actor.nickname();
        user.phone = actor.staff != null ? actor.staff.phone : owner.phone;
        user.token = actor.token == null ? "" : actor.token;
        user.is_admin = String.valueOf(actor.staff == null);
        user.expired_time = owner.expiredTime;
        user.sms_surplus = String.valueOf(owner.smsSurplus);
        user.no_read_notices_count = String.valueOf(owner.unreadNotices);
        user.vip_level = owner.vipLevel;
        for (Restaurant restaurant : restaurants(actor)) {
            if (actor.staff == null || restaurant.id.equals(actor.staff.restaurant_id)) {
                user.restaurants.add(new Records.IdName(restaurant.id, restaurant.name));
            }
        }
        return user;
    }

    public synchronized void logout(Actor actor) {
        mTokens.remove(actor.token);
    }

    protected void setPassword(Account account, Staff staff, String password) {
        if (staff != null) {
            staff.password = password;
        } else {
            account.password = password;
        }
        // Every session of that person ends.
        for (Iterator<String[]> it = mTokens.values().iterator(); it.hasNext(); ) {
            String[] session = it.next();
            if (staff != null ? staff.id.equals(session[1]) : session[1] == null && account.id.equals(session[0])) {
                it.remove();
            }
        }
    }

    /** core/forgetPassword/{phone}: the phone must have been verified with a changepass code. */
    public synchronized void resetPassword(String phone, String password, String confirmation) {
        checkNewPassword(password, confirmation);
        Account account = accountByPhone(phone);
        Staff staff = account == null ? staffByPhone(phone) : null;
        if (account == null && staff == null) {
            throw fail("该手机号未注册");
        }
        useVerified(phone, "changepass");
        setPassword(account, staff, password);
    }

    /** core/changePass. */
    public synchronized void changePassword(Actor actor, String oldPassword, String password, String confirmation) {
        String stored = actor.staff != null ? actor.staff.password : actor.owner.password;
        if (!stored.equals(oldPassword)) {
            throw fail("原密码错误");
        }
        checkNewPassword(password, confirmation);
        setPassword(actor.owner, actor.staff, password);
    }

    /** core/change_username: the old phone verified with changecode/true, the code sent to the new phone. */
    public synchronized void changePhone(Actor actor, String newPhone, String code) {
        checkPhone(newPhone);
        String[] sent = mCodes.get(newPhone);
        if (sent == null || !"changecode/false".equals(sent[0]) || !sent[1].equals(orEmpty(code))) {
            throw fail("验证码错误");
        }
        if (phoneTaken(newPhone, null)) {
            throw fail("该手机号已被使用");
        }
        String oldPhone = actor.staff != null ? actor.staff.phone : actor.owner.phone;
        useVerified(oldPhone, "changecode/true");
        mCodes.remove(newPhone);
        if (actor.staff != null) {
            actor.staff.phone = newPhone;
            actor.staff.account = newPhone;
        } else {
            actor.owner.phone = newPhone;
        }
    }

    /** core/change_nickname. */
    public synchronized void changeNickname(Actor actor, String nickname) {
        require(nickname, "请输入昵称");
        if (actor.staff != null) {
            actor.staff.name = nickname.trim();
        } else {
            actor.owner.nickname = nickname.trim();
        }
    }

    /** The owner's restaurants, oldest first. */
    public abstract List<Restaurant> restaurants(Actor actor);

    // ---------------------------------------------------------------- orders and notices

    /** core/order/submitOrder: a VIP tier (vip_id 2..4) for a duration (spec_id). */
    public synchronized JsonObject orderVip(Actor actor, String vipId, String specId, String payType) {
        String[] price = Orders.vipPrice(orEmpty(vipId), orEmpty(specId));
        if (price == null) {
            throw fail("会员套餐不存在");
        }
        return order(actor, price, payType);
    }

    /** core/order/submitNotesOrder: an SMS packet (note_id). */
    public synchronized JsonObject orderSms(Actor actor, String noteId, String payType) {
        String[] price = Orders.smsPrice(orEmpty(noteId));
        if (price == null) {
            throw fail("短信套餐不存在");
        }
        return order(actor, price, payType);
    }

    private JsonObject order(Actor actor, String[] price, String payType) {
        if (!"alipay".equals(payType) && !"wechat".equals(payType)) {
            throw fail("请选择支付方式");
        }
        LocalDateTime now = LocalDateTime.now();
        Records.Order order = new Records.Order();
        order.orderNo = now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", mOrders.size() + 1);
        order.owner = actor.owner.id;
        order.subject = price[0];
        order.amount = price[1];
        order.payType = payType;
        order.createdAt = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        mOrders.add(order);
        actor.owner.unreadNotices++;
        return Orders.payData(order);
    }

    public synchronized List<Records.Order> orders(Actor actor) {
        List<Records.Order> list = new ArrayList<>();
        for (Records.Order order : mOrders) {
            if (order.owner.equals(actor.owner.id)) {
                list.add(order);
            }
        }
        return list;
    }

    public synchronized int unreadCount(Actor actor) {
        return actor.owner.unreadNotices;
    }
}
