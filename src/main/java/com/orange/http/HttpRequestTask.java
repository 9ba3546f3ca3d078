/*
 * Base class for a single JSON request: a subclass supplies the URL and handles the parsed reply,
 * and this class runs the loading dialog, the background thread, retries and parsing. request
 * stores the URL, body and result type in fields, replaces any loading dialog on the UI thread,
 * and then starts a thread for requestWithBackground. Empty responses are retried after a short
 * delay. result is then called on the UI thread with either the parsed entity and its code, or
 * null and a negative code. The retry path reads the stored fields and not the original arguments.
 */
package com.orange.http;

import android.text.TextUtils;

import com.orange.core.bean.BaseResultBody;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.GsonUtil;
import com.orange.core.utils.RunnableHandler;
import com.orange.view.loading.LoadingDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 执行网络请求
 */
public abstract class HttpRequestTask<R extends BaseResultBody> {

    private String TAG = "RequestHttp >> ";

    public HttpRequestTask(String tag){
        // Makes the log prefix end with " >> "; for example, "Login" becomes "Login >> ", and
        // "Login >> " stays unchanged.
        if(tag.endsWith(" >> ")){
            TAG = tag;
        } else {
            TAG = tag + " >> ";
        }
    }

    private String requestUrl;
    private String requestBody;
    private Class<R> resultType;

    public abstract void requestHttpRequest(String jsonString, HttpCallback<R> httpCallback);

    public abstract void requestHttpRequest(String jsonString, HttpCallback<R> httpCallback, boolean isProgressAllow);

    /**
     * 发起网络请求
     * @param jsonString 请求内容
     * @param t 结果解析实体
     */
    protected void request(final String jsonString, final Class<R> t){
        // By default the loading dialog is shown.
        request(jsonString, t, true);
    }

    /**
     * 发起网络请求
     * @param jsonString 请求内容
     * @param t 结果解析实体
     * @param allowProgress 是否显示加载动画
     */
    protected void request(final String jsonString, final Class<R> t, final boolean allowProgress){
        // requestURL is evaluated once here and cached, so retries reuse the same address.
        requestUrl = requestURL();
        requestBody = jsonString;
        resultType = t;
        // Dialog calls need the UI thread, and the blocking network call then moves to a new
        // thread.
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 结束已有动画
                if (LoadingDialog.isShowing()) {
                    // Any dialog left open by an earlier request is closed first.
                    LoadingDialog.hiddenDialog();
                }
                // 开启加载动画
                if (allowProgress) {
                    LoadingDialog.showDialog(ContextUtil.getCurrentActivity(), null);
                }
                // 使用新的线程发起请求
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        requestWithBackground();
                    }
                }).start();
            }
        });
    }

    private AtomicInteger requestCount = new AtomicInteger(0);

    private void requestWithBackground(){
        final String jsonStr = RequestCore.httpRequestJSON(requestUrl, requestBody, TAG);
        resultAnalysis(jsonStr);
    }

    private void resultAnalysis(final String result){
        // Counts empty results. With the < 3 check, the first and second empty results retry, and
        // the third falls through to -2, so at most three attempts are made.
        if(TextUtils.isEmpty(result) && requestCount.addAndGet(1) < 3){
            // Missing inputs would fail every retry, so -1 is reported right away; RequestCore
            // returns null for them, which leads here on the first attempt.
            if(TextUtils.isEmpty(requestBody) || TextUtils.isEmpty(requestUrl) || resultType == null){
                RunnableHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 结束加载动画
                        if (LoadingDialog.isShowing()) {
                            LoadingDialog.hiddenDialog();
                        }
                        result(null, -1);
                    }
                });
            } else {
                // Waits 300 ms before the next attempt.
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestWithBackground();
                    }
                }, 300);
            }
            return;
        }
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 结束加载动画
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.hiddenDialog();
                }
                // 网络请求结果异常
                if (TextUtils.isEmpty(result)) {
                    result(null, -2);
                }
                // 解析结果数据
                else {
                    // 网络结果请求Json转换Entity
                    try {
                        R responseEntity = GsonUtil.getInstance().fromJson(result, resultType);
                        // A parse failure, or a null entity that throws on .code, is caught below
                        // and reported as -3.
                        result(responseEntity, responseEntity.code);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        result(null, -3);
                    }
                }
            }
        });
    }

    /**
     * Maps the negative codes from resultAnalysis to messages; server codes and any other value
     * get the generic text.
     */
    protected String getErrorMessage(int code){
        String errorMsg = "未知异常，请联系客服"; // 通用异常信息
        // 请求未找到或参数异常
        if (code == -1) {
            errorMsg = "接口未找到或参数异常";
        }
        // 网络异常
        else if (code == -2) {
            errorMsg = "网络请求失败，请检测网络";
        }
        // 数据解析异常
        else if (code == -3) {
            errorMsg = "数据转换出错，请联系客服";
        }
        return errorMsg;
    }

    /**
     * 网络结果
     * @param r 请求解析结果
     * @param code 请求响应码
     */
    protected abstract void result(R r, int code);

    /**
     * 请求URL
     */
    protected abstract String requestURL();

    /**
     * Joins requestURL() and url with no separator.
     */
    public String getHttpURL(String url){
        return requestURL() + url;
    }

}
