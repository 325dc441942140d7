/*
 * Stand-in for the WeChat open SDK, which can't be had here: only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

public class BaseReq {
    private final int type;

    public BaseReq(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
