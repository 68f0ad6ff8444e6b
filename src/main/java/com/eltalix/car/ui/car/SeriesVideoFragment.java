/*
 * Shows a paged list of videos for one car series, with a divider between rows, and opens a tapped
 * video in NewsDetailActivity. Acting as the SeriesVideoDataProvider's QuickRecyclerViewInterface,
 * the fragment supplies the row layout, reports load-more as enabled and binds each VideoBean in
 * convert; the provider does the fetching. onViewCreated runs in a fixed order: the decoration,
 * the provider, first page index 1, binding, then a pull refresh. onDestroyView calls the
 * provider's onDestroy.
 */
package com.eltalix.car.ui.car;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.eltalix.car.ui.car.dataprovider.SeriesVideoDataProvider;
import com.eltalix.car.ui.web.NewsDetailActivity;

/**
 * 车系 -- 视频
 */
public class SeriesVideoFragment extends BaseBinderFragment implements SeriesVideoDataProvider.QuickRecyclerViewInterface<GetVideoListResultBean.VideoBean> {
    public static SeriesVideoFragment newInstance(String seriesId) {
        SeriesVideoFragment fragment = new SeriesVideoFragment();

        Bundle bundle = new Bundle();
        bundle.putString("seriesId", seriesId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.quick_recycler_view)
    QuickRecyclerView quickRecyclerView;

    private String seriesId;
    private SeriesVideoDataProvider dataProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the other series fragments, this one null-checks its arguments. Without
        // arguments, seriesId stays null and is still passed to the provider.
        Bundle bundle = getArguments();

        if (bundle != null) {
            seriesId = bundle.getString("seriesId");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A divider of height 1 in colorCommonDivider is added to the inner RecyclerView before
        // the provider is bound, so it applies to the first rows loaded.
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(ContextCompat.getColor(view.getContext(), R.color.colorCommonDivider));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL, colorDrawable);
        dividerItemDecoration.setHeight(1);
        quickRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        dataProvider = new SeriesVideoDataProvider(seriesId, this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }


    @Override
    public int getItemLayoutResId() {
        return R.layout.fragment_tab_video_item;
    }

    /**
     * This always returns true, so load-more stays enabled for this list.
     */
    @Override
    public boolean isEnableLoadMore() {
        return true;
    }

    @Override
    public void convert(BaseViewHolder helper, GetVideoListResultBean.VideoBean data) {
        TextView txtTitle = helper.getView(R.id.txt_title);
        CircleImageView imgSource = helper.getView(R.id.img_source);
        TextView txtSource = helper.getView(R.id.txt_source);
        TextView txtReadTimes = helper.getView(R.id.txt_read_times);
        TextView txtTime = helper.getView(R.id.txt_time);
        ImageView imgCover = helper.getView(R.id.img_cover);
        TextView txtVideoTime = helper.getView(R.id.txt_video_time);
        FrameLayout imgArea = helper.getView(R.id.img_area);

        // Fixed query suffixes are appended to the full cover and logo URLs taken from the bean.
        String url = data.getFullThumbImg() + "?imageView/1/w/500/h/300";
        String logo = data.getFullLogo() + "?imageView/1/w/50/h/50";

        // The cover height is the screen width minus 40dp, scaled by 39/67. Multiplying before
        // dividing keeps integer precision, and the division truncates. For example, a 1080px
        // screen at density 3 gives (1080 - 120) * 39 / 67 = 37440 / 67 = 558px. The item's
        // context is cast to Activity, so the cast fails if the list is hosted elsewhere.
        int viewHeight = (Utils.getScreenWidth((Activity) helper.itemView.getContext()) - Utils.dip2px(helper.itemView.getContext(), 40)) * 39 / 67;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgArea.getLayoutParams();
        layoutParams.height = viewHeight;
        imgArea.setLayoutParams(layoutParams);

        txtTitle.setText(data.getNewsTitle());

        ImageLoaderHelper.displayImage(logo, imgSource, R.mipmap.image_normal);

        // The 67/39 ratio matches the cover height above; 10 is the corner radius.
        ImageLoaderHelper.displayCornerImg(helper.itemView.getContext(), url, imgCover, R.mipmap.image_normal, 10, 67f / 39f);

        txtSource.setText(data.getMediaName());
        // The read count is followed by the text "浏览".
        txtReadTimes.setText(data.getReadTimes() + "浏览");
        txtTime.setText(data.getStrPublishTime());
        txtVideoTime.setText(data.getDuration());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are cast to VideoBean. The detail URL comes from getLinkUrl, and TYPE is fixed at
        // 2 rather than read from the bean as in the news list.
        GetVideoListResultBean.VideoBean bean = (GetVideoListResultBean.VideoBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("URL", bean.getLinkUrl());
        bundle.putString("TITLE", bean.getNewsTitle());
        bundle.putString("ID", bean.getNewsId());
        bundle.putInt("TYPE", 2);
        startActivity(NewsDetailActivity.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dataProvider != null) {
            dataProvider.onDestroy();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_series_video;
    }
}
