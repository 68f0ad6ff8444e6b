/*
 * Keeps the HyApplication passed to init() in a static field. getApplication() returns null until
 * init() has run.
 */
package com.zenlaza.hylibrary;

/**
 * 库的入口，保存App的Application供库内代码使用（资源、Toast、网络状态、退出登录）
 */
public class HyLibrary {

    private static HyApplication application;

    public static void init(HyApplication app) {
        application = app;
    }

    public static HyApplication getApplication() {
        return application;
    }
}
