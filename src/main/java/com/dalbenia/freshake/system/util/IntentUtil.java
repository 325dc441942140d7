/*
 * Static helpers that start another activity from a given one: plain, for a result, with a
 * transition animation, by replacing the current screen, or as the only screen in a new task. The
 * bundle variants share intent, which adds extras only when a bundle is given.
 */
package com.dalbenia.freshake.system.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 打开界面
 */
public class IntentUtil {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        // The requestCode comes back to the calling activity's onActivityResult, so the caller can
        // tell which screen returned.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startWithAnim(Activity activity, Class<?> cls) {
        startWithAnimAndBundle(activity, cls, null);
    }

    public static void startWithAnimAndBundle(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(intent(activity, cls, bundle));
        // overridePendingTransition takes effect only when called right after startActivity, so
        // these two calls must stay in this order.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void startAndFinish(Activity activity, Class<?> cls) {
        startAndFinishWithBundle(activity, cls, null);
    }

    public static void startAndFinishWithBundle(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(intent(activity, cls, bundle));
        // finish comes after the start, so the current screen leaves the back stack and Back does
        // not return to it.
        activity.finish();
    }

    private static Intent intent(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A null bundle leaves the intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /** 清空任务栈后打开 */
    public static void startClearTask(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // CLEAR_TASK only takes effect together with NEW_TASK. The pair removes every activity in
        // the task before the new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
