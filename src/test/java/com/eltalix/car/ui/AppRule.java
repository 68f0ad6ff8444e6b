package com.eltalix.car.ui;

import android.content.Intent;
import android.view.ViewGroup;

import com.eltalix.car.MyApplication;
import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.repository.CurrentUserRepository;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import stubserver.StubServer;

/**
 * A test's app against the replacement server: before it, the server started on a free port (the
 * car.server setting pointing at it) and no user signed in; after it, the main screen it opened
 * destroyed, the server stopped and the setting cleared.
 */
public final class AppRule extends ExternalResource {
    private StubServer server;
    private int port;
    private ActivityController<MainActivity> main;

    @Override
    protected void before() throws IOException {
        server = StubServer.start(0);
        port = server.getPort();
        signOut();
    }

    @Override
    protected void after() {
        closeMainScreen();
        server.stop();
        System.clearProperty(StubServer.PROPERTY);
    }

    public StubServer server() {
        return server;
    }

    /** The server's address, "http://localhost:PORT/". */
    public String address() {
        return "http://localhost:" + port + "/";
    }

    /** Starts the server again on its port, after the test stopped it. */
    public void restartServer() throws IOException {
        server = StubServer.start(port);
    }

    /** Stores a user with this id as the login screen does (only the id known yet) and returns it. */
    public LoginResultBean signIn(String userId) {
        LoginResultBean user = new LoginResultBean();
        user.setUserId(userId);
        CurrentUserRepository.saveUserBean(MyApplication.getInstance(), user);
        return user;
    }

    public void signOut() {
        CurrentUserRepository.saveUserBean(MyApplication.getInstance(), null);
    }

    /** The main screen started with this intent (null: a plain start). Its tabs are one per process: a main screen opened before is closed first. */
    public MainActivity mainScreen(Intent intent) {
        closeMainScreen();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main.get();
    }

    /** The main screen with a bottom tab tapped (0 home, 1 video, 2 select car, 3 forum, 4 mine). */
    public MainActivity mainScreen(int tab) {
        MainActivity activity = mainScreen(null);
        Wait.click(((ViewGroup) activity.findViewById(R.id.navigation_bar)).getChildAt(tab));
        return activity;
    }

    private void closeMainScreen() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }
}
