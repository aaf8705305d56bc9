// Stand-in for OkGo 3's Callback: the hooks a request calls around one HTTP exchange.
package com.lzy.okgo.callback;

public interface Callback<T> {
    void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request);

    void onSuccess(com.lzy.okgo.model.Response<T> response);

    void onError(com.lzy.okgo.model.Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
