/*
 * Shows one brand's car series beside a brand list, and lets the user switch brands or open a
 * series. The brand id and name arrive as intent extras; onCreate sets the title, builds both list
 * helpers through initView and then loads data. Brands come from the cache and then a sync, as in
 * the brand tab, while series come from a request keyed by the current brandId. onBrandClick
 * replaces brandId and brandName, so the reload button and later requests always use the brand
 * last picked.
 */
package com.eltalix.car.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.util.LogUtil;
import com.eltalix.car.R;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.bean.BrandSeriesBean;
import com.eltalix.car.bean.BrandsWithLetterBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.repository.BrandRepository;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.helper.SelectSeriesBrandViewHelper;
import com.eltalix.car.ui.car.helper.SelectSeriesViewHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择系列
 */

public class SelectSeriesActivity extends BaseTopActivity implements SelectSeriesBrandViewHelper.OnBrandClickListener, SelectSeriesViewHelper.OnSeriesClickListener {

    /**
     * Read from the intent in onCreate and replaced on every brand click.
     */
    private String brandName;

    @BindView(R.id.rv_brand)
    RecyclerView rvBrand;

    @BindView(R.id.brand_item_title)
    TextView tvBrandItemTitle;

    @BindView(R.id.img_car_brand)
    ImageView imgCarBrand;

    @BindView(R.id.txt_car_brand)
    TextView txtCarBrand;

    @BindView(R.id.rv_series)
    RecyclerView rvSeries;

    @BindView(R.id.series_item_title)
    TextView tvSeriesItemTitle;

    @BindView(R.id.series_empty_view)
    EmptyView seriesEmptyView;

    private SelectSeriesBrandViewHelper brandViewHelper;
    private SelectSeriesViewHelper selectSeriesViewHelper;

    /**
     * getSeriesData reads this on every call, so it must be set before the first getData.
     */
    private String brandId;

    /**
     * The series request in flight; a brand picked before it answers cancels it.
     */
    private Subscription seriesSubscription;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_select_series;
    }

    @Override
    protected int getTitleStrRes() {
        return R.string.select_car;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        brandName = intent.getStringExtra("BRAND_NAME");
        brandId = intent.getStringExtra("BRAND_ID");
        // The top title keeps the intent's brand name; onBrandClick updates only the brand row
        // below it.
        titleView.setText(brandName);//顶部标题栏设置显示品牌名称
        initView();
        getData();
    }

    private void initView() {
        // Reload repeats only the series request, not the brand load.
        seriesEmptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                getSeriesData();
            }
        });
        initBrandListView();
        initRvSeries();
        // Needs brandId and brandName, which onCreate reads from the intent before calling
        // initView.
        refreshBrandView();
    }

    private void initBrandListView() {
        brandViewHelper = new SelectSeriesBrandViewHelper(this, rvBrand, tvBrandItemTitle);
        brandViewHelper.initRvBrand();
        brandViewHelper.setOnBrandClickListener(this);
    }

    private void initRvSeries() {
        selectSeriesViewHelper = new SelectSeriesViewHelper(this, rvSeries, tvSeriesItemTitle);
        selectSeriesViewHelper.initRvSeries();
        selectSeriesViewHelper.setOnSeriesClickListener(this);
    }

    private void refreshBrandView() {
        ImageLoaderHelper.displayImage(WebUrl.getBrandLogoUrl(brandId), imgCarBrand, R.mipmap.image_normal);
        txtCarBrand.setText(brandName);
    }

    private void getData() {
        getBrandData();
        getSeriesData();
    }

    private void getBrandData() {
        BrandRepository.readCachedBrand(this, new Observer<List<BrandsWithLetterBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<BrandsWithLetterBean> brandsWithLetterBeens) {
                // Same flattening as the brand tab; an empty cache leaves the brand list
                // untouched.
                List<BrandBean> data = new ArrayList<>();
                for (BrandsWithLetterBean brandsWithLetterBean : brandsWithLetterBeens) {
                    if (brandsWithLetterBean.getBrands().size() > 0) {
                        brandsWithLetterBean.getBrands().get(0).setFirstBrandOfLetter(true);
                        data.addAll(brandsWithLetterBean.getBrands());
                    }
                }
                if (data.size() > 0) {
                    brandViewHelper.refreshListView(data);

                }
            }

        });
        // A non-empty sync result replaces the cached list. A failure or empty result leaves the
        // list as the cache filled it.
        BrandRepository.syncBrand(this, new BrandRepository.OnSyncBrandCallback() {
            @Override
            public void onSyncSuccess(List<BrandsWithLetterBean> data) {
                List<BrandBean> brands = new ArrayList<>();
                for (BrandsWithLetterBean brandsWithLetterBean : data) {
                    if (brandsWithLetterBean.getBrands().size() > 0) {
                        brandsWithLetterBean.getBrands().get(0).setFirstBrandOfLetter(true);
                        brands.addAll(brandsWithLetterBean.getBrands());
                    }
                }
                if (brands.size() > 0) {
                    brandViewHelper.refreshListView(brands);
                }
            }

            @Override
            public void onSyncFailed(String msg) {
            }
        });
    }

    private void getSeriesData() {
        // Status 4 is set before every request, so a reload or brand switch starts from that
        // state.
        seriesEmptyView.setStatus(4);
        if (seriesSubscription != null) {
            seriesSubscription.unsubscribe();
        }
        seriesSubscription = MyRetrofit.getWebApi().loadAutoSeries("loadAutoSeries", brandId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<BrandSeriesBean>>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<List<BrandSeriesBean>> result) {
                        List<BrandSeriesBean> brandSeriesBeanList = result.getData();

                        // Each group's first series gets the group's letter and the first flag.
                        // For example, groups [s1, s2] and [s3] become [s1, s2, s3], with s1 and
                        // s3 flagged.
                        if (brandSeriesBeanList != null && brandSeriesBeanList.size() > 0) {
                            List<SeriesBean> seriesList = new ArrayList<SeriesBean>();
                            for (BrandSeriesBean brandSeriesBean : brandSeriesBeanList) {
                                List<SeriesBean> series = brandSeriesBean.getSeriess();
                                if (series != null && series.size() > 0) {
                                    series.get(0).setFirstLetter(brandSeriesBean.getFirstLetter());
                                    series.get(0).setFirstOfLetter(true);
                                    seriesList.addAll(series);
                                }
                            }
                            selectSeriesViewHelper.refreshListView(seriesList);
                            seriesEmptyView.setStatus(0);
                        } else {
                            // Null or empty data gives status 1; a request error gives status 2
                            // along with the error text.
                            seriesEmptyView.setStatus(1);
                        }
                    }

                    @Override
                    protected void onError(String error) {
                        seriesEmptyView.setStatus(2);
                        seriesEmptyView.setErrorText(error);
                    }
                });
    }

    @Override
    public void onBrandClick(BrandBean brandBean) {
        // The fields are updated first because refreshBrandView and getSeriesData both read them.
        brandId = brandBean.getBrandId();
        brandName = brandBean.getBrandName();
        refreshBrandView();
        getSeriesData();
    }

    @Override
    public void onSeriesClick(SeriesBean seriesBean) {
        LogUtil.d("onSeriesClick:" + seriesBean.getSeriesId());
        Bundle bundle = new Bundle();
        // The next screen receives the series under the keys ID and NAME.
        bundle.putString("ID", seriesBean.getSeriesId());
        bundle.putString("NAME", seriesBean.getSeriesName());
        startActivity(CarSeriesDetailActivity.class, bundle);
    }
}
