/*
 * Collects constants shared across the app: header text, result and message codes, a timeout, page
 * sizes, payment and VIP codes, and a key name. As interface fields, all of them are implicitly
 * public static final.
 */
package com.jalvalin.sms.api;

public interface APIConstants {

    /**
     * The string holds the whole header line, name and value together, not just a media type.
     */
    String API_ENCODED = "Content-Type: application/x-www-form-urlencoded;charset=UTF-8";
    // token超时
    int BAD_TOKEN = 401;
    //默认超时时间
    int TIME_OUT = 60;
    int CODE_SUCCESS = 200;
    // 监听通知通道消息代码
    int CLOSE_NOTIFICATION_CODE = 1002;
    int OPEN_NOTIFICATION_CODE = 1001;
    //常用数量
    int LIMIT_COMMON = 10;
    //更多数量
    int LIMIT_MORE = 20;
    String WECHATPAY_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    //购买方式
    String PURCHASE_TYPE = "sms";
    //支付方式
    int PAYMENT_METHOD_ALI = 1;
    /**
     * The int payment codes and the string payment names below are separate schemes, so keep each
     * pair in step when adding a payment method.
     */
    int PAYMENT_METHOD_WE_CHAT = 2;

    //支付方式
    String PAYMENT_TYPE_ALI = "alipay";
    String PAYMENT_TYPE_WECHAT = "wechat";

    //VIP等级普通
    int VIP_LEVEL_ORDINARY = 1;
    //VIP等级黄金
    int VIP_LEVEL_GOLD = 2;
    //VIP等级铂金
    int VIP_LEVEL_PLATINUM = 3;
    //VIP等级钻石
    int VIP_LEVEL_DIAMONDS = 4;
    //VIP等级过期
    int VIP_LEVEL_BE_OVERDUE = 5;

    //分页码
    int PAGE_START = 1;

    //第一次使用
    String KEY_IS_FIRST_USE = "firstUse";
}
