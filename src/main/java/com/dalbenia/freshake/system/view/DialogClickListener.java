/*
 * Callback for a click on a LogoutDialog button, given the dialog, a button index and an optional
 * argument.
 */
package com.dalbenia.freshake.system.view;

/**
 * 对话框按钮点击
 */
public interface DialogClickListener {
    void onClick(LogoutDialog dialog, int which, Object params);
}
