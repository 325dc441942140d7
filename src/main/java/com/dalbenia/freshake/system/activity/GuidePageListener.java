/*
 * Registers a 500 ms delayed call to the activity's onGuideFinished on a Handler bound to the
 * current thread's looper.
 */
package com.dalbenia.freshake.system.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;

/**
 * 页面监听，滑动到最后一页时结束引导
 */
class GuidePageListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The position is the index of the leftmost visible page, so with 3 pages this becomes
        // true once the position reaches 2.
        if (position == activity.pages.size() - 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.onGuideFinished();
                }
            }, 500);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
