/*
 * First-run guide that pages through fixed full-screen images in a ViewPager; when
 * GuidePageListener reports the end, it records that the guide was seen and moves on. With a
 * stored username it logs in through GuideLoginCallback; otherwise it opens MainActivity directly.
 * The "1" saved under KEY_GUIDED is what LoadingActivity checks to skip this screen later.
 */
package com.dalbenia.freshake.system.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.service.LoginService;
import com.dalbenia.freshake.system.util.IntentUtil;
import com.dalbenia.freshake.system.util.StringUtils;

import java.util.ArrayList;

/**
 * 首次启动的引导页，滑到最后一页结束
 */
public class GuideActivity extends BaseActivity {
    /**
     * Preferences key; LoadingActivity treats an empty value as not yet guided.
     */
    static final String KEY_GUIDED = "guided";
    private static final int[] IMAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    /**
     * One ImageView per entry in IMAGES, built once in initViews and reused by the adapter.
     */
    final ArrayList<View> pages = new ArrayList<View>();
    private ViewPager pager;
    private boolean finished;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        pager = (ViewPager) findViewById(R.id.guide_pager);
        for (int image : IMAGES) {
            ImageView page = new ImageView(this);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setImageResource(image);
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Adds the prebuilt page to the container and returns the view itself as the page key,
            // which isViewFromObject matches by identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page from the container but keeps it in pages, so instantiateItem
                // can add it back later.
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        pager.setOnPageChangeListener(new GuidePageListener(this));
    }

    @Override
    protected void initToolbar() {
    }

    void onGuideFinished() {
        // The listener may report the end more than once; the flag lets only the first call save
        // the preference and navigate.
        if (finished) {
            return;
        }
        finished = true;
        Tapplication.preferences.putString(KEY_GUIDED, "1");
        String username = Tapplication.preferences.getString("username", "");
        // An empty stored username means no saved account, so the app goes straight to
        // MainActivity.
        if (!StringUtils.isEmpty(username)) {
            new LoginService().loginAsync(username, Tapplication.preferences.getString("password", ""), new GuideLoginCallback(this));
        } else {
            IntentUtil.startAndFinish(this, MainActivity.class);
        }
    }
}
