/*
 * Contract for the splash advertisement: show a fetched image, save it, read back a cached one, or
 * fall back to a default image.
 */
package com.dalbenia.freshake.system.interf;

import com.dalbenia.freshake.system.bean.AdImage;

/**
 * 启动页广告图回调
 */
public interface AdCallback {
    void showAdImage(AdImage adImage);

    /** 在后台线程执行 */
    void saveAdImage(AdImage adImage);

    AdImage getCachedAdImage();

    void showDefaultImage();
}
