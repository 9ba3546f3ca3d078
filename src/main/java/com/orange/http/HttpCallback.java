package com.orange.http;

import com.orange.core.bean.BaseResultBody;

/**
 * 请求结果回调接口
 */
public interface HttpCallback <T extends BaseResultBody> {

    /**
     * 网络请求结果回调
     * @param response 泛型响应内容
     */
    void requestResult(T response);
}
