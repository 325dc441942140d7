package com.dalbenia.freshake.system.interf;

/**
 * 返回数据对象的异步请求回调
 */
public interface DataCallback extends ResultCallback {
}
