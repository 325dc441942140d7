package com.dalbenia.freshake.system.interf;

/**
 * 异步请求回调：onStart 在请求前，onSuccess 或 onFailure 在请求后，都在主线程
 */
public interface ResultCallback {
    void onStart();

    void onSuccess(Object data);

    void onFailure(String reason);
}
