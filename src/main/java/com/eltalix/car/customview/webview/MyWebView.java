/*
 * WebView subclass that keeps pinch zoom but hides the on-screen zoom buttons, and lets an
 * optional GestureDetector take touches before normal dispatch. Every constructor runs
 * disableControls. On API 11 and later this works through settings alone, while older releases
 * fetch the zoom button controller by reflection so that onTouchEvent can hide it after each
 * touch.
 */
package com.eltalix.car.customview.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

public class MyWebView extends WebView {

    private ZoomButtonsController zoomController = null;

    private GestureDetector gestureDetector;


    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableControls();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableControls();
    }

    public MyWebView(Context context) {
        super(context);
        disableControls();
    }

    @TargetApi(11)
    public MyWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        disableControls();
    }

    private void disableControls() {
        // From API 11 the buttons can be hidden through settings, so the reflective path below
        // runs only on older releases.
        if (Build.VERSION.SDK_INT >= 11) {
            getSettings().setBuiltInZoomControls(true);
            getSettings().setDisplayZoomControls(false);
        } else {
            getControllers();
        }
    }

    public void getControllers() {
        try {
            // On failure the exception is printed and zoomController stays null, which
            // onTouchEvent checks before use.
            zoomController = (ZoomButtonsController) Class.forName("android.webkit.WebView").
                    getMethod("getZoomButtonsController").invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (zoomController != null) {
            zoomController.setVisible(false);
        }
        // Reports every touch as consumed, whatever the superclass returned.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A gesture the detector recognises is consumed here and never reaches the WebView; with
        // no detector set, every event goes to normal dispatch.
        if (this.gestureDetector != null && this.gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public interface OnSingleTapUpListener {
        void onSingleTapUp(MotionEvent e);
    }
}
