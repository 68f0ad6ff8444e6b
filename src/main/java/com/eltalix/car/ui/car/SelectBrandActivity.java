/*
 * Lets the user pick a car brand from an alphabetical list and returns its id and name to the
 * caller under ResultCodes.SELECT_BRAND. Brands arrive grouped by letter from two sources: a
 * cached list, shown only when non-empty, and a sync whose result replaces the list and sets the
 * empty view's status. Each source flattens its groups into one list, marking the first brand of
 * every letter; that flag drives the floating letter bar in the scroll listener. refreshListView
 * also rebuilds the side bar letters, and a touched letter jumps the list through the adapter's
 * section lookup. mCurrentPosition is shared by refreshListView and the scroll listener.
 */
package com.eltalix.car.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalix.car.R;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.bean.BrandsWithLetterBean;
import com.eltalix.car.common.ResultCodes;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.customview.SideBar;
import com.eltalix.car.repository.BrandRepository;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.adapter.SelectCarAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class SelectBrandActivity extends BaseTopActivity {

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.sidebarDialog)
    TextView sideBarDialog;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.item_title)
    TextView mSuspensionBar;
    /**
     * Floating bar height, refreshed on every scroll callback.
     */
    private int mSuspensionHeight;
    private SelectCarAdapter selectCarAdapter;
    private View headerView;
    /**
     * First visible position whose letter the bar last showed; refreshListView sets it to -1.
     */
    private int mCurrentPosition = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_select_brand;
    }

    @Override
    protected int getTitleStrRes() {
        return R.string.select_car_brand;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initView();
            // initView must run first, since the load callbacks use the empty view and the adapter
            // it sets up.
            initBrandData();
    }

    private void initBrandData() {
        // 首先加载本地缓存的品牌列表
        BrandRepository.readCachedBrand(this, new Observer<List<BrandsWithLetterBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<BrandsWithLetterBean> brandsWithLetterBeen) {
                List<BrandBean> list = new ArrayList<>();
                for (BrandsWithLetterBean brandsWithLetterBean : brandsWithLetterBeen) {
                    // Empty groups are skipped; letter A with two brands and letter B with one
                    // give a three-row list with rows 0 and 2 marked.
                    if (brandsWithLetterBean.getBrands().size() > 0) {
                        brandsWithLetterBean.getBrands().get(0).setFirstBrandOfLetter(true);
                        list.addAll(brandsWithLetterBean.getBrands());
                    }
                }
                // An empty cache changes nothing, leaving the status from initView and the list as
                // it was.
                if (list.size() > 0) {
                    emptyView.setStatus(0);
                    refreshListView(list);
                }
            }
        });
        // 同时同步品牌列表
        BrandRepository.syncBrand(this, new BrandRepository.OnSyncBrandCallback() {
            @Override
            public void onSyncSuccess(List<BrandsWithLetterBean> brandList) {
                List<BrandBean> list = new ArrayList<>();
                for (BrandsWithLetterBean brandsWithLetterBean : brandList) {
                    if (brandsWithLetterBean.getBrands().size() > 0) {
                        brandsWithLetterBean.getBrands().get(0).setFirstBrandOfLetter(true);
                        list.addAll(brandsWithLetterBean.getBrands());
                    }
                }
                // Unlike the cache path, the sync result always replaces the list, even when
                // empty, and picks status 0 or 1 by whether any brand came back.
                if (list.size() > 0) {
                    emptyView.setStatus(0);
                } else {
                    emptyView.setStatus(1);
                }
                refreshListView(list);
                // Rebuilds the side bar letters from the adapter and forces a redraw.
                updateSideBarData();
            }

            @Override
            public void onSyncFailed(String err) {
                // On failure only the status changes; rows already shown from the cache stay in
                // the list.
                emptyView.setStatus(2);
            }
        });

    }

    public void initView() {
        emptyView.setStatus(4);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // A reload repeats both the cache read and the sync.
                initBrandData();
            }
        });

        selectCarAdapter = new SelectCarAdapter(this);
        listView.setAdapter(selectCarAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mSuspensionHeight = mSuspensionBar.getHeight();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // The bar is hidden when there is no data, and the early return below skips
                    // the rest.
                    if (firstVisibleItem < 0 || selectCarAdapter.getAllData().size()==0) {
                        mSuspensionBar.setVisibility(View.GONE);
                    }else {
                        mSuspensionBar.setVisibility(View.VISIBLE);
                    }

                    if(mSuspensionBar.getVisibility() !=View.VISIBLE) return;
                    int nextPosition = firstVisibleItem;
                    //当前可见首个item的下一个是否是拥有新的首字母的item
                    //当拥有新的首字母这个item到达顶部的时候,悬浮bar开始滚动并且逐渐替换
                    if (++nextPosition < 0) {
                        nextPosition = 0;
                    }
                    mSuspensionHeight = mSuspensionBar.getHeight();
                    if (selectCarAdapter.getItem(nextPosition).isFirstBrandOfLetter()) {
                        // Child 1 is the second row on screen, the one that pushes the bar; with a
                        // 40 px bar and that row's top at 30 the bar moves up 10 px.
                        View nextView = listView.getChildAt(1);
                        if (nextView != null) {
                            if (nextView.getTop() <= mSuspensionHeight) {
                                mSuspensionBar.setTranslationY(-(mSuspensionHeight - nextView.getTop()));//滚动
                            } else {
                                mSuspensionBar.setTranslationY(0); //最初始的位置
                            }
                        }
                    }

                    // Because refreshListView sets -1, the first scroll after a load always sets
                    // the bar's letter.
                    if (mCurrentPosition != firstVisibleItem) {
                        mCurrentPosition = firstVisibleItem;
                        mSuspensionBar.setTranslationY(0);
                        updateSuspensionBar(selectCarAdapter.getItem(firstVisibleItem));
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, so one failed scroll event leaves the bar as it
                    // was.
                    e.printStackTrace();
                }
            }
        });

        initSideBar();
		
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The brand's id and name go back to the caller under SELECT_BRAND, and finish
                    // returns to it.
                    if (position < 0) return;
                    BrandBean brand = selectCarAdapter.getItem(position);
                    // 这里需要将选中的数据返回给上一个界面
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("BRAND_ID",brand.getBrandId());
                    resultIntent.putExtra("BRAND_NAME",brand.getBrandName());
                    setResult(ResultCodes.SELECT_BRAND,resultIntent);
                    finish();
                }
        });
    }

    private void updateSuspensionBar(BrandBean bean) {
        mSuspensionBar.setText(bean.getFirstLetter());
    }

    /**
     * 初始化右侧的熟悉点字母索引
     */
    private void initSideBar() {
        // 将当前字母显示弹窗
        sideBar.setTextView(sideBarDialog);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母第一次出现的位置
                int position = selectCarAdapter.getPositionForSection(s);
                // -1 means no row has that letter, so the list is not moved.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
    }

    /**
     * 刷新ListView
     * @param lst
     */
    private void refreshListView(List<BrandBean> lst) {
        selectCarAdapter.setData(lst);
        // No row is -1, so the next scroll event gives the floating bar the top row's letter.
        mCurrentPosition = -1;
        // 获取字索引字母表
        ArrayList<String> brandLetters = new ArrayList<>();
        // Letters keep the order of first appearance and duplicates are skipped, so rows A, A, B
        // give A, B.
        for (int i=0;i<lst.size();i++ ){
            if (!brandLetters.contains(lst.get(i).getFirstLetter())){
                brandLetters.add(lst.get(i).getFirstLetter());
            }
        }
        // 将索引字母刷新到侧边栏
        sideBar.setIndexChar(brandLetters);
    }


    /**
     * 清空数据
     */
    public void clearData() {
        // Safe to call before initView; it does nothing without an adapter.
        if (selectCarAdapter == null) return;
        selectCarAdapter.clear();
    }

    /**
     * 删除list中的某一个
     * @param brand
     */
    public void deleteData(BrandBean brand){
        // Rows are removed by brand id, and the list is then told to redraw.
        selectCarAdapter.deleteById(brand.getBrandId());
        selectCarAdapter.notifyDataSetChanged();
    }

    /**
     * 更新快速索引
     */
    public void updateSideBarData() {
        try {
            // Reads the adapter's full data rather than a passed list, so it reflects whatever
            // refreshListView last set.
            List<BrandBean> allData = selectCarAdapter.getAllData();
            ArrayList<String> brandLetters = new ArrayList<>();
            for (int i=0;i<allData.size();i++){
                if (!brandLetters.contains(allData.get(i).getFirstLetter())){
                    brandLetters.add(allData.get(i).getFirstLetter());
                }
            }
            sideBar.setIndexChar(brandLetters);
            sideBar.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
