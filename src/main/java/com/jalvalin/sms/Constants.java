/*
 * Shared keys and settings: broadcast actions, SharedPreferences keys read by App and written by
 * AdministratorsSettingActivity, Intent extra keys, runtime permissions and storage paths.
 */
package com.jalvalin.sms;

import android.Manifest;

public interface Constants {
    String B_OPEN_PAGE_ACTION = "com.jalvalin.sms.OPEN_PAGE";
    /**
     * Broadcast that makes AdministratorsSettingActivity reload the user from the server.
     */
    String B_REFRESH_USER_INFO_ACTION = "com.jalvalin.sms.REFRESH_USER_INFO";

    /**
     * Preference key whose value is the selected restaurant as KeyValueData JSON.
     */
    String CHECK_RESTAURANT_KEY = "CheckRestaurant";
    /**
     * Preference key for the whole user JSON returned by the server, token included.
     */
    String USER_INFO_KEY = "OrderingMealsTableUserInfo";
    String IS_FIRST_USE = "isFirstUse";
    String MESSAGE_STATE_KEY = "OrderingMealsTableMessageState";

    /**
     * 通用页面跳转用到的Key
     */
    String INTENT_KEY = "key";

    String INTENT_KEY_ROOM_TYPE_NAME = "roomTypeNameKey";
    String INTENT_KEY_ROOM_TYPE_ID = "roomTypeIdKey";
    String INTENT_KEY_MESSAGE_PAGE = "messagePageKey";
    String INTENT_KEY_RESTAURANT_ID = "restaurantId";

    String INPUT_KEY_ID = "inputKeyId";
    String INPUT_KEY_TITLE = "inputKeyTitle";
    String INPUT_KEY_CONTENT = "inputKeyContent";
    String INPUT_KEY_HINT = "inputKeyHint";
    String INPUT_KEY_IS_UPDATE = "inputKeyIsUpdate";

    /**
     * Permissions requested at runtime: storage read and write, phone state and direct calling.
     */
    String [] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};

    String PATH_TAKE_PHOTO = "DCIM/OrderingMealsTable/";

    String PATH_UPLOAD = "upload/";

    String PATH_EDIT = "edit/";

    int MAX_PICTURES = 9;


    String REGISTER_PHONE = "phone";
    String REGISTER_PASSWORD = "password";

}
