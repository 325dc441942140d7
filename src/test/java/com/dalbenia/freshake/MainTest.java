/*
 * Drives MainActivity and UserDetailsActivity against BackendStub. The cases covered are tab
 * switching behind the login gate, the update dialog, the notice and unread badges, and the
 * incomplete-profile prompt. Also covered are saving the profile with a portrait upload and the
 * messages from the beacon scan. Tests that edit BackendStub.data restore it in finally blocks,
 * because that JSON object is shared by every later test in the JVM. The tests log in with fixed
 * mobiles and expect BackendStub's seed data to hold those accounts.
 */
package com.dalbenia.freshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.BackendStub;

import com.dalbenia.freshake.mine.activity.UserDetailsActivity;
import com.dalbenia.freshake.system.activity.MainActivity;
import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.service.LoginService;
import com.dalbenia.freshake.system.util.DbHelper;
import com.dalbenia.freshake.system.util.HttpDownloader;
import com.dalbenia.freshake.system.view.LogoutDialog;
import com.yunliwuli.beacon.kit.data.BluetoothDeviceAndRssi;
import com.yunliwuli.beacon.kit.manager.YlwlManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTestBase {

    /**
     * Children of tab_pages are indexed as the tests use them: 1 for interaction and 2 for
     * contacts.
     */
    private static boolean pageShown(MainActivity main, int index) {
        return ((android.view.ViewGroup) main.findViewById(R.id.tab_pages)).getChildAt(index).getVisibility() == View.VISIBLE;
    }

    /** Lets the screen's requests finish when nothing visible is awaited. */
    private static void settle() throws InterruptedException {
        // Fifty passes of idle plus 20 ms take at least a second. This is used where a test checks
        // that something does not appear, so there is no condition to await.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void tabsSwitchAndContactsAsksForLoginFirst() throws Exception {
        MainActivity main = open(MainActivity.class);
        RadioGroup tabs = main.findViewById(R.id.tab_group);
        main.findViewById(R.id.tab_interaction).performClick();
        assertTrue(pageShown(main, 1));
        // No user is logged in, so this click leaves interaction checked and starts the login
        // screen for a result.
        main.findViewById(R.id.tab_contacts).performClick();
        assertEquals(R.id.tab_interaction, tabs.getCheckedRadioButtonId());
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("LoginActivity", screenName(login.intent));
        // logIn must set Tapplication.user before RESULT_OK is delivered. That result then
        // switches the group to contacts.
        logIn("13800000001", "secret1");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(R.id.tab_contacts, tabs.getCheckedRadioButtonId());
        assertTrue(pageShown(main, 2));
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialogAndAnEqualOneDoesNot() throws Exception {
        open(MainActivity.class);
        // The first open finds the server version equal to the app's 1.0.0, which StartupTest
        // asserts, so no dialog appears.
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // BackendStub looks versions up by the request's c_group_id, so this test relies on the
        // app sending 1.
        JSONObject version = BackendStub.data.getJSONObject("versions").getJSONObject("1");
        version.put("c_version", "1.2.0");
        // The newer version is set only around this second open.
        try {
            open(MainActivity.class);
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            // The version is restored even when the await times out, so later tests see an equal
            // version again.
            version.put("c_version", "1.0.0");
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version 1.2.0", shadowOf(dialog).getTitle().toString());
        assertEquals("First release", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button starts a screen whose data is c_url. c_url is left unchanged, so
        // reading it after the restore is fine.
        assertEquals(Uri.parse(version.getString("c_url")), nextScreen().getData());
    }

    @Test
    public void badgesShowWhenTheUserHasNoticesAndUnreadMessages() throws Exception {
        UserBean alice = logIn("13800000001", "secret1");
        // A row in the app's local message table for this user gives the unread badge something to
        // count. The notices come from the server, filtered by the user's mobile.
        ContentValues row = new ContentValues();
        row.put("user_id", alice.getUserId());
        row.put("content", "hello");
        new DbHelper(Tapplication.appContext).getWritableDatabase().insert("message", null, row);
        MainActivity main = open(MainActivity.class);
        await(() -> main.findViewById(R.id.notice_badge).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.unread_badge).getVisibility() == View.VISIBLE);
    }

    @Test
    public void badgesStayHiddenWhenTheListsAreEmpty() throws Exception {
        // The test treats this account as having no notices and no local messages.
        logIn("13800000002", "secret2");
        MainActivity main = open(MainActivity.class);
        // Both badges must still be GONE once the requests have settled.
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.notice_badge).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.unread_badge).getVisibility());
    }

    @Test
    public void incompleteProfilePromptOpensTheProfileScreen() throws Exception {
        logIn("13800000002", "secret2");
        // The prompt is expected as soon as the screen is set up, without any await.
        open(MainActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof LogoutDialog && prompt.isShowing());
        assertEquals("Please complete your profile", ((TextView) prompt.findViewById(R.id.dialog_message)).getText().toString());
        // Its button both closes the prompt and opens UserDetailsActivity.
        prompt.findViewById(R.id.dialog_button).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("UserDetailsActivity", screenName(nextScreen()));
    }

    @Test
    public void profileSavesFieldsAndUploadsThePortrait() throws Exception {
        // A fresh account keeps the saved nickname out of the seeded accounts that other tests
        // use.
        String mobile = newAccount("pw");
        logIn(mobile, "pw");
        UserDetailsActivity details = open(UserDetailsActivity.class);
        ((TextView) details.findViewById(R.id.details_nickname)).setText("Bob");
        details.findViewById(R.id.details_save).performClick();
        await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in again reads the nickname back from the server, which proves the save reached
        // BackendStub.
        assertEquals("Bob", ((UserBean) new LoginService().login(mobile, "pw").getData()).getNickName());

        details.findViewById(R.id.details_change_portrait).performClick();
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("portrait", ".png");
        // The ad image is copied so the picked file is a real PNG at a temporary path.
        Files.copy(Paths.get("stubs/java/backend/ad.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TextView shown = details.findViewById(R.id.details_portrait);
        await(() -> shown.getText().toString().startsWith("http://files.app.example/uploads/"));
        String portrait = ((UserBean) new LoginService().login(mobile, "pw").getData()).getPortrait();
        assertEquals(shown.getText().toString(), portrait);
        // The download works because the proxy routes that host to BackendStub, which serves
        // uploads by id and file name.
        assertTrue(new HttpDownloader().download(portrait, File.createTempFile("back", ".jpg").getPath()));
    }

    private static String scan(boolean ble, boolean bluetoothOn) throws InterruptedException {
        // The LE feature flag and the adapter state decide which of the scan's messages appears.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, ble);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter()).setEnabled(bluetoothOn);
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.beacon_scan).performClick();
        // The sleep lets background work run. idleFor then advances the looper clock two seconds,
        // so timed tasks posted by the scan also run.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ((TextView) main.findViewById(R.id.beacon_result)).getText().toString();
    }

    @Test
    public void beaconScanReportsTheStrongestBeacon() throws Exception {
        // The list is static, so it is cleared to drop entries left by other tests.
        YlwlManager.beaconsInRange.clear();
        YlwlManager.beaconsInRange.add(new BluetoothDeviceAndRssi("uuid-far", "000A", "0001", -80));
        YlwlManager.beaconsInRange.add(new BluetoothDeviceAndRssi("uuid-near", "00A1", "0002", -50));
        // The -50 entry is stronger than -80, so it is reported. Its major 00A1 is shown as 161,
        // the hex value read as a number.
        assertEquals("Nearest beacon: major 161, minor 2, uuid uuid-near", scan(true, true));
    }

    @Test
    public void beaconScanReportsWhyItCannotRun() throws Exception {
        YlwlManager.beaconsInRange.clear();
        // The three cases are no beacons in range, Bluetooth turned off, and no LE support.
        assertEquals("No beacon found", scan(true, true));
        assertEquals("Bluetooth is off, please turn it on", scan(true, false));
        assertEquals("This device has no Bluetooth LE", scan(false, true));
    }
}
