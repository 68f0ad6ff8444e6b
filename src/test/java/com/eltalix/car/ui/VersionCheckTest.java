/*
 * Checks the update flow that runs when the main screen opens. The server's version is compared
 * with the app's, a dialog offers the newer one, its positive button queues a DownloadManager
 * request, and a completion broadcast carrying that request's id starts the package installer. The
 * download id is shared through ConfigUtil under SharedPreferencesKey.DOWNLOAD_ID, and the test
 * reads it there to find the request. The second test makes the installed version equal to the
 * server's and records CheckVersionHelper's callbacks to show that no dialog appears.
 */
package com.eltalix.car.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.eltalix.car.MyApplication;
import com.eltalix.car.common.SharedPreferencesKey;
import com.eltalix.car.helper.CheckVersionHelper;
import com.zenlaza.hylibrary.baseui.BaseActivity;
import com.zenlaza.hylibrary.util.ConfigUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: the version check against the replacement server (which holds 2.3.0), the update's
 * download and the install once DownloadManager reports it complete.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Rule
    public final AppRule rule = new AppRule();
    private final MyApplication app = MyApplication.getInstance();

    @Test
    public void olderApp_toldOfTheNewVersion_downloadsIt_andTheFinishedDownloadOpensTheInstaller() throws Exception {
        rule.mainScreen(null); // the app is 1.0.0
        // The check answers asynchronously, so the test polls for the dialog before reading it.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // alertTitle is the title view inside the support AlertDialog's layout, found by id to
        // read the title text.
        assertEquals("发现新版本 2.3.0", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("1. 新增条件选车"));
        // another app's download is already queued
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // An unrelated download is queued first so the completion receiver has an id it must
        // ignore.
        long otherId = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/other.zip")));
        Wait.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // The id kept in preferences after the tap is the one the helper queued; the shadow's
        // getRequest returns that request so its URL and destination can be checked.
        long id = new ConfigUtil(app).getLong(SharedPreferencesKey.DOWNLOAD_ID);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(rule.address() + "files/car-2.3.0.apk", shadowOf(request).getUri().toString());
        File apk = new File(CheckVersionHelper.getDownloadAppPath());
        assertEquals(apk.getAbsolutePath(), shadowOf(request).getDestination().getPath());

        // DownloadManager has written the file and reports the other download complete, then ours
        Files.write(apk.toPath(), "apk".getBytes());
        // The file is written before the broadcasts, as DownloadManager would have done on
        // completion.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, otherId));
        // Idling the main looper delivers the broadcast to the registered receivers before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // A completion for another download starts nothing, which shows the receiver matches on
        // the stored id.
        assertNull(shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // This MIME type on a view intent for the file is what opens the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void upToDateApp_isToldNothing() throws Exception {
        // Setting the package's versionName to 2.3.0 makes the installed app match the server's
        // version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.3.0";
        final List<String> calls = new ArrayList<>();
        CheckVersionHelper helper = new CheckVersionHelper(Robolectric.setupActivity(BaseActivity.class));
        helper.setCallback(new CheckVersionHelper.CheckVersionCallback() {
            // Each callback appends a tag, so the final list records both which callbacks ran and
            // their order; dialog and error must not appear in it.
            public void onCheckStart() { calls.add("start"); }
            public void onCheckError(String errorMsg) { calls.add("error " + errorMsg); }
            public void onCheckFinish() { calls.add("finish"); }
            public void onCheckNoNewVersion(String version) { calls.add("latest " + version); }
            public void onShowDialog() { calls.add("dialog"); }
        });
        helper.checkVersion();
        // The callbacks arrive off the test's call, so the test polls until finish is recorded.
        Wait.until(() -> calls.contains("finish"));
        assertEquals("[start, latest 2.3.0, finish]", calls.toString());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
