/*
 * Splash screen that starts loading the advertisement image, the server time and the city list,
 * then routes to the next screen. Routing happens in proceed(), which a flag limits to one run.
 * Users who have not finished the guide go to GuideActivity, and a saved username is logged in
 * automatically. Otherwise the user sees the cached advertisement, or goes to MainActivity when
 * none is cached.
 */
package com.dalbenia.freshake.system.activity;

import android.os.Bundle;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.bean.AdImage;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.service.AdImageService;
import com.dalbenia.freshake.system.service.LoginService;
import com.dalbenia.freshake.system.service.RegionService;
import com.dalbenia.freshake.system.util.IntentUtil;
import com.dalbenia.freshake.system.util.StringUtils;
import com.dalbenia.freshake.system.util.ThreadUtil;

/**
 * 启动页：广告图、服务器时间、城市列表，然后引导页、自动登录、广告页或主页
 */
public class LoadingActivity extends BaseActivity {
    /** 已缓存的广告图，cImg 为本地路径 */
    AdImage adInfo;
    private boolean proceeded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        new AdImageService().loadAdImage(new LoadingAdCallback(this));
        new LoadingTimeTask(this);
        // The stored city list version is sent with the request; it is empty when none has been
        // saved.
        String version = Tapplication.preferences.getString(getString(R.string.city_list_version), "");
        new RegionService().loadAllCity(version, new LoadingCityCallback(this));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initToolbar() {
    }

    /**
     * Hands the download of the image at imageUrl to ThreadUtil.execute instead of running it
     * inline.
     */
    void downloadAdImage(String imageUrl) {
        ThreadUtil.execute(new AdImageDownloader(this, imageUrl));
    }

    void proceed() {
        // Prevents routing twice when proceed is called more than once.
        if (proceeded) {
            return;
        }
        proceeded = true;
        // An empty guided flag means the guide has not been finished, so the guide takes priority
        // over login and the advertisement.
        if (StringUtils.isEmpty(Tapplication.preferences.getString(GuideActivity.KEY_GUIDED, ""))) {
            IntentUtil.startAndFinish(this, GuideActivity.class);
            return;
        }
        adInfo = new AdImage();
        // Rebuilt from the stored "adimage" path, which is empty when no image has been cached.
        adInfo.setCImg(Tapplication.preferences.getString("adimage", ""));
        String username = Tapplication.preferences.getString("username", "");
        String password = Tapplication.preferences.getString("password", "");
        if (!StringUtils.isEmpty(username)) {
            new LoginService().loginAsync(username, password, new LoadingLoginCallback(this, password));
        } else if (!StringUtils.isEmpty(adInfo.getCImg())) {
            Bundle bundle = new Bundle();
            // This is the same "adimage" key that AdvertisementActivity reads its image path from.
            bundle.putString("adimage", adInfo.getCImg());
            IntentUtil.startAndFinishWithBundle(this, AdvertisementActivity.class, bundle);
        } else {
            IntentUtil.startAndFinish(this, MainActivity.class);
        }
    }
}
