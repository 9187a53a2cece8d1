package com.jalvalin.sms.bean;

/**
 * One price tier of the recharge list: how long, what it costs and whether it is the chosen one.
 */
public class Recharge {

    /**
     * duration : 1个月
     * cost : 58
     * isCheck : 是否选中
     */

    private String duration;
    private String cost;
    private boolean isCheck;

    public Recharge(String duration, String cost, boolean check) {
        this.duration = duration;
        this.cost = cost;
        this.isCheck = check;
    }

    public String getDuration() {
        return duration;
    }

    public String getCost() {
        return cost;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
