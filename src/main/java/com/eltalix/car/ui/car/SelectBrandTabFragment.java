/*
 * Shows a letter-grouped list of car brands under a header of hot brands, with a letter side bar
 * for jumping and a pinned letter bar that follows scrolling. onViewCreated first builds the views
 * in initView, then starts the hot-brand request and the brand load. The brand load shows cached
 * brands first and then replaces them with the synced set. Both paths flatten the per-letter
 * groups into one list and flag the first brand of each letter; that flag drives the pinned bar's
 * push effect. The list has exactly one header view, so in the scroll and click handlers list
 * positions are adapter positions plus one.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.bean.BrandsWithLetterBean;
import com.eltalix.car.bean.HotBrandBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.customview.SideBar;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.repository.BrandRepository;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.car.adapter.SelectCarAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBrandTabFragment extends BaseBinderFragment {

    /**
     * Shared by all callers: getInstance creates it on the first call and after that always
     * returns the same object.
     */
    private static SelectBrandTabFragment instance;

    public static SelectBrandTabFragment getInstance() {
        if (instance == null) {
            instance = new SelectBrandTabFragment();
        }
        return instance;
    }

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.txt_main_title)
    TextView txtMainTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.common_top_bar)
    FrameLayout commonTopBar;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.sidebarDialog)
    TextView sideBarDialog;

    @BindView(R.id.sidebar)
    SideBar sideBar;

    @BindView(R.id.item_title)
    TextView mSuspensionBar;

    private SelectCarAdapter selectCarAdapter;

    /**
     * Inflated once in initView and kept, so refreshHeaderView can fill the hot-brand row later
     * when the network answer arrives.
     */
    private View headerView;

    //悬框高度
    private int mSuspensionHeight;
    //指示器的位置
    private int mCurrentPosition = 0;


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_tab_select_brand;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before the loads start, because their callbacks use selectCarAdapter,
        // headerView and sideBar, which initView sets up.
        initView(view);
        initHotBrandData();//热门品牌请在线获取数据
        initBrandData();
    }

    private void initHotBrandData() {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // refreshHeaderView can touch views directly. On error only a toast is shown and the
        // header keeps its current state.
        MyRetrofit.getWebApi().loadHotBrand("loadHotBrand")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<HotBrandBean>>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<List<HotBrandBean>> result) {
                        List<HotBrandBean> hotBrandBeens = result.getData();
                        refreshHeaderView(hotBrandBeens);
                    }

                    @Override
                    protected void onError(String error) {
                        showToast(error);
                    }
                });
    }

    /**
     * Fills the list twice: the cache read can show brands early, and the sync callback then
     * replaces them and sets the empty view's final status. The reload listener calls this again,
     * which repeats both steps.
     */
    private void initBrandData() {
        BrandRepository.readCachedBrand(getActivity(), new Observer<List<BrandsWithLetterBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<BrandsWithLetterBean> brandsWithLetterBeens) {
                // Flattens the groups in order. For example, a group A with two brands and a group
                // B with one become [a1, a2, b1], with a1 and b1 flagged as first of their letter.
                // Empty groups are skipped, so a flag never lands under the wrong letter.
                List<BrandBean> data = new ArrayList<>();
                for (BrandsWithLetterBean brandsWithLetterBean : brandsWithLetterBeens) {
                    if (brandsWithLetterBean.getBrands().size() > 0) {
                        brandsWithLetterBean.getBrands().get(0).setFirstBrandOfLetter(true);
                        data.addAll(brandsWithLetterBean.getBrands());
                    }
                }
                // An empty cache leaves the empty view and list unchanged, so the sync result
                // decides what is shown.
                if (data.size() > 0) {
                    emptyView.setStatus(0);
                    refreshListView(data);
                }
            }
        });
        BrandRepository.syncBrand(getActivity(), new BrandRepository.OnSyncBrandCallback() {
            @Override
            public void onSyncSuccess(List<BrandsWithLetterBean> data) {
                List<BrandBean> brandsList = new ArrayList<>();
                for (BrandsWithLetterBean brandsWithLetterBean : data) {
                    if (brandsWithLetterBean.getBrands().size() > 0) {
                        brandsWithLetterBean.getBrands().get(0).setFirstBrandOfLetter(true);
                        brandsList.addAll(brandsWithLetterBean.getBrands());
                    }
                }
                // Unlike the cache path, this path always replaces the list, even with an empty
                // one, and sets status 1 in that case. A failed sync sets status 2 and keeps
                // whatever the cache showed.
                if (brandsList.size() > 0) {
                    emptyView.setStatus(0);
                } else {
                    emptyView.setStatus(1);
                }
                refreshListView(brandsList);
                // refreshListView has already set the side bar letters; this rebuilds them from
                // the adapter's data and also forces a redraw.
                updateSideBarData();
            }

            @Override
            public void onSyncFailed(String msg) {
                emptyView.setStatus(2);
            }
        });
    }

    public void initView(View view) {
        txtMainTitle.setText("选车");
        // Status 4 stays in place until one of the brand loads sets another status.
        emptyView.setStatus(4);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                initBrandData();
            }
        });
        selectCarAdapter = new SelectCarAdapter(getActivity());

        // The header is added before setAdapter, so list position 0 is always the header. That is
        // why the scroll and click handlers subtract one.
        headerView = initHeaderView();
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
        listView.setAdapter(selectCarAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {//滑动监听
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Records the bar height whenever the scroll state changes; onScroll reads the
                // height again itself before using it.
                mSuspensionHeight = mSuspensionBar.getHeight();//获取悬浮框高度

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {

                    // Shows the pinned letter bar only once the header has scrolled off (first
                    // visible position at least 1) and the adapter holds data.
                    if (firstVisibleItem >= 1 && selectCarAdapter.getAllData().size() != 0) {
                        mSuspensionBar.setVisibility(View.VISIBLE);
                    } else
                        mSuspensionBar.setVisibility(View.GONE);

                    if (mSuspensionBar.getVisibility() != View.VISIBLE)
                        return;
                    mSuspensionHeight = mSuspensionBar.getHeight();//获取悬浮框高度
                    // Because of the header, adapter index firstVisibleItem is the row just below
                    // the top visible row. For example, with firstVisibleItem 3, adapter item 2 is
                    // at the top and item 3 is the one checked here.
                    int indexPosition = (firstVisibleItem - 1) + 1;
                    if (indexPosition < 0) {
                        indexPosition = 0;
                    }
                    BrandBean brandBean = selectCarAdapter.getItem(indexPosition);
                    //判断紧挨着的一个item 是不是该字母的第一个品牌
                    //是：悬浮框实现推挤效果
                    if (brandBean.isFirstBrandOfLetter()) {
                        // The second visible child is that next row. As its top rises above the
                        // bar's height, the bar shifts up by the difference: with a height of 40
                        // and a top of 15, the translation is -25, so the new letter row pushes
                        // the old letter out.
                        View childView = listView.getChildAt(1);
                        if (null != childView) {
                            int childTop = childView.getTop();
                            if (childTop <= mSuspensionHeight) {
                                mSuspensionBar.setTranslationY(-(mSuspensionHeight - childTop));
                            } else {
                                mSuspensionBar.setTranslationY(0);
                            }
                        }
                    }
                    //指示器位置发生改变 更新title
                    if (mCurrentPosition != firstVisibleItem) {
                        // When the top row changes, the shift is reset and the bar takes the
                        // letter of the new top row, which is adapter index firstVisibleItem - 1.
                        mCurrentPosition = firstVisibleItem;
                        //保持悬浮位置
                        mSuspensionBar.setTranslationY(0);
                        updateSuspensionBar(selectCarAdapter.getItem(firstVisibleItem - 1));//悬浮头部更新item
                    }
                } catch (Exception e) {
                    // Any exception while updating the bar is printed, and scrolling continues
                    // with the bar as it was.
                    e.printStackTrace();
                }
            }
        });
        initSideBar();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, which has its own click target, so clicks on it are
                // ignored; other positions map to adapter index position - 1.
                int adapterPos = position - 1;
                if (adapterPos < 0) {
                    return;
                }
                BrandBean brandBean = selectCarAdapter.getItem(adapterPos);
                goSelectSeries(brandBean.getBrandId(), brandBean.getBrandName());
            }
        });
    }

    /**
     * 选择车系
     *
     * @param brandId
     * @param brandName
     */
    private void goSelectSeries(String brandId, String brandName) {
        // SelectSeriesActivity reads these same two keys from its intent extras.
        Bundle bundle = new Bundle();
        bundle.putString("BRAND_ID", brandId);
        bundle.putString("BRAND_NAME", brandName);
        startActivity(SelectSeriesActivity.class, bundle);
    }

    private void updateSuspensionBar(BrandBean brandBean) {
        //更新悬浮框字母
        mSuspensionBar.setText(brandBean.getFirstLetter());
    }

    /**
     * 初始化右侧拉动条
     */
    private void initSideBar() {
        sideBar.setTextView(sideBarDialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 leaves the list where it is; the header takes list position 0.
                int position = selectCarAdapter.getPositionForSection(s);
                if (position != -1) {
                    listView.setSelection(position + 1);
                }
            }
        });

    }

    /**
     * 初始化选车Header
     */
    private View initHeaderView() {
        // The header is inflated against the list for layout params but not attached;
        // addHeaderView attaches it later.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab_select_car_header, listView, false);
        View llConditionSelect = headerView.findViewById(R.id.ll_condition_select);
        llConditionSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ConditionSelectCarActivity.class);
            }
        });
        return headerView;
    }

    /**
     * 刷新选车Header，最多显示5个热门品牌
     */
    private void refreshHeaderView(List<HotBrandBean> hotBrandBeens) {
        LinearLayout llHotBrand = headerView.findViewById(R.id.ll_hot_brand);
        LinearLayout llHotBrandContainer = headerView.findViewById(R.id.ll_hot_brand_container);
        // A null or empty list hides the whole hot-brand section. Otherwise the old items are
        // removed and at most five are added: eight hot brands show the first five, and three show
        // all three.
        if (hotBrandBeens != null && hotBrandBeens.size() > 0) {
            llHotBrandContainer.removeAllViews();
            for (int i = 0; i < 5; i++) {
                if (i < hotBrandBeens.size()) {
                    final HotBrandBean hotBrandBean = hotBrandBeens.get(i);
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab_select_car_header_hot_car_brand_item, llHotBrandContainer, false);
                    ImageView imgCarBrand = itemView.findViewById(R.id.img_car_brand);
                    TextView txtCarBrand = itemView.findViewById(R.id.txt_car_brand);
                    // The logo URL is built from the brand id, and the placeholder image shows
                    // until the logo loads.
                    ImageLoaderHelper.displayImage(WebUrl.getBrandLogoUrl(hotBrandBean.getBrandId()), imgCarBrand, R.mipmap.image_normal);
                    txtCarBrand.setText(hotBrandBean.getBrandName());
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The captured hotBrandBean is final, so each item opens its own
                            // brand.
                            goSelectSeries(hotBrandBean.getBrandId(), hotBrandBean.getBrandName());
                        }
                    });
                    llHotBrandContainer.addView(itemView);
                }
            }
            llHotBrand.setVisibility(View.VISIBLE);
        } else {
            llHotBrand.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新ListView
     *
     * @param data 品牌数据
     */
    private void refreshListView(List<BrandBean> data) {
        selectCarAdapter.setData(data);
        // Collects each first letter once, in order of first appearance; for example, letters A,
        // A, B, C, C give [A, B, C] for the side bar.
        ArrayList<String> mIndexData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!mIndexData.contains(data.get(i).getFirstLetter())) {
                mIndexData.add(data.get(i).getFirstLetter());
            }
        }
        sideBar.setIndexChar(mIndexData);
    }

    /**
     * Does nothing if it is called before initView has created the adapter.
     */
    public void clearData() {
        if (selectCarAdapter != null) {
            selectCarAdapter.clear();
        }
    }

    /**
     * Needs initView to have run. It removes by brand id and redraws the list; the side bar
     * letters are not recomputed here.
     */
    public void deleteData(BrandBean brandBean) {
        selectCarAdapter.deleteById(brandBean.getBrandId());
        selectCarAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the letters from the adapter's current data, so deletions are reflected, then
     * redraws the side bar. Any exception is printed and the old letters stay.
     */
    public void updateSideBarData() {
        try {
            List<BrandBean> brandBeenList = selectCarAdapter.getAllData();
            ArrayList<String> mIndexData = new ArrayList<>();
            for (int i = 0; i < brandBeenList.size(); i++) {
                if (!mIndexData.contains(brandBeenList.get(i).getFirstLetter())) {
                    mIndexData.add(brandBeenList.get(i).getFirstLetter());
                }
            }
            sideBar.setIndexChar(mIndexData);
            sideBar.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
