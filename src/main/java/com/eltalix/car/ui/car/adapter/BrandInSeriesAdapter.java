/*
 * Binds brand rows for a series-selection list, with one brand per row. Each row shows its brand
 * logo, and shows a letter header only on the brand that starts its letter group.
 */
package com.eltalix.car.ui.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;

/**
 * Rows are inflated from the layout passed to the base adapter, and the base class calls convert
 * for each bound position.
 */
public class BrandInSeriesAdapter extends BaseQuickAdapter<BrandBean, BaseViewHolder> {


    public BrandInSeriesAdapter() {
        super(R.layout.activity_select_series_brand_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandBean bean) {
        TextView tvTitle = helper.getView(R.id.brand_item_title);
        ImageView imgBrand = helper.getView(R.id.img_brand);
        // Recycled rows can carry a header from an earlier brand, so the header is set to VISIBLE
        // or GONE on every bind.
        if (bean.isFirstBrandOfLetter()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bean.getFirstLetter());
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // The logo URL is built from the brand id, and the placeholder shows until the image
        // loads.
        ImageLoaderHelper.displayImage(WebUrl.getBrandLogoUrl(bean.getBrandId()), imgBrand, R.mipmap.image_normal);


    }
}
