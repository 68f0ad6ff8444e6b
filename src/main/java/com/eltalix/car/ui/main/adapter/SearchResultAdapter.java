/*
 * Binds search results that mix news rows in three layouts with car-series rows, using one entity
 * type that carries either a news bean or a series bean. News rows reuse RecommendAdapter's static
 * binders with the publish time always shown, and series rows reuse SeriesAdapter's binder. Each
 * search layout must therefore contain the view ids those binders look up, plus the section-title
 * view. Each row can also show a section heading, switched on per entity.
 */
package com.eltalix.car.ui.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.ui.car.adapter.SeriesAdapter;

/*** 
 * Desc: 搜索界面Recycler的Adapter
 */
public class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchResultAdapter.SearchItemEntity, BaseViewHolder> {

    public SearchResultAdapter() {
        super(null);
        addItemType(SearchItemEntity.TYPE_SINGLE_SMALL, R.layout.activity_search_result_item_news1);
        addItemType(SearchItemEntity.TYPE_SINGLE_THREE, R.layout.activity_search_result_item_news2);
        addItemType(SearchItemEntity.TYPE_SINGLE_BIG, R.layout.activity_search_result_item_news3);
        addItemType(SearchItemEntity.TYPE_SERIES, R.layout.activity_search_result_item_series);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItemEntity item) {
        // Every registered layout must contain search_result_item_title. Its visibility is set on
        // each bind so a recycled view drops a heading shown for an earlier row.
        TextView txtTitle = helper.getView(R.id.search_result_item_title);
        if (item.isShowTitle()) {
            txtTitle.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        // The heading text is set for every type but shows only when the entity's showTitle flag
        // is true.
        switch (item.getItemType()) {
            case SearchItemEntity.TYPE_SINGLE_SMALL:
                txtTitle.setText("新闻");
                RecommendAdapter.convertSmallImgType(helper, item.getData(), true);
                break;
            case SearchItemEntity.TYPE_SINGLE_THREE:
                txtTitle.setText("新闻");
                RecommendAdapter.convertMultiImgType(helper, item.getData(), true);
                break;
            case SearchItemEntity.TYPE_SINGLE_BIG:
                txtTitle.setText("新闻");
                RecommendAdapter.convertBigImgType(helper, item.getData(), true);
                break;
            case SearchItemEntity.TYPE_SERIES:
                txtTitle.setText("车系");
                SeriesAdapter.convertSeriesItem(helper, item.getSeriesBean());
                break;
        }
    }

    /**
     * Row model for this adapter. Its type numbers are its own and select the layouts registered
     * in this adapter's constructor.
     */
    public static class SearchItemEntity implements MultiItemEntity {
        public final static int TYPE_SERIES = 4;
        public final static int TYPE_SINGLE_SMALL = 1;
        public final static int TYPE_SINGLE_THREE = 3;
        public final static int TYPE_SINGLE_BIG = 2;
        private int itemType;
        private boolean showTitle;
        private NewsBean data;
        private SeriesBean seriesBean;

        /**
         * The type decides which field receives the data: TYPE_SERIES casts it to SeriesBean and
         * any other value casts it to NewsBean. A mismatched object therefore throws
         * ClassCastException here, and the other field stays null.
         */
        public SearchItemEntity(int itemType, Object data) {
            this.itemType = itemType;
            if (itemType == TYPE_SERIES) {
                seriesBean = (SeriesBean) data;
            } else {
                this.data = (NewsBean) data;
            }
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }

        /**
         * Changing the type later does not move the stored bean, so switching to or from
         * TYPE_SERIES leaves convert reading a null field unless setData or setSeriesBean is also
         * called.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public NewsBean getData() {
            return data;
        }

        public void setData(NewsBean data) {
            this.data = data;
        }

        public void setSeriesBean(SeriesBean seriesBean) {
            this.seriesBean = seriesBean;
        }

        public SeriesBean getSeriesBean() {
            return seriesBean;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
