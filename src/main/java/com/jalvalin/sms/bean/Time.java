package com.jalvalin.sms.bean;

/**
 * One day of the date strip on the booking board: the weekday character, the date and whether it
 * is the chosen one.
 */
public class Time {

    /**
     * week : 一
     * date : 2020-05-26
     * isCheck : 是否选中
     */

    private String week;
    private String date;
    private boolean isCheck;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
