/*
 * Content view for a LogoutDialog: a message text and one button. A click goes to the listener
 * when one is set, and otherwise closes the dialog.
 */
package com.dalbenia.freshake.system.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.freshake.R;

/**
 * 对话框内容：一段提示和一个按钮。没有设置监听时按钮关闭对话框
 */
public class DialogContentView extends LinearLayout implements View.OnClickListener {
    private final LogoutDialog dialog;
    private final TextView messageView;
    private DialogClickListener listener;

    public DialogContentView(Context context, LogoutDialog dialog) {
        super(context);
        this.dialog = dialog;
        // The attach flag is true, so the inflated children go straight into this layout and
        // findViewById can find them below.
        LayoutInflater.from(context).inflate(R.layout.dialog_content, this, true);
        messageView = (TextView) findViewById(R.id.dialog_message);
        Button button = (Button) findViewById(R.id.dialog_button);
        button.setOnClickListener(this);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The button index is always 0 and the argument always null, since the layout has only
            // one button.
            listener.onClick(dialog, 0, null);
        } else {
            dialog.dismiss();
        }
    }
}
