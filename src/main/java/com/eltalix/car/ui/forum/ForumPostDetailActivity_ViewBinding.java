/*
 * Binds ForumPostDetailActivity's post header, body container and comment box on top of the base
 * activity binding, and wires the write-comment view and the comment box's three click targets.
 * unbind() reverses both and then lets the base class release its own views.
 */
package com.eltalix.car.ui.forum;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class ForumPostDetailActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  /**
   * Set to null by unbind(), which is how a second unbind() is caught.
   */
  private ForumPostDetailActivity target;

  /**
   * These four clickable views are kept only so unbind() can take off their listeners.
   */
  private View writeCommentView;
  private View commentEmptyAreaView;
  private View cancelCommentView;
  private View submitCommentView;

  @UiThread
  public ForumPostDetailActivity_ViewBinding(ForumPostDetailActivity target) {
    // Searches the window's decor view, so every view in the layout can be found, the hidden
    // comment overlay included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumPostDetailActivity_ViewBinding(final ForumPostDetailActivity target, View source) {
    // super() binds the base activity's views first. The fields below belong to this screen.
    super(target, source);
    this.target = target;

    // Each lookup throws if its id is absent or has another type. A view that is GONE is still
    // found, so the hidden box's views bind too.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtSubmitTime = Utils.findRequiredViewAsType(source, R.id.txt_submit_time, "field 'txtSubmitTime'", TextView.class);
    target.llPostContent = Utils.findRequiredViewAsType(source, R.id.ll_post_content, "field 'llPostContent'", LinearLayout.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
    // flComment is the overlay that showEditCommentView and hideCommentView switch between VISIBLE
    // and GONE.
    target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);

    // The string names the target method in the error thrown if the view is missing.
    writeCommentView = Utils.findRequiredView(source, R.id.txt_write_comment, "method 'showEditCommentView'");
    // Opens the comment box, or sends a guest to the sign-up screen, through showEditCommentView.
    writeCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEditCommentView();
      }
    });
    // The empty area, cancel and submit all go to onCommentViewClicked, which tells them apart
    // by id.
    commentEmptyAreaView = Utils.findRequiredView(source, R.id.comment_empty_area, "method 'onCommentViewClicked'");
    commentEmptyAreaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentViewClicked(p0);
      }
    });
    cancelCommentView = Utils.findRequiredView(source, R.id.txt_cancel_comment, "method 'onCommentViewClicked'");
    cancelCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentViewClicked(p0);
      }
    });
    submitCommentView = Utils.findRequiredView(source, R.id.txt_submit_comment, "method 'onCommentViewClicked'");
    // Submit goes through the same method, which checks the text before any request is made.
    submitCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForumPostDetailActivity target = this.target;
    // A second call throws here rather than touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imgAvatar = null;
    target.txtUserName = null;
    target.txtSubmitTime = null;
    target.llPostContent = null;
    target.editComment = null;
    target.flComment = null;

    // Each anonymous listener holds the activity, so it is removed from its view before the
    // reference is dropped.
    writeCommentView.setOnClickListener(null);
    writeCommentView = null;
    commentEmptyAreaView.setOnClickListener(null);
    commentEmptyAreaView = null;
    cancelCommentView.setOnClickListener(null);
    cancelCommentView = null;
    submitCommentView.setOnClickListener(null);
    submitCommentView = null;

    // The base class releases its own views last.
    super.unbind();
  }
}
