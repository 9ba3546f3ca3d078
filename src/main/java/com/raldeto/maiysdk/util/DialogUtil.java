/*
 * Builds the AlertDialogs for the small-account page. The confirmation prompts share confirm,
 * which runs the callback only on the positive button; cancel just closes the dialog. The rename
 * and add dialogs hold an EditText and, on the positive button, send its text through
 * DataRequestUtil. Their listener therefore fires only after the server answers with success.
 */
package com.raldeto.maiysdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.raldeto.maiysdk.interfaces.CeateAltCallBack;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;

/** The small-account page's dialogs. */
public class DialogUtil {

    /**
     * The negative button has a null listener, so it only dismisses the dialog; a null callBack
     * would throw when the positive button is pressed.
     */
    private static void confirm(Context context, String title, String message, final CeateAltCallBack callBack) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.getCallBack();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Asks to make a small account the default, or to stop it being the default. */
    public static void AccountDefault(Activity activity, CeateAltCallBack callBack) {
        confirm(activity, "默认小号", "确定修改默认登录的小号吗？", callBack);
    }

    /**
     * Shows the caller's own title and message with the same confirm and cancel buttons as the
     * other prompts.
     */
    public static void SwitchAccountsDialog(Activity activity, String title, String message, boolean cancelable, CeateAltCallBack callBack) {
        confirm(activity, title, message, callBack);
    }

    /** To sell or recycle a small account the player goes to the trading platform. */
    public static void HsAndCsDialog(Activity activity, CeateAltCallBack callBack) {
        confirm(activity, "小号交易", "出售或回收小号需要前往交易平台，是否前往？", callBack);
    }

    /** Renames a small account to the alias the player enters. */
    public static void xgXh(final Context context, final String altUsername, String alias, final OnCallBackListener listener) {
        final EditText input = new EditText(context);
        // The field starts with the current alias, so the player edits it instead of typing it
        // again.
        input.setText(alias);
        new AlertDialog.Builder(context).setTitle("修改小号名称").setView(input)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when the button is pressed and sent as it stands, so an
                        // empty field is sent as an empty alias.
                        DataRequestUtil.getInstance(context).renameSmallAccount(altUsername, input.getText().toString(), listener);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Adds a small account with the alias the player enters. */
    public static void tologin(final Context context, final OnCallBackListener listener) {
        final EditText input = new EditText(context);
        input.setHint("小号名称");
        new AlertDialog.Builder(context).setTitle("添加小号").setView(input)
                .setPositiveButton("添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text becomes the new small account's alias as it stands; an
                        // empty field sends an empty alias.
                        DataRequestUtil.getInstance(context).addSmallAccount(input.getText().toString(), listener);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
