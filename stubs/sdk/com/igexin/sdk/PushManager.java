// Stand-in for the Getui push SDK's PushManager: a client id made once per install, no network.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "push_sdk";
    private static final String KEY_CID = "cid";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * 首次初始化时生成 client id 并保存
     */
    public void initialize(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!sp.contains(KEY_CID)) {
            sp.edit().putString(KEY_CID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /**
     * 未初始化过时返回 null
     */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CID, null);
    }
}
