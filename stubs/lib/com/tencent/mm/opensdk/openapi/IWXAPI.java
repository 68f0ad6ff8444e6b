/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry here serves: a plain
 * stand-in with the members the app's share helper calls; no WeChat app is installed here.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** The app's handle on WeChat. */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands a request (e.g. a share) to WeChat; false if it couldn't. */
    boolean sendReq(BaseReq req);
}
