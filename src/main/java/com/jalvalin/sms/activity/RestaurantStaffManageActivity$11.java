package com.jalvalin.sms.activity;

import com.google.gson.reflect.TypeToken;
import com.jalvalin.sms.bean.Staff;

import java.util.List;

/**
 * Captures the generic type List<Staff> so Gson can build a typed list from the response data.
 */
class RestaurantStaffManageActivity$11 extends TypeToken<List<Staff>> {
    final RestaurantStaffManageActivity this$0;

    RestaurantStaffManageActivity$11(RestaurantStaffManageActivity activity) {
        this.this$0 = activity;
    }
}
