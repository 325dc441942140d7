/*
 * Dialog without a title bar. Its content view is set through setContent, which also makes the
 * dialog span the screen width.
 */
package com.dalbenia.freshake.system.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 提示对话框，内容由 DialogContentView 提供
 */
public class LogoutDialog extends Dialog {

    public LogoutDialog(Context context) {
        super(context);
        // A window feature must be requested before any content view is set, which is why it
        // happens here in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setContent(View contentView, boolean cancelable) {
        setContentView(contentView);
        // setLayout comes after setContentView so the width spans the screen and the height
        // follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(cancelable);
    }
}
