// Stand-in for Xiaomi's game-center SDK: the app's id and key, which no sign-in service reads here.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    public void setAppId(String appId) {
    }

    public void setAppKey(String appKey) {
    }
}
