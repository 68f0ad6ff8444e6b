/*
 * Extends JPush's JCommonService with nothing added.
 */
package com.eltalix.car.framework;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
