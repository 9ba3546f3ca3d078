package com.raldeto.maiysdk.net;

/** The service's answer: code 200 with data, or another code with msg. */
public class BaseResponse<T> {
    public int code;
    public String msg;
    /**
     * Null on a refusal; RxSubscriber sends codes other than 200 to _onError before data is used.
     */
    public T data;
}
