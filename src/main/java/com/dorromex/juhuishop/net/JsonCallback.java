package com.dorromex.juhuishop.net;

import android.content.Context;

import com.dorromex.juhuishop.App;
import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.base.DialogManager;
import com.dorromex.juhuishop.util.utilcode.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the body into the envelope type T named by the anonymous subclass and hands a successful
 * envelope to onSuccess(T). A failure status toasts info; a bad token logs the user in again.
 * With showDialog the loading dialog stays up while the call runs.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private final Context context;
    private final boolean showDialog;

    public JsonCallback(Context context) {
        this(context, true);
    }

    public JsonCallback(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (showDialog) DialogManager.INSTANCE.showDialog(context, context.getString(R.string.connecting));
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return new Gson().fromJson(response.body().charStream(), type);
        } finally {
            response.body().close();
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        BaseResponse<?> body = (BaseResponse<?>) response.body();
        if (body.status == 1) {
            onSuccess(response.body());
        } else if (body.status == -1) {
            App.Companion.instance().reLogin();
        } else {
            ToastUtils.INSTANCE.showShort(body.info);
        }
    }

    @Override
    public void onError(Response<T> response) {
        ToastUtils.INSTANCE.showShort(String.valueOf(response.getException().getMessage()));
    }

    @Override
    public void onFinish() {
        if (showDialog) DialogManager.INSTANCE.dissmiss();
    }
}
