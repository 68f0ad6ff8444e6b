package com.eltalix.car;

import com.eltalix.car.repository.CurrentUserRepository;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenlaza.hylibrary.HyApplication;
import com.zenlaza.hylibrary.HyLibrary;

/**
 * The app's Application: it is the application HyLibrary hands out, and it starts the image loader.
 */
public class MyApplication extends HyApplication {

    /**
     * Put after the WebView's user agent as APP_NAME/versionName.
     */
    public static final String APP_NAME = "EltalixCar";

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HyLibrary.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * The server no longer accepts the session: the stored user is logged out.
     */
    @Override
    public void onNeedLogout(int code) {
        CurrentUserRepository.saveUserBean(this, null);
    }
}
