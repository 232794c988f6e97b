/*
 * Holds the detail view of one order: owner and scheduling text, address, total price, an array of
 * image strings, a list of CurtainListBean lines and a nickName. The getters hand back the stored
 * array and list references themselves, so a caller that edits them also changes this bean's
 * state.
 */
package com.solletix.abke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailQbBean implements Serializable{

    /**
     * orderId is a String, so it is compared by text rather than by number.
     */
    private String orderId;
    private String userName;            //业主电话
    private String usersName;           //业主用户昵称
    private String approachCreate;       // 预约时间
    private String orderAddress;
    /**
     * The total is stored as text and is not derived from the curtain lines, so keeping it in step
     * with curtainListBean_list is up to whoever fills the bean.
     */
    private String orderCountPrice;     //订单总价格

    /**
     * Stays null until set, so callers iterating the images must check for null first.
     */
    private String[] orderImgs;
    /**
     * Each element describes one curtain in the order, and the list reference set here is shared
     * with the caller.
     */
    private List<CurtainListBean> curtainListBean_list;
    /**
     * nickName sits alongside usersName, and the two are filled and read separately.
     */
    private String nickName;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUsersName() {
        return usersName;
    }

    public void setUsersName(String usersName) {
        this.usersName = usersName;
    }

    public String getApproachCreate() {
        return approachCreate;
    }

    public void setApproachCreate(String approachCreate) {
        this.approachCreate = approachCreate;
    }

    public List<CurtainListBean> getCurtainListBean_list() {
        return curtainListBean_list;
    }

    public void setCurtainListBean_list(List<CurtainListBean> curtainListBean_list) {
        this.curtainListBean_list = curtainListBean_list;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getOrderCountPrice() {
        return orderCountPrice;
    }

    public void setOrderCountPrice(String orderCountPrice) {
        this.orderCountPrice = orderCountPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String[] getOrderImgs() {
        return orderImgs;
    }

    public void setOrderImgs(String[] orderImgs) {
        this.orderImgs = orderImgs;
    }
}
