/*
 * Reports memory figures in MB for the app and the device. They are refreshed at most about every
 * five seconds on a background thread, while callers get a copy of the last values at once.
 * getMemory stores the application context the ActivityManager readers use, starts a refresh when
 * one is due and none is running, and returns without waiting, so an early call can return zeros.
 * A lock on the manager guards the shared bean between the worker's writes and the copy.
 */
package com.orange.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 内存管理工具
 */
public class MemoryManager {

    private static MemoryManager instance = new MemoryManager();
    private MemoryManager() {

    }

    public static MemoryManager getInstance() {
        return instance;
    }

    private MemoryBean memoryBean = new MemoryBean();
    /**
     * True while a refresh thread is running, so a call that finds a refresh due does not start a
     * second one.
     */
    private AtomicBoolean threadRequesting = new AtomicBoolean(false);
    /**
     * Set by the worker when it ends, so the five-second wait counts from the end of the last
     * refresh.
     */
    private long lastTime;
    private Context context;

    /**
     * 通过 开启线程 轮询获取数据
     */
    public MemoryBean getMemory(Context context) {
        // Overwritten on every call; the worker reads it later through the ActivityManager
        // readers.
        this.context = context.getApplicationContext();
        //每5秒获取一次
        if (System.currentTimeMillis() - lastTime > 5000) {
            //线程正在执行
            if (threadRequesting.get()) {
                // While a refresh is in flight the caller gets the older values rather than
                // waiting.
                return returnMemoryData();
            }
            threadRequesting.set(true);
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long apkMemory = getApkUsedMemory();
                            long apkTotal = getApkMaxMemory();

                            long totalMobileMemory = getMobileTotalMemory();
                            long availMobileMemory = getMobileAvaliMemory();

                            // Written under the same lock that returnMemoryData copies under, so a
                            // reader sees all four values from one refresh.
                            synchronized (MemoryManager.this) {
                                memoryBean.apkMemory = apkTotal;
                                memoryBean.apkUsedMemory = apkMemory;
                                memoryBean.mobileMemory = totalMobileMemory;
                                memoryBean.mobileAvaliMemory = availMobileMemory;
                            }
                            threadRequesting.set(false);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        lastTime = System.currentTimeMillis();
                    }
                }).start();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return returnMemoryData();
    }

    /**
     * 返回已获取的内存数据
     */
    private MemoryBean returnMemoryData() {
        synchronized (this) {
            // A new bean is returned, so callers cannot change the shared one.
            MemoryBean mm = new MemoryBean();
            mm.mobileMemory = memoryBean.mobileMemory;
            mm.mobileAvaliMemory = memoryBean.mobileAvaliMemory;
            mm.apkMemory = memoryBean.apkMemory;
            mm.apkUsedMemory = memoryBean.apkUsedMemory;
            return mm;
        }
    }

    /**
     * 获取手机总内存
     */
    private synchronized long getMobileTotalMemory() {
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fr, 8192);
            String memTotalLine = reader.readLine();//meminfo文件内容第一行：MemTotal:         757644 kB
            String[] fields = memTotalLine.split("\\s+");
            // With the sample line "MemTotal: 757644 kB", fields[1] is 757644, giving 775827456
            // bytes and 739 MB after the two divisions. A read or parse error returns 0.
            long totalBytes = Integer.parseInt(fields[1]) * 1024L;//kB转换为byte
            reader.close();
            return totalBytes / 1024 / 1024;
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * 获取手机可用内存
     */
    private synchronized long getMobileAvaliMemory() {
        try {
            ActivityManager mActivityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            mActivityManager.getMemoryInfo(mi);
            // availMem is in bytes, so 2147483648 gives 2048.
            return mi.availMem / 1024 / 1024;
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * 获取程序可以使用的最大内存
     */
    private synchronized long getApkMaxMemory() {
        try {
            ActivityManager mActivityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass already returns MB, so no division is needed.
            return mActivityManager.getMemoryClass();
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * 获取程序内存
     */
    private synchronized long getApkUsedMemory() {
        try {
            long javaHeapSize = getJavaHeap();
            long nativeHeapSize = getNativeHeapSize();
            long graphicsMemorySize = getGraphicsMemorySize();
            long stackMemorySize = getStackMemorySize();
            long codeMemorySize = getCodeMemorySize();
            long otherMemorySize = getOtherMemorySize();
            long allocatedMemorySize = getAllocatedMemorySize();
            // The Debug.MemoryInfo totals (graphics, stack, other) are in kB and the other terms in
            // bytes, so the kB terms are turned into bytes before the sum is given in MB.
            return (javaHeapSize + nativeHeapSize + (graphicsMemorySize + stackMemorySize + otherMemorySize) * 1024 + codeMemorySize + allocatedMemorySize) / 1024 / 1024;
        } catch (Throwable t) {
            return 0;
        }
    }

    private long getJavaHeap() {
        Runtime runtime = Runtime.getRuntime();
        // Java heap in use, in bytes: total minus free.
        return (runtime.totalMemory() - runtime.freeMemory());
    }

    private long getNativeHeapSize() {
        // Allocated minus free native heap, in bytes.
        return (Debug.getNativeHeapAllocatedSize() - Debug.getNativeHeapFreeSize());
    }

    private long getCodeMemorySize() {
        // Native heap size minus its allocated part, in bytes.
        return (Debug.getNativeHeapSize() - Debug.getNativeHeapAllocatedSize());
    }

    private long getStackMemorySize() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // Sum of three kB totals taken from one Debug.MemoryInfo snapshot.
        return (memoryInfo.getTotalPrivateDirty() + memoryInfo.getTotalPss() + memoryInfo.getTotalSharedDirty());
    }

    private long getGraphicsMemorySize() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        long privateClean = memoryInfo.getTotalPrivateClean();
        // A negative value is clamped to 0.
        return (privateClean < 0 ? 0 : privateClean);
    }

    private int getOtherMemorySize() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // Total PSS minus Dalvik and native PSS, in kB.
        return (memoryInfo.getTotalPss() - (memoryInfo.dalvikPss + memoryInfo.nativePss));
    }

    private long getAllocatedMemorySize() {
        // Java heap size plus allocated native heap, in bytes.
        return (Runtime.getRuntime().totalMemory() + Debug.getNativeHeapAllocatedSize());
    }

    /**
     * The worker fills every field in MB. All are 0 before the first refresh, and a field is 0
     * when its reader fails.
     */
    public static class MemoryBean implements Serializable {

        //当前apk可以使用的最大内存
        public long apkMemory;

        //当前apk使用了多少内存
        public long apkUsedMemory;

        //总内存
        public long mobileMemory;

        //手机可用内存
        public long mobileAvaliMemory;
    }

}
