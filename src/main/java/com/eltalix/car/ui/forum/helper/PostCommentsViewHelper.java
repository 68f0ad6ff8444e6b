/*
 * Connects a post's comment list to its view. The constructor finds the comment count label and
 * the QuickRecyclerView, then creates a ForumPostCommentsDataProvider for the thread and binds it
 * to that list. getData starts a refresh through the provider. The provider calls back here to
 * show toasts, update the count label, or ask the host through OnCommentListViewCallback to open
 * the comment editor.
 */
package com.eltalix.car.ui.forum.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.util.ToastUtil;
import com.eltalix.car.R;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.forum.dataprovider.ForumPostCommentsDataProvider;

public class PostCommentsViewHelper implements ForumPostCommentsDataProvider.QuickRecyclerViewInterface {
    private View rootView;
    private Context context;
    private ThreadsListResultBean.ThreadsBean threadsBean;
    private OnCommentListViewCallback onCommentListViewCallback;
    private TextView commentCountView;
    private QuickRecyclerView quickRvComment;
    private ForumPostCommentsDataProvider dataProvider;

    public PostCommentsViewHelper(View view, ThreadsListResultBean.ThreadsBean data, OnCommentListViewCallback onCommentListViewCallback) {
        rootView = view;
        context = view.getContext();
        threadsBean = data;
        this.onCommentListViewCallback = onCommentListViewCallback;
        commentCountView = view.findViewById(R.id.txt_comment_counts);
        quickRvComment = view.findViewById(R.id.quick_rv_comment);
        dataProvider = new ForumPostCommentsDataProvider(context, threadsBean.getThreadId(), this);
        dataProvider.bindQuickRecyclerView(quickRvComment);
    }

    public void getData(){
        dataProvider.onPullRefresh();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showEditCommentView() {
        onCommentListViewCallback.showEditCommentView();
    }

    @Override
    public void onGetCount(int counts) {
        // Shows the count followed by the reply label; for example, 12 becomes "12  回复".
        commentCountView.setText(counts + "  回复");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public interface OnCommentListViewCallback {
        void showEditCommentView();
    }
}
