/*
 * Stand-in for the JPush Android SDK (cn.jpush.android), which no registry here serves: a plain
 * stand-in with the names this app uses; no push service runs here.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's service that an app subclasses and declares; here it does nothing and can't be bound. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
