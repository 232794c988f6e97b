/*
 * Builds the user's profile screen: it binds the layout's rows, buttons and text views, fetches
 * the profile, the rule settings and the unread message count on worker threads, and renders the
 * results. Each request reads the token and phone saved in shared preferences and posts them. Most
 * requests return the raw body through the single main-thread handler, keyed by message code: 17
 * for rules, 18 for the profile, and 19 and 21 for other profile posts. The handler first screens
 * the server's result code. It then parses the body into beans, switches between the two layout
 * variants and writes role flags back to preferences. The refresh-code and message-count paths
 * skip the handler and update their views through View.post and runOnUiThread.
 */
package com.solletix.abke.mine;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solletix.abke.Abke_Message_List_Activity;
import com.solletix.abke.BaseActivity;
import com.solletix.abke.R;
import com.solletix.abke.Utils.HTTPUTILS;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.application.abkeApplication;
import com.solletix.abke.bean.SeachUserMeBean;
import com.solletix.abke.bean.SetsBean;
import com.solletix.abke.newDemo.HttpUrls;
import com.solletix.abke.newDemo.HttpUtils;
import com.solletix.abke.newDemo.JsonPara;
import com.solletix.abke.newDemo.ThreadPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Abke_Mine_Activity extends BaseActivity {
    private LinearLayout ll_mine_information, ll_mine_income, ll_mine_skill,
            ll_mine_coment, ll_mine_integral, ll_mine_collect, ll_mine_rule;
    private ImageView setting;
    private Intent mIntent;
    /**
     * Starts as an empty bean and is replaced by each profile parsed under code 18; code 19 also
     * reads its rest code.
     */
    private SeachUserMeBean seachUserMeBean = new SeachUserMeBean();
    /**
     * Holds the profile parsed under code 19, kept apart from the bean that fills the visible
     * fields.
     */
    private SeachUserMeBean seachUserMeBean2 = new SeachUserMeBean();
    private TextView nickname, introdu, reflashcode, code;
    /**
     * Server role flag stored as a string; the handler treats only the value "1" as set.
     */
    private String isABK;
    private LinearLayout ll_formal, ll_normal;
    /**
     * Latest code from the refresh request, kept in a field so the Runnable posted to the code
     * view can read it after the worker thread assigns it.
     */
    private String restcode;
    private ImageView iv_pic;
    private ImageView iv_main_messege;
    private String isVIP;
    private LinearLayout ll_mine_normal_tovip, ll_mine_normal_toabke;
    private TextView tv_time_qian, tv_time_dao;
    private SetsBean setsBean;
    private TextView tv_count;
    private TextView tv_copy;
    private LinearLayout ll_mine_collect_normal;

    /**
     * The message icon is bound here rather than in initUI, so it gets its listener as soon as it
     * is looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the__abke__mine_);
        initUI();
        iv_main_messege = (ImageView) findViewById(R.id.iv_mine_messag);
        iv_main_messege.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Abke_Mine_Activity.this, Abke_Message_List_Activity.class);
                startActivity(intent);
            }
        });
        // Must run after initUI, because it attaches listeners to views that initUI looks up. It
        // also binds the code view that the copy button and the handler write to.
        setonclick();
        // The rule settings are fetched once per creation, while the profile and the message count
        // are fetched again on every resume.
        getABKRuler();
    }

    protected void onResume() {
        // Both requests run on pool threads, so calling this before super.onResume only changes
        // when the work is queued. Fetching on resume lets the badge and profile show changes made
        // on screens opened from here.
        getcount();
        super.onResume();
        getMyInfo();
    }

    /**
     * Looks up the views and wires the shortcut rows for the non-formal layout (VIP recharge,
     * becoming an abk, collections) directly. The formal rows get the shared listener later in
     * setonclick.
     */
    private void initUI() {
        ll_mine_normal_tovip = (LinearLayout) findViewById(R.id.ll_mine_normal_tovip);
        ll_mine_normal_toabke = (LinearLayout) findViewById(R.id.ll_mine_normal_to_abke);
        ll_mine_collect_normal = (LinearLayout) findViewById(R.id.ll_mine_collect_normal);
        tv_time_qian = (TextView) findViewById(R.id.tv_time_qian);
        tv_time_dao = (TextView) findViewById(R.id.tv_time_dao);
        ll_formal = (LinearLayout) findViewById(R.id.ll_formal);
        ll_normal = (LinearLayout) findViewById(R.id.ll_normal);
        ll_mine_normal_tovip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Abke_Mine_Activity.this, Abke_VIP_Recharge_Activity.class);
                startActivity(intent);
            }
        });
        ll_mine_normal_toabke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Abke_Mine_Activity.this, Abke_Becomeabke_Activity.class);
                startActivity(intent);
            }
        });
        ll_mine_collect_normal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Abke_Mine_Activity.this, Abke_My_Collect_Activity.class);
                startActivity(intent);
            }
        });
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        ll_mine_information = (LinearLayout) findViewById(R.id.ll_mine_information);
        ll_mine_income = (LinearLayout) findViewById(R.id.ll_mine_income);
        ll_mine_skill = (LinearLayout) findViewById(R.id.ll_mine_skill);
        ll_mine_coment = (LinearLayout) findViewById(R.id.ll_mine_coment);
        ll_mine_integral = (LinearLayout) findViewById(R.id.ll_mine_integral);
        ll_mine_collect = (LinearLayout) findViewById(R.id.ll_mine_collect);
        ll_mine_rule = (LinearLayout) findViewById(R.id.ll_mine_rule);
        setting = (ImageView) findViewById(R.id.iv_mine_setting);
        nickname = (TextView) findViewById(R.id.mine_nick);
        introdu = (TextView) findViewById(R.id.mine_intro);
        reflashcode = (TextView) findViewById(R.id.tofreshcode);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_copy.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            public void onClick(View v) {
                // The toast is shown before the copy is made, so it appears even if setting the
                // clip fails.
                Toast.makeText(Abke_Mine_Activity.this, "复制成功", Toast.LENGTH_SHORT).show();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies whatever the code view currently shows, including any prefix added in
                // front of the rest code.
                ClipData clip = ClipData.newPlainText("simple text", code.getText().toString());
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    /**
     * Posts token and phone to the profile URL and forwards a non-empty body to the handler as
     * code 18. A null or empty body, or an IOException, leaves the screen unchanged apart from a
     * stack trace.
     */
    private void getMyInfo() {

        ThreadPool.threadPool(new Runnable() {

            @Override
            public void run() {
                String token = UtilsShareprefence.Gettoken(Abke_Mine_Activity.this, "token");
                String phone = UtilsShareprefence.Getphone(Abke_Mine_Activity.this, "phone");
                Log.i("TEST", "-=-=->" + phone);
                String url = HttpUrls.MY_PERSON_URL;
                Map<String, Object> parms = new HashMap<String, Object>();
                parms.put("token", token);
                parms.put("userPhone", phone);
                try {
                    String result = HttpUtils.getInstance().getPostResult(url, parms);
                    Log.i("TEST", "personinfor-=-=->" + result);
                    if (result != null && !"".equals(result)) {
                        Message msg = handler.obtainMessage();
                        msg.what = 18;
                        msg.obj = result;
                        msg.sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the same request as getMyInfo but tags the reply 19, so the handler marks the user as
     * an abk and redraws the code instead of refreshing the whole profile.
     */
    private void getMyInfo2() {

        ThreadPool.threadPool(new Runnable() {

            @Override
            public void run() {
                String token = UtilsShareprefence.Gettoken(Abke_Mine_Activity.this, "token");
                String phone = UtilsShareprefence.Getphone(Abke_Mine_Activity.this, "phone");
                Log.i("TEST", "-=-=->" + phone);
                String url = HttpUrls.MY_PERSON_URL;
                Map<String, Object> parms = new HashMap<String, Object>();
                parms.put("token", token);
                parms.put("userPhone", phone);
                try {
                    String result = HttpUtils.getInstance().getPostResult(url, parms);
                    Log.i("TEST", "personinfor-=-=->" + result);
                    if (result != null && !"".equals(result)) {
                        Message msg = handler.obtainMessage();
                        msg.what = 19;
                        msg.obj = result;
                        msg.sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts to the person URL and tags the reply 21. The handler's switch has no branch for 21, so
     * only its result-code toasts apply.
     */
    private void getPersonInfo() {

        ThreadPool.threadPool(new Runnable() {

            @Override
            public void run() {
                String token = UtilsShareprefence.Gettoken(Abke_Mine_Activity.this, "token");
                String phone = UtilsShareprefence.Getphone(Abke_Mine_Activity.this, "phone");
                String url = HttpUrls.PERSON_URL;
                Map<String, Object> parms = new HashMap<String, Object>();
                parms.put("token", token);
                parms.put("userPhone", phone);
                try {
                    String result = HttpUtils.getInstance().getPostResult(url, parms);
                    Log.i("TEST", "personinfor-=-=->" + result);
                    if (result != null && !"".equals(result)) {
                        Message msg = handler.obtainMessage();
                        msg.what = 21;
                        msg.obj = result;
                        msg.sendToTarget();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Blocks on the network, so it must run off the main thread; the refresh click starts a
     * dedicated Thread for it. A body that is not JSON or lacks RestCode is only logged, and
     * neither the shown code nor the stored code changes.
     */
    private void sendflashcode() {
        String token = UtilsShareprefence.Gettoken(Abke_Mine_Activity.this, "token");
        String phone = UtilsShareprefence.Getphone(Abke_Mine_Activity.this, "phone");
        String urls = HttpUrls.RECEIVE_CODE_URL;
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("token", token);
        parms.put("userPhone", phone);
        String responce;
        try {
            responce = HTTPUTILS.SendPost(urls, parms);
            Log.i("TEST", "刷新验证码" + responce);
            JSONObject object = new JSONObject(responce);
            restcode = object.getString("RestCode");
            // This method runs on a worker thread, so the view is changed only through post, which
            // runs the update on the main thread.
            code.post(new Runnable() {

                @Override
                public void run() {
                    // Each refresh puts a fresh random prefix from getStr in front of the code,
                    // for example "K7Q" + restcode, while the copy stored below is the bare code.
                    code.setText(getStr() + restcode);
                }
            });
            UtilsShareprefence.Writecode(Abke_Mine_Activity.this, restcode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds three characters, each picked by a coin flip: a capital letter, since nextInt(26)+65
     * spans 'A' (65) to 'Z' (90), or a digit 0–9. For example, a letter draw of 10 gives 'K', a
     * digit draw gives '7', and a letter draw of 16 gives 'Q', so the result is "K7Q".
     */
    public String getStr() {
        String str = "";
        Random random = new Random();
        for (int i = 0; i < 3; i++) {
            if (random.nextBoolean()) {
                str += (char) (random.nextInt(26) + 65);
            } else {
                str += String.valueOf(random.nextInt(10));
            }
        }
        return str;
    }

    /**
     * Routes all formal-layout rows, the settings icon and the refresh link to one listener that
     * dispatches on view id.
     */
    private void setonclick() {

        ll_mine_information.setOnClickListener(setonclicklistener);
        ll_mine_income.setOnClickListener(setonclicklistener);
        ll_mine_skill.setOnClickListener(setonclicklistener);
        ll_mine_coment.setOnClickListener(setonclicklistener);
        ll_mine_integral.setOnClickListener(setonclicklistener);
        ll_mine_collect.setOnClickListener(setonclicklistener);
        ll_mine_rule.setOnClickListener(setonclicklistener);
        setting.setOnClickListener(setonclicklistener);
        reflashcode.setOnClickListener(setonclicklistener);
        code = (TextView) findViewById(R.id.code);

    }

    private View.OnClickListener setonclicklistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A new Intent is made on each click, so no target class from an earlier click carries
            // over in the shared field.
            mIntent = new Intent();
            switch (v.getId()) {
                case R.id.ll_mine_information:
                    mIntent.setClass(Abke_Mine_Activity.this, Abke_Infor_Activity.class);
                    startActivity(mIntent);
                    break;
                case R.id.ll_mine_income:
                    mIntent.setClass(Abke_Mine_Activity.this, Abke_Mine_Income_Activity.class);
                    startActivity(mIntent);

                    break;
                case R.id.ll_mine_skill:
                    mIntent.setClass(Abke_Mine_Activity.this, Abke_Mine_Skill_Activity.class);
                    startActivity(mIntent);
                    break;
                case R.id.ll_mine_coment:
                    mIntent.setClass(Abke_Mine_Activity.this, Abke_coment_Activity.class);
                    startActivity(mIntent);
                    break;
                case R.id.ll_mine_integral:
                    mIntent.setClass(Abke_Mine_Activity.this, Abke_Mine_Integral_Activity.class);
                    startActivity(mIntent);
                    break;
                case R.id.ll_mine_collect:
                    mIntent.setClass(Abke_Mine_Activity.this, Abke_My_Collect_Activity.class);
                    startActivity(mIntent);
                    break;
                case R.id.ll_mine_rule:
                    mIntent.setClass(Abke_Mine_Activity.this, Abke_Rule_Activity.class);
                    startActivity(mIntent);
                    break;
                case R.id.iv_mine_setting:
                    mIntent.setClass(Abke_Mine_Activity.this, Abke_Setting_Activity.class);
                    startActivity(mIntent);
                    break;
                case R.id.tofreshcode:
                    // The refresh request runs on its own Thread, not the pool, because
                    // sendflashcode does a blocking post and would stall the main thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            sendflashcode();
                        }
                    }).start();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Created during field initialization on the main thread, so it is bound to the main looper.
     * Every message that pool threads post with obtainMessage is handled here, where touching
     * views is allowed.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String result = (String) msg.obj;
            try {
                // Every message is first checked for server error codes: "01" and "03" show a
                // toast and stop dispatch. If the body is not a JSON object, the exception is only
                // logged and the switch below still runs on the raw string.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("result").equals("01")) {
                    Toast.makeText(Abke_Mine_Activity.this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                } else if (jsonObject.optString("result").equals("03")) {
                    Toast.makeText(Abke_Mine_Activity.this, "您的账号已在其他地方登陆，请退出重新登陆", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (JSONException e1) {

                e1.printStackTrace();
            }
            switch (msg.what) {
                case 17:
                    // Code 17 only saves the abk phone from the rule settings so that other
                    // screens can read it from preferences.
                    setsBean = JsonPara.getSetsBean(result);
                    UtilsShareprefence.WriteABKphone(Abke_Mine_Activity.this, setsBean.getAbkPhone());
                    break;
                case 18:
                    // Code 18 fills the name, signature, code, membership end time and avatar, and
                    // decides which of the two layouts is visible.
                    seachUserMeBean = JsonPara.getMyInfo(result);
                    nickname.setText(seachUserMeBean.getNickName());
                    introdu.setText(seachUserMeBean.getSignatures());
                    isABK = seachUserMeBean.getIsAbk();
                    isVIP = seachUserMeBean.getIsMember();
                    // The member flag is written only for "1", so a non-member reply leaves any
                    // stored value as it is.
                    if(isVIP.equals("1")){
                        UtilsShareprefence.WriteisMember(Abke_Mine_Activity.this, "1");
                    }
                    // The formal layout is shown only for "1"; any other value shows the normal
                    // layout and is written to preferences as it came.
                    if (isABK.equals("1")) {

                        ll_formal.setVisibility(View.VISIBLE);
                        ll_normal.setVisibility(View.GONE);
                        UtilsShareprefence.Writeisabk(Abke_Mine_Activity.this, "1");

                    } else {

                        ll_formal.setVisibility(View.GONE);
                        ll_normal.setVisibility(View.VISIBLE);
                        // The stored flag follows the server, so other screens stop treating the
                        // user as an abk.
                        UtilsShareprefence.Writeisabk(Abke_Mine_Activity.this, isABK);
                    }

                    // On a profile load the code is shown behind the fixed literal prefix "wz4",
                    // not behind the random prefix that a refresh gives.
                    code.setText("wz4" + seachUserMeBean.getRestCode());
                    if (seachUserMeBean.getIsMember().equals("1")) {
                        tv_time_qian.setVisibility(View.VISIBLE);
                        tv_time_dao.setText(seachUserMeBean.getMemberEndCreateTime());
                    } else {
                        // INVISIBLE rather than GONE keeps the label's space in the layout, so the
                        // row does not shift between members and non-members.
                        tv_time_qian.setVisibility(View.INVISIBLE);
                    }

                    // The avatar is loaded only when a logo URL is present; otherwise the image
                    // already shown stays in place.
                    if (!(seachUserMeBean.getLogo() == null) && !"".equals(seachUserMeBean.getLogo())) {
                        ImageLoader.getInstance().displayImage(seachUserMeBean.getLogo(), iv_pic, abkeApplication.getInstance().getRoundOptions());
                    }

                    break;
                case 19:
                    // Code 19 stores the abk flag as "1" without checking the reply and redraws
                    // the code with a random prefix.
                    seachUserMeBean2 = JsonPara.getMyInfo(result);
                    UtilsShareprefence.Writeisabk(Abke_Mine_Activity.this, "1");
                    code.setText(getStr() + seachUserMeBean.getRestCode());
                    break;

                default:
                    break;
            }

        }
    };

    /*************************** 获取系统规则 *************************************/
    public void getABKRuler() {

        // Fetches the rule settings with token and phone and sends a non-empty body to the handler
        // as code 17.
        ThreadPool.threadPool(new Runnable() {

            @Override
            public void run() {
                String token = UtilsShareprefence.Gettoken(Abke_Mine_Activity.this, "token");
                String phone = UtilsShareprefence.Getphone(Abke_Mine_Activity.this, "phone");
                String url = HttpUrls.ABK_RULER_URL;
                Map<String, Object> parms = new HashMap<String, Object>();
                parms.put("token", token);
                parms.put("userPhone", phone);
                try {
                    String result = HttpUtils.getInstance().getPostResult(url, parms);
                    Log.i("TEST", "result-=-=->" + result);
                    if (result != null && !"".equals(result)) {
                        Message msg = handler.obtainMessage();
                        msg.what = 17;
                        msg.obj = result;
                        msg.sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the unread message count and sets the badge directly through runOnUiThread, without
     * going through the handler.
     */
    private void getcount() {
        ThreadPool.threadPool(new Runnable() {
            public void run() {
                String token = UtilsShareprefence.Gettoken(Abke_Mine_Activity.this, "token");
                String phone = UtilsShareprefence.Getphone(Abke_Mine_Activity.this, "phone");
                String url = HttpUrls.MESSAGE_ORDER__URL;
                Map<String, Object> parms = new HashMap<String, Object>();
                parms.put("userPhone", phone);
                parms.put("token", token);
                // Paging parameters are sent as null; the request only needs the count for type
                // "1".
                parms.put("numPerPage", null);
                parms.put("page", null);
                parms.put("type", "1");
                try {
                    String result = HttpUtils.getInstance().getPostResult(url, parms);
                    Log.i("TEST", "000result-=-=>" + result);
                    // Any failure, whether network, null body or non-JSON, is caught by the broad
                    // catch below and leaves the badge as it was.
                    JSONObject object = new JSONObject(result);
                    final String count = object.optString("MessCount");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "0" hides the badge. A reply without MessCount gives an empty string
                            // from optString, so the badge is shown with empty text.
                            if (count.equals("0")) {
                                tv_count.setVisibility(View.GONE);
                            } else {
                                tv_count.setVisibility(View.VISIBLE);
                                tv_count.setText(count);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
