package com.jalvalin.sms.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of core/restaurant/store: the id of the new restaurant.
 */
public class CreateRestaurantReturn {

    /**
     * restaurant_id : 1
     */

    @SerializedName("restaurant_id")
    private String restaurantId;

    public String getRestaurantId() {
        return restaurantId;
    }
}
