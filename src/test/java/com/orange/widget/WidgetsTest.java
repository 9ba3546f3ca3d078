/*
 * Checks the Pixelation widgets, LeftIconButton, UIToast, LoadingDialog and several helpers. The
 * widgets are built from pixel attribute sets, measured, and compared with the same values scaled
 * by 320/1236. The second test launches a Phone for the toast and dialog, then checks hex
 * conversion, request codes, emulator detection and MemoryManager.
 */
package com.orange.widget;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.core.resource.ResourceUtil;
import com.orange.core.utils.EmulatorUtil;
import com.orange.core.utils.HexUtil;
import com.orange.core.utils.MemoryManager;
import com.orange.core.utils.RequestCodeCreator;
import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.view.loading.LoadingDialog;
import com.orange.view.toast.UIToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 24: the Pixelation widgets scale by the short side; LeftIconButton, UIToast, LoadingDialog, helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class WidgetsTest {

    /**
     * Replaces the layout params with new 200x100 ones and measures under exact 200x100 specs.
     * Plain View measuring would return 200 here, so the expected width shows the widget's own
     * sizing.
     */
    private static int measuredWidth(View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(200, 100));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        return view.getMeasuredWidth();
    }

    @Test
    public void widgetsScaleByTheShortSide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "618px")
                .addAttribute(android.R.attr.layout_height, "100px")
                .addAttribute(android.R.attr.paddingLeft, "40px").build();
        // 618 is half of 1236, so the width comes to about half of 320. The test uses the same
        // float expression and int cast, so its expected value carries the same truncation.
        int expected = (int) (618 * (320 / 1236f));
        View[] views = {new PixelationButton(activity, attrs), new PixelationCheckBox(activity, attrs),
                new PixelationTextView(activity, attrs), new PixelationImageView(activity, attrs)};
        for (View view : views) {
            assertEquals(view.getClass().getSimpleName(), expected, measuredWidth(view));
            // The 40px left padding is scaled by the same factor, 40 * 320 / 1236, which truncates
            // to 10.
            assertEquals(view.getClass().getSimpleName(), (int) (40 * (320 / 1236f)), view.getPaddingLeft());
        }
        PixelationTextView text = (PixelationTextView) views[2];
        // Only the left margin is checked, and the other three arguments are passed as
        // Integer.MIN_VALUE.
        text.updateMargin(52, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        // measuredWidth replaces the layout params with new ones that have no margin, so the 51
        // read afterwards must have been set by the widget while it measured.
        measuredWidth(text);
        assertEquals(51, ((LinearLayout.LayoutParams) text.getLayoutParams()).leftMargin);

        LeftIconButton button = new LeftIconButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(com.orange.game.R.attr.item_name, "游客登录")
                .addAttribute(com.orange.game.R.attr.item_color, "#FF0000").build());
        TextView name = button.findViewById(com.orange.game.R.id.login_item_name);
        assertEquals("游客登录", name.getText().toString());
        assertEquals(0xFFFF0000, name.getCurrentTextColor());
        // Returns true even for a null event, so the button keeps touches from its children.
        assertTrue(button.onInterceptTouchEvent(null));
        // The one-argument constructor must inflate the same item layout.
        assertNotNull(new LeftIconButton(activity).findViewById(com.orange.game.R.id.login_item_name));
    }

    @Test
    public void toastLoadingAndHelpers() throws Exception {
        Phone phone = new Phone().launch();
        // The HTML markup is removed, and the toast shows only the text.
        UIToast.showToast(phone.top(), "<b>已保存</b>", android.widget.Toast.LENGTH_SHORT);
        phone.waitMs(50);
        assertEquals("已保存", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        LoadingDialog.showDialog(phone.top(), null);
        phone.waitMs(50);
        assertTrue(LoadingDialog.isShowing());
        // Calling showDialog from a background thread while a dialog is already showing still
        // leaves a dialog showing once the main looper has run.
        Thread replace = new Thread(() -> LoadingDialog.showDialog(phone.top(), null));
        replace.start();
        replace.join();
        phone.waitMs(50);
        assertTrue(LoadingDialog.isShowing());
        LoadingDialog.hiddenDialog();
        phone.waitMs(50);
        assertFalse(LoadingDialog.isShowing());

        assertNotNull(ResourceUtil.findLayoutByName(phone.top(), "osview_loading"));
        // Looking up an absent meta-data key returns null.
        assertNull(ResourceUtil.getActivityMetaData(phone.top(), "gp_pid"));

        // Round trip with two lowercase digits per byte: 0xA5 becomes "a5" and 0x00 becomes "00",
        // and parsing the string gives back the same four bytes.
        byte[] bytes = {(byte) 0xA5, 0x00, 0x7F, (byte) 0xFF};
        assertEquals("a5007fff", HexUtil.toHexString(bytes));
        assertArrayEquals(bytes, HexUtil.toByteArray("a5007fff"));
        int code = RequestCodeCreator.getRequestCode();
        // Each call to getRequestCode returns a value 100 higher than the previous one.
        assertEquals(code + 100, RequestCodeCreator.getRequestCode());
        assertFalse(EmulatorUtil.isEmulator());
        MemoryManager.getInstance().getMemory(phone.app());
        // The first call may fill the values asynchronously, so this polls up to 50 times at 20 ms
        // until apkMemory is nonzero.
        for (int i = 0; i < 50 && MemoryManager.getInstance().getMemory(phone.app()).apkMemory == 0; i++) {
            phone.waitMs(20);
        }
        MemoryManager.MemoryBean memory = MemoryManager.getInstance().getMemory(phone.app());
        android.app.ActivityManager manager = (android.app.ActivityManager) phone.app().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // apkMemory must equal the ActivityManager's memory class.
        assertEquals(manager.getMemoryClass(), memory.apkMemory);
        assertTrue(memory.mobileMemory > 0 && memory.apkUsedMemory > 0);
        // writeObject throws if MemoryBean cannot be serialized.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(memory);
    }
}
