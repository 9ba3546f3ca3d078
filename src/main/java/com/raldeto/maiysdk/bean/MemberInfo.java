package com.raldeto.maiysdk.bean;

/** A small account's sign-in: its login time and the service's sign. */
public class MemberInfo {
    /**
     * Boxed, so it stays null when the answer leaves it out.
     */
    private Long loginTime;
    private String sign;

    public Long getLoginTime() {
        return loginTime;
    }

    public String getSign() {
        return sign;
    }
}
