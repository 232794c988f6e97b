/*
 * Converts the JSON text of server replies into app beans or lists of beans, with one static
 * method per reply type and no state shared between them, so they can be called in any order and
 * from any thread. Each method parses the text, takes one object or array, copies fields by name
 * into setters and returns the result. Most list methods return an empty list when parsing fails.
 * getfindList instead returns null when parsing fails. getNowJn and getJF return null when their
 * key is absent but an empty list when the text itself cannot be parsed. getcurtain reads fields
 * strictly and can return a shortened list.
 */
package com.solletix.abke.newDemo;

import android.util.Log;

import com.solletix.abke.bean.AbkBillListBean;
import com.solletix.abke.bean.CurtainBean;
import com.solletix.abke.bean.CurtainListBean;
import com.solletix.abke.bean.FindPersonBean;
import com.solletix.abke.bean.InForListBean;
import com.solletix.abke.bean.IncomelistBean;
import com.solletix.abke.bean.IndexlistBean;
import com.solletix.abke.bean.MessOrderDetailBean;
import com.solletix.abke.bean.NowJnBean;
import com.solletix.abke.bean.OrderDetailBean;
import com.solletix.abke.bean.OrderDetailQbBean;
import com.solletix.abke.bean.SeachUserMeBean;
import com.solletix.abke.bean.SetsBean;
import com.solletix.abke.bean.UserBean;
import com.solletix.abke.bean.UserIncomeBean;
import com.solletix.abke.bean.UserJFListBean;
import com.solletix.abke.bean.UserJnAllBean;
import com.solletix.abke.bean.UserReleaseBean;
import com.solletix.abke.bean.UserStoreListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that turn server JSON responses into beans. Each method reads one fixed top-level
 * key. Fields are read with optString, so a missing field becomes an empty string rather than an
 * error. On JSONException, which a missing top-level key also raises, a method returns whatever it
 * built so far, which may be a partly filled bean or a shortened list.
 */
public class JsonPara {
	/**
	 * 获取轮播图的数据
	 * @param result
	 * @return
	 */
	public static List<IndexlistBean> getIndexList(String result){
		// The list is created before parsing, so text that is not valid JSON, or a reply without
		// "indexlist", yields an empty list, not null.
		List<IndexlistBean> indexlistBean_list=new ArrayList<IndexlistBean>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			JSONArray jsonArray=jsonObject.getJSONArray("indexlist");
			for (int i = 0; i < jsonArray.length(); i++) {
				IndexlistBean indexlistBean=new IndexlistBean();
				// Each element is expected to be a JSON object. optJSONObject gives null for any
				// other element, and the next optString call would then throw a
				// NullPointerException, which the JSONException handler below does not catch.
				JSONObject item=jsonArray.optJSONObject(i);
				indexlistBean.setId(item.optString("id"));
				indexlistBean.setImgAddress(item.optString("imgAddress"));
				indexlistBean.setImgDesc(item.optString("imgDesc"));
				indexlistBean.setImgTitle(item.optString("imgTitle"));
				indexlistBean.setImgUrl(item.optString("imgUrl"));
				indexlistBean.setLastModTime(item.optString("lastModTime"));
				indexlistBean.setUrl(item.optString("url"));
				indexlistBean_list.add(indexlistBean);
			}
			return indexlistBean_list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The loop uses only opt* calls, which do not throw JSONException. This line is therefore
		// reached only when parsing or the getJSONArray lookup fails, before any element is added,
		// so it returns an empty list.
		return indexlistBean_list;
	}
	
	/**
	 * Reads the "UserReleaseList" array into UserReleaseBean objects. Unlike getSiGongResult, it
	 * also fills userId but leaves abkOrderDetal, abkStatus and endCreateTime unset.
	 */
	public static List<UserReleaseBean> getWeifuResult(String result){
		List<UserReleaseBean> userReleaseBean_list = new ArrayList<UserReleaseBean>();;
		JSONObject jsonObject;
		try {
			jsonObject=new JSONObject(result);
			JSONArray jsonArray=jsonObject.getJSONArray("UserReleaseList");
			for (int i = 0; i < jsonArray.length(); i++) {
				UserReleaseBean userReleaseBean=new UserReleaseBean();
				JSONObject item=jsonArray.optJSONObject(i);
				userReleaseBean.setCountPrice(item.optString("countPrice"));
				userReleaseBean.setCreateTime(item.optString("createTime"));
				userReleaseBean.setOrderDetal(item.optString("orderDetal"));
				userReleaseBean.setOrderId(item.optString("orderId"));
				// Key spellings such as "orderStauts" and "abkOrderDeatil" must match the server's
				// field names exactly.
				userReleaseBean.setOrderStauts(item.optString("orderStauts"));
				userReleaseBean.setType(item.optString("type"));
				userReleaseBean.setUserId(item.optString("userId"));
				userReleaseBean.setUserPhone(item.optString("userPhone"));
				userReleaseBean.setAbkOrderDeatil(item.optString("abkOrderDeatil"));
				userReleaseBean.setAbkRefuse(item.optString("abkRefuse"));
				userReleaseBean.setUserRefuse(item.optString("userRefuse"));
				userReleaseBean.setOrderCount(item.optString("orderCount"));
				userReleaseBean_list.add(userReleaseBean);
			}
			return userReleaseBean_list;
		} catch (JSONException e) {
			// Logs under the tag "TEST" and then prints the stack trace. The list returned below
			// is empty, because nothing in the loop throws JSONException.
			Log.e("TEST", "解析未付款订单出错-=-=-=");
			e.printStackTrace();
		}
		return userReleaseBean_list;
	}
	
	/**
	 * Builds the same bean type as getWeifuResult from a different top-level array,
	 * "getUserOrderDQCONSTRUCtion". It adds abkOrderDetal, abkStatus and endCreateTime and leaves
	 * userId unset, so callers must not expect userId from these beans.
	 */
	public static List<UserReleaseBean> getSiGongResult(String result){
		List<UserReleaseBean> userReleaseBean_list = new ArrayList<UserReleaseBean>();;
		JSONObject jsonObject;
		try {
			jsonObject=new JSONObject(result);
			JSONArray jsonArray=jsonObject.getJSONArray("getUserOrderDQCONSTRUCtion");
			for (int i = 0; i < jsonArray.length(); i++) {
				UserReleaseBean userReleaseBean=new UserReleaseBean();
				JSONObject item=jsonArray.optJSONObject(i);
				userReleaseBean.setCountPrice(item.optString("countPrice"));//订单总金额
				userReleaseBean.setCreateTime(item.optString("createTime"));
				userReleaseBean.setOrderDetal(item.optString("orderDetal"));//订单详情
				userReleaseBean.setOrderId(item.optString("orderId"));//订单Id
				userReleaseBean.setOrderStauts(item.optString("orderStauts"));//订单状态
				userReleaseBean.setType(item.optString("type"));//订单类型
				userReleaseBean.setUserPhone(item.optString("userPhone"));//用户电话
				userReleaseBean.setAbkOrderDeatil(item.optString("abkOrderDeatil"));//服务方订单详情
				// "abkOrderDetal" and "abkOrderDeatil" are two distinct keys sent to two distinct
				// setters, so neither one can stand in for the other.
				userReleaseBean.setAbkOrderDetal(item.optString("abkOrderDetal"));//服务方信息
				userReleaseBean.setAbkRefuse(item.optString("abkRefuse"));//服务方拒绝理由
				userReleaseBean.setUserRefuse(item.optString("userRefuse"));
				userReleaseBean.setAbkStatus(item.optString("abkStatus"));
				userReleaseBean.setEndCreateTime(item.optString("endCreateTime"));
				userReleaseBean.setOrderCount(item.optString("orderCount"));//预交付金
				userReleaseBean_list.add(userReleaseBean);
			}
			return userReleaseBean_list;
		} catch (JSONException e) {
			Log.e("TEST", "解析未付款订单出错-=-=-=");
			e.printStackTrace();
		}
		return userReleaseBean_list;
	}
	
	
	/**
	 * 获取窗帘布艺订单的的详情
	 * @param result
	 * @return
	 */
	public static OrderDetailBean getOrderDetail(String result){
		// The bean is created before parsing, so callers always receive a non-null bean. Its
		// fields stay unset if the text is invalid or "getOrderJob" is absent or is not an object.
		OrderDetailBean orderDetailBean=new OrderDetailBean();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			JSONObject jsonObject2=jsonObject.getJSONObject("getOrderJob");
			orderDetailBean.setApproachCreate(jsonObject2.optString("approachCreate"));
			orderDetailBean.setDayCount(jsonObject2.optString("dayCount"));
			orderDetailBean.setDescription(jsonObject2.optString("description"));
			orderDetailBean.setNickName(jsonObject2.optString("nickName"));
			orderDetailBean.setOrderAddress(jsonObject2.optString("orderAddress"));
			orderDetailBean.setOrderCountPrice(jsonObject2.optString("orderCountPrice"));
			orderDetailBean.setOrderId(jsonObject2.optString("orderId"));
			orderDetailBean.setUsersName(jsonObject2.optString("usersName"));
			orderDetailBean.setUserName(jsonObject2.optString("userName"));
			// optString yields an empty string for an absent key, so an absent or empty
			// "orderImgs" stores a null array, not an empty one. Callers must check for null
			// before reading the images.
			if (jsonObject2.optString("orderImgs")==null || "".equals(jsonObject2.optString("orderImgs"))) {
				orderDetailBean.setOrderImgs(null);
			}else {
				// The comma-separated image list is split into an array. For example,
				// "a.jpg,b.jpg" gives two entries. "a.jpg," gives one entry, because String.split
				// drops trailing empty strings, while ",a.jpg" keeps a leading empty entry.
				orderDetailBean.setOrderImgs(jsonObject2.optString("orderImgs").split(","));
			}
			orderDetailBean.setUserCount(jsonObject2.optString("userCount"));
			orderDetailBean.setUserPrcie(jsonObject2.optString("userPrcie"));
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return orderDetailBean;
		
	}
	/**
	 * 获取窗帘布艺的详情
	 * @param result
	 * @return
	 */
	public static OrderDetailQbBean getOrderDetailQbBean(String result){
		OrderDetailQbBean orderDetailQbBean=new OrderDetailQbBean();
		// A single variable is reused across iterations, but each pass assigns a new bean, so the
		// list never holds the same object twice.
		CurtainListBean curtainListBean=null;
		// The curtain list is always set on the bean. It stays empty when "curtainList" or
		// "getOrderInfo" is absent.
		List<CurtainListBean> curtainListBean_list=new ArrayList<CurtainListBean>();
		orderDetailQbBean.setCurtainListBean_list(curtainListBean_list);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			JSONObject jsonObject2=jsonObject.getJSONObject("getOrderInfo");
			orderDetailQbBean.setApproachCreate(jsonObject2.optString("approachCreate"));
			// Only a null result from optJSONArray, meaning the key is absent or its value is not
			// an array, skips the loop. An empty array runs zero iterations.
			if (jsonObject2.optJSONArray("curtainList")!=null && !"".equals(jsonObject2.optJSONArray("curtainList"))) {
				JSONArray jsonArray=jsonObject2.optJSONArray("curtainList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					curtainListBean=new CurtainListBean();
					curtainListBean.setCount(item.optString("count"));
					curtainListBean.setCurtainName(item.optString("curtainName"));
					curtainListBean.setCurtainType(item.optString("curtainType"));
					curtainListBean.setPrice(item.optString("price"));
					curtainListBean_list.add(curtainListBean);
				}
			}
			// Passes the same list object that was set before parsing, now holding the parsed
			// curtain entries.
			orderDetailQbBean.setCurtainListBean_list(curtainListBean_list);
			orderDetailQbBean.setNickName(jsonObject2.optString("nickName"));
			orderDetailQbBean.setOrderAddress(jsonObject2.optString("orderAddress"));
			orderDetailQbBean.setOrderCountPrice(jsonObject2.optString("orderCountPrice"));
			orderDetailQbBean.setOrderId(jsonObject2.optString("orderId"));
			orderDetailQbBean.setUsersName(jsonObject2.optString("usersName"));
			orderDetailQbBean.setUserName(jsonObject2.optString("userName"));
			// Uses the same comma-split rule as getOrderDetail, so an absent or empty value leaves
			// the image array null.
			if (jsonObject2.optString("orderImgs")==null || "".equals(jsonObject2.optString("orderImgs"))) {
				orderDetailQbBean.setOrderImgs(null);
			}else {
				orderDetailQbBean.setOrderImgs(jsonObject2.optString("orderImgs").split(","));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderDetailQbBean;
		
	}

	/**
	 * 获取附近的人
	 * @param result
	 * @return
	 */
	public static List<FindPersonBean> getfindList(String result){
		// The list stays null until the "seachlist" array is found. Invalid input, or a reply
		// without that array, therefore returns null, while a parsed response returns a list.
		List<FindPersonBean> fList=null;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray jsar=json.getJSONArray("seachlist");
			// The list is created only after the array is found. An empty "seachlist" array
			// therefore returns an empty list, which callers can tell apart from the null returned
			// on failure.
			fList=new ArrayList<FindPersonBean>();
			for(int i=0;i<jsar.length();i++)
			{
				// getJSONObject throws JSONException for an element that is not an object. The
				// handler then returns the elements parsed so far. For example, if the third
				// element is a string, the list holds two people.
				JSONObject son=jsar.getJSONObject(i);
				FindPersonBean find=new FindPersonBean();
				// JSON keys and setter names differ in case, such as "userName" to setUsername and
				// "practitionersCount" to setPractitionerscount. Match the keys, not the setters,
				// when the server format changes.
				find.setUsername(son.optString("userName"));
				find.setLogo(son.optString("logo"));
				find.setIslike(son.optString("isLike"));
				find.setJuli(son.optString("juli"));
				find.setNickName(son.optString("nickName"));
				find.setPractitionerscount(son.optString("practitionersCount"));
				find.setSignatures(son.optString("signatures"));
				find.setUserphone(son.optString("userPhone"));
				find.setAge(son.optString("age"));
				fList.add(find);
			}
			return fList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fList;
		
	} 

	/**
	 * 得到窗帘报价
	 * @param result
	 * @return
	 */
	public static List<CurtainBean> getcurtain(String result){
		// Unlike the other list readers, this one reads required fields. getInt and getString
		// throw JSONException when a key is absent or a value cannot be read as the requested
		// type.
		List<CurtainBean> list=new ArrayList<CurtainBean>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			JSONArray jsonArray=jsonObject.getJSONArray("CurtainList");
			for (int i = 0; i < jsonArray.length(); i++) {
				CurtainBean curtainBean=new CurtainBean();
				JSONObject item=jsonArray.optJSONObject(i);
				// If element index 2 lacks "id" or holds non-numeric text, elements 0 and 1 are
				// already in the list. The method then returns those two and drops the rest.
				curtainBean.setId(item.getInt("id"));
				curtainBean.setCreatetime(item.getString("createTime"));
				curtainBean.setType(item.getInt("type"));
				curtainBean.setCurtainname(item.getString("curtainName"));
				curtainBean.setCurtainprice(item.getString("curtainPrice"));
				list.add(curtainBean);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Here a partial list is possible, because getInt and getString inside the loop can throw
		// after some curtains have been added.
		return list;		
	}

	/**
	 * 获取设置的电话
	 * @param result
	 * @return
	 */
	public static SetsBean getSetsBean(String result){
		SetsBean setsBean=new SetsBean();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			// Only "abkPhone" is copied from the "ABKSetUp" object. If that object is absent, the
			// returned bean has no phone set.
			JSONObject jsonObject2=jsonObject.getJSONObject("ABKSetUp");
			setsBean.setAbkPhone(jsonObject2.optString("abkPhone"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return setsBean;
	}
	
	/**
	 * 获取消息
	 * @param result
	 * @return
	 */
	public static List<InForListBean> getInForList(String result){
		List<InForListBean> inFor_list=new ArrayList<InForListBean>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			// Each "MessList" element carries the same fields as a "GetMessOrderIDList" element,
			// plus "miscDesc".
			JSONArray jsonArray=jsonObject.getJSONArray("MessList");
			for (int i = 0; i < jsonArray.length(); i++) {
				InForListBean inForListBean=new InForListBean();
				JSONObject item=jsonArray.optJSONObject(i);
				inForListBean.setCreateTime(item.optString("createTime"));
				inForListBean.setId(item.optString("id"));
				inForListBean.setIsRead(item.optString("isRead"));
				inForListBean.setMess(item.optString("mess"));
				inForListBean.setMiscDesc(item.optString("miscDesc"));
				inForListBean.setOrderId(item.optString("orderId"));
				inForListBean.setOrderType(item.optString("orderType"));
				inForListBean.setUserPhone(item.optString("userPhone"));
				inFor_list.add(inForListBean);
			}
			return	inFor_list;	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return inFor_list;
	}
	
	/**
	 * 获得订单的消息
	 * @param result
	 * @return
	 */
	public  static List<MessOrderDetailBean> getMessDList(String result){
		List<MessOrderDetailBean> messOrderDetailBean_list=new ArrayList<MessOrderDetailBean>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			// These messages belong to one order. The element fields match getInForList except
			// "miscDesc", which is not read here.
			JSONArray jsonArray=jsonObject.getJSONArray("GetMessOrderIDList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item=jsonArray.optJSONObject(i);
				MessOrderDetailBean msBean=new MessOrderDetailBean();
				msBean.setCreateTime(item.optString("createTime"));
				msBean.setId(item.optString("id"));
				msBean.setIsRead(item.optString("isRead"));
				msBean.setMess(item.optString("mess"));
				msBean.setOrderId(item.optString("orderId"));
				msBean.setOrderType(item.optString("orderType"));
				msBean.setUserPhone(item.optString("userPhone"));
				messOrderDetailBean_list.add(msBean);
			}
			return messOrderDetailBean_list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messOrderDetailBean_list;	
		
	}
	
	
	/**
	 * 获取收入
	 * @param result
	 * @return
	 */
	public static List<UserIncomeBean> getUserIncon(String result){
		List<UserIncomeBean> userIncomeBean_list=new ArrayList<UserIncomeBean>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			// Each summary element holds three totals and its own nested "incomelist" array, so
			// parsing runs two levels deep.
			JSONArray jsonArray=jsonObject.getJSONArray("getUserIncome");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item=jsonArray.optJSONObject(i);
				UserIncomeBean userIncomeBean=new UserIncomeBean();
				userIncomeBean.setNoCount(item.optString("noCount"));
				userIncomeBean.setTotalCount(item.optString("totalCount"));
				userIncomeBean.setYesCount(item.optString("yesCount"));
				// A new list is created for each summary, so the incomes of one summary never
				// appear under another.
				List<IncomelistBean> incomelistBean_list=new ArrayList<IncomelistBean>();
				JSONArray  incomeArray=item.optJSONArray("incomelist");
				// Only a null result from optJSONArray, meaning the key is absent or not an array,
				// takes the empty branch. That leaves this summary with an empty income list
				// rather than null.
				if ((item.optJSONArray("incomelist")==null) || ("".equals(item.optJSONArray("incomelist")))) {
					
				}else {
					for (int j = 0; j < incomeArray.length(); j++) {
						JSONObject incomeObject=incomeArray.optJSONObject(j);
						IncomelistBean incomelistBean=new IncomelistBean();
						incomelistBean.setCenter(incomeObject.optString("center"));
						incomelistBean.setCreateTime(incomeObject.optString("createTime"));
						incomelistBean.setDeposidType(incomeObject.optString("deposidType"));
						incomelistBean.setDepositMoney(incomeObject.optString("depositMoney"));
						incomelistBean.setNickName(incomeObject.optString("nickName"));
						incomelistBean.setIncomeMoney(incomeObject.optString("incomeMoney"));
						incomelistBean.setOrderId(incomeObject.optString("orderId"));
						incomelistBean.setUserName(incomeObject.optString("userName"));
						incomelistBean_list.add(incomelistBean);
					}
				}
				// The summary always receives a list, possibly empty, so callers can iterate it
				// without a null check.
				userIncomeBean.setIncomelistBean(incomelistBean_list);
				userIncomeBean_list.add(userIncomeBean);
			}
			return userIncomeBean_list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userIncomeBean_list;
		
	}
	/**
	 * 获取所有技能
	 * @param result
	 * @return
	 */
	public static List<UserJnAllBean> getUserJnAll(String result){
		// The same empty-list-on-failure rule applies, but the exception below is discarded
		// without printing or logging, so a failed parse leaves no trace.
		List<UserJnAllBean> userJnAllBean_list=new ArrayList<UserJnAllBean>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			JSONArray jsonArray=jsonObject.getJSONArray("getUserJnAll");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item=jsonArray.optJSONObject(i);
				UserJnAllBean userJnAllBean=new UserJnAllBean();
				userJnAllBean.setCreateTime(item.optString("createTime"));
				userJnAllBean.setId(item.optString("id"));
				userJnAllBean.setJnName(item.optString("jnName"));
				userJnAllBean.setStatus(item.optString("status"));
				userJnAllBean_list.add(userJnAllBean);
				
			}
			return userJnAllBean_list;
		} catch (JSONException e) {
		}
		return userJnAllBean_list;
	}
	/**
	 * 获取当前拥有的技能
	 * @param result
	 * @return
	 */
	public static List<NowJnBean> getNowJn(String result){
		List<NowJnBean> nowJnBean_list=new ArrayList<NowJnBean>();
		JSONObject jsonObject;
		try {
			jsonObject=new JSONObject(result);
			// optJSONArray does not throw, so an absent key reaches the null branch below instead
			// of the handler.
			JSONArray jsonArray=jsonObject.optJSONArray("getUserJnList");
			if ((jsonObject.optJSONArray("getUserJnList")==null) || "".equals((jsonObject.optJSONArray("getUserJnList")))) {
				// The three outcomes are as follows: an absent key returns null, text that cannot
				// be parsed returns an empty list, and a present array returns one bean per
				// element, possibly none. Callers must handle both null and empty.
				nowJnBean_list=null;
			}else {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item=jsonArray.optJSONObject(i);
					NowJnBean nowJnBean=new NowJnBean();
					nowJnBean.setCurtainName(item.optString("curtainName"));
					nowJnBean.setJnName(item.optString("jnName"));
					nowJnBean.setJnType(item.optString("jnType"));
					nowJnBean_list.add(nowJnBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The single return after the handler covers every path, including the null assignment
		// above.
		return	nowJnBean_list;	
		
	}
	
	
	/**
	 * 获取我的常用
	 * @param result
	 * @return
	 */
	public static List<UserStoreListBean> getMyComment(String result){
		List<UserStoreListBean> userStoreListBean_list=new ArrayList<UserStoreListBean>();;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			// Fills one UserStoreListBean per element of "getUserStoreList". Unlike getNowJn, an
			// absent key leads to the handler and an empty list, not null.
			JSONArray jsonArray=jsonObject.getJSONArray("getUserStoreList");
			for (int i = 0; i < jsonArray.length(); i++) {
				UserStoreListBean userStoreListBean=new UserStoreListBean();
				JSONObject item=jsonArray.optJSONObject(i);
				userStoreListBean.setCenter(item.optString("center"));
				userStoreListBean.setCreateTime(item.optString("createTime"));
				userStoreListBean.setLogo(item.optString("logo"));
				userStoreListBean.setNickName(item.optString("nickName"));
				userStoreListBean.setStoreId(item.optString("storeId"));
				userStoreListBean.setUserName(item.optString("userName"));
				userStoreListBean.setUserPhone(item.optString("userPhone"));
				userStoreListBean_list.add(userStoreListBean);
			}
			return userStoreListBean_list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userStoreListBean_list;
	}
	
	/**
	 * 获取JF列表
	 * @param result
	 * @return
	 */
	public static List<UserJFListBean> getJF(String result){
		List<UserJFListBean> userJFListBean_list=new ArrayList<UserJFListBean>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			JSONArray jsonArray=jsonObject.optJSONArray("getUserJFList");
			if ((jsonObject.optJSONArray("getUserJFList")==null) || "".equals(jsonObject.optJSONArray("getUserJFList"))) {
				// This follows the same pattern as getNowJn: an absent "getUserJFList" gives null,
				// while text that cannot be parsed reaches the handler and gives an empty list.
				userJFListBean_list=null;
			}else {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item=jsonArray.optJSONObject(i);
					UserJFListBean userJFListBean=new UserJFListBean();
					
					userJFListBean.setCreateTime(item.optString("createTime"));
					userJFListBean.setId(item.optString("id"));
					userJFListBean.setJfCount(item.optString("jfCount"));
					userJFListBean.setLastModTime(item.optString("lastModTime"));
					userJFListBean.setUserName(item.optString("userName"));
					userJFListBean.setUserPhone(item.optString("userPhone"));
					// "userPhone" and "userPhones" are separate keys stored in separate bean
					// fields.
					userJFListBean.setUserPhones(item.optString("userPhones"));
					userJFListBean_list.add(userJFListBean);
				}
			}
			return userJFListBean_list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userJFListBean_list;
		
	}
	/**
	 * 获取自己的信息
	 * @param result
	 * @return
	 */
	public static SeachUserMeBean getMyInfo(String result){
		SeachUserMeBean seachUserMeBean=new SeachUserMeBean();
		JSONObject jsonObject;
		try {
			jsonObject=new JSONObject(result);
			// A "seachUserMe" value that is absent or not an object throws here. The bean is then
			// returned with no fields set.
			JSONObject jsonObject2=jsonObject.getJSONObject("seachUserMe");
			seachUserMeBean.setIntegral(jsonObject2.optString("integral"));
			seachUserMeBean.setIsAbk(jsonObject2.optString("isAbk"));
			seachUserMeBean.setIsMember(jsonObject2.optString("isMember"));
			seachUserMeBean.setLogo(jsonObject2.optString("logo"));
			seachUserMeBean.setMemberEndCreateTime(jsonObject2.optString("memberEndCreateTime"));
			seachUserMeBean.setNickName(jsonObject2.optString("nickName"));
			seachUserMeBean.setRestCode(jsonObject2.optString("restCode"));
			seachUserMeBean.setSignatures(jsonObject2.optString("signatures"));
			seachUserMeBean.setUserName(jsonObject2.optString("userName"));
			seachUserMeBean.setUserPhone(jsonObject2.optString("userPhone"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return seachUserMeBean;
	}
	
	/**
	 * 获取会员的天数和金额列表
	 * @param result
	 * @return
	 */
	public static List<AbkBillListBean> getVipList(String result){
		// Each element becomes one day-count and money-count pair, kept as strings in server
		// order.
		List<AbkBillListBean> abkBillListBean_list=new ArrayList<AbkBillListBean>();
		JSONObject jsonObject;
		try {
			jsonObject=new JSONObject(result);
			JSONArray jsonArray=jsonObject.getJSONArray("AbkBillList");
			for (int i = 0; i < jsonArray.length(); i++) {
				AbkBillListBean abkBillListBean=new AbkBillListBean();
				JSONObject item=jsonArray.optJSONObject(i);
				abkBillListBean.setDayCount(item.optString("dayCount"));
				abkBillListBean.setMoneyCount(item.optString("moneyCount"));
				abkBillListBean_list.add(abkBillListBean);
			}
			return abkBillListBean_list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return abkBillListBean_list;
	}
	
	
	
	/**
	 * 获取我的信息
	 * @param result
	 * @return
	 */
	public static UserBean getMyInfoDetail(String result){
		UserBean user=new UserBean();
		JSONObject jsonObject;
		try {
			jsonObject=new JSONObject(result);
			// Several keys differ from their setter names: "birthday" goes to setBrithday, "carId"
			// to setCarid, "userPhone" to setPhone and "practitionersDate" to
			// setPractitionersdate.
			JSONObject jsonObject2=jsonObject.getJSONObject("getUserInfo");
			user.setAddress(jsonObject2.optString("address"));
			user.setSignatures(jsonObject2.optString("signatures"));
			user.setPhone(jsonObject2.optString("userPhone"));
			user.setUsername(jsonObject2.optString("userName"));
			user.setBrithday(jsonObject2.optString("birthday"));
			user.setCarid(jsonObject2.optString("carId"));	
			user.setDetailaddress(jsonObject2.optString("detailAddress"));
			user.setLogo(jsonObject2.optString("logo"));
			user.setNickname(jsonObject2.optString("nickName"));
			user.setOrigin(jsonObject2.optString("origin"));
			user.setPayid(jsonObject2.optString("payId"));
			user.setPractitionersdate(jsonObject2.optString("practitionersDate"));
			user.setSex(jsonObject2.optString("sex"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A non-null UserBean is always returned. If "getUserInfo" is absent or the text cannot be
		// parsed, none of its fields are set.
		return user;
	
	}
}
