/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry here serves: a plain
 * stand-in with the members the app's share helper calls; no WeChat app is installed here.
 */
package com.tencent.mm.opensdk.modelbase;

/** A request to WeChat; transaction identifies it in the answer. */
public abstract class BaseReq {
    public String transaction;
}
