/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry here serves: a plain
 * stand-in with the members the app's share helper calls; no WeChat app is installed here.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Makes the IWXAPI. Here WeChat is never installed: registerApp and sendReq return false, and
 * sendReq only keeps the request, which getLastReq() (stand-in only) gives to tests.
 */
public class WXAPIFactory {
    private static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return false;
            }
        };
    }

    /** Stand-in only: the last request handed to any IWXAPI.sendReq, or null. */
    public static BaseReq getLastReq() {
        return lastReq;
    }
}
