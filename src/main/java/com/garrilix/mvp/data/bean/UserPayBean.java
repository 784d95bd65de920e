/*
 * A VIP package option with its id, title and price, with the price kept as a string.
 */
package com.garrilix.mvp.data.bean;

/**
 * VIP支付套餐
 */
public class UserPayBean {
    private String id;
    private String title;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

}
