package com.pellatra.invest.network;

/**
 * The envelope every backend answer comes in: code 200 means success, msg/message carry the
 * server's text, data holds a single result and rows a page of a list; url is set by upload
 * endpoints.
 */
public class HttpResult<T> {

    private int code;
    private String message;
    private String msg;
    private T data;
    private T rows;
    private String url;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message != null ? message : msg;
    }

    public String getMsg() {
        return msg != null ? msg : message;
    }

    public T getData() {
        return data;
    }

    public T getRows() {
        return rows;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", msg=" + getMsg() + ", data=" + data + ", rows=" + rows
                + ", url=" + url + "}";
    }
}
