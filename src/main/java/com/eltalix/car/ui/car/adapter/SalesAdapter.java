/*
 * Binds salesperson rows, each with an avatar, a name and a short dealer name. A tap on the call
 * area dials that person's mobile number. The short dealer name may be empty unless it was filled
 * in before the list was shown.
 */
package com.eltalix.car.ui.car.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.SalersBean;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.helper.ImageLoaderHelper;

public class SalesAdapter extends BaseQuickAdapter<SalersBean, BaseViewHolder> {
    public SalesAdapter() {
        super(R.layout.fragment_series_sales_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SalersBean item) {
        final Context context = helper.itemView.getContext();
        CircleImageView imgAvatar = helper.getView(R.id.img_avatar);
        TextView userNameTxt = helper.getView(R.id.txt_name);
        TextView dealerNameTxt = helper.getView(R.id.txt_dealer_name);
        LinearLayout layoutCall = helper.getView(R.id.ll_call);

        // The avatar URL comes from the bean's full picture path, with a placeholder shown until
        // it loads.
        ImageLoaderHelper.displayImage(item.getFullPicturePath(), imgAvatar, R.mipmap.image_normal);
        userNameTxt.setText(item.getUserName());
        dealerNameTxt.setText(item.getShortDealerName());

        // The listener is replaced on each bind, so a recycled row dials the number of the person
        // now bound to it.
        layoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                Utils.makeCall(context, item.getMobilePhoneNumber());
            }
        });

    }

}
