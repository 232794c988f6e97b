/*
 * Runs a settings screen whose rows open other screens, plus a share panel and a logout button.
 * onCreate inflates the layout and binds the views, then attaches one shared click listener. It
 * then configures the share platforms and the per-platform content on a social service object, so
 * a later share tap only has to pick platforms and open the panel. Logout runs on a background
 * thread: it posts the stored token and phone, parses the result code, and switches back to the UI
 * thread for toasts and button state. onActivityResult passes single-sign-on results to whichever
 * handler is registered for that request code.
 */
package com.solletix.abke.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.solletix.abke.Abke_Login_Activity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Abke_Setting_Activity extends Activity {

	private LinearLayout aboutUs;
	private LinearLayout advice;
	private LinearLayout update;
	private LinearLayout toknow;
	private LinearLayout promise;
	private LinearLayout service;
	private LinearLayout share;
	private LinearLayout changepassword;
	private Button btn_zhuxiao;
    private  ImageButton btn_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initUI must run before setlistener, because setlistener dereferences the view fields
		// that initUI assigns; swapping them would throw a NullPointerException.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abke__setting_);

		initUI();
		setlistener();
		   configPlatforms();

	        // 设置分享内容
	        setShareContent();
	}


	
	 /**
	  * Initialized with the instance, before onCreate runs, so the service already exists when
	  * configPlatforms and setShareContent use it.
	  */
	 private final UMSocialService mController = UMServiceFactory
	            .getUMSocialService("com.umeng.share");
  
	 /**
	     * 配置分享平台参数
	     */
	    private void configPlatforms() {
	        // 添加新浪SSO授权
	        mController.getConfig().setSsoHandler(new SinaSsoHandler());
	        // 添加微信
	        addWXPlatform();
	    }
	    /**
	     * 添加微信平台分享
	     */
	    private void addWXPlatform() {
	    	// The same ID and secret go to both handlers below, so chat sharing and moments
	    	// sharing use one set of credentials.
	    	String appID = "YOUR_WECHAT_APP_ID";
    		String appSecret = "YOUR_WECHAT_APP_SECRET"; 
	         // 添加微信平台
	         UMWXHandler wxHandler = new UMWXHandler(Abke_Setting_Activity.this, appID,appSecret);
	         // Registers the plain chat handler; the second handler below is built the same way
	         // and differs only by setToCircle.
	         wxHandler.addToSocialSDK();

	         // 支持微信朋友圈
	         UMWXHandler wxCircleHandler = new UMWXHandler(Abke_Setting_Activity.this, appID,appSecret);
	         // Setting this flag is what makes the second handler target moments rather than a
	         // direct chat.
	         wxCircleHandler.setToCircle(true);
	         wxCircleHandler.addToSocialSDK();
	    }
	    /**
	     * 根据不同的平台设置不同的分享内容
	     */
	    private void setShareContent() {
	        mController.getConfig().setSsoHandler(new SinaSsoHandler());
	        // This image object is shared by the chat and moments content; the Sina content builds
	        // its own image from the same drawable.
	        UMImage localImage = new UMImage(Abke_Setting_Activity.this, R.drawable.logo);
	        new UMImage(Abke_Setting_Activity.this,"http://www.umeng.com/images/pic/social/integrated_3.png");
	      

	        WeiXinShareContent weixinContent = new WeiXinShareContent();
	        weixinContent.setShareContent("产品安装以后就找安帮客了，速度快又省心，还可以点评！");
	        weixinContent.setTitle("来自安帮客的分享");
	        weixinContent.setTargetUrl("http://www.umeng.com/social");
	        weixinContent.setShareMedia(localImage);
	        // Each platform gets its own content class and its own setShareMedia call, so the
	        // service can choose the content that matches the platform the user picks.
	        mController.setShareMedia(weixinContent);

	      
	        SinaShareContent sinaContent = new SinaShareContent();
	        sinaContent.setShareContent("产品安装以后就找安帮客了，速度快又省心，还可以点评！");
	        sinaContent.setShareImage(new UMImage(Abke_Setting_Activity.this,R.drawable.logo));
	        mController.setShareMedia(sinaContent);
	    

	    

	       
	        CircleShareContent circleMedia = new CircleShareContent();
	        circleMedia.setShareContent("产品安装以后就找安帮客了，速度快又省心，还可以点评！");
	        circleMedia.setTitle("来自安帮客的分享");
	        circleMedia
	                .setShareMedia(localImage);

	        circleMedia.setTargetUrl("http://www.umeng.com/social");
	        mController.setShareMedia(circleMedia);

	    }
	    
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);

	        /** SSO授权回调 */
	        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(
	                requestCode);
	        // The lookup returns null for request codes that no SSO handler owns, and those
	        // results just pass through after super.
	        if (ssoHandler != null) {
	            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	        }
	    }

	
	/**
	 * Reassigned on every click, so it only ever holds the intent for the most recent tap.
	 */
	private Intent mIntent;

	private void initUI() {
		aboutUs = (LinearLayout) findViewById(R.id.ll_setting_aboutUs);
		advice = (LinearLayout) findViewById(R.id.ll_setting_advice);
		update = (LinearLayout) findViewById(R.id.ll_check_update);
		toknow = (LinearLayout) findViewById(R.id.ll_hava_toknow);
		promise = (LinearLayout) findViewById(R.id.ll_promise);
		service = (LinearLayout) findViewById(R.id.ll_service);
		share = (LinearLayout) findViewById(R.id.ll_share);
		changepassword = (LinearLayout) findViewById(R.id.ll_change_password);
		btn_zhuxiao = (Button) findViewById(R.id.btn_zhuxiao);
		btn_left = (ImageButton) findViewById(R.id.iv_mine_normal_message);
		// The top-left image button just closes this screen and returns to the previous one.
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

	}

	/**
	 * All nine views share one listener, which dispatches on the view ID.
	 */
	private void setlistener() {
		aboutUs.setOnClickListener(onClickListener);
		advice.setOnClickListener(onClickListener);
		update.setOnClickListener(onClickListener);
		toknow.setOnClickListener(onClickListener);
		promise.setOnClickListener(onClickListener);
		service.setOnClickListener(onClickListener);
		share.setOnClickListener(onClickListener);
		changepassword.setOnClickListener(onClickListener);
		btn_zhuxiao.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A fresh intent is built on every click, so the class set by an earlier tap cannot
			// carry over into this one.
			mIntent = new Intent();
			switch (v.getId()) {

			case R.id.ll_change_password: // 修改密码
				mIntent.setClass(Abke_Setting_Activity.this, Abke_Change_Password_Activity.class);
				startActivity(mIntent);
				break;
			case R.id.ll_setting_aboutUs: // 关于我们
				mIntent.setClass(Abke_Setting_Activity.this,
						Abke_About_Us_Activity.class);
				startActivity(mIntent);
				break;

			case R.id.ll_setting_advice: // 意见建议
				mIntent.setClass(Abke_Setting_Activity.this,
						Abke_ComplaintOrAdvice_Activity.class);
				startActivity(mIntent);
				break;
			case R.id.ll_check_update:
				mIntent.setClass(Abke_Setting_Activity.this,
						Abke_Check_Update_Activity.class);
				startActivity(mIntent);
				break;
			case R.id.ll_hava_toknow:
				mIntent.setClass(Abke_Setting_Activity.this,
						User_Hava_ToKnow_Activity.class);
				startActivity(mIntent);
				break;
			case R.id.ll_promise: // 服务承诺
				mIntent.setClass(Abke_Setting_Activity.this,
						Abke_Service_Promise_Activity.class);
				startActivity(mIntent);
				break;
			case R.id.ll_service: // 服务标准
				mIntent.setClass(Abke_Setting_Activity.this,
						Abke_Service_Standard_Activity.class);
				startActivity(mIntent);
				break;
			case R.id.ll_share: // 分享
			
	        // The platform list is set at tap time, limiting the panel to the three platforms
	        // whose handlers and content were set up in onCreate.
	        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.SINA,SHARE_MEDIA.WEIXIN_CIRCLE);


	        mController.openShare(Abke_Setting_Activity.this, new SocializeListeners.SnsPostListener() {


	            @Override
	            public void onStart() {

	            }


	            @Override
	            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
	                // 200 counts as success. Any other code is shown in brackets, and only -101
	                // gets a text, for example "分享失败[-101] 没有授权". Any other code, such as 40002,
	                // shows as "分享失败[40002] " with an empty message.
	                if (eCode == 200) {
	                    Toast.makeText(Abke_Setting_Activity.this, "分享成功.", Toast.LENGTH_SHORT).show();
	                } else {
	                    String eMsg = "";
	                    if (eCode == -101){
	                        eMsg = "没有授权";
	                    }
	                    Toast.makeText(Abke_Setting_Activity.this, "分享失败[" + eCode + "] " + 
	                                   eMsg,Toast.LENGTH_SHORT).show();
	                }
	            }
	        });	
			
				
				break;
			case R.id.btn_zhuxiao:
				// Disabled before the thread starts so a second tap cannot send a second logout
				// request while the first is still running. It is re-enabled on the UI thread once
				// the server replies or the request fails.
				btn_zhuxiao.setEnabled(false);
			    // The logout request blocks until the server replies, so it runs on its own
			    // thread; on the main thread it would freeze the UI and Android rejects network
			    // calls there.
			    new Thread(new Runnable() {
					
					@Override
					public void run() {
						 sendzhuxiao();
						
					}
				}).start();

		    	break;
			default:
				break;

			}

		}
	};
	
	private void sendzhuxiao() {
		// The token and phone are read from stored preferences under the keys "token" and
		// "userPhone" is what they are sent as in the request body.
		String token = UtilsShareprefence.Gettoken(this, "token");
        String phone = UtilsShareprefence.Getphone(this, "phone");
        
        String urls = HttpUrls.ZHUXIAO_URL;// 接口地址
        
        Map<String, Object> parms = new HashMap<String, Object>();

		parms.put("token", token);
		parms.put("userPhone", phone);
        try {
			// Blocks this background thread until the POST returns or throws.
			String responce = HttpUtils.getInstance().getPostResult(
					urls, parms);// 发送
			// The button is re-enabled as soon as any reply arrives, before parsing, so it becomes
			// usable again whatever the result code is.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					btn_zhuxiao.setEnabled(true);
					
				}
			});
			
			Log.i("TEST", "注销"+responce);
			JSONObject jsJsonObject = new JSONObject(responce);// 存为json
			// getString throws if "result" is missing, and the JSON constructor throws on a body
			// that is not JSON. Both are caught below, as a failed request is.
			String result = jsJsonObject.getString("result");
			// "00" means logout succeeded, "01" and "03" show their own toasts, and any other code
			// changes nothing beyond the button re-enable above.
			if (result.equals("00")) {
				// 清空登录状态
				UtilsShareprefence.WriteloginState(this, "");
				Intent intent = new Intent(this, Abke_Login_Activity.class);
				// CLEAR_TASK with NEW_TASK empties the back stack, so pressing back on the login
				// screen cannot return to this settings screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if (result.equals("01")) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(Abke_Setting_Activity.this,
								"网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
					
					}
				});
			}	else if (result.equals("03")) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(Abke_Setting_Activity.this,
								"您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
					}
				});
			}	
			
		} catch (Exception e) {
			e.printStackTrace();
			// The button is re-enabled here as well, because when the POST itself throws, the
			// re-enable after the reply never ran.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					btn_zhuxiao.setEnabled(true);
					Toast.makeText(Abke_Setting_Activity.this,
							"网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			});
		}
		
		
	}

}
