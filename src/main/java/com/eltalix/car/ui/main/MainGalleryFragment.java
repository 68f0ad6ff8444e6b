/*
 * Shows a paged list of gallery cards, each opening a web page when tapped. onViewCreated adds a
 * divider to the bound QuickRecyclerView and then creates a GalleryListDataProvider with this
 * fragment as its QuickRecyclerViewInterface, so the provider calls back into getItemLayoutResId,
 * convert, onItemClick and isEnableLoadMore. The provider lives from onViewCreated until
 * onDestroyView, which releases it.
 */
package com.eltalix.car.ui.main;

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
import com.eltalix.car.bean.GalleryBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.main.dataprovider.GalleryListDataProvider;
import com.eltalix.car.ui.web.WebViewActivity;

public class MainGalleryFragment extends BaseBinderFragment
        implements GalleryListDataProvider.QuickRecyclerViewInterface<GalleryBean> {
    @BindView(R.id.quick_recycler_view)
    QuickRecyclerView quickRecyclerView;
    private GalleryListDataProvider dataProvider;

    public MainGalleryFragment() {
    }

    public static MainGalleryFragment newInstance() {
        MainGalleryFragment fragment = new MainGalleryFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main_gallery;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(ContextCompat.getColor(view.getContext(), R.color.colorCommonDivider));
        // Builds a vertical divider of height 1 in the common divider colour. It is added again
        // each time the view is recreated, onto that view's new RecyclerView.
        DividerItemDecoration divider = new DividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL, colorDrawable);
        divider.setHeight(1);
        quickRecyclerView.getRecyclerView().addItemDecoration(divider);

        // The provider gets a fixed "0" as its first argument and this fragment as its callback
        // target. Paging is set to start at 1 and the list is bound before onPullRefresh is
        // called, so that call runs on a fully configured provider.
        dataProvider = new GalleryListDataProvider("0", this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }


    @Override
    public int getItemLayoutResId() {
        return R.layout.fragment_main_gallery_item;
    }

    @Override
    public void convert(BaseViewHolder holder, GalleryBean item) {
        TextView txtTitle = holder.getView(R.id.txt_title);
        ImageView imgCover = holder.getView(R.id.img_cover);
        FrameLayout imgArea = holder.getView(R.id.img_area);
        // Appends a fixed image-processing query to the cover URL before it is loaded.
        String imgUrl = item.getGalleryCover() + "?imageView/1/w/500/h/300";
        Context context = holder.itemView.getContext();
        // Casts the item's context to Activity to read the screen width, so the list must be
        // hosted directly in an Activity. The card width is the screen width minus 40dp.
        int parentWidth = Utils.getScreenWidth((Activity) context) - Utils.dip2px(context, 40f);
        // Keeps a 67:39 width-to-height ratio using integer division. For example, a 1080px screen
        // at density 3 gives 1080 - 120 = 960, and 960 * 39 / 67 = 558.
        int imgHeight = parentWidth * 39 / 67;
        // This cast needs the image area's parent in fragment_main_gallery_item to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgArea.getLayoutParams();
        layoutParams.height = imgHeight;
        imgArea.setLayoutParams(layoutParams);
        txtTitle.setText(item.getGalleryName());
        // Passes 10 and the same 67:39 ratio used for the image area height, with
        // R.mipmap.image_normal as the default image.
        ImageLoaderHelper.displayCornerImg(holder.itemView.getContext(), imgUrl, imgCover, R.mipmap.image_normal,
                10, 67f / 39f);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the tapped item in the adapter's data by position. It then opens
        // WebViewActivity with the item's H5 URL and name under the URL and TITLE keys.
        GalleryBean item = (GalleryBean) adapter.getData().get(position);
        String title = item.getGalleryName();
        String url = item.getH5Url();
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putString("TITLE", title);
        startActivity(WebViewActivity.class, bundle);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dataProvider is still null if onViewCreated never ran for this fragment, and the check
        // skips the release in that case.
        if (dataProvider != null) {
            dataProvider.onDestroy();
        }
    }


    @Override
    public boolean isEnableLoadMore() {
        return true;
    }

}
