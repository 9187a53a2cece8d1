package com.jalvalin.sms.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every server answer. data is kept as raw JSON text (an object or an array), which
 * callers parse again into the bean they expect.
 */
public class HttpResult {

    /**
     * code : 200
     * message : ok
     * data : {} 或 []
     * meta : {"pagination":{"per_page":15}}
     */

    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private String data;
    /**
     * Only paged lists carry meta; elsewhere it is null.
     */
    @SerializedName("meta")
    private Meta meta;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {
        @SerializedName("pagination")
        private Pagination pagination;

        public Pagination getPagination() {
            return pagination;
        }
    }

    public static class Pagination {
        /**
         * Page size; a page shorter than this is the last one.
         */
        @SerializedName("per_page")
        private int perPage;

        public int getPerPage() {
            return perPage;
        }
    }
}
