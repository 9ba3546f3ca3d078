/*
 * Guesses whether the app runs on an emulator from three system properties, each read by running
 * getprop in a child process. An x86 or x86_64 abi, or "yes" in con (the ro.radio.use-ppp value),
 * gives true. Otherwise the result is true only when con and use_ppp (the init.svc.console value)
 * are both non-empty.
 */
package com.orange.core.utils;

import android.text.TextUtils;

import com.orange.core.log.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 模拟器识别检查
 */
public class EmulatorUtil {

    /**
     * 读取的属性:
     * [ro.product.cpu.abi]: [x86]
     * [ro.radio.use-ppp]: [no]
     * [init.svc.console]: [disabled]
     */
    public static boolean isEmulator() {
        String abi = properties("ro.product.cpu.abi");
        String con = properties("ro.radio.use-ppp");
        String use_ppp = properties("init.svc.console");

        LogUtils.v("设备abi:" + abi);
        LogUtils.v("设备os.arch:" + System.getProperty("os.arch"));

        boolean abiIsX86 = "x86".equals(abi) || "x86_64".equals(abi);
        boolean conUsePPPIsYes = "yes".equals(con);
        boolean conIsValid = TextUtils.isEmpty(con);
        boolean usePPPIsValid = TextUtils.isEmpty(use_ppp);

        if (abiIsX86
                || conUsePPPIsYes
        ) {
            return true;
        }
        // Reached only when abi is not x86 and con is not "yes", so the result hinges on con and
        // use_ppp both being non-empty; for example con "no" and use_ppp "disabled" gives true.
        return (!abiIsX86
                && !conUsePPPIsYes
                && (!conIsValid)
                && (!usePPPIsValid));
    }

    private static String properties(String propertiesName) {
        Process process = null;
        try {
            // Output lines are joined with no separator, and any failure gives an empty string.
            process = Runtime.getRuntime().exec("getprop " + propertiesName);
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer propertiesBuffer = new StringBuffer();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                propertiesBuffer.append(line);
            }
            return propertiesBuffer.toString();
        } catch (Throwable t) {
        } finally {
            // Ending the process also closes its streams, which the reader reads from.
            if (process != null) {
                process.destroy();
            }
        }
        return "";
    }
}
