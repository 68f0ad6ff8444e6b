/*
 * Plays a video by loading the bundled HTML player page in the base web view, passing the
 * VIDEO_URL extra, encoded, as the page's videourl query parameter (the page decodes it). The top
 * bar is hidden again on every resume.
 */
package com.eltalix.car.ui.web;

import android.net.Uri;
import android.view.View;

public class WebVideoPlayerActivity extends WebViewActivity {

    @Override
    protected void handleIntent() {
        String videoUrl = getIntent().getStringExtra("VIDEO_URL");
        title = "";
        url = "file:///android_asset/videoPlayerHtml/index.html?videourl="+Uri.encode(videoUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        topBar.setVisibility(View.GONE);
    }
}
