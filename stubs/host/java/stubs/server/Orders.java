/*
 * Stand-in for the app's booking server, which cannot be had: its price table and the payment
 * data it hands the app for an order (an Alipay order string or a WeChat PayReq config). No payment
 * provider is contacted and no order is ever marked paid.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/** Prices of VIP tiers and SMS packets, and the pay data built from an order. */
public final class Orders {

    /** The WeChat app id the app registers with (its own placeholder). */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String WECHAT_PARTNER_ID = "1900000000";
    static final String ALIPAY_APP_ID = "2021000000000000";
    /** Key of the stand-in's WeChat-style signature (no merchant account exists). */
    private static final String SIGN_KEY = "booking-stand-in-key";

    /** VIP tiers by vip_id: {name, price factor}. Level = vip_id. */
    static final String[][] VIP_TIERS = {{"2", "黄金会员", "1"}, {"3", "铂金会员", "2"}, {"4", "钻石会员", "3"}};
    /** Durations by spec_id: {spec_id, label, days, base price}. */
    static final String[][] SPECS = {{"1", "7天", "7", "15"}, {"2", "1个月", "30", "58"},
            {"3", "3个月", "90", "168"}, {"4", "6个月", "180", "348"}, {"5", "1年", "365", "696"}};
    /** SMS packets by note_id: {note_id, messages, price}. */
    static final String[][] SMS_PACKETS = {{"1", "100", "10"}, {"2", "500", "45"}, {"3", "1000", "80"},
            {"4", "5000", "350"}};

    private static final SecureRandom RANDOM = new SecureRandom();

    private Orders() {
    }

    static String[] row(String[][] table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** {subject, amount} of a VIP order, or null for an unknown tier or duration. */
    static String[] vipPrice(String vipId, String specId) {
        String[] tier = row(VIP_TIERS, vipId);
        String[] spec = row(SPECS, specId);
        if (tier == null || spec == null) {
            return null;
        }
        BigDecimal amount = new BigDecimal(spec[3]).multiply(new BigDecimal(tier[2]));
        return new String[]{tier[1] + " " + spec[1], amount.setScale(2).toPlainString()};
    }

    /** {subject, amount} of an SMS packet order, or null for an unknown packet. */
    static String[] smsPrice(String noteId) {
        String[] packet = row(SMS_PACKETS, noteId);
        if (packet == null) {
            return null;
        }
        return new String[]{"短信包 " + packet[1] + "条", new BigDecimal(packet[2]).setScale(2).toPlainString()};
    }

    /** The data answered for an order: {"pay_string"} for alipay, {"wechatconfig"} for wechat. */
    static JsonObject payData(Records.Order order) {
        JsonObject data = new JsonObject();
        if ("alipay".equals(order.payType)) {
            data.addProperty("pay_string", alipayString(order));
        } else {
            data.add("wechatconfig", wechatConfig(order));
        }
        return data;
    }

    private static String alipayString(Records.Order order) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", order.orderNo);
        biz.addProperty("total_amount", order.amount);
        biz.addProperty("subject", order.subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", ALIPAY_APP_ID);
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("out_trade_no", order.orderNo);
        params.put("sign_type", "RSA2");
        params.put("subject", order.subject);
        params.put("timestamp", order.createdAt);
        params.put("total_amount", order.amount);
        params.put("version", "1.0");
        StringBuilder plain = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String sep = plain.length() == 0 ? "" : "&";
            plain.append(sep).append(entry.getKey()).append('=').append(entry.getValue());
            encoded.append(sep).append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        // A digest of the content stands in for the RSA2 signature: no merchant key exists here.
        String sign = Base64.getEncoder().encodeToString(digest("SHA-256", plain.toString()));
        return encoded + "&sign=" + encode(sign);
    }

    private static JsonObject wechatConfig(Records.Order order) {
        Map<String, String> params = new TreeMap<>();
        params.put("appid", WECHAT_APP_ID);
        params.put("noncestr", hex(randomBytes(16)));
        params.put("package", "Sign=WXPay");
        params.put("partnerid", WECHAT_PARTNER_ID);
        params.put("prepayid", "wx" + order.orderNo);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder plain = new StringBuilder();
        JsonObject config = new JsonObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            plain.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            config.addProperty(entry.getKey(), entry.getValue());
        }
        plain.append("key=").append(SIGN_KEY);
        config.addProperty("sign", hex(digest("MD5", plain.toString())).toUpperCase());
        return config;
    }

    static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
