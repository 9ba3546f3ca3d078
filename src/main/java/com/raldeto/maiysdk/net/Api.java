package com.raldeto.maiysdk.net;

import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.bean.OpenServerData;

import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/** The SDK's community service (activities, open servers, messages, small accounts, help). */
public class Api {
    private static Service service;

    public interface Service {
        @POST("openServer")
        Observable<BaseResponse<OpenServerData>> getOpenServerData(@Body RequestBody body);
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
}
