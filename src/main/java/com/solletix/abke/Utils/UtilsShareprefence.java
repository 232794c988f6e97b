/*
 * Saves and loads the signed-in user's data as strings in Android SharedPreferences, and each call
 * opens its file by name in private mode. The profile from a UserBean and a reset code go into the
 * "user" file. A phone number, a password and a login state each live in their own file
 * ("abkphone", "pass", "login"), under a key of the same name. Writers commit synchronously, so a
 * value is on disk when the call returns, and every getter returns the empty string for a key that
 * was never written. Each reader works only if its file and key names match the writer's exactly.
 */
package com.solletix.abke.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solletix.abke.bean.UserBean;

public class UtilsShareprefence {

	
	/**
	 * Copies every UserBean field into the "user" file with one editor and one commit, so the
	 * fields are stored together. A null getter result removes that key instead of storing null,
	 * so the matching getter later reads "". Calling this after WriteisMember or Writeisabk
	 * overwrites their values with the bean's.
	 */
	public static void WriteUser(Context context,UserBean userbean){
			
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "user" , Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sharedpreferenses.edit();
		edit.putString("phone",userbean.getPhone());
		edit.putString("address", userbean.getAddress());
		edit.putString("birthday",userbean.getBrithday());
		edit.putString("carId", userbean.getCarid());
		edit.putString("code", userbean.getCode());
		edit.putString("createTime", userbean.getCreateTime());
		edit.putString("detailAddress",userbean.getDetailaddress());
		edit.putString("id", userbean.getId());
		edit.putString("isAbk" , userbean.getIsABK());
		edit.putString("isCode", userbean.getIscode());
		edit.putString("isMember", userbean.getIsmember());
		edit.putString("isOnLine", userbean.getIsonline());
		edit.putString("lat", userbean.getLat());
		edit.putString("lng", userbean.getLng());
		edit.putString("memberEndCreateTime", userbean.getMemberEndcreatetime());
		edit.putString("logo", userbean.getLogo());
		edit.putString("nickName", userbean.getNickname());
		edit.putString("noCount", userbean.getNocount());
		edit.putString("origin", userbean.getOrigin());
		edit.putString("payId",	userbean.getPayid());
		edit.putString("sex", userbean.getSex());
		edit.putString("signatures", userbean.getSignatures());
		edit.putString("token",userbean.getToken());
		edit.putString("totalCount", userbean.getTotalcount());
		edit.putString("userName", userbean.getUsername());
		edit.putString("yesCount", userbean.getYescount());
				// commit() writes on the calling thread, so calling this from the UI thread blocks
				// it until the write finishes.
				edit.commit();
	}
	/**
	 * Updates only the isMember key of the "user" file and leaves the rest of the profile as
	 * WriteUser stored it.
	 */
	public static void WriteisMember(Context context,String ismember){
		
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "user" , Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sharedpreferenses.edit();
		edit.putString("isMember",ismember);
		edit.commit();
		
	}
	/**
	 * Stores the value under "RestCode", a key separate from the "code" key that WriteUser fills;
	 * Getcode reads this one back.
	 */
	public static void Writecode(Context context,String code){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "user" , Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sharedpreferenses.edit();
		edit.putString("RestCode",code);
		edit.commit();
	}
	public static void Writeisabk(Context context,String isabk){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "user" , Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sharedpreferenses.edit();
		edit.putString("isAbk",isabk);
		edit.commit();
	}
	/**
	 * Reads the membership end time saved by WriteUser, or "" if none was stored.
	 */
	public static String GetMenberTime(Context context,String menberEndCreateTime){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "user" , Context.MODE_PRIVATE);
		String menberTime=sharedpreferenses.getString("memberEndCreateTime","");
		return menberTime;
	}
	public static String Gettoken(Context context,String str){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "user" , Context.MODE_PRIVATE);
		String token=sharedpreferenses.getString("token", "");
		return  token;
		
	}
	/**
	 * Reads "isLogin" from the "user" file, unlike GetloginState, which reads the separate "login"
	 * file; returns "" when the key is absent.
	 */
	public static String GetisLogin(Context context,String isLogin){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "user" ,Context.MODE_PRIVATE);
		String islogin=sharedpreferenses.getString("isLogin","");
		return islogin;
	}
	public static String Getcode(Context context,String code){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "user" ,Context.MODE_PRIVATE);
		String RestCode=sharedpreferenses.getString("RestCode","");
		return RestCode;
	}
	public static String GetisMember(Context context,String isMember){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "user" ,Context.MODE_PRIVATE);
		String ismember=sharedpreferenses.getString("isMember","");
		return ismember;
	}
	
	public static String Getphone(Context context,String phone){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "user" ,Context.MODE_PRIVATE);
		String userphone=sharedpreferenses.getString("phone", "");
		return userphone;
	}
	public static String Getisabk(Context context,String isabk){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "user" ,Context.MODE_PRIVATE);
		String userisabk=sharedpreferenses.getString("isAbk", "");
		return userisabk;
	}
	/**
	 * Keeps the phone in its own "abkphone" file, so writes to the "user" file never touch it;
	 * GetABKphone reads it back.
	 */
	public static void WriteABKphone(Context context,String phone){
		
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "abkphone" ,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sharedpreferenses.edit();
		edit.putString("abkphone", phone);
		edit.commit();
	}
	//写入密码
	public static void WriteMypass(Context context, String pass){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "pass" ,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sharedpreferenses.edit();
		edit.putString("pass",pass);
		edit.commit();
	}
	public static String GetMypass(Context context, String pass){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "pass" ,Context.MODE_PRIVATE);
		String userpass=sharedpreferenses.getString("pass", "");
		return userpass;
		
	}
	//登陆状态
	public static void WriteloginState(Context context, String logstate){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "login" ,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sharedpreferenses.edit();
		edit.putString("login", logstate);
		edit.commit();
	}
	public static String GetloginState(Context context , String loginstate){
		SharedPreferences sharedpreferenses = context.getSharedPreferences( "login" ,Context.MODE_PRIVATE);
		String  state =sharedpreferenses.getString("login",	"");
		return state;
	}
	
	public static String GetABKphone(Context cotnext, String ABKphone){
		SharedPreferences sharedpreferenses = cotnext.getSharedPreferences( "abkphone" ,Context.MODE_PRIVATE);
		String phone =sharedpreferenses.getString("abkphone",	"");
		return phone;
		
	}
	
}
