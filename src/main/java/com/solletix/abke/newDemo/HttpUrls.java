/*
 * Holds the server endpoint addresses as static strings, each built from a base address plus a
 * fixed path for one operation. The base comes from the abke.server system property, or a built-in
 * default when it is unset. Every field is computed once, in declaration order, when the class is
 * first loaded, so the property must be set before any code touches this class.
 */
package com.solletix.abke.newDemo;

/**
 * 地址管理类
 */
public class HttpUrls {
	public static String IP = System.getProperty("abke.server", "http://203.0.113.6:8087/");
	/**
	 * This and every later field copies the value of IP at class load time, so assigning a new IP
	 * afterwards leaves all derived addresses pointing at the old server.
	 */
	public static String LOGIN_URL = IP + "ITFUserLogin/";
	public static String PERSON_URL = IP + "ITFGetUserInfo/";
	public static String MY_PERSON_URL = IP + "ITFSeachUserMe/";
	/**
	 * Entries ending in an .html page name a complete resource, while most others end in a slash.
	 */
	public static String ZHUCE_URL = IP + "ITFUserInfoSave/getUserInfoSave.html";
	public static String CHANGE_PERSON_URL = IP + "ITFGetUserInfoUpdate/getUserInfoUpdate.html";
	public static String MY_COMMET_URL = IP + "ITFGetUserStoreList/";
	public static String ZHUXIAO_URL = IP + "ITFUserInfoLogout/";
	public static String FIND_PASS_URL = IP + "ITFUserInfoUpdatePassWord/";
	public static String MYMONEY_URL = IP + "ITFGetUserIncome/";
	public static String TOUSU_URL = IP + "ITFABKComplaint/";

	public static String MY_SKILL_URL = IP + "ITFGetUserJnInfo/";
	public static String MY_JIFEN_URL = IP + "ITFGetUserJFList/";
	public static String MY_SHOUCANG_URL = IP + "ITFGetUserLikeList/";
	public static String ALL_SKILL_URL = IP + "ITFGetUserJnInfoUpdate/";
	public static String CHANGE_SKILL_URL = IP + "ITFGetUserJnInfoUpdateSave/";
	public static String VPAGER_URL = IP + "ITFVideoList/";

	/**
	 * Both order-save addresses point at fixed .html pages rather than at slash-terminated paths.
	 */
	public static String TEC_ORDER__URL = IP + "ITFJGOrderInfoSave/JGOrderInfoSave.html";
	public static String QB_ORDER__URL = IP + "ITFQBOrderInfoSave/QBOrderInfoSave.html";

	public static String QUANBAO_ORDER__URL = IP + "ITFCurtainList/";
	public static String MESSAGE_ORDER__URL = IP + "ITFMessList/";
	public static String MESSAGE_ORDER_DETAIL__URL = IP + "ITFGetMessOrderIDList/";
	public static String DELETE_MESSAGE_ORDER_URL = IP + "ITFMessDelete/";
	public static String DELETE_MESSAGE_ORDERID_URL = IP + "ITFMessOrderIdDeleteAll/";
	public static String FIND_PERSON_RRL = IP + "ITFSeachUserInfoList/";
	public static String ADD_SHOU_CANG_RRL = IP + "ITFUserLikeGJSave/";
	public static String DELETE_SHOU_CANG_RRL = IP + "ITFUserLikeGJDelete/";
	public static String XIUGAI_DIZHI_URL = IP + "ITFUserUpdateLatAndLng/";
	public static String EMPLOY_CANG_URL = IP + "ITFIsUserToPhone/";
	public static String PASS_URL = IP + "ITFOrderStatusUpdate/";
	public static String NOT_PASS_URL = IP + "ITFOrderUserToRefuseSave/getOrderUserToRefuseSave.html";
	public static String APPLY_URL = IP + "ITFOrderStatusService/GetOrderStatusService.html";
	public static String PHONE_SAVE_URL = IP + "ITFUserPhoneToUserPhoneSave/";
	public static String ABK_INFOR_URL = IP + "ITFABKUserInfo/";
	public static String WEIFU_RRL = IP + "ITFUserReleaseList/";
	public static String SHARE_SAVE_RRL = IP + "ITFShareSave/";
	public static String SHIGONG_RRL = IP + "ITFGetUserOrderDQConstruction/";
	public static String RECEIVE_ORDER_URL = IP + "ITFOrderAcceptUpdate/";
	public static String REFUSE_ORDER_URL = IP + "ITFABKRefuseUserUpdate/";
	public static String COMMENT_ORDER_URL = IP + "ITFUserStoreSave/";
	public static String DELETE_ORDER_RRL = IP + "ITFUserToOrderInfoDelete/";
	/**
	 * This address reuses the GetOrderStatusService.html page name that APPLY_URL also uses, under
	 * a different directory.
	 */
	public static String REFUSE_ORDER_RRL = IP + "ITFOrderSatusRefuseSave/GetOrderStatusService.html";

	public static String CVIP_ORDER_URL = IP + "ITFABKBillList/";
	public static String PAY_URL = IP + "ITFPay/getPay.html";
	public static String APPLY_MONEY_URL = IP + "ITFApplyUserIncome/";
	public static String APPLY_YA_MONEY_URL = IP + "ITFABKDepositUpdate/";
	public static String YANSHOU_URL = IP + "ITFOrderUserToApplySave/getOrderUserToApplySave.html";
	public static String ORDER_DETAIL_RRL = IP + "ITFGetOrderInfo/";
	public static String RECEIVE_CODE_URL = IP + "ITFRestUserCode/";
	public static String ABK_RULER_URL= IP+"ITFABKSetUp/";
	/**
	 * The fields are public and not final, so any class can overwrite a single address without
	 * changing IP or the other entries.
	 */
	public static String BE_VIP_URL=IP+"ITFUserToBillSave/";
	
}
