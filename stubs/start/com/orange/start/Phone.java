/*
 * Part of the start stand-in (stubs/): the phone. Robolectric is the host; this class launches the
 * app as a phone would (the manifest's application, then the launcher activity, then each activity
 * that an intent starts, implicit intents resolved through the manifest) and plays the user and the
 * game page: tap, js, back, wait, shot, screen.
 */
package com.orange.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    /** This phone's ANDROID_ID. */
    public static final String ANDROID_ID = "5e1f0a2b3c4d6e7f";
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Every intent the app started, in order, including those no activity here answers. */
    public final List<Intent> intents = new ArrayList<>();
    private int toastsSeen;
    /** The other app on top of this one (the browser, settings), or null. */
    private String elsewhere;

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity of the manifest and lets the app settle for a moment. */
    public Phone launch() {
        StandInServer.get();
        // Writes the ANDROID_ID shown above only when the host has none yet, and installs the
        // system apps only on that launch. Every run therefore sees the same id, whereas on a
        // phone the id comes from the device and, from Android 8, from the app's signing key.
        if (Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
            installSystemApps();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        start(launcher);
        waitMs(200);
        return this;
    }

    /** The activity on top, or null once every activity has finished. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public void run(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        System.out.println("> " + line);
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                tap(rest);
                break;
            case "js": {
                String[] js = rest.split("\\s+", 2);
                js(js[0], js.length > 1 ? js[1] : null);
                break;
            }
            case "back":
                back();
                break;
            case "wait":
                waitMs(Long.parseLong(rest));
                break;
            case "shot":
                shot(new File(rest));
                break;
            case "screen":
                break;
            default:
                throw new IllegalArgumentException("unknown line: " + line);
        }
        System.out.println("[screen] " + (top() == null ? "(no activity: the app has finished)" : String.join(" | ", screen())));
    }

    /** Clicks the shown view with that text or description, or the link of that text. */
    public void tap(String text) {
        if (elsewhere != null) {
            throw new IllegalStateException(elsewhere + " is on top: back first");
        }
        for (View root : roots()) {
            View view = find(root, text);
            if (view != null) {
                if (!clickLink(view, text)) {
                    // A finger on a label presses the nearest view that takes clicks.
                    View target = view;
                    // On a phone a touch reaches the view under the finger through touch dispatch.
                    // Here the labelled view, or its nearest clickable ancestor, gets performClick
                    // with no touch events. Touch listeners, and views that consume touches
                    // without being clickable, are passed over.
                    while (!target.isClickable() && target.getParent() instanceof View) {
                        target = (View) target.getParent();
                    }
                    target.performClick();
                }
                settle();
                return;
            }
        }
        throw new IllegalStateException("nothing shown reads \"" + text + "\": " + screen());
    }

    /** Calls that method of the page's JsToAndroid, on a bridge thread as the page does. */
    public void js(String method, String arg) {
        WebView page = findWebView(top().getWindow().getDecorView());
        Object bridge = shadowOf(page).getJavascriptInterface("JsToAndroid");
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                if (arg == null) {
                    bridge.getClass().getMethod(method).invoke(bridge);
                } else {
                    bridge.getClass().getMethod(method, String.class).invoke(bridge, arg);
                }
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "JavaBridge");
        thread.start();
        try {
            // On a phone the page's bridge call runs on its own thread and nothing waits for it.
            // Here the caller blocks for up to 10 s. A call still running after that is left
            // behind, and settle goes on without it.
            thread.join(10000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            throw new IllegalStateException("page call " + method + " failed", failure[0]);
        }
        settle();
    }

    /** Back closes the other app on top, if any, else goes to this app's top activity. */
    public void back() {
        if (elsewhere != null) {
            System.out.println("[phone] leaves " + elsewhere);
            elsewhere = null;
            stack.get(stack.size() - 1).restart().start().resume();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    /** A configuration change the top activity does not handle (night mode, say): it is recreated. */
    public void recreate() {
        stack.get(stack.size() - 1).recreate();
        settle();
    }

    /**
     * The player answers the system's permission dialog: the answer reaches the top activity as
     * the system delivers it.
     */
    public void answerPermissions(boolean grant) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        try {
            Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class, int.class, Intent.class, String.class);
            dispatch.setAccessible(true);
            dispatch.invoke(activity, "@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer, "permission dialog");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Lets MS milliseconds pass: the main looper's clock moves on while background work runs. */
    public void waitMs(long ms) {
        for (long done = 0; done < ms; done += 50) {
            try {
                // Only 10 ms of real time pass for each 50 ms step of the main looper's clock.
                // Background threads therefore get a fifth of the time a phone would give them
                // before the looper moves on; for example, wait 200 allows about 40 ms of real
                // work.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(Math.min(50, ms - done), java.util.concurrent.TimeUnit.MILLISECONDS);
            settle();
        }
    }

    /** Draws the top activity's window, with the views added over it, to a PNG file. */
    public void shot(File file) {
        View root = top().getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("[shot] " + file.getAbsolutePath() + " " + width + "x" + height);
    }

    /** The texts and descriptions of the shown views, windows from bottom to top. */
    public List<String> screen() {
        List<String> texts = new ArrayList<>();
        if (elsewhere != null) {
            texts.add("(" + elsewhere + ")");
            return texts;
        }
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    // ---- the phone's own work ----

    /**
     * The phone has a browser and a settings app, and nothing else: starting an activity that no
     * app answers fails as it does on a phone.
     */
    private void installSystemApps() {
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        packages.addActivityIfNotPresent(settings);
        IntentFilter settingsFilter = new IntentFilter(Settings.ACTION_WIFI_SETTINGS);
        settingsFilter.addAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsFilter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(settings, settingsFilter);
        IntentFilter details = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.addCategory(Intent.CATEGORY_DEFAULT);
        details.addDataScheme("package");
        packages.addIntentFilterForActivity(settings, details);
        String controller = app().getPackageManager().getPermissionControllerPackageName();
        ComponentName permissions = new ComponentName(controller, controller + ".GrantPermissionsActivity");
        packages.addActivityIfNotPresent(permissions);
        IntentFilter request = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        request.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(permissions, request);
        shadowOf(app()).checkActivities(true);
    }

    /** Runs what is due on the main looper, then starts and finishes activities as asked. */
    private void settle() {
        // A phone keeps going until nothing is left to do. Here at most 20 rounds of idling,
        // starting and finishing activities run. A chain that keeps starting or finishing
        // activities past that is cut off without an error.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    System.out.println("[activity] finishes " + controller.get().getClass().getName());
                    controller.pause().stop().destroy();
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().start().resume().visible();
                    }
                    changed = true;
                }
            }
            List<Toast> toasts = shadowOf(app()).getShownToasts();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
            if (!changed) {
                return;
            }
        }
    }

    private void start(Intent intent) {
        intents.add(intent);
        System.out.println("[intent] " + intent.toUri(0));
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("[intent] no app answers it");
            return;
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // The system's permission dialog over the app; the answer reaches the activity's
            // onRequestPermissionsResult.
            System.out.println("[phone] asks for " + java.util.Arrays.toString(intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
            // On a phone the permission dialog is an activity over the app, and it pauses the
            // requester. Here the app stays resumed, and no answer arrives until answerPermissions
            // is called.
            return;
        }
        if (!app().getPackageName().equals(info.activityInfo.packageName)) {
            System.out.println("[intent] " + info.activityInfo.packageName + " opens over the app (back returns)");
            if (elsewhere == null && !stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            elsewhere = info.activityInfo.packageName;
            return;
        }
        ActivityInfo activityInfo = info.activityInfo;
        try {
            Class<? extends Activity> clazz = Class.forName(activityInfo.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (previous != null) {
                previous.pause();
            }
            System.out.println("[activity] starts " + clazz.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(clazz, intent);
            stack.add(controller);
            controller.setup();
            if (previous != null && !previous.get().isFinishing()) {
                previous.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static String label(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        return view.getContentDescription() == null ? null : view.getContentDescription().toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String label = label(view);
        if (label != null && !label.isEmpty()) {
            texts.add(label.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The topmost shown view whose label is the text, or a text view holding a link of it. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        String label = label(view);
        if (text.equals(label) || (label != null && view instanceof TextView && linkOf((TextView) view, text) != null)) {
            return view;
        }
        return null;
    }

    private static ClickableSpan linkOf(TextView view, String text) {
        if (!(view.getText() instanceof Spanned)) {
            return null;
        }
        Spanned spanned = (Spanned) view.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(text)) {
                return span;
            }
        }
        return null;
    }

    /** Touches the middle of the link's first letter, as a finger would, through the view's own touch handling. */
    private static boolean clickLink(View view, String text) {
        if (!(view instanceof TextView)) {
            return false;
        }
        TextView textView = (TextView) view;
        ClickableSpan span = linkOf(textView, text);
        if (span == null) {
            return false;
        }
        if (textView.getLayout() == null) {
            View root = textView.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Layout layout = textView.getLayout();
        int offset = ((Spanned) textView.getText()).getSpanStart(span);
        int line = layout.getLineForOffset(offset);
        float x = (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2
                + textView.getTotalPaddingLeft() - textView.getScrollX();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + textView.getTotalPaddingTop() - textView.getScrollY();
        long now = SystemClock.uptimeMillis();
        textView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        textView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
