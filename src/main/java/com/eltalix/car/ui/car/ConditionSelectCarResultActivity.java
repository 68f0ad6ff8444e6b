/*
 * Shows the car series passed in the "DATA" intent extra as a list grouped by brand, with a
 * floating header that names the brand of the top visible row. onCreate builds the RecyclerView
 * and adapter first, then handleData flags the first row of each brand run and hands the list to
 * refreshListView. The scroll listener reads those flags together with mCurrentPosition to slide
 * the header up as the next brand's first row reaches it, and swaps its text when the top row
 * changes. Tapping a row opens the series detail screen with the series id and name.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.adapter.SeriesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选车结果页面
 */

public class ConditionSelectCarResultActivity extends BaseTopActivity {


    @BindView(R.id.rv_series)
    RecyclerView rvSeries;
    private SeriesAdapter seriesAdapter;
    //下面是实现停靠banner
    @BindView(R.id.series_item_title)
    TextView seriesTitleView;
    /**
     * Height of the floating header, re-read on each scroll-state change; it is 0 until the first
     * one.
     */
    private int mSuspensionHeight;
    /**
     * Adapter position whose brand the header shows; starts at 0 and is never reset when new data
     * is loaded.
     */
    private int mCurrentPosition = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_select_car_by_condition_result;
    }

    @Override
    protected int getTitleStrRes() {
        return R.string.select_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before handleData, because refreshListView skips setNewData when the adapter is
        // still null.
        initRvSeries();
        ArrayList<SeriesBean> data = getIntent().getParcelableArrayListExtra("DATA");
        handleData(data);
    }

    private void handleData(ArrayList<SeriesBean> data) {
        SeriesBean bean;
        // Only neighbouring rows are compared, so the input must already be grouped by brand;
        // brand ids A, A, B give flags true, false, true, while A, B, A would give three groups.
        for(int i=0;i<data.size();i++){
            bean = data.get(i);
            boolean isGroup=false;
            if(i>0){
                //如果前一个子品牌不是同一个品牌就说明是新的分组,同一个品牌中多个子品牌也会 isGroup=false
                if(!data.get(i-1).getBrandId().equals(bean.getBrandId())){
                    isGroup=true;
                }
            }
            if(i==0||isGroup) bean.setFirstOfLetter(true);
            else bean.setFirstOfLetter(false);
        }
        refreshListView(data);
    }

    public void initRvSeries(){
        seriesAdapter = new SeriesAdapter();
        seriesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is read from the adapter's current data by position.
                SeriesBean bean = seriesAdapter.getData().get(position);
                onSeriesClick(bean);
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvSeries.setLayoutManager(linearLayoutManager);
        rvSeries.setAdapter(seriesAdapter);
        rvSeries.setHasFixedSize(true);
        //设置悬浮停靠view
        rvSeries.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reading the height here rather than at setup means the header has been laid out
                // by the time it is used.
                mSuspensionHeight = seriesTitleView.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    //当前可见首个item的下一个是否是拥有新的首字母的item
                    //当拥有新的首字母这个item到达顶部的时候,悬浮栏开始滚动并且逐渐替换
                    if(seriesAdapter.getData().get(mCurrentPosition+1).isFirstOfLetter()){
                        // findViewByPosition returns null when that position is not laid out, in
                        // which case the header is left where it is.
                        View view = linearLayoutManager.findViewByPosition(mCurrentPosition+1);
                        if(view!=null){
                            //当view滚动到mSuspensionHeight高度时,view.getTop() == mSuspensionHeight,此时开始滚动悬浮停靠的view
                            if(view.getTop()<=mSuspensionHeight){
                                seriesTitleView.setY(-(mSuspensionHeight-view.getTop()));
                            }else {
                                seriesTitleView.setY(0);
                            }
                        }
                    }
                    //首个可见Item的位置与mCurrentPosition不相等时，
                    // 更新停靠的view内容
                    // 同时把view归到原位
                    if(mCurrentPosition!=linearLayoutManager.findFirstVisibleItemPosition()){
                        mCurrentPosition=linearLayoutManager.findFirstVisibleItemPosition();
                        updateSeriesTitle();
                        seriesTitleView.setY(0);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The adapter is still empty here, so this call hides the header and clears its text.
        updateSeriesTitle();
    }

    private void onSeriesClick(SeriesBean series) {
        Bundle bundle = new Bundle();
        // The detail screen reads these two extras; startActivity(Class, Bundle) comes from the
        // base activity.
        bundle.putString("ID", series.getSeriesId());
        bundle.putString("NAME", series.getSeriesName());
        startActivity(CarSeriesDetailActivity.class,bundle);
    }

    private void updateSeriesTitle() {
        // An empty list hides the header entirely instead of showing a blank bar.
        if(seriesAdapter!=null&&seriesAdapter.getData().size()>0){
            SeriesBean seriesBean = seriesAdapter.getData().get(mCurrentPosition);
            seriesTitleView.setText(seriesBean.getBrandName());
            seriesTitleView.setVisibility(View.VISIBLE);
        }else{
            seriesTitleView.setText("");
            seriesTitleView.setVisibility(View.GONE);
        }
    }
    /**
     * 刷新ListView
     * @param list
     */
    public void refreshListView(List<SeriesBean> list) {
        if(seriesAdapter!=null){
            // New data replaces the old and the list jumps to the top, then the header is
            // refreshed for mCurrentPosition.
            seriesAdapter.setNewData(list);
            if(rvSeries!=null){
                rvSeries.scrollToPosition(0);
            }
        }
        updateSeriesTitle();
    }
}
