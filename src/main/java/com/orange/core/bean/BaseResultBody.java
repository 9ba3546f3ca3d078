package com.orange.core.bean;

/**
 * 网络结果返回基类
 */
public class BaseResultBody {
    /**
     * 返回的状态码,判断请求是否成功
     */
    public int code;
    /**
     * 失败返回的错误的消息
     */
    public String message;
}
