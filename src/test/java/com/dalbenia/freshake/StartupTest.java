/*
 * Checks the start path that begins at LoadingActivity. It covers the launcher entry, the splash
 * ad saved into the image cache, and the server-time offset. It also covers the city list stored
 * with its version, auto-login from saved credentials, the first-run guide, and the advertisement
 * screen handing over to MainActivity. Each test seeds or reads Tapplication.preferences and the
 * local database, then waits for the next started screen with the base helpers.
 */
package com.dalbenia.freshake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import backend.BackendStub;

import com.dalbenia.freshake.system.activity.AdvertisementActivity;
import com.dalbenia.freshake.system.activity.GuideActivity;
import com.dalbenia.freshake.system.activity.LoadingActivity;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.DbHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartupTest extends AppTestBase {

    /**
     * A missing key gives "", so the awaits can test for emptiness.
     */
    private static String pref(String key) {
        return Tapplication.preferences.getString(key, "");
    }

    private static long cities() {
        // Counts only rows of kind 'city' in the app's local city table.
        return DatabaseUtils.queryNumEntries(new DbHelper(Tapplication.appContext).getReadableDatabase(), "city", "kind = 'city'");
    }

    @Test
    public void appStartsWithTheLoadingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Tapplication);
        // MainTest's update-dialog case relies on this name matching the server's 1.0.0.
        assertEquals("1.0.0", Tapplication.versionName);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void splashAdIsDownloadedIntoTheImageCache() throws Exception {
        open(LoadingActivity.class);
        await(() -> !pref("adimage").isEmpty());
        // The saved path lies in the app's image cache. The file's bytes must equal ad.png, which
        // BackendStub serves for the file named by the ad's cImg.
        assertTrue(pref("adimage").startsWith(Tapplication.imageCacheDir));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/java/backend/ad.png")), Files.readAllBytes(Paths.get(pref("adimage"))));
        assertEquals(BackendStub.data.getJSONObject("ad").getString("imgUrl"), pref("adurl"));
    }

    @Test
    public void startSetsTheServerTimeOffset() throws Exception {
        // A large offset is set first. The server's getTime reads the same machine clock, so a
        // fresh sync must bring the offset near zero.
        Tapplication.differenceTime = 100000;
        open(LoadingActivity.class);
        await(() -> Math.abs(Tapplication.differenceTime) < 5);
    }

    @Test
    public void cityListIsSavedAndItsVersionKept() throws Exception {
        open(LoadingActivity.class);
        String version = BackendStub.data.getJSONObject("cities").getString("timeUnix");
        // Waits until the city list's timeUnix is saved, which marks the list as stored.
        await(() -> version.equals(pref("city_list_version")));
        assertEquals(3, cities());
        // Consumes the first start's next screen, so the next nextScreen belongs to the second
        // start.
        nextScreen();
        // a second start sends that version: the stand-in's changed list must not arrive
        JSONArray saved = BackendStub.data.getJSONObject("cities").getJSONArray("CityList");
        // BackendStub sends empty lists when the request's timeUnix matches its own, so this
        // shortened list must not arrive and the count stays 3.
        BackendStub.data.getJSONObject("cities").put("CityList", new JSONArray().put(saved.get(0)));
        try {
            open(LoadingActivity.class);
            nextScreen();
            assertEquals(3, cities());
        } finally {
            // The full list is restored for later tests.
            BackendStub.data.getJSONObject("cities").put("CityList", saved);
        }
    }

    @Test
    public void savedAccountLogsInAndOpensTheCachedAd() throws Exception {
        File ad = new File("stubs/java/backend/ad.png");
        // "guided" skips the guide, and the cached ad path makes the next screen the
        // advertisement. The saved mobile and password drive auto-login.
        Tapplication.preferences.putString("guided", "1");
        Tapplication.preferences.putString("adimage", ad.getPath());
        Tapplication.preferences.putString("username", "13800000001");
        Tapplication.preferences.putString("password", "secret1");
        open(LoadingActivity.class);
        Intent next = nextScreen();
        assertEquals("AdvertisementActivity", screenName(next));
        assertTrue(new File(next.getStringExtra("adimage")).exists());
        assertEquals("13800000001", Tapplication.user.getUserMobile());
        assertTrue(Tapplication.user.getEnabled());
    }

    @Test
    public void failedAutoLoginShowsTheReasonAndOpensMain() throws Exception {
        Tapplication.preferences.putString("guided", "1");
        Tapplication.preferences.putString("username", "13800000001");
        Tapplication.preferences.putString("password", "wrong");
        open(LoadingActivity.class);
        // Either next screen is accepted. The toast must carry BackendStub's login failure text.
        assertTrue(screenName(nextScreen()).matches("MainActivity|AdvertisementActivity"));
        assertEquals("wrong mobile or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLaunchShowsTheGuideAndItsLastPageEndsIt() throws Exception {
        // With no "guided" preference, the first screen after loading is the guide.
        open(LoadingActivity.class);
        assertEquals("GuideActivity", screenName(nextScreen()));
        GuideActivity guide = open(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        long start = System.nanoTime();
        // Two drags of one width each move from page 0 to the last page, 2.
        for (int page = 1; page <= 2; page++) { // swipes to the last page
            pager.beginFakeDrag();
            pager.fakeDragBy(-pager.getWidth());
            pager.endFakeDrag();
        }
        // The drags must not block the main thread for half a second or more.
        assertTrue("the main thread stalled", System.nanoTime() - start < 500_000_000L);
        // Advancing the clock lets the guide's hand-over to MainActivity run, and "guided" is
        // saved as "1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("MainActivity", screenName(nextScreen()));
        assertEquals("1", pref("guided"));
    }

    @Test
    public void advertisementShowsTheImageThenMain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class)
                .putExtra("adimage", new File("stubs/java/backend/ad.png").getAbsolutePath());
        AdvertisementActivity ad = open(AdvertisementActivity.class, intent);
        ImageView image = ad.findViewById(R.id.ad_image);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        // Three seconds of looper time let the ad's timer open MainActivity and close the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("MainActivity", screenName(nextScreen()));
        assertTrue(ad.isFinishing());
    }
}
