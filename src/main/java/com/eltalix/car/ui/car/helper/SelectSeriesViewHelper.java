/*
 * Drives a series list with a floating header showing the brand name of the topmost visible
 * SeriesBean, and hides that header when the list is empty. initRvSeries creates the adapter,
 * layout manager and scroll listener and must come before refreshListView, which replaces the
 * rows, resets to the top and refreshes the header. While scrolling, mCurrentPosition follows the
 * first visible row, and the header is pushed up when the next row flagged isFirstOfLetter reaches
 * it. A tapped row's SeriesBean goes to the listener set by setOnSeriesClickListener.
 */
package com.eltalix.car.ui.car.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.ui.car.adapter.SeriesAdapter;

import java.util.List;

public class SelectSeriesViewHelper {
    private SeriesAdapter seriesAdapter;
    private RecyclerView rvSeries;
    private OnSeriesClickListener onSeriesClickListener;//车系点击事件
    private Context context;
    private TextView seriesTitleView;
    /**
     * Adapter index of the first visible row, whose brand name the header shows.
     */
    private int mCurrentPosition = 0;
    /**
     * Measured header height; 0 until the list's scroll state first changes.
     */
    private int mSuspensionHeight;

    public interface OnSeriesClickListener{
        void onSeriesClick(SeriesBean series);
    }
    public SelectSeriesViewHelper(Context context, RecyclerView rvSeries, TextView seriesTitleView){
        this.context=context;
        this.rvSeries=rvSeries;
        this.seriesTitleView=seriesTitleView;
    }

    public void initRvSeries() {
        seriesAdapter = new SeriesAdapter();
        seriesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(onSeriesClickListener !=null){
                    // position indexes the adapter's data, so this is the tapped row; taps are
                    // dropped while no listener is set.
                    SeriesBean seriesBean = seriesAdapter.getData().get(position);
                    onSeriesClickListener.onSeriesClick(seriesBean);
                }
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvSeries.setLayoutManager(linearLayoutManager);
        rvSeries.setAdapter(seriesAdapter);
        rvSeries.setHasFixedSize(true);

        rvSeries.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight = seriesTitleView.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Example: a 50 px header with the flagged next row's top at 30 px gives
                    // setY(-20), moving the header up by the overlap; a top above 50 px resets it
                    // to 0. The catch absorbs the index past the end when the current row is the
                    // last.
                    if (seriesAdapter.getData().get(mCurrentPosition + 1).isFirstOfLetter()) {
                        View view = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                        if (view != null) {
                            if (view.getTop() <= mSuspensionHeight) {
                                seriesTitleView.setY(-(mSuspensionHeight - view.getTop()));
                            } else {
                                seriesTitleView.setY(0F);
                            }
                        }
                    }
                    // A new first visible row means new header text, shown at its resting
                    // position.
                    if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                        mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        updateSeriesTitle();
                        seriesTitleView.setY(0F);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        updateSeriesTitle();
    }

    private void updateSeriesTitle(){
        // With no adapter or an empty list the header is cleared and set GONE, so it takes no
        // layout space.
        if(seriesAdapter !=null&& seriesAdapter.getData().size()>0) {
            SeriesBean seriesBean = seriesAdapter.getData().get(mCurrentPosition);
            seriesTitleView.setText(seriesBean.getBrandName());
            seriesTitleView.setVisibility(View.VISIBLE);
        }else{
            seriesTitleView.setText("");
            seriesTitleView.setVisibility(View.GONE);
        }
    }
    public void refreshListView(List<SeriesBean> seriesBeans){
        if(seriesAdapter !=null) {
            seriesAdapter.setNewData(seriesBeans);
            if(rvSeries!=null) {
                // Scrolling back to the top keeps the list in line with mCurrentPosition, set back
                // to the first row for the new data.
                rvSeries.scrollToPosition(0);
            }
            mCurrentPosition = 0;
        }
        updateSeriesTitle();
    }

    public void setOnSeriesClickListener(OnSeriesClickListener onSeriesClickListener) {
        this.onSeriesClickListener = onSeriesClickListener;
    }


}
