package com.dalbenia.freshake.system.interf;

/**
 * 注册异步请求回调
 */
public interface RegisterCallback extends ResultCallback {
}
