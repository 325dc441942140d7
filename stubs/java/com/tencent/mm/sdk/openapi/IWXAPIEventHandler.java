/*
 * Stand-in for the WeChat open SDK, which can't be had here: only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
