/*
 * Background task, run on the given executor, that reads the current user's unread records and
 * shows MainActivity's unread badge when any exist, hiding it otherwise. Tapplication.user must be
 * set before the task runs, because doInBackground reads its id.
 */
package com.dalbenia.freshake.system.activity;

import android.view.View;

import com.dalbenia.freshake.mine.db.UnreadDao;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.BackgroundTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * 获取未读数目异步任务
 */
class UnreadCountTask extends BackgroundTask {
    final MainActivity activity;

    UnreadCountTask(MainActivity activity, ExecutorService executor) {
        super(executor);
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground() {
        // The query result is handed on to onPostExecute as its data argument.
        return new UnreadDao().queryUnread(Tapplication.user.getUserId());
    }

    @Override
    protected void onPostExecute(Object data) {
        ArrayList<?> list = (ArrayList<?>) data;
        // Only whether the list is empty matters; the count itself is not shown.
        if (list.size() > 0) {
            activity.unreadBadge.setVisibility(View.VISIBLE);
        } else {
            activity.unreadBadge.setVisibility(View.GONE);
        }
    }
}
