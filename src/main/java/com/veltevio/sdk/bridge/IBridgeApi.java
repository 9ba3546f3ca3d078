/*
 * Base for bridges: a subclass drives a third SDK and then calls loginSimulation, which POSTs that
 * account to the channel's account service and keeps the returned uin and token. Service requests
 * run one at a time on a background thread, and each answer comes back on the main thread. Login,
 * pay, init and certification results reach the game's observers through a main-thread handler,
 * while exit answers directly. A concrete subclass supplies the IGPApi methods left open here,
 * such as login(Activity, ...) and reLogin, and reports through the notify helpers.
 */
package com.veltevio.sdk.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPSDKInnerEventObserver;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.veltevio.sdk.config.Config;
import com.veltevio.sdk.util.ApplicationUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The channel SDK over a third SDK: a bridge signs in with the third SDK, then turns that
 * account into a channel account through the channel's account service (loginSimulation).
 * Results reach the game's observers on the main thread.
 */
public abstract class IBridgeApi implements IGPApi {
    private static final String TAG = "IBridgeApi";

    protected int gp_pid;
    /** The third SDK's account data the bridge hands on (3rd_uin, 3rd_username, ...). */
    protected Map<String, Object> mDataMap = new HashMap<>();

    /**
     * Every posted result goes through this handler, so the game's callbacks run on the main
     * thread whatever thread the third SDK answered on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The service's requests, one at a time in the order they are made. */
    private final ExecutorService requests = Executors.newSingleThreadExecutor();
    /**
     * Weak, so a finished activity is never kept alive here; getActivity returns null once it is
     * collected.
     */
    private WeakReference<Activity> initActivity;
    private IGPSDKInnerEventObserver innerEventObserver;
    /**
     * Set by notifyGuopanInitObsv: true only when the latest init result was 0.
     */
    private boolean initDone;
    /**
     * loggedIn, loginUin and loginToken are set together on a successful loginSimulation and
     * cleared together by logout.
     */
    private boolean loggedIn;
    private String loginUin;
    private String loginToken;

    // ---- state ----

    /** The activity the SDK is initialised with: the context itself, or the current one. */
    protected Activity getInitActivity(Context context) {
        // A non-activity context falls back to the activity stored earlier; with none stored, the
        // reference is replaced by one to null and null is returned.
        Activity activity = context instanceof Activity ? (Activity) context : getActivity();
        initActivity = new WeakReference<>(activity);
        return activity;
    }

    protected Activity getActivity() {
        // Null before any init or login has stored an activity, or once it has been collected.
        return initActivity == null ? null : initActivity.get();
    }

    protected Context getContext() {
        // The application rather than an activity, so resources and the service address are
        // reachable with no activity on screen.
        return ApplicationUtils.getApplication();
    }

    protected boolean hasInit() {
        return initDone;
    }

    protected boolean isLogin() {
        return loggedIn;
    }

    @Override
    public String getLoginUin() {
        return loginUin;
    }

    @Override
    public String getLoginToken() {
        return loginToken;
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        this.innerEventObserver = observer;
    }

    /** The item price of the payment (yuan) with two decimals, as the cashier takes it. */
    protected String getPayMoneyInYuan(GPSDKGamePayment payment) {
        // Float.toString gives the shortest decimal form, so the float's binary error is not
        // carried over. For example, 6.0f becomes 6.00, and 0.1f becomes 0.10 instead of
        // 0.1000000014. Under HALF_UP, 1.005f becomes 1.01. A NaN or infinite price makes
        // BigDecimal throw NumberFormatException.
        return new BigDecimal(Float.toString(payment.mItemPrice)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public void login(Context context, IGPUserObsv obsv) {
        // Stores the resolved activity as the init activity, which exit later uses for its dialog,
        // then hands it to the subclass's login(Activity, ...).
        login(getInitActivity(context), obsv);
    }

    public abstract void reLogin(Context context, IGPUserObsv obsv);

    @Override
    public void logout() {
        // Clears only this class's state and calls no service; afterwards getLoginUin and
        // getLoginToken return null.
        loggedIn = false;
        loginUin = null;
        loginToken = null;
        mDataMap.clear();
    }

    /**
     * Called for every activity by ActivityLifeCycleHelper; empty here so subclasses can override.
     */
    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    /** The channel's own exit dialog: 1 when the player leaves, 0 when they stay. */
    @Override
    public void exit(final IGPExitObsv obsv) {
        // Without a usable activity no dialog can be shown, so the game is told to leave (1) at
        // once, on the calling thread.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            notifyExit(obsv, 1);
            return;
        }
        // Not cancelable, so neither back nor a touch outside closes it; the observer hears only
        // through one of the two buttons.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyExit(obsv, 1);
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyExit(obsv, 0);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /** Reports the role to the channel's account service, then to the observer. */
    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, final IGPUploadPlayerInfoObsv obsv) {
        // JSONObject.put with a null value drops the key, so before login uin is absent from the
        // body, and so is any null role field.
        JSONObject body = new JSONObject();
        try {
            body.put("uin", loginUin).put("type", info.mType).put("serverId", info.mServerId)
                    .put("serverName", info.mServerName).put("playerId", info.mPlayerId)
                    .put("playerName", info.mPlayerNickName).put("level", info.mGameLevel)
                    .put("vipLevel", info.mGameVipLevel).put("balance", info.mBalance);
        } catch (JSONException e) {
            // put declares JSONException; it is rethrown unchecked so the method keeps IGPApi's
            // signature.
            throw new IllegalStateException(e);
        }
        post("role", body, new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                // A null observer makes the report fire-and-forget; the answer itself arrives on
                // the main thread.
                if (obsv != null) {
                    GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
                    // The service's code field, else -1 when the service could not be reached or
                    // sent no code. For example, {"code":0} gives 0.
                    result.mResultCode = answer == null ? -1 : answer.optInt("code", -1);
                    obsv.onUploadFinish(result);
                }
            }
        });
    }

    // ---- login through the channel's account service ----

    /**
     * Turns the third SDK's account into a channel account: the service checks the third SDK's
     * sign in otherInfo and answers the channel uin and token.
     */
    protected void loginSimulation(String uin, String username, String password, int pid,
                                   Map<String, String> otherInfo, final IGPUserObsv obsv) {
        JSONObject body = new JSONObject();
        try {
            // pid and Config.CP_APP_ID travel with the third SDK's account; a null app id drops
            // its key.
            body.put("3rd_uin", uin).put("3rd_username", username).put("3rd_password", password)
                    .put("pid", pid).put("appid", Config.CP_APP_ID);
            // otherInfo entries are put after the fixed keys, so an entry with the same name, such
            // as pid, replaces that key.
            if (otherInfo != null) {
                for (Map.Entry<String, String> entry : otherInfo.entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post("login", body, new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                // Success needs a reachable service and code 0; a missing code reads as -1 and
                // counts as failure.
                if (answer != null && answer.optInt("code", -1) == 0) {
                    // optString gives an empty string for a missing field, so a success without
                    // uin or token still marks the player logged in.
                    loginUin = answer.optString("uin");
                    loginToken = answer.optString("token");
                    loggedIn = true;
                    // Overridable hook; by default it reports code 0 with no message.
                    onLoginSimulationNotifySuccess(obsv);
                } else {
                    Log.e(TAG, "loginSimulation refused: " + answer);
                    // A null answer gives -1 with a fixed network-error text; otherwise the
                    // service's code and message, empty when missing. Any earlier login state is
                    // left as it was.
                    notifyGuopanUserObsv(obsv, answer == null ? -1 : answer.optInt("code", -1),
                            answer == null ? "网络错误" : answer.optString("message"));
                }
            }
        });
    }

    protected void onLoginSimulationNotifySuccess(IGPUserObsv obsv) {
        notifyGuopanUserObsv(obsv, 0);
    }

    // ---- results to the game ----

    protected void notifyGuopanInitObsv(final IGPSDKInitObsv obsv, final int code) {
        // Set on the calling thread before the result is posted, so hasInit is already true when
        // onInitFinish runs; any nonzero code turns it back to false.
        initDone = code == 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GPSDKInitResult result = new GPSDKInitResult();
                result.mInitErrCode = code;
                obsv.onInitFinish(result);
            }
        });
    }

    protected void notifyGuopanUserObsv(IGPUserObsv obsv, int code) {
        // Codes sent this way carry no message, so mExt is null.
        notifyGuopanUserObsv(obsv, code, null);
    }

    private void notifyGuopanUserObsv(final IGPUserObsv obsv, final int code, final String ext) {
        // The result is built inside the runnable, on the main thread, from the captured code and
        // message.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GPUserResult result = new GPUserResult();
                result.mErrCode = code;
                result.mExt = ext;
                obsv.onFinish(result);
            }
        });
    }

    protected void notifyGuopanPayObsv(final IGPPayObsv obsv, final int code) {
        // Posted, so a pay result reported from a background thread still reaches the game on the
        // main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GPPayResult result = new GPPayResult();
                result.mErrCode = code;
                obsv.onPayFinish(result);
            }
        });
    }

    /** The third SDK logged out by itself (an account switch): the game is told to log out. */
    protected void notifySDKLogoutSuccess() {
        // Local state is cleared first, so by the time onSdkLogout runs, getLoginUin already
        // returns null.
        logout();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The observer is read when the runnable runs, so one set in between is used; with
                // none set the event is dropped.
                if (innerEventObserver != null) {
                    innerEventObserver.onSdkLogout();
                }
            }
        });
    }

    protected void notifyQueryCerInfoObsv(final IGPQueryCertInfoObsv obsv, final int code, final boolean isCertified, final int age) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                obsv.onQueryCertInfoFinish(code, isCertified, age);
            }
        });
    }

    /** Not certified, age unknown. */
    protected void notifyDefaultQueryCerInfoObsv(IGPQueryCertInfoObsv obsv) {
        // Code 0 with not certified and -1, the age IGPQueryCertInfoObsv uses for unknown.
        notifyQueryCerInfoObsv(obsv, 0, false, -1);
    }

    /** No window was shown: not certified, age unknown. */
    protected void notifyDefaultOpenCertWindowObsv(final IGPOpenCertWindowObsv obsv) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                obsv.onOpenCertWindowFinish(0, false, -1);
            }
        });
    }

    /**
     * Unlike the other notifiers this one calls the observer directly: from a dialog button that
     * is the main thread, from exit's early return it is the caller's thread.
     */
    private void notifyExit(IGPExitObsv obsv, int code) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = code;
        obsv.onExitFinish(result);
    }

    // ---- the channel's account service ----

    private interface Answer {
        /** The service's JSON answer, or null when it could not be reached. */
        void onAnswer(JSONObject answer);
    }

    /** POSTs the JSON body to channel_address + action off the main thread, after earlier requests. */
    private void post(final String action, final JSONObject body, final Answer answer) {
        // The address is read from resources on the calling thread, when the request is queued,
        // not when it runs.
        final String base = channelAddress();
        // A single worker, so a login queued before a role report is sent and answered first.
        requests.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(base + action).openConnection();
                    // Connecting is bounded at 10 s.
                    connection.setConnectTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // Any status other than 200 leaves result null, the same answer as an
                    // unreachable service.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream data = new ByteArrayOutputStream();
                            byte[] buffer = new byte[2048];
                            // read returns -1 at end of stream, which ends the loop; bytes are
                            // gathered before decoding, so a UTF-8 character split across reads
                            // stays whole.
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                data.write(buffer, 0, n);
                            }
                            // Malformed JSON throws JSONException, caught below, so the answer
                            // becomes null.
                            result = new JSONObject(data.toString("UTF-8"));
                        }
                    }
                } catch (Exception e) {
                    // Every network or parse failure ends here and is only logged; the caller
                    // learns of it through the null answer.
                    Log.e(TAG, "channel service " + action + " failed: " + e);
                }
                // Copied to a final local so the inner runnable can capture it.
                final JSONObject finalResult = result;
                // Success or failure, the answer is handed back on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(finalResult);
                    }
                });
            }
        });
    }

    private String channelAddress() {
        Context context = getContext();
        // Looked up by name at run time, so the app can supply channel_address without this class
        // referring to its R class; id 0 means the resource is absent.
        int id = context.getResources().getIdentifier("channel_address", "string", context.getPackageName());
        String address = id == 0 ? "" : context.getString(id);
        // Keeps exactly one slash before the action, so an address ending in /api with action
        // login becomes /api/login. An absent resource gives just /, which has no protocol, so
        // post fails and answers null.
        return address.endsWith("/") ? address : address + "/";
    }
}
