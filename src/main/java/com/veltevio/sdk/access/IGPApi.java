package com.veltevio.sdk.access;

import android.app.Activity;
import android.content.Context;

/** The channel SDK as the game sees it; a bridge implements it over the SDK it drives. */
public interface IGPApi {
    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv initObsv);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    /**
     * Results arrive through obsv; the bridge posts them to the main thread.
     */
    void login(Activity activity, IGPUserObsv obsv);

    /**
     * Null until a login succeeds; logout in the bridge clears it again, as it does the token.
     */
    String getLoginUin();

    String getLoginToken();

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void logout();

    void exit(IGPExitObsv obsv);

    void queryCertInfo(IGPQueryCertInfoObsv obsv);

    void openCertWindow(IGPOpenCertWindowObsv obsv);
}
