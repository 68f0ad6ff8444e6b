/*
 * Binds saved comparison cars, one per row, with a check mark and a label that combines year,
 * series and model. The guide price is shown under the label.
 */
package com.eltalix.car.ui.car.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.CompareCarItemBean;

public class CompareCarAdapter extends BaseQuickAdapter<CompareCarItemBean, BaseViewHolder> {

    public CompareCarAdapter() {
        super(R.layout.activity_compare_car_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompareCarItemBean bean) {
        ImageView imgCheck = helper.getView(R.id.img_check);
        TextView modelNameTxt = helper.getView(R.id.txt_model_name);
        TextView modelPriceTxt = helper.getView(R.id.txt_model_price);

        // The selected flag is drawn through the view's selected state, so the check drawable
        // changes with it.
        imgCheck.setSelected(bean.isSelected());
        // The parts are joined in order year, series, model, and an empty part is skipped with its
        // separator. Year "A", series "S" and model "M" give "A款 S M". With no series this becomes
        // "A款 M".
        String modelNameStr = "";
        if (!TextUtils.isEmpty(bean.getCarEntity().getModelYear()))
            modelNameStr = bean.getCarEntity().getModelYear() + "款 ";
        if (!TextUtils.isEmpty(bean.getCarEntity().getSeriesName()))
            modelNameStr += bean.getCarEntity().getSeriesName() + " ";
        modelNameStr += bean.getCarEntity().getModelName();


        modelNameTxt.setText(modelNameStr);
        modelPriceTxt.setText("指导价：" + bean.getCarEntity().getGuidePrice());

    }
}
