package com.raldeto.maiysdk.interfaces;

/** A signed-in account: its name, the sign-in time and the service's sign over both. */
public class LogincallBack {
    public String altUsername;
    /**
     * A primitive, so it can never be null; it defaults to 0.
     */
    public long logintime;
    public String sign;

    public LogincallBack(String altUsername, long logintime, String sign) {
        this.altUsername = altUsername;
        this.logintime = logintime;
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Leaves out sign, so logging this object never prints it.
        return "LogincallBack{altUsername=" + altUsername + ", logintime=" + logintime + "}";
    }
}
