/*
 * Holds the base address that RxHttp treats as its default domain.
 */
package com.jalvalin.sms.api;

import rxhttp.wrapper.annotation.DefaultDomain;

public class Url {

    @DefaultDomain  //设置为默认域名
    public static String baseUrl = "https://booking-service.example/api/";
}
