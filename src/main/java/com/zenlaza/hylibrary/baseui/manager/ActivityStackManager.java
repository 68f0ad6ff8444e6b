/*
 * Single list of live activities in creation order. BaseActivity adds and removes its entries, and
 * getTopActivity reads the newest one that is still there.
 */
package com.zenlaza.hylibrary.baseui.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建且未销毁的Activity（BaseActivity在onCreate/onDestroy中登记）
 */
public class ActivityStackManager {
    private static final ActivityStackManager instance = new ActivityStackManager();

    /**
     * Entries keep creation order, and removing one leaves the others in place, so the last entry
     * is always the newest survivor.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first equal entry. An activity that is not in the list is ignored.
        activities.remove(activity);
    }

    /**
     * 最后创建且仍存活的Activity，App未运行时为null
     */
    public Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }
}
