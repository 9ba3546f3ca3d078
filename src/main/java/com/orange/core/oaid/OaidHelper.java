/*
 * Finds the device OAID and hands it to an OaidCallback, getting a certificate first when the OAID
 * SDK needs one. initOaid reuses a saved OAID if there is one; otherwise it gets a PEM from assets
 * or a download, then calls SDKOaidApi.initOaid with it. The SDK answers through pemError,
 * otherStatus or resultOaid, and those paths end in result, which forwards to the callback, where
 * a null or empty value becomes the fallback AID. One PemHelper holds the PEM state, and its
 * download flag makes a later PEM failure end with a null result instead of another download.
 */
package com.orange.core.oaid;

import android.text.TextUtils;

import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.datasave.SpNames;
import com.orange.core.log.LogUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.RunnableHandler;
import com.orange.oaid.SDKOaidApi;
import com.orange.oaid.SDKOaidResult;

import java.util.concurrent.atomic.AtomicBoolean;

public class OaidHelper {

    private PemHelper pemHelper = new PemHelper();
    private OaidCallback oaidCallback;
    /**
     * Lets resultOaid pass on only its first value, whether that comes from the SDK or from the
     * delayed otherStatus fallback; each initOaid clears it.
     */
    private AtomicBoolean oaidHasCallbacked = new AtomicBoolean(false);
    /**
     * Milliseconds: passed to the SDK as its timeout, and used as the delay before otherStatus
     * gives up with null.
     */
    private int outTime = 3000;

    public static void loadSo() {
        SDKOaidApi.loadSo();
    }

    public void initOaid(OaidCallback callback) {
        oaidCallback = callback;
        oaidHasCallbacked.set(false);

        // 先取保存的值
        String oaidValue = SharedPreferencesUtils.getString(SpNames.OAID_VALUE);
        // A saved OAID goes straight to the callback without calling the SDK; a saved fallback
        // AID does not, so the SDK is asked again for a real OAID.
        if (!TextUtils.isEmpty(oaidValue) && OaidCallback.DEVICE_OID.equals(SharedPreferencesUtils.getString(SpNames.DEVICE_TYPE))) {
            result(oaidValue);
        } else {
            // needPEM decides whether the SDK call needs a certificate; without one, getOaid is
            // called with null.
            if (SDKOaidApi.needPEM()) {
                getPemValue();
            } else {
                getOaid(null);
            }
        }
    }

    private void getPemValue() {
        readOrDownPem(new ReadPemCallback() {
            @Override
            public void readValue(String pemValue) {
                // No PEM came from assets or from a download, so result(null) makes the callback
                // save the AID.
                if (TextUtils.isEmpty(pemValue)) {
                    result(null);
                } else {
                    getOaid(pemValue);
                }
            }
        });
    }

    private void getOaid(String pemValue) {
        SDKOaidApi.initOaid(ContextUtil.getApplicationContext(), outTime, pemValue, new SDKOaidResult() {
            @Override
            public void pemError() {
                // Only one download is tried. If the rejected PEM already came from a download,
                // the result is null; otherwise the file is fetched and the SDK is called again,
                // and a second pemError then takes the first branch.
                if (pemHelper.isNewPem()) {
                    result(null);
                } else {
                    downloadNewPem(new ReadPemCallback() {
                        @Override
                        public void readValue(String pemValue) {
                            getOaid(pemValue);
                        }
                    });
                }
            }

            @Override
            public void otherStatus() {
                // Waits outTime before reporting null, so a real resultOaid that arrives sooner
                // sets oaidHasCallbacked first and this late null is ignored.
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resultOaid(null);
                    }
                }, outTime);
            }

            @Override
            public void resultOaid(String oaidValue) {
                if (oaidHasCallbacked.get()){
                    return;
                }
                result(oaidValue);
                oaidHasCallbacked.set(true);
            }
        });
    }

    private interface ReadPemCallback {
        void readValue(String pemValue);
    }

    /**
     * Prefers the PEM bundled in assets. When that is empty, it downloads, or it passes null if a
     * download has already finished.
     */
    private void readOrDownPem(ReadPemCallback readPemCallback) {
        String value = pemHelper.readAssetsContent();
        if (TextUtils.isEmpty(value)) {
            //失败，检查本地文件数据或下载
            LogUtils.v("获取到assets的PEM文件失败");
            if (pemHelper.isNewPem()) {
                readPemCallback.readValue(null);
            } else {
                downloadNewPem(readPemCallback);
            }
        } else {
            LogUtils.v("成功获取到assets的PEM文件");
            readPemCallback.readValue(value);
        }
    }

    private void downloadNewPem(final ReadPemCallback readPemCallback) {
        pemHelper.downLoadPem(new PemHelper.PemDownloadCallback() {
            @Override
            public void downloadFinish() {
                String newValue = pemHelper.readPemContent();
                readPemCallback.readValue(newValue);
            }
        });
    }

    /**
     * A null callback passed to initOaid drops the result.
     */
    private void result(String oaidValue) {
        if (oaidCallback != null) {
            oaidCallback.callback(oaidValue);
        }
    }

}
