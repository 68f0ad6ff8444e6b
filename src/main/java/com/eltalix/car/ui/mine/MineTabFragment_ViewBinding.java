/*
 * Wires a MineTabFragment's layout views into the fragment's fields and sends clicks on seven of
 * them to the fragment's handler methods. unbind later undoes all of this. The constructor looks
 * up each view once in the given root view. The seven clickable views are also kept in this class,
 * so unbind can detach their listeners after the fragment's fields have been set to null.
 */
package com.eltalix.car.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.CircleImageView;

public class MineTabFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private MineTabFragment target;

    /**
     * Clickable views are held apart from the target's fields, so their listeners can still be
     * removed after unbind clears those fields.
     */
    private View daySignInView;
    private View myFavoriteView;
    private View carFavoriteView;
    private View myPublishView;
    private View pushContentView;
    private View mineSettingView;
    private View mineAboutView;

    /**
     * Every lookup is required. If the layout lacks one of these ids, or a view is not of the
     * expected class, the Utils call throws with the field name in its message, so the layout and
     * the fragment must change together.
     */
    @UiThread
    public MineTabFragment_ViewBinding(final MineTabFragment target, View source) {
        this.target = target;

        // Reused for each view that both fills a field and gets a click listener. The view is
        // found once as a plain View, cast for the field, then saved for unbind.
        View view;
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        // The id is img_edit, but it fills imgDaySignIn and triggers daySignIn. Renaming any of
        // these means editing this lookup and its cast.
        view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgDaySignIn' and method 'daySignIn'");
        target.imgDaySignIn = Utils.castView(view, R.id.img_edit, "field 'imgDaySignIn'", ImageView.class);
        daySignInView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.daySignIn();
            }
        });
        // Display-only views get a field but no listener, so nothing is stored here for them.
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
        target.txtLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txtLevel'", TextView.class);
        target.txtLevelName = Utils.findRequiredViewAsType(source, R.id.txt_level_name, "field 'txtLevelName'", TextView.class);
        target.txtFavoriteCount = Utils.findRequiredViewAsType(source, R.id.txt_favorite_count, "field 'txtFavoriteCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_favorite, "field 'llMyFavorite' and method 'onLlMyFavoriteClicked'");
        target.llMyFavorite = Utils.castView(view, R.id.ll_my_favorite, "field 'llMyFavorite'", LinearLayout.class);
        myFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlMyFavoriteClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_car_favorite, "field 'llCarFavorite' and method 'onLlCarFavoriteClicked'");
        target.llCarFavorite = Utils.castView(view, R.id.ll_car_favorite, "field 'llCarFavorite'", LinearLayout.class);
        carFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlCarFavoriteClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_publish, "field 'llMyPublish' and method 'onLlMyPublishClicked'");
        target.llMyPublish = Utils.castView(view, R.id.ll_my_publish, "field 'llMyPublish'", LinearLayout.class);
        myPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlMyPublishClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_push_content, "field 'llPushContent' and method 'onLlPushContentClicked'");
        target.llPushContent = Utils.castView(view, R.id.ll_push_content, "field 'llPushContent'", LinearLayout.class);
        pushContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlPushContentClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_setting, "field 'llMineSetting' and method 'onLlMineSettingClicked'");
        target.llMineSetting = Utils.castView(view, R.id.ll_mine_setting, "field 'llMineSetting'", LinearLayout.class);
        mineSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlMineSettingClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_about, "field 'llMineAbout' and method 'onLlMineAboutClicked'");
        target.llMineAbout = Utils.castView(view, R.id.ll_mine_about, "field 'llMineAbout'", LinearLayout.class);
        mineAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlMineAboutClicked();
            }
        });
        // The last lookup. txtVersion has no click handler, so unbind only nulls its field.
        target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MineTabFragment target = this.target;
        // A second call throws instead of doing nothing, because the first call already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding on to the old view tree after its
        // views are gone.
        target.imgAvatar = null;
        target.imgDaySignIn = null;
        target.txtName = null;
        target.llLevel = null;
        target.txtLevel = null;
        target.txtLevelName = null;
        target.txtFavoriteCount = null;
        target.llMyFavorite = null;
        target.llCarFavorite = null;
        target.llMyPublish = null;
        target.llPushContent = null;
        target.llMineSetting = null;
        target.llMineAbout = null;
        target.txtVersion = null;

        // Removing the listeners drops the anonymous listeners' references to the fragment from
        // views that may outlive this binding.
        daySignInView.setOnClickListener(null);
        daySignInView = null;
        myFavoriteView.setOnClickListener(null);
        myFavoriteView = null;
        carFavoriteView.setOnClickListener(null);
        carFavoriteView = null;
        myPublishView.setOnClickListener(null);
        myPublishView = null;
        pushContentView.setOnClickListener(null);
        pushContentView = null;
        mineSettingView.setOnClickListener(null);
        mineSettingView = null;
        mineAboutView.setOnClickListener(null);
        mineAboutView = null;
    }
}
