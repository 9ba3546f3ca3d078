/*
 * Starts the miitmdid OAID SDK and maps its init return code onto SDKOaidResult. Any of the three
 * listed codes, or any Throwable, gives resultOaid(null) right away. Every other code calls
 * otherStatus, while SDKIdentifierListener passes on whatever OAID the SDK reports through
 * OnSupport.
 */
package com.orange.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;

public class SDKOaidApi {
    public static boolean needPEM() {
        return false;
    }

    public static void loadSo(){

    }

    public static void initOaid(Context context, int challenge, String auth, SDKOaidResult oaidResult) {
        Log.v("gamelog", "oaid_1.0.25版本aar");
        try {
            //获取OAID
            int result = MdidSdkHelper.InitSdk(context, true, new SDKIdentifierListener(oaidResult));

            // Codes outside this set are reported through otherStatus, not as a null OAID.
            if (result != 1008612
                    && result != 1008613
                    && result != 1008611) {
                if (oaidResult != null) {
                    oaidResult.otherStatus();
                }
            } else if (oaidResult != null) {
                oaidResult.resultOaid(null);
            }

        } catch (Throwable e) {
            if (oaidResult != null) {
                oaidResult.resultOaid(null);
            }
        }
    }
}
