/*
 * Builds one shared Retrofit client for the SDK's community service and the JSON bodies its calls
 * send. Each Service method POSTs a body and yields an Observable of a BaseResponse that Gson
 * fills; the request goes out only when the Observable is subscribed, as RxManager.addSubscription
 * does, and RxSubscriber checks the answer's code.
 */
package com.raldeto.maiysdk.net;

import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.bean.MLMessageInfo;
import com.raldeto.maiysdk.bean.MemberInfo;
import com.raldeto.maiysdk.bean.OpenServerData;
import com.raldeto.maiysdk.bean.QuickServiceDetailsBean;
import com.raldeto.maiysdk.bean.SmallAccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/** The SDK's community service (activities, open servers, messages, small accounts, help). */
public class Api {
    /**
     * Built on the first getDefault() call and reused, so the base address is read once; later
     * changes to it are ignored.
     */
    private static Service service;

    /**
     * Paths lack a leading slash, so Retrofit resolves each under the base address's path.
     */
    public interface Service {
        @POST("openServer")
        Observable<BaseResponse<OpenServerData>> getOpenServerData(@Body RequestBody body);

        @POST("messages")
        Observable<BaseResponse<MLMessageInfo>> getMessageList(@Body RequestBody body);

        @POST("messages/read")
        Observable<BaseResponse<Object>> messageOperate(@Body RequestBody body);

        @POST("messages/readAll")
        Observable<BaseResponse<Object>> messageOperateAll(@Body RequestBody body);

        @POST("alts")
        Observable<BaseResponse<SmallAccountInfo>> getSmallAccounts(@Body RequestBody body);

        @POST("alts/default")
        Observable<BaseResponse<String>> saveDefaultLoginAlt(@Body RequestBody body);

        @POST("alts/rename")
        Observable<BaseResponse<Object>> renameSmallAccount(@Body RequestBody body);

        @POST("alts/add")
        Observable<BaseResponse<Object>> addSmallAccount(@Body RequestBody body);

        @POST("alts/enter")
        Observable<BaseResponse<MemberInfo>> enter(@Body RequestBody body);

        @POST("quickService")
        Observable<BaseResponse<QuickServiceDetailsBean>> getQuickService(@Body RequestBody body);

        @POST("event")
        Observable<BaseResponse<Object>> event(@Body RequestBody body);
    }

    public static synchronized Service getDefault() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(MaiySDKManager.serviceAddress())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Service.class);
        }
        return service;
    }

    /** A JSON body of the given keys and values. */
    public static RequestBody body(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            // Reads arguments as key, value pairs: body("page", 1, "size") drops the trailing key
            // and sends {"page":1}. A repeated key keeps its last value; a non-String key throws
            // ClassCastException.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // Rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }
}
