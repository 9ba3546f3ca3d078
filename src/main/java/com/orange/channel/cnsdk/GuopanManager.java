/*
 * Connects the game to a channel SDK through one lazily created singleton. channelInit fetches the
 * API object asynchronously, and guopanInit then starts the SDK with the app id and key taken from
 * resources, setting an atomic flag when that succeeds. channelLogin stores a listener and polls
 * that flag every 1.5 seconds. Once it is set, it logs in through the SDK and trades the SDK's uid
 * and token for a game account through a third-party login request. Role events become numeric
 * report types that are given to the pay manager and uploaded, and failed init or login opens a
 * dialog offering retry or exit.
 */
package com.orange.channel.cnsdk;

import android.app.Activity;
import android.app.Application;

import com.veltevio.sdk.access.Callback;
import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPSDKInnerEventObserver;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.orange.channel.entity.GameChannelEntity;
import com.orange.core.bean.RoleInfo;
import com.orange.core.bean.RoleType;
import com.orange.core.common.ChannelEnum;
import com.orange.core.common.GameConfig;
import com.orange.core.resource.RNames;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.utils.CommonUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.RunnableHandler;
import com.orange.http.HttpCallback;
import com.orange.sdk.listener.LoginResultListener;
import com.orange.task.login.ThirdLoginRequest;
import com.orange.task.login.bean.LoginResBean;
import com.orange.task.login.bean.ThirdLoginReqBean;
import com.orange.view.alert.UIAlertDialog;
import com.orange.view.loading.LoadingDialog;

import java.util.concurrent.atomic.AtomicBoolean;

public class GuopanManager {

    /**
     * Assigned only in the factory callback and null until then, which is why logout, backPressed
     * and getGuopanAPI check it before use.
     */
    private IGPApi mIGPApi;
    /**
     * Becomes true only when the init result code is 0, and guopanLogin will not call the SDK
     * until it does.
     */
    private AtomicBoolean initStatus = new AtomicBoolean(false);
    /**
     * Holds the listener from the latest channelLogin call; only the successful server response
     * notifies it, while every failure goes to a dialog.
     */
    private LoginResultListener loginListener;

    /**
     * The nested holder class is initialized on the first instance() call, so the singleton is
     * built lazily and exactly once under the JVM's class-initialization locking.
     */
    private static class SDKManagerHolder {
        private final static GuopanManager SDKMANAGER = new GuopanManager();
    }

    public static GuopanManager instance() {
        return SDKManagerHolder.SDKMANAGER;
    }

    public void applicationCreate(Application application) {
    }

    public void setPrivacyStatus() {

    }

    public void activityOnCreate(Activity activity) {
        if (ContextUtil.isGameActivity(activity.getClass())) {
        }
    }

    public void channelInit() {
        GPApiFactory.getGPApiForMarshmellow(ContextUtil.getGameActivity(), new Callback() {
            @Override
            public void onCallBack(IGPApi api) {
                mIGPApi = api;
                guopanInit();
            }
        });
    }

    private void guopanInit() {
        // With no API object yet, acquisition starts over and initialization re-enters here from
        // the factory callback.
        if (mIGPApi == null) {
            channelInit();
            return;
        }
        mIGPApi.initSdk(ContextUtil.getGameActivity(), ResourceUtil.findStringByName(RNames.GUOPAN_APPID),
                ResourceUtil.findStringByName(RNames.GUOPAN_APPKEY), new IGPSDKInitObsv() {
                    @Override
                    public void onInitFinish(GPSDKInitResult result) {
                        // Clearing first means a retried init that fails leaves the flag false;
                        // code 3 also leaves it false without a dialog, so login polling just
                        // keeps waiting.
                        initStatus.set(false);
                        if (result.mInitErrCode == 0) {
                            initStatus.set(true);
                        } else if (result.mInitErrCode == 1) {
                            initFailDialog("初始化网络错误(果盘：1)");
                        } else if (result.mInitErrCode == 2) {
                            initFailDialog("初始化配置错误(果盘：2)");
                        } else if (result.mInitErrCode == 3) {
                            // 错误码3不弹窗
                        } else {
                            initFailDialog("未知错误(果盘：" + result.mInitErrCode + ")");
                        }
                    }
                });
        // Registered straight after the initSdk call rather than in its result callback; the SDK's
        // logout event is forwarded to the channel entity's logout handling.
        mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
            @Override
            public void onSdkSwitchAccount() {
                // 果盘切换账号回调
            }

            @Override
            public void onSdkLogout() {
                // 果盘注销回调
                GameChannelEntity.getInstance().logoutCallback();

            }
        });

    }

    /**
     * The retry button reruns guopanInit, which calls initSdk and registers the event observer
     * again; the other button exits the game.
     */
    private void initFailDialog(String messageStr) {
        new UIAlertDialog.Builder().setMessage(messageStr)
                .setSubmitClickListener("立刻重试", new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dlg) {
                        guopanInit();
                        return true;
                    }
                }).setCancelClickListener("退出游戏", new UIAlertDialog.DialogItemClickListener() {
            @Override
            public boolean onClick(UIAlertDialog dlg) {
                ContextUtil.exitGame();
                return true;
            }
        }).build().show(ContextUtil.getGameActivity());
    }

    public void channelLogin(LoginResultListener loginListener) {
        this.loginListener = loginListener;
        guopanLogin();
    }

    /**
     * With no attempt limit, if init succeeds 2 seconds after channelLogin, the check fails at 0 s
     * and at 1.5 s and the SDK login starts at 3 s.
     */
    private void guopanLogin() {
        if (!initStatus.get()) {
            RunnableHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    guopanLogin();
                }
            }, 1500);
            return;
        }
        mIGPApi.login(ContextUtil.getGameActivity(), new IGPUserObsv() {
            @Override
            public void onFinish(GPUserResult result) {
                if (result.mErrCode != 0) {
                    loginError("果盘登录失败 错误码(" + result.mErrCode + ")  错误内容(" + result.mExt + ")");
                } else {
                    // The SDK's uin and token are read back from the API object after a result
                    // code of 0 and become the channelUid and access_token of the account request.
                    String open_id = mIGPApi.getLoginUin();
                    String access_token = mIGPApi.getLoginToken();
                    accountLogin(open_id, access_token);
                }
            }
        });
    }


    /**
     * Builds the third-party login body, tagging it with the channel name from ChannelEnum so the
     * server can tell which channel the uid and token belong to.
     */
    private void accountLogin(String channelUid, String access_token) {
        ThirdLoginReqBean body = new ThirdLoginReqBean();
        body.access_token = access_token;
        body.channel = ChannelEnum.GUOPAN.getChannelName();
        body.channelUid = channelUid;

        new ThirdLoginRequest().requestHttpRequest(body.toJson(), new HttpCallback<LoginResBean>() {
            @Override
            public void requestResult(LoginResBean response) {
                // Only the success code hides a showing loading dialog and notifies the listener;
                // any other code shows the server's message through loginError.
                if (response.code == GameConfig.SUCCESS_CODE) {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.hiddenDialog();
                    }
                    if (loginListener != null) {
                        loginListener.loginSuccess(response);
                    }
                } else {
                    loginError(response.message);
                }
            }
        });
    }

    /**
     * Its retry button restarts from the SDK login, not from the account request, so a fresh uid
     * and token are fetched.
     */
    private void loginError(String messageStr) {
        new UIAlertDialog.Builder().setMessage(messageStr)
                .setSubmitClickListener("重新登录", new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dlg) {
                        guopanLogin();
                        return true;
                    }
                }).setCancelClickListener("退出游戏", new UIAlertDialog.DialogItemClickListener() {
            @Override
            public boolean onClick(UIAlertDialog dlg) {
                ContextUtil.exitGame();
                return true;
            }
        }).build().show(ContextUtil.getGameActivity());
    }


    public void roleInfo(RoleInfo roleInfo) {
        // 上报类型：100进入游戏 101等级提升 102创建角色 103其他
        int functionType;
        // Unlisted role types fall into the final branch and are reported as 103.
        if (roleInfo.getRoleType() == RoleType.ROLE_CREATED) {
            functionType = 102;
        } else if (roleInfo.getRoleType() == RoleType.LOGIN_SERVER) {
            functionType = 100;
        } else if (roleInfo.getRoleType() == RoleType.ROLE_LEVELUP) {
            functionType = 101;
        } else {
            functionType = 103;
        }
        // The pay manager gets the role before the upload is attempted, so it is updated even if
        // the upload throws.
        GuopanPayManager.instance().setRoleInfo(roleInfo);
        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
        playerInfo.mServerId = CommonUtils.readString(roleInfo.getServerId());
        playerInfo.mServerName = CommonUtils.readString(roleInfo.getServerName());
        playerInfo.mPlayerId = CommonUtils.readString(roleInfo.getRoleId());
        playerInfo.mPlayerNickName = CommonUtils.readString(roleInfo.getRoleName());
        // Numbers become strings by concatenation, e.g. role level 35 gives "35".
        playerInfo.mGameLevel = roleInfo.getRoleLevel() + "";
        playerInfo.mGameVipLevel = roleInfo.getVipLevel() + "";
        playerInfo.mBalance = roleInfo.getRoleBalance();
        playerInfo.mType = functionType;

        // Any Throwable from the upload, including a NullPointerException when the API object is
        // still null, is swallowed, and the upload result callback does nothing.
        try {
            mIGPApi.uploadPlayerInfo(playerInfo, new IGPUploadPlayerInfoObsv() {

                @Override
                public void onUploadFinish(GPUploadPlayerInfoResult result) {
                }
            });
        } catch (Throwable t) {

        }

    }


    /**
     * Without an API object this only offers to exit the game; otherwise the logout is delegated
     * to the SDK.
     */
    public void logout() {
        if (mIGPApi == null) {
            errorExit();
            return;
        }
        mIGPApi.logout();
    }

    public void backPressed() {
        if (mIGPApi == null) {
            errorExit();
            return;
        }
        // The game closes only when the SDK reports result code 1; any other code leaves it
        // running.
        mIGPApi.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult result) {
                if (result.mResultCode == 1) {
                    ContextUtil.exitGame();
                }
            }
        });
    }

    public IGPApi getGuopanAPI() {
        // Still returns null after showing the exit dialog, so callers receive null when the API
        // object has not arrived.
        if (mIGPApi == null) {
            errorExit();
        }
        return mIGPApi;
    }

    /**
     * Unlike the init and login dialogs, this one offers no retry, only the exit button.
     */
    private void errorExit() {
        new UIAlertDialog.Builder().setMessage("游戏出现异常，请退出后重新启动")
                .setCancelClickListener("退出游戏", new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dlg) {
                        ContextUtil.exitGame();
                        return true;
                    }
                }).build().show(ContextUtil.getGameActivity());
    }


}
