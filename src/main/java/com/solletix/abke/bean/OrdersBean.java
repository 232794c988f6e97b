package com.solletix.abke.bean;

import java.io.Serializable;

/**
 * 订单
 */
public class OrdersBean implements Serializable {

}
