/*
 * Shows a paged list of media news for one series: a source logo, read count, publish time and,
 * for videos, a duration badge. Tapping an item opens NewsDetailActivity. The series id goes from
 * newInstance into the arguments, is read in onCreate, and is handed in onViewCreated to a
 * MediaListDataProvider, which calls back into getItemLayoutResId, convert, onItemClick and
 * isEnableLoadMore. The layout's common top bar is hidden, and the provider is released in
 * onDestroyView.
 */
package com.eltalix.car.ui.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.eltalix.car.bean.LatestMediaResultBean;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.main.dataprovider.MediaListDataProvider;
import com.eltalix.car.ui.web.NewsDetailActivity;

public class MainMediaFragment extends BaseBinderFragment implements MediaListDataProvider.QuickRecyclerViewInterface<LatestMediaResultBean.NewsBean> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_main_title)
    TextView txtMainTitle;
    @BindView(R.id.common_top_bar)
    View topBar;

    @BindView(R.id.quick_recycler_view)
    QuickRecyclerView quickRecyclerView;
    private MediaListDataProvider dataProvider;
    private String seriesId;


    public MainMediaFragment() {
    }

    /**
     * Stores seriesId in the arguments bundle under "seriesId", which Android keeps when it
     * recreates the fragment.
     */
    public static MainMediaFragment newInstance(String seriesId) {
        MainMediaFragment fragment = new MainMediaFragment();
        Bundle args = new Bundle();
        args.putString("seriesId", seriesId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, seriesId stays null, and that null is passed on to the data provider.
        if (bundle != null) {
            seriesId = bundle.getString("seriesId");
        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_tab_video;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout includes a shared top bar; it is hidden so the list shows without it.
        topBar.setVisibility(View.GONE);

        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(ContextCompat.getColor(view.getContext(), R.color.colorCommonDivider));
        DividerItemDecoration divider = new DividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL, colorDrawable);
        divider.setHeight(1);
        quickRecyclerView.getRecyclerView().addItemDecoration(divider);

        // The provider starts paging at 1 and is bound before onPullRefresh is called, the same
        // order the gallery list uses.
        dataProvider = new MediaListDataProvider(seriesId, this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }


    @Override
    public int getItemLayoutResId() {
        return R.layout.fragment_tab_video_item;
    }

    @Override
    public void convert(BaseViewHolder holder, LatestMediaResultBean.NewsBean item) {
        TextView txtTitle = holder.getView(R.id.txt_title);
        CircleImageView imgSource = holder.getView(R.id.img_source);
        TextView txtSource = holder.getView(R.id.txt_source);
        TextView txtReadTimes = holder.getView(R.id.txt_read_times);
        TextView txtTime = holder.getView(R.id.txt_time);
        ImageView imgCover = holder.getView(R.id.img_cover);
        LinearLayout llVideoSign = holder.getView(R.id.ll_video_sign);
        TextView txtVideoTime = holder.getView(R.id.txt_video_time);
        FrameLayout imgArea = holder.getView(R.id.img_area);
        // The cover and logo URLs each get a fixed image-processing suffix: a larger one for the
        // cover and a small one for the logo.
        String imgUrl = item.getFullThumbImg() + "?imageView/1/w/500/h/300";
        String sourceUrl = item.getFullLogo() + "?imageView/1/w/50/h/50";

        Context context = holder.itemView.getContext();
        // Needs the item's context to be an Activity. The width is the screen width minus 40dp,
        // and the next line keeps a 67:39 ratio; for example, 960 * 39 / 67 = 558 with integer
        // division.
        int parentWidth = Utils.getScreenWidth((Activity) context) - Utils.dip2px(context, 40f);

        int imgHeight = parentWidth * 39 / 67;
        // The image area's parent in fragment_tab_video_item must be a LinearLayout for this cast
        // to succeed.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgArea.getLayoutParams();
        layoutParams.height = imgHeight;
        imgArea.setLayoutParams(layoutParams);
        txtTitle.setText(item.getNewsTitle());
        ImageLoaderHelper.displayImage(sourceUrl, imgSource, R.mipmap.image_normal);
        // 67/39 matches the image area's shape.
        ImageLoaderHelper.displayCornerImg(holder.itemView.getContext(), imgUrl, imgCover, R.mipmap.image_normal, 10, 67f / 39f);
        txtSource.setText(item.getMediaName());
        // The read count is joined to a fixed text label, so the number appears as its decimal
        // string followed by the label.
        txtReadTimes.setText(item.getReadTimes() + "浏览");
        txtTime.setText(item.getStrPublishTime());
        // Type 1, or an empty duration, hides the video badge; type 2 with a duration shows the
        // badge with that text. Any other type that has a duration matches neither branch, so the
        // badge keeps whatever visibility the previous item bound to this recycled holder left.
        if (item.getNewsType() == 1 || TextUtils.isEmpty(item.getDuration())) {
            llVideoSign.setVisibility(View.GONE);
        } else if (item.getNewsType() == 2) {
            txtVideoTime.setText(item.getDuration());
            llVideoSign.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the news detail with the item's link, title and id, and TYPE set to 2. The news
        // list sends 1 here, and the recommend list sends the item's own news type.
        LatestMediaResultBean.NewsBean item = (LatestMediaResultBean.NewsBean) adapter.getData().get(position);

        Bundle bundle = new Bundle();
        bundle.putString("URL", item.getLinkUrl());
        bundle.putString("TITLE", item.getNewsTitle());
        bundle.putString("ID", item.getNewsId());
        bundle.putInt("TYPE", 2);
        startActivity(NewsDetailActivity.class, bundle);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dataProvider is null only when onViewCreated has not run for this fragment.
        if (dataProvider != null) {
            dataProvider.onDestroy();
        }
    }


    @Override
    public boolean isEnableLoadMore() {
        return true;
    }
}
