package com.orange.core.datasave.accounthistory;

/** One remembered account, stored by AccountData as JSON. */
public class AccountBean {
    private String username;

    /**
     * The username is kept exactly as given; a null name is not rejected here.
     */
    public AccountBean(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
