/*
 * Lists dealers for one series, one dealer per row. Each row shows the distance and address, and a
 * strip of salesperson avatars when the dealer has any. Tapping the avatars or the ask-sales
 * button posts a ShowSalesDialogEvent on RxBus carrying the dealer's salesperson list. The call,
 * ask-price and row taps act directly: they dial the dealer's sales phone or open a web page.
 */
package com.eltalix.car.ui.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaza.hylibrary.util.RxBus;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.DealerBean;
import com.eltalix.car.bean.SalersBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.ShowSalesDialogEvent;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.helper.LocationHelper;

import java.text.DecimalFormat;

public class DealerAdapter extends BaseQuickAdapter<DealerBean, BaseViewHolder> {


    /**
     * Series id given at construction. It is sent with each dealer id in the ask-price URL.
     */
    private String seriesId;

    public DealerAdapter(String seriesId) {
        super(R.layout.fragment_series_dealer_item);
        this.seriesId = seriesId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DealerBean item) {

        final Context context = helper.itemView.getContext();
        TextView dealerNameTxt = helper.getView(R.id.txt_dealer_name);
        TextView distanceAddressTxt = helper.getView(R.id.txt_dealer_address);
        LinearLayout layoutSales = helper.getView(R.id.ll_ask_sales);
        TextView askSalesBtn = helper.getView(R.id.txt_ask_sales);
        TextView callBtn = helper.getView(R.id.txt_call);
        TextView askPriceBtn = helper.getView(R.id.txt_ask_price);

        dealerNameTxt.setText(item.getDealerName());

        // With "#.0" there is exactly one decimal and no forced leading zero. So 12.34 shows as
        // "12.3" and 0.56 as ".6", followed by "km / " and the address.
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        distanceAddressTxt.setText(decimalFormat.format(item.getDistance()) + "km / " + item.getAddress());

        // A null or empty salesperson list hides both the avatar strip and the ask-sales button.
        // Any later bind of this recycled row then sets them visible again only in the else
        // branch.
        if (item.getSalers() == null || item.getSalers().size() <= 0) {
            layoutSales.setVisibility(View.GONE);
            askSalesBtn.setVisibility(View.GONE);
        } else {
            // The row may be recycled from another dealer, so old avatars are removed first.
            // Without this, avatars from each bind would pile up in the strip.
            layoutSales.removeAllViews();
            for (SalersBean salersBean : item.getSalers()) {
                // The avatar is inflated with attachToRoot false so it gets the strip's layout
                // params. It is then added explicitly.
                CircleImageView imgAvatar = (CircleImageView) LayoutInflater.from(context).inflate(R.layout.fragment_series_dealer_item_sales_item, layoutSales, false);
                ImageLoaderHelper.displayImage(salersBean.getFullPicturePath(), imgAvatar, R.mipmap.image_normal);
                layoutSales.addView(imgAvatar);
            }
            layoutSales.setVisibility(View.VISIBLE);
            askSalesBtn.setVisibility(View.VISIBLE);
            // One listener is shared by the button and the avatar strip, so both open the same
            // sales dialog.
            View.OnClickListener showSalesDialogListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The salesperson beans in the dealer's list are changed in place: any empty
                    // shortDealerName is filled with the dealer's compact name. The sales list
                    // adapter then shows that name under each person.
                    for(SalersBean bean:item.getSalers()){
                        if(TextUtils.isEmpty(bean.getShortDealerName()))
                            bean.setShortDealerName(item.getCompactDealerName());
                    }
                    RxBus.getDefault().post(new ShowSalesDialogEvent(item.getSalers()));
                }
            };
            askSalesBtn.setOnClickListener(showSalesDialogListener);
            layoutSales.setOnClickListener(showSalesDialogListener);
        }

        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话

                Utils.makeCall(context, item.getSalesTel());
            }
        });

        askPriceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到询底价页面
                String longitude = "";
                String latitude = "";
                if(LocationHelper.location!=null) {
                    longitude = LocationHelper.location.getLongitude() + "";
                    latitude = LocationHelper.location.getLatitude() + "";
                }
                String url = WebUrl.getAskDealerPriceWebUrl(item.getDealerId(), seriesId, longitude, latitude);
                WebOpenPageHelper.goWebPage(context, "询底价", url);
            }
        });


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入经销商详情
                String url = WebUrl.getDealerUrl(item.getDealerId());
                WebOpenPageHelper.goWebPage(context, item.getDealerName(), url);
            }
        });


    }
}
