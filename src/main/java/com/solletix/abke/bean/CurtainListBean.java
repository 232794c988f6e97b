/*
 * Carries one curtain line of an order (name, type, count and price) as Strings, and
 * OrderDetailQbBean holds a list of these.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 订单中的窗帘list
 */
public class CurtainListBean implements Serializable {
    private String curtainName;
    private String curtainType;
    /**
     * count and price are text, so any calculation from them has to parse both outside this class.
     */
    private String count;
    private String price;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCurtainName() {
        return curtainName;
    }

    public void setCurtainName(String curtainName) {
        this.curtainName = curtainName;
    }

    public String getCurtainType() {
        return curtainType;
    }

    public void setCurtainType(String curtainType) {
        this.curtainType = curtainType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
