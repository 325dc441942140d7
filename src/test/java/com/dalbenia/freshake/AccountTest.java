/*
 * Robolectric tests of the account screens against a backend stub. They cover login and its
 * outcomes, login and logout broadcasts, registration with an SMS code, closing screens, finding a
 * password with a countdown, and setting a new password. Each test drives a screen by typing into
 * fields and clicking, then checks toasts, saved preferences, finishing state and the next started
 * screen. Helpers such as open, await, nextScreen, logIn and newAccount come from AppTestBase.
 */
package com.dalbenia.freshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import backend.BackendStub;

import com.dalbenia.freshake.system.activity.FindPasswordActivity;
import com.dalbenia.freshake.system.activity.LoginActivity;
import com.dalbenia.freshake.system.activity.RegisterActivity;
import com.dalbenia.freshake.system.activity.SetPasswordActivity;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.service.LoginService;
import com.dalbenia.freshake.system.view.LogoutDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Sets the text directly, with no key events, so input listeners see a single change.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void awaitToast(String text) throws InterruptedException {
        // The expected text is on the left of equals, so a null latest toast just counts as not
        // yet shown.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static LoginActivity logInOnScreen(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_mobile, mobile);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void loginSavesTheAccountAndReturnsOk() throws Exception {
        LoginActivity login = logInOnScreen("13800000001", "secret1");
        awaitToast("Logged in");
        assertEquals("13800000001", Tapplication.preferences.getString("username", ""));
        assertEquals("secret1", Tapplication.preferences.getString("password", ""));
        assertEquals("com.dalbenia.freshake.im.IMService", shadowOf(login).getNextStartedService().getAction());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginWithAnotherAccountClosesAllAndReopensMain() throws Exception {
        Tapplication.preferences.putString("key_last_user_account", "13800000002");
        RegisterActivity other = open(RegisterActivity.class);
        logInOnScreen("13800000001", "secret1");
        assertEquals("MainActivity", screenName(nextScreen()));
        assertTrue(other.isFinishing());
        assertFalse(Tapplication.user.getCertified());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = logInOnScreen("13800000001", "nope");
        awaitToast("wrong mobile or password");
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginBroadcastForAnotherAccountClosesScreensAndReopensMain() throws Exception {
        // The logged-in account differs from the one the broadcast concerns, so the open screen
        // must close and the main screen must start on a cleared task.
        logIn("13800000002", "secret2").setCertified(false);
        RegisterActivity screen = open(RegisterActivity.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dalbenia.freshake.login.broadcast"));
        Intent main = nextScreen();
        assertEquals("MainActivity", screenName(main));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void logoutWarningShowsAndDismissesTheDialog() {
        open(LoginActivity.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.youguoshu.yaoxiansheng.warning_out_of_login"));
        // Idling the main looper delivers the broadcast before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutDialog && dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
        // The message must have at least one line and fit inside its view's height, with nothing
        // cut off.
        assertTrue(message.getLineCount() > 0 && message.getLayout().getHeight() <= message.getHeight());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.youguoshu.yaoxiansheng.logout_dialog_show"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        // Keeps the last eight digits of the nanosecond clock after "137", for example 12345678
        // gives "13712345678", so each run registers a new number.
        String mobile = "137" + System.nanoTime() % 100000000L;
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.register_mobile, mobile);
        register.findViewById(R.id.register_send_code).performClick();
        awaitToast("Code sent");
        type(register, R.id.register_password, "pw1");
        type(register, R.id.register_code, "x");
        register.findViewById(R.id.register_button).performClick();
        // A wrong code is tried first, and it must be rejected before the right one is accepted.
        awaitToast("wrong verification code");
        type(register, R.id.register_code, BackendStub.codeFor(mobile));
        register.findViewById(R.id.register_button).performClick();
        awaitToast("Registered, please log in");
        assertTrue(register.isFinishing());
        // Logging in through the service afterwards proves the account was created with the typed
        // password.
        assertTrue(new LoginService().login(mobile, "pw1").isSuccess());
    }

    @Test
    public void closeButtonsCloseTheirScreens() {
        RegisterActivity register = open(RegisterActivity.class);
        register.findViewById(R.id.register_close).performClick();
        assertTrue(register.isFinishing());
        FindPasswordActivity find = open(FindPasswordActivity.class);
        find.findViewById(R.id.find_close).performClick();
        assertTrue(find.isFinishing());
    }

    @Test
    public void findPasswordSendsCountsDownAndChecksTheCode() throws Exception {
        String mobile = newAccount("old");
        FindPasswordActivity find = open(FindPasswordActivity.class);
        // Advances the main looper by 300 ms, so anything the screen posted within that time has
        // run before the keyboard check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        InputMethodManager keyboard = find.getSystemService(InputMethodManager.class);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        type(find, R.id.find_mobile, mobile);
        Button send = find.findViewById(R.id.find_send_code);
        send.performClick();
        awaitToast("Code sent");
        // Once the code is sent, the button stays disabled while the countdown runs.
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two simulated seconds the label reads 57, 58 or 59 s; the range allows for the
        // time awaitToast and the ticks take.
        assertTrue(send.getText().toString().matches("5[7-9] s"));
        type(find, R.id.find_code, "x");
        find.findViewById(R.id.find_next).performClick();
        awaitToast("wrong verification code");
        // Submitting a code must also hide the soft keyboard.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        type(find, R.id.find_code, BackendStub.codeFor(mobile));
        find.findViewById(R.id.find_next).performClick();
        Intent next = nextScreen();
        assertEquals("SetPasswordActivity", screenName(next));
        // The next screen gets the mobile and the checked code as extras under these keys, which
        // SetPasswordActivity then reads.
        assertEquals(mobile, next.getStringExtra("phonenumber"));
        assertEquals(BackendStub.codeFor(mobile), next.getStringExtra("authcode"));
        // Read right after nextScreen with no wait, so the toast must be shown before the next
        // screen starts.
        assertEquals("Code checked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setPasswordResetsItWithTheCheckedCode() throws Exception {
        String mobile = newAccount("old");
        // Builds the intent the find-password screen would send, so this screen can be tested on
        // its own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("phonenumber", mobile).putExtra("authcode", BackendStub.codeFor(mobile));
        SetPasswordActivity set = open(SetPasswordActivity.class, intent);
        type(set, R.id.set_password, "new");
        set.findViewById(R.id.set_password_button).performClick();
        awaitToast("Password changed, please log in");
        assertTrue(new LoginService().login(mobile, "new").isSuccess());
        // The old password must no longer work, which shows the password was replaced and not
        // added.
        assertFalse(new LoginService().login(mobile, "old").isSuccess());
    }
}
