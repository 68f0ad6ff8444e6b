/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry here serves: a plain
 * stand-in with the members the app's share helper calls; no WeChat app is installed here.
 */
package com.tencent.mm.opensdk.modelmsg;

/** A shared message: title, description and what it carries (e.g. a web page). */
public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message carries. */
    public interface IMediaObject {
    }
}
