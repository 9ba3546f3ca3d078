package com.veltevio.sdk.access;

/** Answers a real-name query: isCertified, and the age when it is known (else -1). */
public interface IGPQueryCertInfoObsv {
    /**
     * The bridge's default answer is code 0, not certified, age -1.
     */
    void onQueryCertInfoFinish(int errCode, boolean isCertified, int age);
}
