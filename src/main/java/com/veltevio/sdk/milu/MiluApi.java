/*
 * Adapts the MaiySDKManager SDK to the IBridgeApi contract. Each bridge call is forwarded to the
 * SDK, and the SDK's callbacks are turned into notify calls on the bridge observers. A single
 * lazily created instance holds the SDK manager, the last login result, and the pending payment
 * with its observer. initSdk must run first, because the other calls use the manager it sets. A
 * successful SDK login is passed on through loginSimulation. A successful payment is confirmed by
 * a status query on the order serial before the payment observer is told of success.
 */
package com.veltevio.sdk.milu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.veltevio.sdk.bridge.IBridgeApi;
import com.veltevio.sdk.util.ManifestUtils;
import com.veltevio.sdk.util.ToastUtils;
import com.raldeto.maiysdk.Manager.MaiySDKManager;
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
import com.ssy185.sdk.common.base.lifecycle.GmLifecycleUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiluApi extends IBridgeApi {
    private static final String TAG = "MiluApi";

    /**
     * Created on the first getInstance call, under a lock on the class.
     */
    private static MiluApi instance = null;
    /**
     * Set by initSdk. login, logout, buy, queryPay and queryCertInfo use it without a null check,
     * so initSdk must come before them.
     */
    private MaiySDKManager miluSDKManager;
    private LogincallBack mLoginResult;
    /**
     * Kept so that queryPay, which runs from the payment callback, can look up the order by its
     * serial number. Each buy replaces it, so only the latest order is queried.
     */
    private GPSDKGamePayment mPayParam;
    private IGPPayObsv igpPayObsv;

    public static MiluApi getInstance() {
        if (null == instance) {
            synchronized (MiluApi.class) {
                if (null == instance) {
                    instance = new MiluApi();
                }
            }
        }
        return instance;
    }

    /**
     * Reads gp_pid from manifest metadata. When the metadata is null, gp_pid keeps its inherited
     * value.
     */
    private MiluApi() {
        Bundle bundle = ManifestUtils.getManifestMetaData();
        if (bundle != null) {
            gp_pid = bundle.getInt("gp_pid");
        }
    }

    @Override
    public void initSdk(Context context, String zhiyuAppID, String zhiyuAppKey, IGPSDKInitObsv initObsv) {
        Activity activity = getInitActivity(context);
        // The static init runs before getInstance, and the manager it returns is kept for all
        // later calls.
        MaiySDKManager.init(activity);
        this.miluSDKManager = MaiySDKManager.getInstance(activity);

        //以下为修复密陵初始化闪退
        fixCrashNull(context, activity);

        // Init is reported with code 0 right away, without waiting for any SDK callback.
        notifyGuopanInitObsv(initObsv, 0);
    }

    /**
     * 注册生命周期回调，并在 GmLifecycleUtils 的顶层 Activity 为空时填入当前 Activity
     */
    private void fixCrashNull(Context context, Activity activity) {
        GmLifecycleUtils.setLifecycleCallbacks((Application) context.getApplicationContext());
        try {
            // mTopActivity is static, so get(null) and set(null, ...) work. The current activity
            // is stored only when nothing is recorded yet, so a value set by the callbacks is not
            // overwritten.
            Field field = GmLifecycleUtils.class.getDeclaredField("mTopActivity");
            field.setAccessible(true);
            if (field.get(null) == null) {
                field.set(null, new WeakReference<>(activity));
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing or inaccessible field is only logged, and init still reports success.
            e.printStackTrace();
        }
    }

    @Override
    public void login(Activity activity, final IGPUserObsv obsv) {
        Log.i(TAG, "login ");
        miluSDKManager.showLogin(activity, new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack login) {
                Log.i(TAG, "----->loginSuccess" + login);
                mLoginResult = login;
                // altUsername fills both the uin and the username. These entries are read back as
                // the first two loginSimulation arguments.
                mDataMap.put("3rd_uin", login.altUsername);
                mDataMap.put("3rd_username", login.altUsername);

                Map<String, String> miluOtherInfoMap = new HashMap<>();
                // The login time and sign are passed to loginSimulation as extra info, together
                // with gp_pid.
                miluOtherInfoMap.put("logintime", String.valueOf(login.logintime));
                miluOtherInfoMap.put("sign", login.sign);
                loginSimulation((String) mDataMap.get("3rd_uin"),
                        (String) mDataMap.get("3rd_username"),
                        "",
                        gp_pid,
                        miluOtherInfoMap,
                        obsv);
                //登录成功显示浮球
                miluSDKManager.showFloatball();
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                if (loginErrorMsg != null) {
                    Log.i(TAG, "loginError : " + loginErrorMsg.msg + " : " + loginErrorMsg.code);
                }
                // The stored result is cleared before code 1 is sent, so a failed retry does not
                // leave an older login in place.
                mLoginResult = null;
                notifyGuopanUserObsv(obsv, 1);
            }
        });
    }

    @Override
    protected void onLoginSimulationNotifySuccess(IGPUserObsv obsv) {
        super.onLoginSimulationNotifySuccess(obsv);
        // After the base success handling, the SDK session is logged out. Its callback then
        // reports this through notifySDKLogoutSuccess.
        miluSDKManager.logout(new PersonalCenterCallBack() {
            @Override
            public void getCallBack() {
                Log.i(TAG, "logout  getCallBack");
                notifySDKLogoutSuccess();
            }
        });
    }

    @Override
    public void reLogin(final Context activity, final IGPUserObsv obsv) {
        // Before init, this returns without calling login, and the observer gets no callback.
        if (!hasInit()) {
            return;
        }
        login(activity, obsv);
    }


    @Override
    public void logout() {
        super.logout();
        mLoginResult = null;
        // The manager is recycled after the login result is cleared, but the field itself stays
        // set.
        miluSDKManager.recycle();
    }

    @Override
    public void buy(GPSDKGamePayment pay, IGPPayObsv obsv) {
        Log.d(TAG, "----->buy param: " + pay);

        this.mPayParam = pay;
        this.igpPayObsv = obsv;

        String desc = pay.mPaymentDes;
        Log.d(TAG, "----->buy desc before: " + desc);
        if (!TextUtils.isEmpty(desc)) {
            // replaceAll takes a regex, so the plus is escaped. Every plus sign is removed: for
            // example, "100+10 gems" becomes "10010 gems".
            desc = desc.replaceAll("\\+", "");
        }
        Log.d(TAG, "----->buy desc after: " + desc);
        miluSDKManager.showPay(getActivity(),
                pay.mPlayerId,
                "" + getPayMoneyInYuan(pay),
                pay.mServerId,
                pay.mItemName,
                desc,
                pay.mSerialNumber,
                new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                        Log.i(TAG, "paymentSuccess");
                        // SDK success alone is not reported; the order status is checked first.
                        queryPay();
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                        Log.i(TAG, "paymentError : ");
                        // Code 1000 is sent on every failure path in this class; 0 is sent only
                        // for a confirmed status.
                        notifyGuopanPayObsv(igpPayObsv, 1000);
                    }
                });
    }

    private void queryPay() {
        Log.d(TAG, "queryPay");
        if (mPayParam != null) {
            miluSDKManager.getPayStatus(getContext(),
                    mPayParam.mSerialNumber,
                    new PayStatusListener() {
                        @Override
                        public void getPayStatusSuccess(int status) {
                            Log.d(TAG, "queryPay getPayStatusSuccess status:" + status);
                            // Only status 1 counts as paid. Any other value, for example 0 or 2,
                            // is reported with code 1000.
                            if (status == 1) {
                                notifyGuopanPayObsv(igpPayObsv, 0);
                            } else {
                                notifyGuopanPayObsv(igpPayObsv, 1000);
                            }
                        }

                        @Override
                        public void getPayStatusError(PayStatusErrorMsg msg) {
                            Log.e(TAG, "queryPay getPayStatusError");
                            if (msg != null) {
                                ToastUtils.show("查询milu订单状态失败 code:" + msg.code + "--msg:" + msg.msg);
                            }
                            notifyGuopanPayObsv(igpPayObsv, 1000);
                        }
                    });
        } else {
            // Without a stored order there is nothing to query, so failure is reported.
            Log.d(TAG, "queryPay mPayParam=null");
            notifyGuopanPayObsv(igpPayObsv, 1000);
        }
    }

    @Override
    public void queryCertInfo(final IGPQueryCertInfoObsv obsv) {
        miluSDKManager.getUserinfo(getContext(), new OnUserInfoListener() {
            @Override
            public void getUserinfoSuccess(List<ObjectBean> list) {
                // Scans the key/value list. isAuth sets the flag, and isAdult maps to age 20 when
                // true and 16 when false. The age and isOversea keys are ignored.
                boolean isAuth = false;
                int age = -1;
                try {
                    for (int i = 0; i < list.size(); i++) {
                        ObjectBean bean = list.get(i);
                        switch (bean.getKey()) {
                            case "isAuth":
                                isAuth = (Boolean) (bean.getValue());
                                break;
                            case "age":
                                break;
                            case "isAdult":
                                if ((Boolean) bean.getValue()) {
                                    age = 20;//搞个成年值吧
                                } else
                                    age = 16;//搞个非成年值吧，但是是大于0的
                                break;
                            case "isOversea":
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both conditions are needed. For example, isAuth true with no isAdult entry
                // leaves age at -1, so the default result is sent.
                if (isAuth && age > 0) {
                    notifyQueryCerInfoObsv(obsv, 0, true, age);
                } else {
                    //没实名/各种失败/的暂时定义未为非实名
                    notifyDefaultQueryCerInfoObsv(obsv);
                }
            }

            @Override
            public void getUserInfoError(UserInfoErrorMsg errorMsg) {
                if (errorMsg != null) {
                    Log.e(TAG, "getUserInfoError errorCode: " + errorMsg.code + ", errorMsg: " + errorMsg.msg);
                }
                notifyDefaultQueryCerInfoObsv(obsv);
            }
        });
    }

    @Override
    public void openCertWindow(IGPOpenCertWindowObsv obsv) {
        // The SDK is not called; the observer gets the default result at once.
        notifyDefaultOpenCertWindowObsv(obsv);
    }

    @Override
    public void onResume(Activity context) {
        super.onResume(context);
        // The float ball is shown on resume and hidden on pause only after init, since the manager
        // is unset before then.
        if (hasInit())
            miluSDKManager.showFloatball();
    }

    @Override
    public void onPause(Activity context) {
        super.onPause(context);
        if (hasInit())
            miluSDKManager.hideFloatball();
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo gpsdkPlayerInfo, IGPUploadPlayerInfoObsv obsv) {
        // The base handling runs in every case. The SDK report follows only when a user is logged
        // in.
        super.uploadPlayerInfo(gpsdkPlayerInfo, obsv);
        if (isLogin()) {
            Log.d(TAG, "----->uploadPlayerInfo");
            Log.d(TAG, "----->uploadPlayerInfo gpsdkPlayerInfo: " + gpsdkPlayerInfo);
            miluSDKManager.setRoleDates(
                    gpsdkPlayerInfo.mPlayerId,
                    gpsdkPlayerInfo.mPlayerNickName,
                    gpsdkPlayerInfo.mGameLevel,
                    gpsdkPlayerInfo.mServerId,
                    gpsdkPlayerInfo.mServerName,
                    new OnReportedDataListener() {
                        @Override
                        public void reporteSuccess(ReportedDataCallback reportedDataCallback) {
                            Log.d(TAG, "reporteSuccess");
                            if (reportedDataCallback != null) {
                                Log.d(TAG, "reporteSuccess reportedDataCallback msg:" + reportedDataCallback.message);
                            }
                        }

                        @Override
                        public void reporteError(ReporteErrorMsg reporteErrorMsg) {
                            Log.e(TAG, "reporteError");
                            if (reporteErrorMsg != null) {
                                Log.e(TAG, "reporteError reporteErrorMsg:" + reporteErrorMsg.message);
                            }
                        }
                    }
            );
        } else {
            Log.d(TAG, "还未登录");
        }
    }
}
