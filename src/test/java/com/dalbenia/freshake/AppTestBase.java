/*
 * Sets up each Robolectric test against BackendStub and gives the tests shared helpers. Before
 * every test it starts that server, routes the JVM's HTTP to it, and clears the logged-in user and
 * activity list kept in static fields of Tapplication. The helpers then open screens, pump the
 * main looper until a condition holds, and read the next screen the app started. Others create an
 * account and log into it through ApiClient. startBackend runs before any test body, so every
 * helper that posts requests finds the server already listening.
 */
package com.dalbenia.freshake;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendStub;

import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.service.ApiClient;
import com.dalbenia.freshake.system.service.LoginService;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in and points the app's HTTP at it; helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Seeds the mobile counter from the clock so the numbers newAccount builds differ between
     * runs. BackendStub keeps its users in memory, and regUser refuses a mobile that is already
     * registered.
     */
    static int mobiles = (int) (System.nanoTime() % 100000);

    @Before
    public void startBackend() throws Exception {
        // With port 0 the first call binds any free port. Later calls return the running server's
        // port, so users, codes and uploads persist across the tests of one JVM.
        int port = BackendStub.start(0);
        // The proxy properties send the app's HTTP requests to the local server, whatever host the
        // app names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Each test starts logged out, whatever a previous test in this JVM left behind.
        Tapplication.user = null;
        Tapplication.activities.clear();
    }

    /** Runs the main looper until done, or fails after 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The deadline is checked before each pass, so a condition that never holds fails with
            // "timed out" instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background request threads time to deliver before the next check.
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits for the next screen the app starts and gives its intent. */
    static Intent nextScreen() throws InterruptedException {
        // The lambda cannot assign a local, so a one-slot array carries the value out.
        // getNextStartedActivity consumes the intent, so the value must be kept the moment it is
        // seen.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static String screenName(Intent intent) {
        // The greedy match strips everything up to the last dot, e.g.
        // ".system.activity.LoginActivity" becomes "LoginActivity".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Registers a new account through the stand-in's API and returns its mobile. */
    static String newAccount(String password) {
        // If mobiles was 4211, the result is "13900004212".
        String mobile = "139" + String.format("%08d", ++mobiles);
        HashMap<String, String> params = ApiClient.createParams("UserAccountOutService.sendSMS");
        params.put("userMobile", mobile);
        // sendSMS must come first: BackendStub then stores a six-digit code for this mobile, and
        // codeFor reads it back. Without a matching code, regUser is refused with "wrong
        // verification code".
        ApiClient.post(params);
        params = ApiClient.createParams("UserAccountOutService.regUser");
        params.put("userMobile", mobile);
        params.put("password", password);
        params.put("mobileCode", BackendStub.codeFor(mobile));
        assertTrue(ApiClient.post(params).isSuccess());
        return mobile;
    }

    static UserBean logIn(String mobile, String password) {
        // If the login fails, getData gives no UserBean and the next line throws.
        UserBean user = (UserBean) new LoginService().login(mobile, password).getData();
        // Both flags are set locally, whatever the server sent.
        user.setEnabled(true);
        user.setCertified(true);
        // The app reads Tapplication.user as the logged-in user.
        return Tapplication.user = user;
    }
}
