/*
 * Calls the app's services and screens directly and checks their results against BackendStub.
 * Covered are password change and token renewal, the hot-city list, an upload round trip and a
 * failed upload, and the toasts the WeChat entry screen shows. Also covered are the back-key
 * animation, reply parsing, the no-network reply and version comparison. Asynchronous services
 * report through a Recorder, which the test thread polls while pumping the main looper.
 */
package com.dalbenia.freshake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.dalbenia.freshake.show.bean.UploadResult;
import com.dalbenia.freshake.system.activity.LoginActivity;
import com.dalbenia.freshake.system.activity.MainActivity;
import com.dalbenia.freshake.system.bean.TokenBean;
import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.service.ApiClient;
import com.dalbenia.freshake.system.service.ImageUploader;
import com.dalbenia.freshake.system.service.LoginService;
import com.dalbenia.freshake.system.service.RegionService;
import com.dalbenia.freshake.system.service.UserAccountService;
import com.dalbenia.freshake.system.service.VersionService;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.HttpDownloader;
import com.dalbenia.freshake.system.util.city.CityBean;
import com.dalbenia.freshake.wxapi.WXEntryActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PublicCallsTest extends AppTestBase {

    /**
     * The fields are volatile because the callbacks may run on a thread other than the test's,
     * while await reads the fields on the test thread.
     */
    static class Recorder implements ResultCallback {
        volatile Object data;
        volatile String failure;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object data) {
            this.data = data;
        }

        @Override
        public void onFailure(String reason) {
            failure = reason;
        }

        /**
         * Returns once either a result or a failure arrives, and gives back itself so callers can
         * read the field in one chain.
         */
        Recorder await() throws InterruptedException {
            AppTestBase.await(() -> data != null || failure != null);
            return this;
        }
    }

    @Test
    public void changePasswordKeepsTheNewTokenAndRefusesAWrongOldOne() throws Exception {
        UserBean user = logIn(newAccount("old"), "old");
        Recorder wrong = new Recorder();
        new UserAccountService().updatePasswordAsync(user, "bad", "new", wrong);
        // BackendStub answers a mismatched o_password with status 10008, and its info text reaches
        // onFailure unchanged.
        assertEquals("wrong old password", wrong.await().failure);
        Recorder right = new Recorder();
        new UserAccountService().updatePasswordAsync(user, "old", "new", right);
        String token = ((TokenBean) right.await().data).getTokenId();
        // A successful change issues a new token, different from the one held at login.
        assertNotEquals(user.getTokenId(), token);
        // A later login returns that same new token, so the server kept it.
        assertEquals(token, ((UserBean) new LoginService().login(user.getUserMobile(), "new").getData()).getTokenId());
    }

    @Test
    public void hotCitiesArriveAsCityBeans() throws Exception {
        Recorder hot = new Recorder();
        new RegionService().loadHotCity(hot);
        ArrayList<?> cities = (ArrayList<?>) hot.await().data;
        // BackendStub returns the hotCities array from its seed data; the test expects three
        // entries, with Beijing first.
        assertEquals(3, cities.size());
        assertEquals("Beijing", ((CityBean) cities.get(0)).getName());
    }

    @Test
    public void uploadedFileIsServedBack() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "some bytes".getBytes("UTF-8"));
        Recorder upload = new Recorder();
        new ImageUploader().uploadFileAsync(file, upload);
        File back = File.createTempFile("back", ".txt");
        // The URL from the upload reply is fetched back through the proxy, and the bytes must
        // match the original.
        assertTrue(new HttpDownloader().download(((UploadResult) upload.await().data).getUrl(), back.getPath()));
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(back.toPath()));
    }

    @Test
    public void uploadOfAMissingFileFailsAfterItsTries() throws Exception {
        Recorder upload = new Recorder();
        new ImageUploader().uploadFileAsync(new File("no/such/file"), upload);
        // Only the final message reaches the callback, after the uploader has made its tries.
        assertEquals("The request failed, please try again", upload.await().failure);
    }

    private static void weChatResult(int code, String expectedToast) {
        // wx_err_str is used only in the denied case: -4 appends it, while -2 and 0 show fixed
        // texts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("wx_err_code", code).putExtra("wx_err_str", " (by user)");
        Activity screen = open(WXEntryActivity.class, intent);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
        // Each result closes the screen right away.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatResultToastsByCodeAndCloses() {
        weChatResult(-4, "Authorization denied (by user)");
        weChatResult(-2, "Authorization cancelled");
        weChatResult(0, "Authorization succeeded");
    }

    @Test
    public void backKeyClosesWithTheSlideAnimation() {
        for (Activity screen : new Activity[]{open(LoginActivity.class), open(MainActivity.class)}) {
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.isFinishing());
            // These are the enter and exit animation resource ids that a back press must set on
            // both screens.
            assertEquals(0x7f050010, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
            assertEquals(0x7f050011, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
        }
    }

    @Test
    public void replyParsingFollowsTheStatusRules() {
        ApiResponse error = ApiClient.parseResponse("error");
        // A body reading "error", like any body that is not JSON, gives code -2.
        assertEquals(-2, error.getCode());
        assertEquals(-2, ApiClient.parseResponse("not json").getCode());
        ApiResponse noStatus = ApiClient.parseResponse("{\"info\":\"ok\",\"data\":{\"a\":1}}");
        // A reply with no status counts as success, and its data comes back as JSON text.
        assertTrue(noStatus.isSuccess());
        assertEquals("{\"a\":1}", noStatus.getData());
        // A status other than success, here 10005, fails, and info becomes the message.
        ApiResponse failed = ApiClient.parseResponse("{\"status\":10005,\"info\":\"no\"}");
        assertFalse(failed.isSuccess());
        assertEquals("no", failed.getMessage());
    }

    @Test
    public void requestWithoutNetworkGivesMinusOne() {
        // With no active network, post returns -1 and no data.
        shadowOf(Tapplication.appContext.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ApiResponse response = ApiClient.post(ApiClient.createParams("UserAccountOutService.getTime"));
        assertEquals(-1, response.getCode());
        assertEquals("No network connection", response.getMessage());
        assertNull(response.getData());
    }

    @Test
    public void versionComparisonUsesNumbersAndTheCommonPrefix() {
        VersionService versions = new VersionService();
        Tapplication.versionName = "1.2.3";
        // Parts are compared as numbers, so 10 beats 2, which a text comparison would not give.
        assertTrue(versions.isNewerVersion("1.10.0"));
        assertFalse(versions.isNewerVersion("1.2.3"));
        assertFalse(versions.isNewerVersion("1.1.9"));
        // "1.2" matches the common prefix 1.2 and has no further part, so it does not count as
        // newer.
        assertFalse(versions.isNewerVersion("1.2"));
        // An empty string is not newer.
        assertFalse(versions.isNewerVersion(""));
    }
}
