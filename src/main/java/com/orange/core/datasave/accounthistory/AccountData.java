/*
 * Keeps an in-memory list of at most five login entries for one AccountType and mirrors it as JSON
 * through SharedPreferencesUtils, under the type's name. readAllAccount must run first: it sets
 * typeName and loads the list, and addAccount and removeAccount throw until then. Adding moves an
 * existing username to the end and evicts the head when the list is full, so entries run from
 * oldest to newest. Each change rewrites the whole list through saveAccount.
 */
package com.orange.core.datasave.accounthistory;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.utils.GsonUtil;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class AccountData {

    /**
     * Null until readAllAccount runs; after that it is never set back to null.
     */
    private LinkedList<AccountBean> list = null;
    private String typeName;

    public enum AccountType {
        PHONE_NUMBER("phoneNumberData"),
        USER_ACCOUNT("userAccountData");
        private String typeName;

        AccountType(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    public void addAccount(AccountBean entry) {
        synchronized (this) {
            if (list == null) {
                throw new NullPointerException("must call readAllAccount method first.");
            }
            if (TextUtils.isEmpty(entry.getUsername())) {
                return;
            }
            // Dropping the old copy first keeps a re-added user from counting twice. For example,
            // with five entries and one of them re-added, the size drops to 4, nothing is evicted,
            // and the entry lands at the end.
            int curPoint = selectPointInList(entry.getUsername());
            if (curPoint >= 0) {
                list.remove(curPoint);
            }

            // Evicts the head, the oldest entry, so a sixth new username pushes out the first one
            // added.
            if (list.size() >= 5) {
                list.remove(0);
            }
            list.add(entry);
            saveAccount();
        }
    }

    /**
     * Exact, case-sensitive match that returns the first index or -1. It takes no lock itself and
     * needs list already loaded.
     */
    public int selectPointInList(String userName) {
        for (int i = 0; i < list.size(); i++) {
            if (userName.equals(list.get(i).getUsername())) {
                return i;
            }
        }
        return -1;
    }

    public LinkedList<AccountBean> removeAccount(AccountBean entry) {
        return removeAccount(entry.getUsername());
    }

    public LinkedList<AccountBean> removeAccount(String username) {
        synchronized (this) {
            if (TextUtils.isEmpty(username)) {
                return list;
            }
            if (list == null) {
                throw new NullPointerException("must call readAllAccount method first.");
            }

            int curPoint = selectPointInList(username);
            if (curPoint >= 0) {
                list.remove(curPoint);
                saveAccount();
            }
            return list;
        }
    }

    /**
     * Swaps the matching entry in place and keeps its position. An unknown username leaves the
     * list unchanged, but the list is still saved.
     */
    public LinkedList<AccountBean> updateAccount(AccountBean entry) {
        synchronized (this) {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                AccountBean ab = list.get(i);
                if (ab.getUsername().equals(entry.getUsername())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                list.remove(index);
                list.add(index, entry);
            }
            saveAccount();
            return list;
        }
    }

    /**
     * An empty list is stored as an empty string, which readAllAccount treats as no data.
     */
    public void saveAccount() {
        String res = "";
        if (list.size() > 0) {
            res = GsonUtil.getInstance().toJson(list);
        }
        SharedPreferencesUtils.setString(typeName, res);
    }

    /**
     * The first call loads the list. Later calls return the cached list and only switch typeName,
     * which decides the key that saveAccount writes to.
     */
    public LinkedList<AccountBean> readAllAccount(AccountType type) {
        synchronized (this) {
            typeName = type.getTypeName();
            if (list != null) {
                return list;
            }
            String localData = SharedPreferencesUtils.getString(typeName);
            if (!TextUtils.isEmpty(localData)) {
                try {
                    Type type1 = TypeToken.getParameterized(LinkedList.class, AccountBean.class).getType();
                    // JSON that fails to parse lands in the catch and ends as a fresh empty list.
                    list = GsonUtil.getInstance().fromJson(localData, type1);
                } catch (Throwable e) {
                    list = null;
                }
            }
            if (list == null) {
                list = new LinkedList<>();
            }
            return list;
        }

    }
}
