/*
 * Singleton that requests one runtime permission at a time and reports the outcome through
 * PermissionListener. checkAndRequest stores the activity's toString, the permission and the
 * listener as the current request. The first time a permission is asked for, tracked by a
 * SharedPreferences flag keyed by the permission string, it calls the system dialog; on later
 * calls, if the permission is still denied, it asks again when a rationale may be shown, else
 * opens a dialog pointing to app settings. The host must pass lifecycle events to
 * onRequestPermissionsResult, which matches them to the stored activity, reports the grant result
 * or rechecks after a return from settings, and clears the state through permissionFinished.
 * getManifestPermissions separately lists which of the six constants the app declares.
 */
package com.orange.view.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.orange.core.bean.LifecycleBean;
import com.orange.core.bean.LifecycleBean.LifecycleType;
import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.RequestCodeCreator;
import com.orange.view.alert.UIAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    /**
     * Taken once when the singleton is created; result events are matched against this code.
     */
    private int defaultRequestCode = RequestCodeCreator.getRequestCode();
    /**
     * Compared with the toString of incoming activities, so events from any other activity
     * instance are ignored.
     */
    private String curActivityName = null;
    private String curPermission = null;
    private PermissionListener curPermissionListener = null;
    /**
     * True only after the settings screen was opened from the dialog, so only then does a later
     * onActivityStart count as a result.
     */
    private boolean startSetting = false;

    /**
     * The holder class creates the instance on first getInstance call.
     */
    private static class PermissionManagerHolder {
        private final static PermissionManager TASKMANAGER = new PermissionManager();
    }

    private PermissionManager() {}

    public static PermissionManager getInstance() {
        return PermissionManagerHolder.TASKMANAGER;
    }

    /**
     * Reads the permissions requested by the current activity's package, keeps only the six
     * constants and maps READ_EXTERNAL_STORAGE to WRITE_EXTERNAL_STORAGE. Example: a manifest with
     * READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and CAMERA gives [WRITE_EXTERNAL_STORAGE,
     * CAMERA]. Any failure, such as no current activity, is swallowed and keeps what was collected
     * so far.
     */
    public static List<String> getManifestPermissions(boolean needReadPhoneState) {
        List<String> result = new ArrayList<>();
        try {
            Activity activity = ContextUtil.getCurrentActivity();
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);

            String[] permissions = packageInfo.requestedPermissions;
            for (int i = 0; i < permissions.length; i ++) {
                String permission = permissions[i];

                if (permission.equals(READ_EXTERNAL_STORAGE)
                        || permission.equals(WRITE_EXTERNAL_STORAGE)
                        || permission.equals(RECORD_AUDIO)
                        || permission.equals(CAMERA)
                        || permission.equals(ACCESS_COARSE_LOCATION)
                        || permission.equals(READ_PHONE_STATE)) {
                    if (permission.equals(READ_EXTERNAL_STORAGE)) {
                        permission = WRITE_EXTERNAL_STORAGE;
                    }
                    if (!result.contains(permission)) {
                        result.add(permission);
                    }
                }

            }
        } catch (Throwable e) {

        }
        // Appended last, and only when not already present from the manifest.
        if (needReadPhoneState) {
            if (!result.contains(READ_PHONE_STATE)) {
                result.add(READ_PHONE_STATE);
            }
        }
        return result;
    }

    public boolean checkPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkAndRequest(final Activity activity, String permission, PermissionListener permissionListener) {
        // Reset first so a settings trip from an earlier request cannot be counted for this one.
        startSetting = false;
        // Before Android M permissions are granted at install, so success is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            curPermission = permission;
            curActivityName = activity.toString();
            curPermissionListener = permissionListener;
            // A false flag means this permission has never been requested here, so the else branch
            // asks directly.
            if (SharedPreferencesUtils.getBoolean(permission, false)) {
                if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                    // When no rationale may be shown after an earlier request, the system dialog
                    // will not appear, so the user is sent toward settings instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, defaultRequestCode);
                        SharedPreferencesUtils.setBoolean(permission, true);
                    } else {
                        toSetting(activity, defaultRequestCode, permission);
                    }
                } else {
                    // Already granted: report success and clear the stored request.
                    if (permissionListener != null) {
                        permissionListener.requestPermissionResult(true);
                    }
                    permissionFinished();
                }
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, defaultRequestCode);
                // The flag is set right after requesting so the next call takes the branch that
                // checks the current state.
                SharedPreferencesUtils.setBoolean(permission, true);
            }
        } else {
            if (permissionListener != null) {
                permissionListener.requestPermissionResult(true);
            }
            permissionFinished();
        }
    }

    public void onRequestPermissionsResult(LifecycleBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.activity == null) {
            return;
        }
        if (bean.activity.toString().equals(curActivityName)) {
            // 101: permission request result, 11: activity returned from settings
            if (bean.requestCode == defaultRequestCode && bean.lifecycleType == LifecycleType.onRequestPermissionsResult) {
                // An empty grantResults array becomes -1, which is reported as denied.
                int result = bean.grantResults.length > 0 ? bean.grantResults[0] : -1;

                if (curPermissionListener != null) {
                    curPermissionListener.requestPermissionResult(result == PackageManager.PERMISSION_GRANTED);
                }
                permissionFinished();
            } else {
                // With startSetting set, the activity starting again means the user came back from
                // settings, so the real permission state is read.
                if (startSetting && bean.lifecycleType == LifecycleType.onActivityStart) {

                    if (curPermissionListener != null) {
                        curPermissionListener.requestPermissionResult(ActivityCompat.checkSelfPermission(bean.activity, curPermission) == PackageManager.PERMISSION_GRANTED);
                    }
                    permissionFinished();
                }
            }
        }
    }

    /**
     * Builds an HTML-style message from the permission's description resources plus the settings
     * path text, and shows it as a UIAlertDialog on the current activity.
     */
    private void toSetting(final Activity activity, int requestCode, String permission) {
        String appName = ResourceUtil.getAppName();
        String title = String.format(ResourceUtil.findStringByName("permission_toSetting_title"), appName);
        String submit = ResourceUtil.findStringByName("permission_toSetting_submit");
        String des = String.format(ResourceUtil.findStringByName("permission_toSetting_path"), appName);

        List<String> permissionList = new ArrayList<>();
        permissionList.add(permission);

        String result = buildPermissionDes(permissionList.toArray(new String[permissionList.size()]), true);
        // Fallback text when no description resource exists for the permission.
        if (TextUtils.isEmpty(result)) {
            result += "当前权限需要请前往设置中开启";
        }
        result += "<br /><br />" + des;
        UIAlertDialog alertDialog = new UIAlertDialog.Builder()
                .setMessage(result)
                .setSubmitClickListener(submit, new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        Intent goPermission = new Intent();
                        goPermission.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        goPermission.addCategory(Intent.CATEGORY_DEFAULT);
                        goPermission.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(goPermission);
                        // Set after launching settings so the activity's next onActivityStart
                        // reports the result.
                        startSetting = true;
                        return true;
                    }
                }).setCancelClickListener("关闭", new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        // Reports denial but does not call permissionFinished, so the stored
                        // request stays until the next checkAndRequest or a matching event.
                        if (curPermissionListener != null) {
                            curPermissionListener.requestPermissionResult(false);
                        }
                        return true;
                    }
                }).build();
        alertDialog.show(ContextUtil.getCurrentActivity());
    }

    /**
     * Looks up a string array named from the permission with dots replaced by underscores plus
     * "_des", e.g. android.permission.CAMERA becomes android_permission_CAMERA_des. Arrays need at
     * least three entries; entry 1 is the heading, and entry 3 is used when detail is set and it
     * exists, else entry 2.
     */
    private String buildPermissionDes(String[] permissions, boolean detail) {
        StringBuilder result = new StringBuilder();
        for (String permission : permissions) {
            String[] des = ResourceUtil.findStringArrayByName(permission.replaceAll("\\.", "_") + "_des");
            if (des != null && des.length > 2) {
                if (result.length() > 0) {
                    result.append("<br /><br />");
                }
                result.append(des[1]);
                result.append("<br />");
                result.append(detail && des.length >= 4 ? des[3] : des[2]);
            }
        }
        return result.toString();
    }

    /**
     * Clears the stored request so later events no longer match any activity.
     */
    private void permissionFinished() {
        startSetting = false;
        curActivityName = null;
        curPermission = null;
        curPermissionListener = null;
    }
}
