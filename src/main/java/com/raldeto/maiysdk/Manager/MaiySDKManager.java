/*
 * Keeps one process-wide manager that holds the app context, a weak reference to the latest
 * activity and the signed-in account. Each public call builds a JSON body, most of them seeded by
 * signed(), and post() sends it with OkHttp to the service address plus an action path. deliver()
 * then hops to the main thread and routes code 200 to onData and every other outcome to onError.
 * showLogin must succeed before signed calls carry credentials and before showFloatball shows
 * anything, and recycle clears that state.
 */
package com.raldeto.maiysdk.Manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeto.maiysdk.bean.ObjectBean;
import com.raldeto.maiysdk.interfaces.LoginErrorMsg;
import com.raldeto.maiysdk.interfaces.LogincallBack;
import com.raldeto.maiysdk.interfaces.OnLoginListener;
import com.raldeto.maiysdk.interfaces.OnPaymentListener;
import com.raldeto.maiysdk.interfaces.OnReportedDataListener;
import com.raldeto.maiysdk.interfaces.OnUserInfoListener;
import com.raldeto.maiysdk.interfaces.PayStatusErrorMsg;
import com.raldeto.maiysdk.interfaces.PayStatusListener;
import com.raldeto.maiysdk.interfaces.PaymentCallbackInfo;
import com.raldeto.maiysdk.interfaces.PaymentErrorMsg;
import com.raldeto.maiysdk.interfaces.PersonalCenterCallBack;
import com.raldeto.maiysdk.interfaces.ReporteErrorMsg;
import com.raldeto.maiysdk.interfaces.ReportedDataCallback;
import com.raldeto.maiysdk.interfaces.UserInfoErrorMsg;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.net.SPUtils;
import com.raldeto.maiysdk.ui.activity.MLMainActivityPop;
import com.raldeto.maiysdk.ui.fragment.MLSmallAccountControlFragment;
import com.raldeto.maiysdk.util.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's entry point: sign-in, user info, cashier and pay status, role data, logout and the
 * float ball, each through the SDK's service at the maiy_address resource. Answers reach the
 * listeners on the main thread.
 */
public class MaiySDKManager {
    private static final String TAG = "MaiySDKManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created by init or getInstance; serviceAddress reads it directly, so it must exist before
     * any request is built.
     */
    private static MaiySDKManager instance;

    /** True while the drawer is open. */
    public boolean isOpen;
    /** The drawer the float ball opens. */
    public MLMainActivityPop drawerPopupView;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp runs its callbacks on its own threads, and deliver posts through this handler so that
     * listeners run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The application context rather than the activity, so the long-lived singleton does not hold
     * a finished activity.
     */
    private final Context appContext;
    /**
     * Weak so that a destroyed activity can be collected; it is replaced on each init and
     * showLogin and read by showFloatball.
     */
    private WeakReference<Activity> activity;
    /**
     * Set by a successful showLogin and cleared by recycle; while it is null, signed() sends an
     * empty body and showFloatball does nothing.
     */
    private LogincallBack account;
    private TextView floatBall;

    private MaiySDKManager(Activity activity) {
        this.appContext = activity.getApplicationContext();
        this.activity = new WeakReference<>(activity);
    }

    public static synchronized void init(Activity activity) {
        if (instance == null) {
            instance = new MaiySDKManager(activity);
        } else {
            // A second init keeps the existing instance with its context, account and float ball,
            // and only points it at the new activity.
            instance.activity = new WeakReference<>(activity);
        }
    }

    public static synchronized MaiySDKManager getInstance(Context context) {
        // A non-Activity context cannot create the instance, so this returns null until an
        // Activity has been passed once.
        if (instance == null && context instanceof Activity) {
            init((Activity) context);
        }
        return instance;
    }

    // ---- sign-in and account ----

    /** Signs this device's account in: a device gets an account. */
    public void showLogin(Activity activity, final OnLoginListener listener) {
        this.activity = new WeakReference<>(activity);
        JSONObject body = new JSONObject();
        put(body, "device", Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        put(body, "package", appContext.getPackageName());
        // Sends the small-account name saved by a previous sign-in or account switch.
        put(body, "altUsername", SPUtils.getSharedStringData(appContext, "sp_key_string_altusername"));
        post("login", body, new Answer() {
            @Override
            public void onData(JSONObject data) {
                // Missing answer fields become "" or 0 through optString and optLong rather than
                // failing.
                account = new LogincallBack(data.optString("altUsername"), data.optLong("logintime"), data.optString("sign"));
                // Saves the name the service returned, so the next showLogin asks for the same
                // account.
                SPUtils.setSharedStringData(appContext, "sp_key_string_altusername", account.altUsername);
                SPUtils.setSharedBooleanData(appContext, DataUtil.KEY_CHAT, data.optBoolean("ischat"));
                SPUtils.setSharedIntData(appContext, DataUtil.KEY_AGENT_FLAG, data.optInt("agentFlag"));
                listener.loginSuccess(account);
            }

            @Override
            public void onError(int code, String msg) {
                listener.loginError(new LoginErrorMsg(code, msg));
            }
        });
    }

    /** Real-name facts of the signed-in account: isAuth, age, isAdult, isOversea. */
    public void getUserinfo(Context context, final OnUserInfoListener listener) {
        post("userinfo", signed(), new Answer() {
            @Override
            public void onData(JSONObject data) {
                List<ObjectBean> list = new ArrayList<>();
                // Copies each top-level key of data into a name/value pair in the JSONObject's
                // iteration order; nested objects stay as JSONObject values.
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    list.add(new ObjectBean(key, data.opt(key)));
                }
                listener.getUserinfoSuccess(list);
            }

            @Override
            public void onError(int code, String msg) {
                listener.getUserInfoError(new UserInfoErrorMsg(code, msg));
            }
        });
    }

    /** Keeps the callback that a logout from inside the SDK (a small-account switch) calls. */
    public void logout(PersonalCenterCallBack callBack) {
        // Held in a static field of the small-account fragment until recycle or another call
        // replaces it.
        MLSmallAccountControlFragment.personalCenterCallBack_logoff = callBack;
    }

    /** The next sign-in is the small account chosen on the small-account page. */
    public void SwitchAccounts() {
        // Uses whatever Constants holds at call time.
        chooseSmallAccount(Constants.altUsername, Constants.alias);
    }

    /** The next sign-in is the small account saved as the current one. */
    public void SwitchSmallSize() {
        chooseSmallAccount(SPUtils.getSharedStringData(appContext, "sp_key_string_altusername"),
                SPUtils.getSharedStringData(appContext, "sp_key_string_alias"));
    }

    private void chooseSmallAccount(String altUsername, String alias) {
        // Only the saved values change and nothing is sent; the switch takes effect when showLogin
        // next reads this key.
        SPUtils.setSharedStringData(appContext, "sp_key_string_altusername", altUsername);
        SPUtils.setSharedStringData(appContext, "sp_key_string_alias", alias);
    }

    /** Shows the account's newest notice, if it has one. */
    public void getNotice() {
        post("notice", signed(), new Answer() {
            @Override
            public void onData(JSONObject data) {
                // An empty or missing notice shows nothing, and errors below are dropped without a
                // message.
                if (data.optString("notice").length() > 0) {
                    Toast.makeText(appContext, data.optString("notice"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /** Releases the signed-in state and the float ball. */
    public void recycle() {
        hideFloatball();
        // Dropping the account makes later signed calls go out without credentials and keeps the
        // float ball from reappearing.
        account = null;
        MLSmallAccountControlFragment.personalCenterCallBack_logoff = null;
        isOpen = false;
    }

    // ---- cashier, pay status and role data ----

    /** The cashier: charges the order through the SDK's billing service. */
    public void showPay(Activity activity, String playerId, final String money, String serverId, String itemName,
                        String desc, final String serialNumber, final OnPaymentListener listener) {
        // With no account signed in, the order is sent without altUsername, logintime or sign.
        JSONObject body = signed();
        put(body, "playerId", playerId);
        put(body, "money", money);
        put(body, "serverId", serverId);
        put(body, "itemName", itemName);
        put(body, "desc", desc);
        put(body, "serialNumber", serialNumber);
        post("pay", body, new Answer() {
            @Override
            public void onData(JSONObject data) {
                // A code-200 answer still fails unless data.status is 1; a missing status reads as
                // 0 and goes to paymentError.
                if (data.optInt("status") == 1) {
                    // On success the listener gets back the caller's own serial number and amount,
                    // not values taken from the answer.
                    listener.paymentSuccess(new PaymentCallbackInfo(serialNumber, money));
                } else {
                    listener.paymentError(new PaymentErrorMsg(data.optInt("status"), data.optString("msg")));
                }
            }

            @Override
            public void onError(int code, String msg) {
                listener.paymentError(new PaymentErrorMsg(code, msg));
            }
        });
    }

    public void getPayStatus(Context context, String serialNumber, final PayStatusListener listener) {
        JSONObject body = signed();
        put(body, "serialNumber", serialNumber);
        post("pay/status", body, new Answer() {
            @Override
            public void onData(JSONObject data) {
                // The status is passed on as is, and a missing status reads as 0.
                listener.getPayStatusSuccess(data.optInt("status"));
            }

            @Override
            public void onError(int code, String msg) {
                listener.getPayStatusError(new PayStatusErrorMsg(code, msg));
            }
        });
    }

    public void setRoleDates(String roleId, String roleName, String level, String serverId, String serverName,
                             final OnReportedDataListener listener) {
        JSONObject body = signed();
        put(body, "roleId", roleId);
        put(body, "roleName", roleName);
        put(body, "level", level);
        put(body, "serverId", serverId);
        put(body, "serverName", serverName);
        post("role", body, new Answer() {
            @Override
            public void onData(JSONObject data) {
                listener.reporteSuccess(new ReportedDataCallback(data.optString("message")));
            }

            @Override
            public void onError(int code, String msg) {
                // The error code is dropped here, and only the message reaches the listener.
                listener.reporteError(new ReporteErrorMsg(msg));
            }
        });
    }

    // ---- float ball ----

    /** Shows the float ball over the current activity while an account is signed in. */
    public void showFloatball() {
        Activity current = activity == null ? null : activity.get();
        // Nothing is added when the weak reference is cleared or the activity is finishing.
        if (account == null || current == null || current.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) current.getWindow().getDecorView();
        // When the ball is already on this activity's decor view it is kept, so repeated calls do
        // not stack balls.
        if (floatBall != null && floatBall.getParent() == decor) {
            return;
        }
        // A ball left on another activity is removed before a new one is built.
        hideFloatball();
        floatBall = new TextView(current);
        floatBall.setText("助手");
        floatBall.setTextColor(Color.WHITE);
        floatBall.setGravity(Gravity.CENTER);
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.rgb(240, 132, 44));
        floatBall.setBackground(ball);
        // This is 48 dp in pixels, so on a density-3.0 screen the ball is 144 px square.
        int size = (int) (48 * current.getResources().getDisplayMetrics().density);
        // The decor view is a FrameLayout, so these params pin the ball to the start edge,
        // vertically centred, above the activity content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        decor.addView(floatBall, params);
        final Activity host = current;
        floatBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one drawer is open at a time: a new one is made only when none exists or
                // the last one is no longer showing.
                if (drawerPopupView == null || !drawerPopupView.isShow()) {
                    // Built on the activity captured when the ball was made, not on the current
                    // one.
                    drawerPopupView = new MLMainActivityPop(host);
                    drawerPopupView.show();
                }
            }
        });
    }

    public void hideFloatball() {
        // Detaches the ball from whatever parent holds it, then drops the reference so the next
        // showFloatball builds a fresh view.
        if (floatBall != null && floatBall.getParent() != null) {
            ((ViewGroup) floatBall.getParent()).removeView(floatBall);
        }
        floatBall = null;
    }

    // ---- the SDK's service ----

    private interface Answer {
        void onData(JSONObject data);

        void onError(int code, String msg);
    }

    /** The signed-in account's name and sign, which every account call carries. */
    private JSONObject signed() {
        JSONObject body = new JSONObject();
        // Without an account the body stays empty and the call still goes out.
        if (account != null) {
            put(body, "altUsername", account.altUsername);
            put(body, "logintime", account.logintime);
            put(body, "sign", account.sign);
        }
        return body;
    }

    private static void put(JSONObject body, String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            // The checked exception can only come from a null key or a non-finite number, so it is
            // rethrown unchecked to spare every caller a try block.
            throw new IllegalStateException(e);
        }
    }

    /** Answers {code, msg, data}: code 200 gives data, anything else an error. */
    private void post(String action, JSONObject body, final Answer answer) {
        // The service address always ends in a slash, so an address ending in /api posts action
        // pay/status to /api/pay/status.
        Request request = new Request.Builder().url(serviceAddress() + action).post(RequestBody.create(JSON, body.toString())).build();
        // enqueue runs the call off the calling thread, and both callbacks end in deliver.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures map to code -1, with the exception's message appended.
                deliver(answer, -1, "网络错误：" + e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once as a string, and a body that is not JSON maps to code
                    // -3.
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject data = json.optJSONObject("data");
                    // A missing code reads as -1, and missing data becomes an empty object, so
                    // onData never receives null.
                    deliver(answer, json.optInt("code", -1), json.optString("msg"), data == null ? new JSONObject() : data);
                } catch (JSONException e) {
                    deliver(answer, -3, "数据错误", null);
                } finally {
                    // Closing in finally releases the response whichever branch ran.
                    response.close();
                }
            }
        });
    }

    private void deliver(final Answer answer, final int code, final String msg, final JSONObject data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any code other than 200 goes to onError after being logged, whether it comes
                // from the service or is the local -1 or -3.
                if (code == 200) {
                    answer.onData(data);
                } else {
                    Log.e(TAG, "service answered " + code + " " + msg);
                    answer.onError(code, msg);
                }
            }
        });
    }

    /** The SDK's service address, the maiy_address resource. */
    public static String serviceAddress() {
        // Needs init, or getInstance with an Activity, to have run first.
        Context appContext = instance.appContext;
        // The resource is looked up by name at run time; 0 means the app defines none, and the
        // address then stays empty.
        int id = appContext.getResources().getIdentifier("maiy_address", "string", appContext.getPackageName());
        String address = id == 0 ? "" : appContext.getString(id);
        // A slash is added only when it is absent, so actions are appended without doubling it.
        return address.endsWith("/") ? address : address + "/";
    }
}
