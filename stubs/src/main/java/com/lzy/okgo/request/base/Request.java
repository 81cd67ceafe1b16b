// Stand-in for OkGo 3 (com.lzy.okgo): headers, params and tag of one call; execute runs it on okhttp3
// and reports onSuccess (2xx, with the converted body) or onError (body null), then onFinish, on the main thread; cancelled calls report nothing.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        if (value != null) params.put(key, value);
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Sets url and method (with body) of the call. */
    protected abstract void build(okhttp3.Request.Builder builder);

    /**
     * Unlike OkGo, this stub calls no onStart before sending and has no cache modes or retries.
     */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().headers(headers.build()).tag(tag);
        try {
            build(builder);
        } catch (IllegalArgumentException e) {
            deliver(main, callback, null, -1);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) deliver(main, callback, null, -1);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body = null;
                int code = response.code();
                try {
                    if (response.isSuccessful()) body = callback.convertResponse(response);
                } catch (IOException e) {
                    code = -1;
                } finally {
                    response.close();
                }
                if (!call.isCanceled()) deliver(main, callback, body, code);
            }
        });
    }

    private void deliver(Handler main, final Callback<T> callback, final T body, final int code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Response<T> response = new Response<>(body, code);
                if (code >= 200 && code < 300) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
