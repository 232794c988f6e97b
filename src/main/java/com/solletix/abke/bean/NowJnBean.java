/*
 * Groups three Strings for an order in progress (jnName, jnType and curtainName) behind plain
 * accessors. There is no toString override, so logging an instance prints the default Object form.
 */
package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 正在进行的订单的  业主的名字和窗帘种类和介绍方式
 */
public class NowJnBean implements Serializable{
    /**
     * jnName and jnType are set independently, and nothing here ties one to the other.
     */
    private String jnName;
    private String jnType;

    private String curtainName;
    public String getCurtainName() {
        return curtainName;
    }

    public void setCurtainName(String curtainName) {
        this.curtainName = curtainName;
    }

    public String getJnName() {
        return jnName;
    }

    public void setJnName(String jnName) {
        this.jnName = jnName;
    }

    public String getJnType() {
        return jnType;
    }

    public void setJnType(String jnType) {
        this.jnType = jnType;
    }




}
