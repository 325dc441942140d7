/*
 * Shows a locally cached advertisement image full screen and, after a fixed delay, opens
 * MainActivity and finishes itself. The image path arrives in the "adimage" extra, the same key
 * LoadingActivity puts in its bundle.
 */
package com.dalbenia.freshake.system.activity;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.util.IntentUtil;

/**
 * 广告页：显示缓存的广告图，然后进入主页
 */
public class AdvertisementActivity extends BaseActivity {
    /**
     * Delay before leaving, in milliseconds: 3000 ms is three seconds.
     */
    static final long SHOW_MILLIS = 3000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initViews() {
        ImageView adImage = (ImageView) findViewById(R.id.ad_image);
        // BitmapFactory.decodeFile returns null when the path cannot be decoded, which leaves the
        // view without an image.
        adImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("adimage")));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // A Handler created this way is bound to the creating thread's looper, so the switch to
        // MainActivity runs on that thread after SHOW_MILLIS.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IntentUtil.startAndFinish(AdvertisementActivity.this, MainActivity.class);
            }
        }, SHOW_MILLIS);
    }

    @Override
    protected void initToolbar() {
    }
}
