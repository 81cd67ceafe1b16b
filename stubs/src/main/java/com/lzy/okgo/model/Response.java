// Stand-in for OkGo 3 (com.lzy.okgo): the answer handed to a callback; code is the HTTP status or -1.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;

    public Response(T body, int code) {
        this.body = body;
        this.code = code;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
