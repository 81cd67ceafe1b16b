// Stand-in for OkGo 3 (com.lzy.okgo): what a request reports to, on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

import java.io.IOException;

public interface Callback<T> {
    /** Turns the body of a successful answer into what onSuccess receives; runs on a worker thread. */
    T convertResponse(okhttp3.Response response) throws IOException;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
