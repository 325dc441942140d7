/*
 * Holds one server reply: a numeric code, a message and a payload that starts as raw response text
 * and may be replaced with parsed objects by the service or JSON helpers.
 */
package com.dalbenia.freshake.system.util;

/**
 * 服务器应答：code 为 10000 时成功
 */
public class ApiResponse {
    /**
     * isSuccess compares against this value only, so the default code 0 and the -2 set after a
     * parse failure both count as failures.
     */
    public static final int SUCCESS = 10000;

    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
