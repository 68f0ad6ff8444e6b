/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry here serves: a plain
 * stand-in with the members the app's share helper calls; no WeChat app is installed here.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {

    /** Sends message to a chat (WXSceneSession) or to the moments (WXSceneTimeline). */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
