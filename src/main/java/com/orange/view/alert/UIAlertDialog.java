/*
 * Shows a modal message box with optional cancel and confirm buttons by inflating a layout and
 * adding it straight onto an activity's decor view, not through a system dialog. A Builder gathers
 * the text and listeners, build hands them to the constructor, and show either puts the view up
 * or, when another alert or the loading dialog is visible, dismisses this instance at once. A
 * static flag shared by every instance records whether an alert is up: show sets it, the button
 * handlers clear and restore it, and dismissAndChangeStatus sets it directly, while dismiss leaves
 * it unchanged.
 */
package com.orange.view.alert;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orange.sdkcore.R;
import com.orange.view.loading.LoadingDialog;
import com.orange.widget.PixelationTextView;

import java.util.concurrent.atomic.AtomicBoolean;

public class UIAlertDialog {

    // dialog是否已经显示,保证一个显示的dialog
    private static final AtomicBoolean dialogShowing = new AtomicBoolean(false);

    /**
     * Root of the inflated layout while it is attached; null before showView and after dismiss,
     * which is how dismiss knows whether there is a view to remove.
     */
    private View updateDialog;

    private DialogItemClickListener submitListener;
    private DialogItemClickListener cancelListener;
    private DialogDismissListener dismissListener;

    private String messageText;
    private String submitText;
    private String cancelText;

    private PixelationTextView message;
    private PixelationTextView submitBtn;
    private PixelationTextView cancelBtn;

    public static class Builder{
        private String     messageText;
        private String     submitText;
        private String     cancelText;
        private DialogItemClickListener submitListener;
        private DialogItemClickListener cancelListener;
        private DialogDismissListener   dismissListener;

        public Builder(){
        }

        public Builder setMessage(String message){
            this.messageText = message;
            return this;
        }

        /**
         * An empty or null label falls back to a default confirm label; never calling this leaves
         * submitText null, and showView then hides the confirm button.
         */
        public Builder setSubmitClickListener(String text,DialogItemClickListener listener){
            this.submitText = TextUtils.isEmpty(text)?"确认":text;
            this.submitListener = listener;
            return this;
        }

        /**
         * Same rule as the confirm button: empty text gets a default cancel label, and no call at
         * all hides the cancel button.
         */
        public Builder setCancelClickListener(String text,DialogItemClickListener listener){
            this.cancelText = TextUtils.isEmpty(text)?"取消":text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogDismissListener listener){
            this.dismissListener = listener;
            return this;
        }

        public UIAlertDialog build(){
            return new UIAlertDialog(this);
        }
    }

    private UIAlertDialog(){

    }

    public UIAlertDialog(Builder builder){
        this.messageText  = builder.messageText;
        this.cancelText = builder.cancelText;
        this.submitText = builder.submitText;

        this.cancelListener = builder.cancelListener;
        this.submitListener = builder.submitListener;
        this.dismissListener = builder.dismissListener;
    }

    /**
     * Returns false without showing when any alert or the loading dialog is already up; in that
     * case this instance is dismissed, so its dismiss listener still fires even though it never
     * appeared.
     */
    public boolean show(Activity activity) {
        if (dialogShowing.get() || LoadingDialog.isShowing()) {
            dismiss();
            return false;
        }
        dialogShowing.set(true);
        create(activity);
        return true;
    }

    /**
     * Unlike show, this neither checks nor sets the shared flag.
     */
    public void create(Activity activity){
        ViewGroup gameContainer = (ViewGroup) activity.getWindow().getDecorView();
        showView(activity,gameContainer);
    }

    private void showView(Context context,ViewGroup layoutGame){
        updateDialog = LayoutInflater.from(context).inflate(R.layout.osview_dialog,null ,false);
        View view = updateDialog.findViewById(R.id.dialogContent);
        // Setting a null listener still makes the content panel clickable with no action, so taps
        // on it are consumed.
        view.setOnClickListener(null);
        message = updateDialog.findViewById(R.id.dialog_message);

        cancelBtn = updateDialog.findViewById(R.id.dialog_cancel);
        submitBtn = updateDialog.findViewById(R.id.dialog_submit);

        // 设置信息控件支持上下滚动
        message.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 消息文本控件设置
        if (messageText instanceof String) {
            // Any non-null message is parsed as HTML, so tags such as <br> format it; a null
            // message fails the instanceof test and shows as empty text.
            message.setText(getSpanText(messageText));
        }else{
            message.setText(messageText == null?"":messageText);
        }
        message.setTextColor(Color.BLACK);

        // 取消按钮
        if(!TextUtils.isEmpty(cancelText)){
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cancelText);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The global flag clears before the listener runs, so the listener may show
                    // another alert; it is set again when the listener keeps this one open.
                    dialogShowing.set(false);
                    // The listener's return value decides the outcome: true closes the alert,
                    // false keeps it open and marks it showing again; with no listener the tap
                    // simply closes it.
                    if(cancelListener != null){
                        if(cancelListener.onClick(getThisView())){
                            dismiss();
                        }else{
                            dialogShowing.set(true);
                        }
                    }else{
                        dismiss();
                    }
                }
            });
        }else{
            cancelBtn.setVisibility(View.GONE);
        }
        // 确认按钮
        if(!TextUtils.isEmpty(submitText)) {

            submitBtn.setVisibility(View.VISIBLE);
            submitBtn.setText(submitText);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The confirm button follows the same flag sequence as cancel.
                    dialogShowing.set(false);
                    if(submitListener != null){
                        if(submitListener.onClick(getThisView())){
                            dismiss();
                        }else{
                            dialogShowing.set(true);
                        }
                    }else{
                        dismiss();
                    }

                }
            });
        }else{
            submitBtn.setVisibility(View.GONE);
        }

        // Added last, after all text and handlers are set, so it sits above the decor view's
        // earlier children.
        layoutGame.addView(updateDialog);
    }

    /**
     * Calls the dismiss listener first, even when nothing is attached, then, if a view exists,
     * drops the texts, buttons and click listeners and detaches it from its parent. All listeners
     * are cleared on every call, so a second dismiss fires nothing.
     */
    public void dismiss(){
        if(dismissListener != null){
            dismissListener.dialogDismiss();
        }

        if(updateDialog != null) {
            this.messageText = null;
            this.message     = null;
            this.submitText  = null;
            this.submitListener = null;
            this.submitBtn   = null;
            this.cancelText  = null;
            this.cancelListener = null;
            this.cancelBtn   = null;

            ViewGroup group = (ViewGroup) updateDialog.getParent();
            group.removeView(updateDialog);
            updateDialog = null;
        }
        this.submitListener = null;
        this.cancelListener = null;
        this.dismissListener = null;
    }

    /**
     * Lets the caller set the shared flag after dismissing, for example passing false so a later
     * show can succeed.
     */
    public void dismissAndChangeStatus(boolean showing){
        dismiss();
        dialogShowing.set(showing);
    }

    /**
     * On API 24 and later the compact HTML mode is used; older releases fall back to the
     * single-argument fromHtml.
     */
    private static Spanned getSpanText(String text){
        Spanned spanned;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
        }else{
            spanned = Html.fromHtml(text);
        }
        return spanned;
    }


    /**
     * Receives the alert itself, so a handler can read or dismiss it; its boolean result is the
     * close-or-keep decision applied in showView.
     */
    public interface DialogItemClickListener{
        boolean onClick(UIAlertDialog dialog);
    }

    public interface DialogDismissListener{
        void dialogDismiss();
    }

    /**
     * Lets the anonymous click handlers pass the outer alert, since this inside them refers to the
     * handler.
     */
    private UIAlertDialog getThisView(){
        return this;
    }
}
