/*
 * Keeps saved login accounts as a JSON array, cached in memory and stored as one string in private
 * SharedPreferences. init loads the cache and must run first, because the write paths and several
 * reads use the cached array and context directly. Saving or logging in an account first clears
 * every entry's isLogining flag, so the newest entry is the only flagged login. Each change is
 * written back through saveAccounts, while hasBoundAccount, getAllAccounts and getAccountCount
 * reread preferences instead of the cache.
 */
package com.dorrivan.gamecenter.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.AccountInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountStore {

    /**
     * Whatever Context init receives is kept statically for the life of the process and used for
     * every preferences read and write.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Stays null if init is never called or the stored string fails to parse, and methods reading
     * it then throw NullPointerException.
     */
    private static JSONArray accounts;

    public static void init(Context context) {
        appContext = context;
        try {
            accounts = loadAccounts();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A JSONException while building the entry is logged and nothing is stored.
     */
    public static void saveAccount(AccountInfo account) {
        JSONObject accountJson = new JSONObject();
        try {
            accountJson.put("name", account.getName());
            accountJson.put("pwd", account.getPassword());
            accountJson.put("type", account.getType());
            accountJson.put("isBinding", account.getIsBinding());
            accountJson.put("isLogining", 1);

            addAccount(accountJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the name is compared; pwd and type are put but unused, and just the first entry with
     * that name is removed.
     */
    public static void removeAccount(AccountInfo account) throws JSONException {
        JSONObject accountJson = new JSONObject();

        accountJson.put("name", account.getName());
        accountJson.put("pwd", account.getPassword());
        accountJson.put("type", account.getType());

        removeAccountByName(accountJson);
    }

    /**
     * Changes only the cache, leaving the caller to save; an entry that is not a JSON object is
     * logged and skipped.
     */
    private static void clearLoginFlags() {
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject object = null;
            try {
                object = accounts.getJSONObject(i);
                object.put("isLogining", 0);
                accounts.put(i, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void addAccount(JSONObject accountJson) {
        // Caps the list at six: with 6 stored, index 0 is dropped to leave 5 and the append makes
        // 6 again; with 5 stored nothing is dropped. No check is made for an existing entry with
        // the same name.
        if (accounts.length() > 5) {
            removeAccountAt(0); // 删除最前面的一个，然后再加
        }

        clearLoginFlags();
        accounts.put(accountJson);
        saveAccounts();
    }

    private static void removeAccountByName(JSONObject accountJson) {
        for (int i = 0; i < accounts.length(); i++) {
            try {
                JSONObject jsonObject = accounts.getJSONObject(i);
                // The break stops after the first match, before remove has shifted later indexes.
                if (TextUtils.equals(jsonObject.getString("name"), accountJson.getString("name"))) {
                    accounts.remove(i);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        saveAccounts();
    }

    /**
     * Removes the entry at index when it is in range; an out-of-range index leaves the list
     * unchanged but still saves.
     */
    private static void removeAccountAt(int index) {
        for (int i = 0; i < accounts.length(); i++) {
            if (i == index) {
                accounts.remove(i);
                break;
            }
        }
        saveAccounts();
    }

    private static void saveAccounts() {
        Logger.log("writeAccounts = " + accounts.length());
        // Same file and key that loadAccounts reads; apply() writes to disk asynchronously.
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("DybAccount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("DybAccount", accounts.toString());
        editor.apply();
    }

    private static JSONArray loadAccounts() throws JSONException {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("DybAccount", Context.MODE_PRIVATE);
        // An absent key yields an empty array; a stored string that is not a JSON array throws
        // JSONException.
        return new JSONArray(sharedPreferences.getString("DybAccount", "[]"));
    }

    /**
     * The first entry with a matching name decides, and true needs isBinding exactly 1; no match
     * or a missing key gives false.
     */
    public static boolean hasBoundAccount(String id) {
        try {
            JSONArray accounts = loadAccounts();
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject object = accounts.getJSONObject(i);
                if (TextUtils.equals(object.getString("name"), id)) {
                    return object.getInt("isBinding") == 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns 0 when no name matches or a JSONException ends the scan.
     */
    public static int getAccountType(String id) {
        int accountType = 0;
        try {
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject object = accounts.getJSONObject(i);
                if (TextUtils.equals(object.getString("name"), id)) {
                    accountType = object.getInt("type");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return accountType;
    }

    /**
     * Returns the first entry with isLogining 1, setting only name and password; if none is
     * flagged, or an entry lacks a key, the AccountInfo comes back empty.
     */
    public static AccountInfo getLoginAccount() {
        AccountInfo result = new AccountInfo();
        try {
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject object = accounts.getJSONObject(i);
                if (object.getInt("isLogining") == 1) {
                    result.setName(object.getString("name"));
                    result.setPassword(object.getString("pwd"));
                    return result;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Unlike saveAccount, an existing name is replaced or moved instead of appended, and a
     * JSONException from building the entry reaches the caller.
     */
    public static void saveLoginAccount(AccountInfo account) throws JSONException {
        JSONObject accountJson = new JSONObject();

        accountJson.put("name", account.getName());
        accountJson.put("pwd", account.getPassword());
        accountJson.put("type", account.getType());
        accountJson.put("isBinding", account.getIsBinding());
        accountJson.put("isLogining", 1);

        clearLoginFlags();

        upsertAccount(accountJson);
        saveAccounts();
    }

    /**
     * A new name is appended with no size cap; a match at index 0 is replaced in place. Example
     * with [A,B,C] and B': index 1 matches, remove gives [A,C], put(0) overwrites A giving [B',C],
     * and A is appended again for [B',C,A].
     */
    private static void upsertAccount(JSONObject accountJson) {
        try {
            boolean bFind = false;

            JSONObject savedFirstObject = null;
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject object = accounts.getJSONObject(i);
                if (0 == i) {
                    savedFirstObject = object;
                }
                if (TextUtils.equals(object.getString("name"), accountJson.getString("name"))) {
                    bFind = true;

                    if (0 == i) {
                        accounts.put(i, accountJson);
                    } else {
                        accounts.remove(i);

                        accounts.put(0, accountJson);
                        accounts.put(accounts.length(), savedFirstObject);
                    }
                }
            }

            if (!bFind) {
                accounts.put(accountJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<AccountInfo> getAllAccounts() {
        ArrayList<AccountInfo> list = new ArrayList<>();

        try {
            // An entry missing a key ends the scan and returns the records built so far; isBinding
            // and isLogining are not copied.
            JSONArray accounts = loadAccounts();
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject object = accounts.getJSONObject(i);

                AccountInfo record = new AccountInfo();
                record.setName(object.getString("name"));
                record.setPassword(object.getString("pwd"));
                record.setType(object.getInt("type"));

                list.add(record);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static int getAccountCount() {
        int accountCount = 0;
        try {
            // Gives 0 if the stored string fails to parse.
            JSONArray accounts = loadAccounts();
            accountCount = accounts.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accountCount;
    }
}
