/*
 * Runs the forum from the main screen's tab against AppRule's server, signed in as user "1" unless
 * a test signs out. Helpers reach into ForumTabFragment's list to read its post data and rows; the
 * banner header takes adapter position 0, so post index i is at position i + 1. Opening a post
 * taps its row, builds the detail activity it started and waits for the likers row to settle.
 * Failures come from stopping the server, and retries from restarting it, so each such test also
 * checks how the lists recover.
 */
package com.eltalix.car.ui.forum;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.car.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;
import com.eltalix.car.ui.forum.adapter.PostListAdapter;
import com.eltalix.car.ui.forum.helper.PostCommentsViewHelper;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.eltalix.car.ui.web.WebVideoPlayerActivity;
import com.eltalix.car.ui.web.WebViewActivity;
import com.zenlaza.hylibrary.customview.banner.MyBanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.eltalix.car.ui.Ui.lastRow;
import static com.eltalix.car.ui.Ui.open;
import static com.eltalix.car.ui.Ui.started;
import static com.eltalix.car.ui.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The forum's jobs against the replacement server: the tab with its banner and posts, likes, a
 * post's detail with likers and comments, commenting and writing a post. The tab is shown on the
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    @Rule
    public final AppRule rule = new AppRule();
    /**
     * Set each time hostForumTab runs; the write-post test uses it to reach the add-post button on
     * the main screen.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        // Each test starts signed in; the tests that need a signed-out user call signOut
        // themselves.
        rule.signIn("1");
    }

    private ForumTabFragment hostForumTab() {
        host = rule.mainScreen(3);
        // The fragment is taken from ForumTabFragment.getInstance() only after the main screen has
        // been brought up.
        return ForumTabFragment.getInstance();
    }

    private ForumTabFragment showForumTab() throws Exception {
        final ForumTabFragment tab = hostForumTab();
        Wait.until(() -> posts(tab).size() > 0);
        return tab;
    }

    private static List<PostListAdapter.PostItemEntity> posts(ForumTabFragment tab) {
        // Returns the adapter's data list, so the banner header and any footer rows are not
        // counted.
        return ((PostListAdapter) tab.quickRecyclerView.getRecyclerView().getAdapter()).getData();
    }

    /** The row of the post at index in the list (-1: the banner header), scrolled into view and laid out. */
    private static View row(ForumTabFragment tab, int index) throws Exception {
        final RecyclerView list = tab.quickRecyclerView.getRecyclerView();
        // index + 1 skips the banner header; index -1 maps to adapter position 0, the header
        // itself.
        list.scrollToPosition(index + 1);
        Wait.until(() -> list.findViewHolderForAdapterPosition(index + 1) != null);
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** Taps the post at index in the list and opens the detail screen it asks for. */
    private ForumPostDetailActivity openPost(ForumTabFragment tab, int index) throws Exception {
        Wait.click(row(tab, index));
        ForumPostDetailActivity detail = open(ForumPostDetailActivity.class);
        // Waits until the likers row is hidden or has data, so callers do not read it while it is
        // still loading.
        Wait.until(() -> detail.findViewById(R.id.praise_user_quick_recycler_view).getVisibility() != View.VISIBLE
                || size(likers(detail)) > 0);
        return detail;
    }

    private static RecyclerView likers(ForumPostDetailActivity detail) {
        return ((QuickRecyclerView) detail.findViewById(R.id.praise_user_quick_recycler_view)).getRecyclerView();
    }

    private static RecyclerView comments(ForumPostDetailActivity detail) {
        return ((QuickRecyclerView) detail.findViewById(R.id.quick_rv_comment)).getRecyclerView();
    }

    /** Rows of data shown by a list (not its empty view). */
    private static int size(RecyclerView list) {
        // Counts only data items, so the load-more footer, failure rows and empty views do not
        // change the size.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void readForum_bannerFromFocusMap_postsPagedWithLoadMore_bannerTapOpensItsPage() throws Exception {
        ForumTabFragment tab = showForumTab();
        List<PostListAdapter.PostItemEntity> posts = posts(tab);
        // The first page holds 10 posts; laying out row 10 past it loads the next page, which
        // brings the total to 13.
        assertEquals(10, posts.size());
        assertEquals("1", posts.get(0).getData().getThreadId());
        // The row type follows the thread's type: post 0 uses the small single layout and post 1
        // the big one.
        assertEquals(PostListAdapter.PostItemEntity.TYPE_SINGLE_SMALL, posts.get(0).getItemType()); // ThreadType 3
        assertEquals(PostListAdapter.PostItemEntity.TYPE_SINGLE_BIG, posts.get(1).getItemType());
        assertEquals("朗逸保养花了多少钱？", text(row(tab, 0), R.id.txt_title));

        row(tab, 10);                                   // the row after the first page asks for the next
        Wait.until(() -> posts(tab).size() == 13);

        ViewGroup header = (ViewGroup) row(tab, -1);
        // The banner is added to the header after its data arrives, so the test waits for that
        // child.
        Wait.until(() -> header.getChildCount() == 1);
        ViewPager pager = (ViewPager) ((MyBanner<?>) header.getChildAt(0)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount()); // the items of category 87
        View firstPage = null;
        // A ViewPager's children need not be in page order, so the page is found by its title; if
        // no child matches, firstPage stays null and the click fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.txt_banner_title).equals("新车上市季，到店试驾有礼")) {
                firstPage = pager.getChildAt(i);
            }
        }
        Wait.click(firstPage);
        Intent page = started(WebViewActivity.class);
        assertEquals("新车上市季，到店试驾有礼", page.getStringExtra("TITLE"));
        // The page URL is the server address followed by the item's relative path.
        assertEquals(rule.address() + "app/news/1015", page.getStringExtra("URL"));
    }

    @Test
    public void likeFromList_countsUpAtOnce_keptOnServer_notTwice_signedOutGoesToLogin() throws Exception {
        ForumTabFragment tab = showForumTab();
        Wait.click(row(tab, 0).findViewById(R.id.ll_praise_counts));
        // The first tap counts from 1 to 2 at once and marks the like selected; the second tap
        // leaves both unchanged.
        Wait.click(row(tab, 0).findViewById(R.id.ll_praise_counts)); // already liked: nothing
        assertEquals("2", text(row(tab, 0), R.id.txt_praise_counts));
        assertTrue(row(tab, 0).findViewById(R.id.img_praise_counts).isSelected());

        final ThreadsListResultBean.ThreadsBean liked = posts(tab).get(0).getData();
        Wait.until(() -> {                                 // the list as the server has it once the like is in
            tab.quickRecyclerView.pullRefresh();
            // Refreshes until row 0 holds a new bean with isFavorite set to 1; the identity check
            // rules out reading back the bean that was updated locally.
            return posts(tab).get(0).getData() != liked && posts(tab).get(0).getData().getIsFavorite() == 1;
        });
        Wait.until(() -> !tab.quickRecyclerView.getSwipeRefreshLayout().isRefreshing());
        // A count of 2 from the server shows that the like was stored once, even though the row
        // was tapped twice.
        assertEquals(2, posts(tab).get(0).getData().getPraiseNum());

        rule.signOut();
        // Signed out, a like opens sign-up and leaves row 1's count unchanged.
        Wait.click(row(tab, 1).findViewById(R.id.ll_praise_counts));
        started(SignUpActivity.class);
        assertEquals("2", text(row(tab, 1), R.id.txt_praise_counts));
    }

    @Test
    public void openPost_bodyLikersComments_likeThere_emptyPostOffersTheCommentBox() throws Exception {
        ForumTabFragment tab = showForumTab();
        ForumPostDetailActivity post = openPost(tab, 4); // thread 5: text, 3 photos, text, video
        assertEquals("宝马3系改装轮毂分享", text(post, R.id.txt_title));
        ViewGroup body = post.findViewById(R.id.ll_post_content);
        // Thread 5's body becomes six views in order: text, 3 photos, text, video.
        assertEquals(6, body.getChildCount());
        assertTrue(body.getChildAt(0) instanceof TextView);
        Wait.click(body.getChildAt(5));
        // The video view opens the player with a URL under the server's address.
        assertTrue(started(WebVideoPlayerActivity.class).getStringExtra("VIDEO_URL").startsWith(rule.address()));
        assertEquals(1, size(likers(post)));
        Wait.until(() -> size(comments(post)) == 2);
        // The comment count label puts two spaces before the word after the number.
        assertEquals("2  回复", text(post, R.id.txt_comment_counts));

        ForumPostDetailActivity empty = openPost(tab, 7); // thread 8: no likers, no comments
        View likersRow = empty.findViewById(R.id.praise_user_quick_recycler_view);
        // With no likers, the row is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, likersRow.getVisibility());
        TextView like = empty.findViewById(R.id.txt_praise_counts);
        Wait.click(like);
        // A like on the detail screen counts from 0 to 1 at once, and the likers row comes back
        // once one liker is loaded.
        assertEquals("1", like.getText().toString());
        assertTrue(like.isSelected());
        Wait.until(() -> likersRow.getVisibility() == View.VISIBLE && size(likers(empty)) == 1);

        View noComments = ((QuickRecyclerView) empty.findViewById(R.id.quick_rv_comment)).getEmptyView();
        Wait.until(() -> "暂无跟帖".equals(text(noComments, R.id.txt_empty)));
        TextView sofa = noComments.findViewById(R.id.btn_empty);
        assertEquals("马上抢沙发", sofa.getText().toString());
        Wait.click(sofa);
        // The empty view's button opens the comment box.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.fl_comment).getVisibility());
    }

    @Test
    public void nextPagesOfLikersAndComments_failedOnesSaySoAndComeWhenTapped_likersStayShown() throws Exception {
        ForumTabFragment tab = showForumTab();
        row(tab, 10);
        // The second page must be loaded first so that index 12, thread 13, exists.
        Wait.until(() -> posts(tab).size() == 13);
        ForumPostDetailActivity post = openPost(tab, 12); // thread 13: 11 likers, 13 comments
        // The first pages hold 10 likers and 10 comments, so both lists still have more to load
        // when the server stops.
        Wait.until(() -> size(likers(post)) == 10 && size(comments(post)) == 10);
        rule.server().stop();
        Wait.until(() -> "加载失败，点击重试".equals(lastRow(likers(post)).getText().toString())
                && "加载失败，点击重试".equals(lastRow(comments(post)).getText().toString()));
        // A failed next page of likers must not hide the likers row.
        assertEquals(View.VISIBLE, post.findViewById(R.id.praise_user_quick_recycler_view).getVisibility());

        rule.restartServer();
        Wait.click(lastRow(likers(post)));
        Wait.click(lastRow(comments(post)));
        // Tapping each failure row retries that list, bringing the totals to 11 likers and 13
        // comments.
        Wait.until(() -> size(likers(post)) == 11 && size(comments(post)) == 13);
    }

    @Test
    public void commentsUnderAHeader_floorsStillCountFromOne() throws Exception {
        ForumTabFragment tab = showForumTab();
        ForumPostDetailActivity post = openPost(tab, 4); // thread 5: 2 comments
        ((QuickRecyclerView) post.findViewById(R.id.quick_rv_comment)).setHeaderView(new View(post));
        // A second PostCommentsViewHelper on the same content view reloads the comments into the
        // list that now has a header.
        new PostCommentsViewHelper(post.findViewById(android.R.id.content), posts(tab).get(4).getData(), post).getData();
        Wait.until(() -> size(comments(post)) == 2 && comments(post).findViewHolderForAdapterPosition(1) != null);
        // The header moves the first comment to adapter position 1, yet its floor still reads
        // "1楼", so floors do not come from adapter positions.
        assertTrue(text(comments(post).findViewHolderForAdapterPosition(1).itemView, R.id.txt_submit_time_and_index).startsWith("1楼"));
    }

    @Test
    public void comment_signedOutToLogin_emptyRefused_sentOneShownInReloadedComments() throws Exception {
        ForumTabFragment tab = showForumTab();
        ForumPostDetailActivity post = openPost(tab, 7);
        rule.signOut();
        Wait.click(post.findViewById(R.id.txt_write_comment));
        // Signed out, writing a comment opens sign-up instead of the comment box.
        started(SignUpActivity.class);
        rule.signIn("1");
        Wait.click(post.findViewById(R.id.txt_write_comment));
        TextView box = post.findViewById(R.id.edit_comment);
        box.setText("   ");
        Wait.click(post.findViewById(R.id.txt_submit_comment));
        // A comment of spaces only is refused with a toast.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        box.setText("同款车主，油耗差不多");
        Wait.click(post.findViewById(R.id.txt_submit_comment));
        // The sent comment appears once the comments are reloaded: a single row at position 0,
        // floor 1, a count of 1 and the box hidden again.
        Wait.until(() -> size(comments(post)) == 1 && comments(post).findViewHolderForAdapterPosition(0) != null);
        View first = comments(post).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("同款车主，油耗差不多", text(first, R.id.txt_comment));
        assertTrue(text(first, R.id.txt_submit_time_and_index).startsWith("1楼"));
        assertEquals("1  回复", text(post, R.id.txt_comment_counts));
        assertEquals(View.GONE, post.findViewById(R.id.fl_comment).getVisibility());
    }

    @Test
    public void writePost_emptyTitleOrTextRefused_sentPostFirstAfterRefresh() throws Exception {
        ForumTabFragment tab = showForumTab();
        Wait.click(host.findViewById(R.id.img_add_post));
        EditPostActivity edit = open(EditPostActivity.class);
        TextView title = edit.findViewById(R.id.edit_post_title);
        TextView content = edit.findViewById(R.id.edit_post_content);
        content.setText("新车提了一周，分享一下感受。");
        Wait.click(edit.findViewById(R.id.txt_send_post));
        // An empty title is refused first; once a title is set, an empty body is refused, and the
        // screen stays open after both.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        title.setText("提车一周记");
        content.setText("");
        Wait.click(edit.findViewById(R.id.txt_send_post));
        assertEquals("请输入正文", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        content.setText("新车提了一周，分享一下感受。");
        Wait.click(edit.findViewById(R.id.txt_send_post));
        Wait.until(edit::isFinishing);
        // Finishing the edit screen does not update the list, so the test pulls to refresh and
        // waits for the new post to come first.
        tab.quickRecyclerView.pullRefresh();
        Wait.until(() -> "提车一周记".equals(posts(tab).get(0).getData().getTitle()));
        ThreadsListResultBean.ThreadsBean mine = posts(tab).get(0).getData();
        // The new post carries the signed-in user's name and a single text item holding the body.
        assertEquals("老王爱开车", mine.getUserName());
        assertEquals(1, mine.getDetailsList().size());
        assertEquals("text", mine.getDetailsList().get(0).getType());
        assertEquals("新车提了一周，分享一下感受。", mine.getDetailsList().get(0).getValue());

        rule.signOut();
        // Signed out, the add-post button opens sign-up instead.
        Wait.click(host.findViewById(R.id.img_add_post));
        started(SignUpActivity.class);
    }

    @Test
    public void unreachableServer_listShowsTheErrorInItsEmptyView_bannerToasts() throws Exception {
        // The server is stopped before the tab is created, so its first requests fail: the list's
        // empty view shows the error, and the banner request's failure is shown as a toast.
        rule.server().stop();
        ForumTabFragment tab = hostForumTab();
        Wait.until(() -> "请求失败，请重试".equals(text(tab.quickRecyclerView.getEmptyView(), R.id.txt_error)));
        assertEquals(View.VISIBLE, tab.quickRecyclerView.getEmptyView().getVisibility());
        assertEquals("请求失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
