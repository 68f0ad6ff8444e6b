/*
 * Binds car series rows, each with an image, a name, a price range and a "new" label. A header
 * shows the brand name on rows flagged as first of their group. The binding lives in a public
 * static method, so any adapter whose row layout uses the same view ids can reuse it.
 */
package com.eltalix.car.ui.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.helper.ImageLoaderHelper;

public class SeriesAdapter extends BaseQuickAdapter<SeriesBean, BaseViewHolder> {
    public SeriesAdapter() {
        super(R.layout.activity_select_series_series_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SeriesBean bean) {
        convertSeriesItem(helper,bean);
    }

    /**
     * Reads views by id from the given holder. Its layout must contain all five ids used here.
     */
    public static void convertSeriesItem(BaseViewHolder helper,final SeriesBean bean) {
        TextView tvTitle = helper.getView(R.id.series_item_title);
        ImageView imgCar = helper.getView(R.id.img_car);
        TextView carNameTxt = helper.getView(R.id.txt_car_name);
        TextView carNewTxt = helper.getView(R.id.txt_new_label);
        TextView carPriceTxt = helper.getView(R.id.txt_car_price);


        // The header shows the brand name, not a letter, on the row flagged as first of its group.
        // Otherwise it is hidden so recycled rows drop it.
        if (bean.isFirstOfLetter()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bean.getBrandName());
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // Both branches set visibility so a recycled row does not keep the "new" label from its
        // earlier item.
        if (bean.isNew()) {
            carNewTxt.setVisibility(View.VISIBLE);
        } else {
            carNewTxt.setVisibility(View.GONE);
        }

        ImageLoaderHelper.displayImage(bean.getFullPath(), imgCar, R.mipmap.image_normal);
        carNameTxt.setText(bean.getSeriesName());
        // The range reads min, " - ", max, then the 万 unit. For example, min 10 and max 15 give
        // "10 - 15 万".
        carPriceTxt.setText(bean.getMinPrice() + " - " + bean.getMaxPrice() + " 万");

    }


}
