/*
 * Shows the video tab: a list of video news rows loaded page by page by a VideoListDataProvider,
 * which this fragment drives and also serves as row binder for. The top-bar flag travels in the
 * arguments bundle and is read in onCreate; onViewCreated then sets up the bar, adds a row
 * divider, builds the provider with first page 1 and starts a refresh. Tapping a row opens
 * NewsDetailActivity with that row's link, title and id. Destroying the view cancels any pending
 * request, and destroying the fragment releases the shared instance kept by getInstance.
 */
package com.eltalix.car.ui.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaza.hylibrary.customview.itemdecoration.DividerItemDecoration;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.GetVideoListResultBean;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.web.NewsDetailActivity;

public class VideoTabFragment extends BaseBinderFragment implements VideoListDataProvider.QuickRecyclerViewInterface<GetVideoListResultBean.VideoBean> {
    /**
     * Shared instance handed out by getInstance; being static it outlives the view until onDestroy
     * clears it.
     */
    private static VideoTabFragment instance;
    @BindView(R.id.common_top_bar)
    View topBar;
    @BindView(R.id.txt_main_title)
    TextView txtMainTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.quick_recycler_view)
    QuickRecyclerView quickRecyclerView;
    private VideoListDataProvider dataProvider;
    private boolean showTopBar;

    /**
     * Returns one shared fragment until it is destroyed (onDestroy lets it go); showTopBar is used
     * only on the call that creates it and ignored on later ones.
     */
    public static VideoTabFragment getInstance(boolean showTopBar) {
        if (instance == null) {
            instance = new VideoTabFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("SHOW_TOP_BAR",showTopBar);
            instance.setArguments(bundle);
        }
        return instance;
    }

    /**
     * Unlike getInstance, always builds a new fragment, so each caller's showTopBar takes effect.
     */
    public static VideoTabFragment newInstance(boolean showTopBar) {
        VideoTabFragment fragment = new VideoTabFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_TOP_BAR",showTopBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments showTopBar stays false and the bar is hidden.
        if (bundle != null) {
            showTopBar = bundle.getBoolean("SHOW_TOP_BAR");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (showTopBar) {
            topBar.setVisibility(View.VISIBLE);
            txtMainTitle.setText("视频");
        } else {
            topBar.setVisibility(View.GONE);
        }

        // Rows are separated by a divider of height 1 in the common divider colour.
        ColorDrawable drawable = new ColorDrawable();
        drawable.setColor(ContextCompat.getColor(view.getContext(), R.color.colorCommonDivider));
        DividerItemDecoration decoration = new DividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL, drawable);
        decoration.setHeight(1);
        quickRecyclerView.getRecyclerView().addItemDecoration(decoration);

        dataProvider = new VideoListDataProvider(this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        // Starts the first load at once; later pages come through load-more as the list scrolls.
        dataProvider.onPullRefresh();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_tab_video;
    }

    @Override
    public boolean isEnableLoadMore() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetVideoListResultBean.VideoBean videoBean = (GetVideoListResultBean.VideoBean) adapter.getData().get(position);
        // Every row of this tab sends TYPE 2 along with its own link, title and id.
        Bundle bundle = new Bundle();
        bundle.putString("URL", videoBean.getLinkUrl());
        bundle.putString("TITLE", videoBean.getNewsTitle());
        bundle.putString("ID", videoBean.getNewsId());
        bundle.putInt("TYPE", 2);
        startActivity(NewsDetailActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the shared instance is released; a fragment built by newInstance leaves it alone.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes the pending request so its callback no longer runs against views that are
        // gone.
        if (dataProvider != null) {
            dataProvider.onDestroy();
        }
    }

    @Override
    public void convert(BaseViewHolder helper, GetVideoListResultBean.VideoBean item) {
        TextView txtTitle = helper.getView(R.id.txt_title);
        CircleImageView imgSource = helper.getView(R.id.img_source);
        TextView txtSource = helper.getView(R.id.txt_source);
        TextView txtReadTimes = helper.getView(R.id.txt_read_times);
        TextView txtTime = helper.getView(R.id.txt_time);
        ImageView imgCover = helper.getView(R.id.img_cover);
        TextView txtVideoTime = helper.getView(R.id.txt_video_time);
        FrameLayout imgArea = helper.getView(R.id.img_area);
        String imgCoverUrl = item.getFullThumbImg() + "?imageView/1/w/500/h/300";
        String imgSourceUrl = item.getFullLogo() + "?imageView/1/w/50/h/50";
        Context context = helper.itemView.getContext();
        // The cast requires the row's context to be an Activity.
        int screenWidth = Utils.getScreenWidth((Activity) context);
        int margin = Utils.dip2px(context, 40);
        // The image area height keeps a 39:67 ratio to the width left after 40dp of margin; e.g.
        // 1080 px wide with dip2px giving 120 yields (1080 - 120) * 39 / 67 = 558 px after integer
        // division.
        int areaHeight = (screenWidth - margin) * 39 / 67;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgArea.getLayoutParams();
        layoutParams.height = areaHeight;
        imgArea.setLayoutParams(layoutParams);
        txtTitle.setText(item.getNewsTitle());
        ImageLoaderHelper.displayImage(imgSourceUrl, imgSource,R.mipmap.image_normal);
        // The cover is loaded with corner value 10 and ratio 67/39, which matches the height the
        // area was given above.
        ImageLoaderHelper.displayCornerImg(helper.itemView.getContext(), imgCoverUrl, imgCover, R.mipmap.image_normal, 10, 67f / 39f);
        txtSource.setText(item.getMediaName());
        txtReadTimes.setText(item.getReadTimes() + "浏览");
        txtTime.setText(item.getStrPublishTime());
        txtVideoTime.setText(item.getDuration());
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.fragment_tab_video_item;
    }
}
