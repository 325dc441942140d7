/*
 * Shows the signed-in user's nickname, real name and portrait from the shared Tapplication.user
 * and sends edits back to the server. On save, the text edits are copied into that shared object.
 * A picked image is uploaded first, and its returned URL becomes the portrait before the same save
 * runs. After a successful save, the server's copy replaces Tapplication.user and the fields are
 * refilled from it. Tapplication.user must be set before this screen opens, because initViews
 * reads it at once.
 */
package com.dalbenia.freshake.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.activity.BaseActivity;
import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.service.ImageUploader;
import com.dalbenia.freshake.system.service.UploadCallback;
import com.dalbenia.freshake.system.service.UserAccountService;
import com.dalbenia.freshake.system.util.ProgressDialogUtil;
import com.dalbenia.freshake.system.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人资料：修改昵称、姓名和头像
 */
public class UserDetailsActivity extends BaseActivity {
    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    static final int PICK_PORTRAIT = 1;

    private EditText nicknameInput;
    private EditText realnameInput;
    private TextView portraitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_details;
    }

    @Override
    protected void initViews() {
        nicknameInput = (EditText) findViewById(R.id.details_nickname);
        realnameInput = (EditText) findViewById(R.id.details_realname);
        portraitView = (TextView) findViewById(R.id.details_portrait);
        showUser();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.details_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the trimmed inputs into the shared user before saving, so save() sends
                // the edited values; if the save fails, the shared object still holds them.
                Tapplication.user.setNickName(nicknameInput.getText().toString().trim());
                Tapplication.user.setRealName(realnameInput.getText().toString().trim());
                save();
            }
        });
        findViewById(R.id.details_change_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK limited to image types; the chosen item comes back in
                // onActivityResult under PICK_PORTRAIT.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PORTRAIT);
            }
        });
    }

    @Override
    protected void initToolbar() {
    }

    private void showUser() {
        nicknameInput.setText(Tapplication.user.getNickName());
        realnameInput.setText(Tapplication.user.getRealName());
        portraitView.setText(Tapplication.user.getPortrait());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips results from other requests, a cancelled picker, and results with no intent or no
        // URI.
        if (requestCode != PICK_PORTRAIT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<String>();
        // The uploader takes a list, so the path of the single picked URI is wrapped in a
        // one-element list.
        paths.add(data.getData().getPath());
        new ImageUploader().uploadPictures(paths, new UploadCallback() {
            @Override
            public void onStart() {
                ProgressDialogUtil.show(UserDetailsActivity.this, getString(R.string.upload_progress));
            }

            @Override
            public void onComplete(final ArrayList<String> urls, HashMap<Integer, String> failedPaths) {
                // Completion is moved onto the UI thread before the dialog, toast or views are
                // touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismiss();
                        // An empty URL list means the upload failed and the portrait stays
                        // unchanged; otherwise the first URL, for the only file sent, becomes the
                        // portrait and the profile is saved.
                        if (urls.isEmpty()) {
                            ToastUtil.show(UserDetailsActivity.this, getString(R.string.execption_tip_file_failure));
                        } else {
                            Tapplication.user.setPortrait(urls.get(0));
                            save();
                        }
                    }
                });
            }
        });
    }

    private void save() {
        new UserAccountService().updateUserInfoAsync(Tapplication.user, new ResultCallback() {
            @Override
            public void onStart() {
                ProgressDialogUtil.show(UserDetailsActivity.this, getString(R.string.save_progress));
            }

            @Override
            public void onSuccess(Object data) {
                ProgressDialogUtil.dismiss();
                // The returned bean replaces the shared user, but enabled is forced to true and
                // certified is copied from the old object, so those two values survive the swap
                // whatever the response held.
                UserBean saved = (UserBean) data;
                saved.setEnabled(true);
                saved.setCertified(Tapplication.user.getCertified());
                Tapplication.user = saved;
                // Refills the inputs from the replaced user so the screen shows what the server
                // stored.
                showUser();
                ToastUtil.show(UserDetailsActivity.this, getString(R.string.save_success));
            }

            @Override
            public void onFailure(String reason) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(UserDetailsActivity.this, reason);
            }
        });
    }
}
