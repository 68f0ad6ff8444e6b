/*
 * Drives a brand list with a floating letter header: the RecyclerView shows BrandBean rows, and a
 * separate TextView shows the first letter of the topmost visible brand. initRvBrand creates the
 * adapter and must run before refreshListView, which otherwise only refreshes the header. A scroll
 * listener keeps mCurrentPosition on the first visible row and slides the header up when the next
 * letter group's first row reaches it, so the new group seems to push the old header away. Row
 * taps reach the listener set by setOnBrandClickListener as the tapped BrandBean.
 */
package com.eltalix.car.ui.car.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.ui.car.adapter.BrandInSeriesAdapter;

import java.util.List;

/**
 * 品牌处理
 */
public class SelectSeriesBrandViewHelper {
    private BrandInSeriesAdapter brandAdapter;
    private RecyclerView rvBrand;
    private OnBrandClickListener onBrandClickListener;//品牌点击事件
    private Context context;
    private TextView brandTitleView;
    /**
     * Adapter index of the first visible row, whose letter the header shows.
     */
    private int mCurrentPosition = 0;
    /**
     * Header height in pixels, read on each scroll-state change; it stays 0 until the first such
     * change.
     */
    private int mSuspensionHeight;
    public interface OnBrandClickListener{
        void onBrandClick(BrandBean brand);
    }
    public SelectSeriesBrandViewHelper(Context context, RecyclerView rvBrand,TextView brandTitleView){
        this.context=context;
        this.rvBrand=rvBrand;
        this.brandTitleView=brandTitleView;
    }

    public void initRvBrand() {
        brandAdapter = new BrandInSeriesAdapter();
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(onBrandClickListener!=null){
                    // position indexes the adapter's data list, so this is the tapped row; taps
                    // are dropped while no listener is set.
                    BrandBean brandBean=brandAdapter.getData().get(position);
                    onBrandClickListener.onBrandClick(brandBean);
                }
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvBrand.setLayoutManager(linearLayoutManager);
        rvBrand.setAdapter(brandAdapter);
        rvBrand.setHasFixedSize(true);

        rvBrand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight=brandTitleView.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // The header moves only when the row right after the current one starts a new
                    // letter. Example: a 60 px header with that row's top at 20 px gives
                    // setY(-40), lifting the header by the overlap; at 80 px it stays at 0. The
                    // catch absorbs the index past the end when the current row is the last.
                    if (brandAdapter.getData().get(mCurrentPosition + 1).isFirstBrandOfLetter()) {
                        View view = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                        if (view != null) {
                            if (view.getTop() <= mSuspensionHeight) {
                                brandTitleView.setY(-(mSuspensionHeight - view.getTop()));
                            } else {
                                brandTitleView.setY(0F);
                            }
                        }
                    }
                    // Once the first visible row changes, the header takes that row's letter and
                    // snaps back to 0.
                    if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                        mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        updateBrandTitle();
                        brandTitleView.setY(0F);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        updateBrandTitle();
    }

    private void updateBrandTitle(){
        // With no adapter or an empty list the header keeps whatever text it had.
        if(brandAdapter!=null&&brandAdapter.getData().size()>0) {
            BrandBean brandBean = brandAdapter.getData().get(mCurrentPosition);
            brandTitleView.setText(brandBean.getFirstLetter());
        }
    }
    /**
     * Scrolls back to the top and sets mCurrentPosition to the first row, so a shorter new list
     * can't leave the index past its end.
     */
    public void refreshListView(List<BrandBean> brandBeans){
        if(brandAdapter!=null) {
            brandAdapter.setNewData(brandBeans);
            rvBrand.scrollToPosition(0);
            mCurrentPosition = 0;
        }
        updateBrandTitle();
    }

    public void setOnBrandClickListener(OnBrandClickListener onBrandClickListener) {
        this.onBrandClickListener = onBrandClickListener;
    }


}
