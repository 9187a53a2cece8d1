package com.jalvalin.sms.bean;

/**
 * One membership benefit in the membership centre list: an icon, a name and a description.
 */
public class MemberEquity {

    /**
     * A drawable resource id.
     */
    private int image;
    private String name;
    private String desc;

    public MemberEquity(int image, String name, String desc) {
        this.image = image;
        this.name = name;
        this.desc = desc;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
