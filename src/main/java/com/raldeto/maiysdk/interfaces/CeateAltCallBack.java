package com.raldeto.maiysdk.interfaces;

/** The player confirmed a dialog. */
public interface CeateAltCallBack {
    /**
     * Takes no arguments: the caller learns only that the player confirmed.
     */
    void getCallBack();
}
