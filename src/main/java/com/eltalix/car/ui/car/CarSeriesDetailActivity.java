/*
 * Shows one car series: a header with picture, name, brand/type summary and prices, five tabs,
 * headline news, and buttons for favourites, price requests, test drives, dealer contact and car
 * comparison. onCreate reads the series id from the Intent and calls getData, which fetches the
 * series and its salespeople in parallel. Only a successful series load fills the header, builds
 * the tab pager and then asks for headline news. Local comparison entries are reloaded on every
 * resume and whenever an AddCompareCarEvent arrives, and they drive a red dot on the compare
 * button. Every network and event subscription is stored in a field so onDestroy can cancel it.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.util.LogUtil;
import com.zenlaza.hylibrary.util.RxBus;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.CarSeriesBean;
import com.eltalix.car.bean.GalleryBean;
import com.eltalix.car.bean.SalersBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.bean.SeriesTopsNewsBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.AddCompareCarEvent;
import com.eltalix.car.common.rxevent.ShowSalesDialogEvent;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.db.AppDatabase;
import com.eltalix.car.db.entity.CompareCarEntity;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.helper.DialogSalesHelper;
import com.eltalix.car.ui.main.MainMediaFragment;
import com.eltalix.car.ui.main.TestFragment;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.eltalix.car.ui.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CarSeriesDetailActivity extends BaseTopActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.img_car_series)
    ImageView imgCarSeries;
    @BindView(R.id.txt_img_count)
    TextView txtImgCount;
    @BindView(R.id.txt_series_name)
    TextView txtSeriesName;
    @BindView(R.id.txt_summary)
    TextView txtSummary;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.txt_guide_price)
    TextView txtGuidePrice;

    @BindView(R.id.dialog_sales)
    LinearLayout dialogSales;
    @BindView(R.id.series_detail_header)
    View headerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.ll_header_news)
    LinearLayout headerNewsContainer;
    //pk按钮上的红点
    @BindView(R.id.compare_red_point)
    View compareRedPointView;

    @BindView(R.id.txt_favorite)
    TextView favoriteBtn;

    /**
     * Built only in initViewPager, so it stays null until the first successful series load; a
     * reload builds a new one.
     */
    private SeriesTabAdapter tabAdapter;

    /**
     * Taken from the "ID" Intent extra; the screen closes at once when it is empty, so later
     * requests can rely on it.
     */
    private String seriesId;
    private DialogSalesHelper dialogSalesHelper;
    private LocationHelper locationHelper;

    /**
     * These subscriptions are kept only so onDestroy can unsubscribe them and stop late callbacks
     * from touching views of a destroyed screen.
     */
    private Subscription seriesDataSb;
    private Subscription salesDataSb;
    private Subscription headerNewsSb;
    private Subscription addCompareCarEventSb;
    private Subscription showSalesDialogEventSb;
    private Subscription favoriteStateSb;


    /**
     * Declared as ArrayList rather than List because compareBtnClick passes it with
     * putParcelableArrayList, which requires an ArrayList.
     */
    private ArrayList<CompareCarEntity> compareCarEntities;

    /**
     * Last salespeople list from loadDealerSalers, reused by the contact button; it stays null
     * until that request succeeds and is not cleared when it fails.
     */
    private List<SalersBean> salersBeans;

    //车型是否是收藏状态
    private boolean favoriteCar;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_series_detail;
    }


    @Override
    protected int getTitleStrRes() {
        return R.string.car_series_detail;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The series name is optional and only sets a provisional title; refreshView replaces it
        // with the name from the server.
        seriesId = getIntent().getStringExtra("ID");
        String seriesName = getIntent().getStringExtra("NAME");
        if (TextUtils.isEmpty(seriesId)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(seriesName)) {
            titleView.setText(seriesName);
        }


        // Status 4 is set before any request; the load callbacks later switch it to 0 on data, 1
        // on a null payload and 2 on error.
        emptyView.setStatus(4);
        // A reload repeats getData, which requests both the series data and the salespeople again.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });

        // Created before getData so the salespeople callback finds it non-null and can fill it.
        dialogSalesHelper = new DialogSalesHelper(this, dialogSales);

        getData();

        // Started after getData, but the header news request runs only after the series data
        // arrives, so it may still find no location and then sends empty coordinates.
        locationHelper = new LocationHelper(this);
        locationHelper.start();

        // Lets other screens or fragments open the sales dialog with their own salespeople list
        // instead of the one loaded here.
        showSalesDialogEventSb = RxBus.getDefault().toObservable(ShowSalesDialogEvent.class).subscribe(new Action1<ShowSalesDialogEvent>() {
            @Override
            public void call(ShowSalesDialogEvent showSalesDialogEvent) {
                if (dialogSalesHelper != null) {
                    dialogSalesHelper.refreshView(showSalesDialogEvent.getSalers());
                    dialogSalesHelper.show();
                }
            }
        });

        // When a car is added for comparison elsewhere, the local list is read again so the red
        // dot updates while this screen is open.
        addCompareCarEventSb = RxBus.getDefault().toObservable(AddCompareCarEvent.class).subscribe(new Action1<AddCompareCarEvent>() {
            @Override
            public void call(AddCompareCarEvent addCompareCarEvent) {
                getCompareCarData();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up comparison entries added or removed in other screens,
        // such as CompareCarActivity.
        getCompareCarData();
        // Only asks the server when a user is logged in; otherwise favoriteCar stays false and the
        // button unselected. Read on every resume, so the state shows after logging in through
        // SignUpActivity.
        getFavoriteState();
    }


    @Override
    public void onBackPressed() {
        // A visible sales dialog takes the back press and is hidden first; only a second press
        // leaves the screen.
        if (dialogSalesHelper.isShown()) {
            dialogSalesHelper.hide();
        } else {
            super.onBackPressed();
        }
    }

    private void initViewPager(CarSeriesBean carSeriesBean) {
        tabAdapter = new SeriesTabAdapter(carSeriesBean, getSupportFragmentManager());
        viewpager.setAdapter(tabAdapter);
        // With five tabs, a limit of 5 keeps all four other pages alive, so switching tabs never
        // recreates a fragment.
        viewpager.setOffscreenPageLimit(5);

        // The tab strip stays hidden until this first successful load, so it never shows without
        // pages.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Inner class so its getItem can read the activity's seriesId; only the model tab needs the
     * whole CarSeriesBean.
     */
    class SeriesTabAdapter extends FragmentPagerAdapter {
        /**
         * The order here sets the order of the tabs, and getItem matches on these exact strings,
         * so renaming one needs a matching change there.
         */
        private String[] tabs = new String[]{"车型", "资讯", "视频", "全媒体", "经销商"};

        private CarSeriesBean carSeriesBean;

        public SeriesTabAdapter(CarSeriesBean carSeriesBean, FragmentManager fm) {
            super(fm);
            this.carSeriesBean = carSeriesBean;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment for the position exists yet;
         * thanks to the offscreen limit each tab is built once per adapter.
         */
        @Override
        public Fragment getItem(int position) {
            String title = tabs[position];
            if (title.equals("车型")) {
                return CarModelFragment.newInstance(carSeriesBean);
            }
            if (title.equals("资讯")) {
                return SeriesNewsFragment.newInstance(seriesId);
            }
            if (title.equals("视频")) {
                return SeriesVideoFragment.newInstance(seriesId);
            }
            if (title.equals("全媒体")) {
                //全媒体
                return MainMediaFragment.newInstance(seriesId);
            }
            if (title.equals("经销商")) {
                //经销商
                return SeriesDealerFragment.newInstance(seriesId);
            }
            // With the current five titles this line is never reached; it only covers a title
            // added to the array but not to the checks above.
            return new TestFragment();
        }

        @Override
        public int getCount() {
            return tabs.length;
        }
    }

    /**
     * 请求车型数据和经销商
     */
    private void getData() {
        // The header, the tabs and then the headline news appear only on this branch, so a null
        // payload or an error leaves the page empty with the reload option.
        seriesDataSb = MyRetrofit.getWebApi().loadSeriesData("loadSeriesData", seriesId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<CarSeriesBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<CarSeriesBean> data) {
                        // A successful response whose data is null is treated as "no data" (status
                        // 1), not as an error.
                        if (data.getData() != null) {
                            CarSeriesBean carSeriesBean = data.getData();
                            refreshView(carSeriesBean);
                            // Shown only after refreshView has filled it, so an empty header never
                            // flashes.
                            headerView.setVisibility(View.VISIBLE);
                            emptyView.setStatus(0);
                            //获取下滚动新闻数据
                            getHeaderNewsData();
                        } else {
                            emptyView.setStatus(1);
                            headerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        // The server or network message is shown in the empty view so the user can
                        // read it before reloading.
                        emptyView.setStatus(2);
                        headerView.setVisibility(View.GONE);
                        emptyView.setErrorText(msg);
                    }
                });
        // Runs beside the series request with no ordering between them; the dialog helper is
        // filled whichever finishes first.
        salesDataSb = MyRetrofit.getWebApi().loadDealerSalers("loadDealerSalers", seriesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<SalersBean>>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<List<SalersBean>> data) {
                        if (dialogSalesHelper != null) {
                            // Stored as well as shown so contactBtnClick can refill the dialog
                            // later, after an event may have replaced its contents.
                            salersBeans = data.getData();
                            dialogSalesHelper.refreshView(data.getData());
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        //销售人员获取失败的时候 也需要更新一下slaershelper
                        if (dialogSalesHelper != null) {
                            // salersBeans is left unchanged here, so after a failure the contact
                            // button still shows whatever an earlier load returned.
                            dialogSalesHelper.refreshView(null);
                        }
                    }
                });
    }


    /**
     * 获取头部新闻的数据
     */
    private void getHeaderNewsData() {
        // Empty strings are sent when LocationHelper.location is null, so the request never waits
        // for a position fix.
        String longitude = "";
        String latitude = "";
        if (LocationHelper.location != null) {
            longitude = LocationHelper.location.getLongitude() + "";
            latitude = LocationHelper.location.getLatitude() + "";
        }
        headerNewsSb = MyRetrofit.getWebApi().loadNewsBySeriesTop("loadNewsBySeriesTop4", seriesId, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<List<SeriesTopsNewsBean>>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<List<SeriesTopsNewsBean>> data) {
                        // An empty or null list leaves the container as it was, with no views
                        // removed.
                        if (data.getData() != null && data.getData().size() > 0) {
                            refreshHeaderNewsView(data.getData());
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        // Unlike the series load, a news failure only shows a toast; the page
                        // stays usable.
                        showToast(msg);
                    }
                });
    }

    /**
     * 车型对比功能的数据
     */
    private void getCompareCarData() {
        // The DAO call runs on the io scheduler so the database is never read on the main thread;
        // only the result is delivered back there.
        Observable.create(new Observable.OnSubscribe<ArrayList<CompareCarEntity>>() {
            @Override
            public void call(Subscriber<? super ArrayList<CompareCarEntity>> subscriber) {
                // The cast requires the DAO to return an ArrayList; a failure from the read is
                // only logged by the error action below.
                subscriber.onNext((ArrayList<CompareCarEntity>) AppDatabase.getInstance().compareCarDao().getAll());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<CompareCarEntity>>() {
                    @Override
                    public void call(ArrayList<CompareCarEntity> data) {
                        // The list is replaced wholesale, so an item removed elsewhere disappears
                        // from the count here too.
                        compareCarEntities = data;
                        refreshPKView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable);
                    }
                });
    }

    /**
     * 刷新pk功能的UI
     */
    private void refreshPKView() {
        // Both null and an empty list hide the dot; one or more entries show it.
        if (compareCarEntities != null && compareCarEntities.size() > 0) {
            compareRedPointView.setVisibility(View.VISIBLE);
        } else {
            compareRedPointView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新头部新闻功能
     */
    private void refreshHeaderNewsView(List<SeriesTopsNewsBean> result) {
        // Clearing first keeps repeated loads from stacking duplicate rows.
        headerNewsContainer.removeAllViews();
        for (final SeriesTopsNewsBean newsBean : result) {
            // Passing false attaches the item's layout params from the container without adding it
            // twice; addView below does the adding.
            View itemView = LayoutInflater.from(this).inflate(R.layout.activity_car_series_detail_header_news_item, headerNewsContainer, false);
            ((TextView) itemView.findViewById(R.id.txt_news_title)).setText(newsBean.getNewsTitle());
            headerNewsContainer.addView(itemView);
            // newsBean is final so each listener opens the detail page of its own row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebOpenPageHelper.goNewsDetailPage(CarSeriesDetailActivity.this, newsBean.getNewsTitle(), newsBean.getLinkUrl(), newsBean.getNewsId());
                }
            });
        }

    }

    /**
     * Fills the header from the series and gallery parts of the response, each only when present,
     * then builds the tab pager even when both are null.
     */
    private void refreshView(final CarSeriesBean carSeriesBean) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgCarSeries.getLayoutParams();
        // The picture keeps a 4:3 shape from the screen width: a 1080-pixel-wide screen gives a
        // height of 1080 * 3 / 4 = 810.
        params.height = Utils.getScreenWidth(this) * 3 / 4;
        imgCarSeries.setLayoutParams(params);
        //车型数据
        if (carSeriesBean.getSeries() != null) {
            SeriesBean seriesBean = carSeriesBean.getSeries();
            titleView.setText(seriesBean.getSeriesName());
            txtSeriesName.setText(seriesBean.getSeriesName());
            // Brand and type are joined with a slash only when both exist: brand "A" and type "B"
            // give "A/B", and only type "B" gives "B".
            String summary = "";
            if (!TextUtils.isEmpty(seriesBean.getBrandName())) {
                summary += seriesBean.getBrandName();
            }
            if (!TextUtils.isEmpty(seriesBean.getAutoTypeName())) {
                if (!TextUtils.isEmpty(summary)) {
                    summary += "/";
                }
                summary += seriesBean.getAutoTypeName();
            }
            txtSummary.setText(summary);
            // The range string is reused for the guide-price line when the minimum price is zero.
            String priceRange = seriesBean.getMinPrice() + " - " + seriesBean.getMaxPrice() + " 万";
            txtPrice.setText(priceRange);

            // A zero minimum repeats the price range; any other value shows the promo range from
            // getMinPromoPrice and getMaxPromoPrice.
            if (seriesBean.getMinPrice() == 0) {
                txtGuidePrice.setText("指导价 " + priceRange);
            } else {
                String promoPrice = seriesBean.getMinPromoPrice() + " - " + seriesBean.getMaxPromoPrice() + " 万";
                txtGuidePrice.setText("指导价 " + promoPrice);
            }

            ImageLoaderHelper.displayImage(carSeriesBean.getSeries().getFullPath(), imgCarSeries, R.mipmap.image_normal);

            // The picture count is written here and overwritten below when gallery data exists.
            txtImgCount.setText(carSeriesBean.getSeries().getPicCount() + "张");
        }
        //全景数据
        if (carSeriesBean.getGallery() != null) {
            // This block runs after the series block, so the gallery cover and count replace the
            // series picture and count when both are present.
            GalleryBean galleryBean = carSeriesBean.getGallery();

            ImageLoaderHelper.displayImage(galleryBean.getGalleryCover(), imgCarSeries, R.mipmap.image_normal);
            txtImgCount.setText(galleryBean.getPicCount() + "张");

            // The gallery is read again at click time, and the same listener serves both the
            // picture and the count text.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (carSeriesBean.getGallery() != null) {
                        String galleryName = carSeriesBean.getGallery().getGalleryName();
                        String url = carSeriesBean.getGallery().getH5Url();
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", url);
                        bundle.putString("TITLE", galleryName);
                        startActivity(WebViewActivity.class, bundle);
                    }
                }
            };
            // Without gallery data no listener is set, so tapping the picture does nothing.
            imgCarSeries.setOnClickListener(clickListener);
            txtImgCount.setOnClickListener(clickListener);
        }

        // Called on every successful load, so a reload replaces the adapter and its tabs.
        initViewPager(carSeriesBean);
    }


    /**
     * Opens the parameters web page built from seriesId alone; it needs no location.
     */
    @OnClick(R.id.txt_goparam)
    public void goParams() {
        //参数配置
        WebOpenPageHelper.goWebPage(this, "参数配置", WebUrl.getCarParamsUrl(seriesId));
    }

    /**
     * Location is optional: empty longitude and latitude are passed to the URL builder when no
     * position is known yet.
     */
    @OnClick(R.id.btn_ask_price)
    public void onClickAskPriceBtn() {
        //询问底价
        String longitude = "";
        String latitude = "";
        if (LocationHelper.location != null) {
            longitude = LocationHelper.location.getLongitude() + "";
            latitude = LocationHelper.location.getLatitude() + "";
        }
        WebOpenPageHelper.goWebPage(this, "询问底价", WebUrl.getAskSeriesPriceWebUrl(seriesId, longitude, latitude));
    }

    /**
     * Same location handling as the price request, but builds the test-drive URL.
     */
    @OnClick(R.id.btn_trial)
    public void onClickTrialBtn() {
        //试驾
        String longitude = "";
        String latitude = "";
        if (LocationHelper.location != null) {
            longitude = LocationHelper.location.getLongitude() + "";
            latitude = LocationHelper.location.getLatitude() + "";
        }
        WebOpenPageHelper.goWebPage(this, "预约试驾", WebUrl.getTrialDriveUrl(seriesId, longitude, latitude));
    }

    /**
     * changeFavoriteState flips favoriteCar and starts the request before refreshFavoriteBtn runs,
     * so the button changes without waiting for the server.
     */
    @OnClick(R.id.txt_favorite)
    public void favoriteBtnClick() {
        //收藏
        changeFavoriteState();
        refreshFavoriteBtn();
    }

    /**
     * 获取车型的收藏状态
     */
    private void getFavoriteState() {
        // The result only changes the button when the data is non-null; errors are logged and the
        // button keeps its current state.
        if (UserHelper.isLogin(this)) {
            favoriteStateSb = MyRetrofit.getWebApi().getSeriesCStatus("getSeriesCStatus", seriesId, CurrentUserRepository.getCurrentUserId(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyGsonHttpObserver<GsonHttpResult<Boolean>>() {
                        @Override
                        protected void onSuccess(GsonHttpResult<Boolean> data) {
                            if (data.getData() != null) {
                                favoriteCar = data.getData();
                                refreshFavoriteBtn();
                            }
                        }

                        @Override
                        protected void onError(String msg) {
                            LogUtil.d(msg);
                        }
                    });
        }
    }

    /**
     * 改变收藏的状态
     */
    private void changeFavoriteState() {
        // A logged-out user is sent to SignUpActivity, and favoriteCar is not flipped.
        if (UserHelper.isLogin(this)) {
            // The flip happens before the request, so the request type follows the new state: from
            // false it becomes true and sends "add", from true it becomes false and sends
            // "cancel".
            favoriteCar = !favoriteCar;
            String type = "add";
            if (!favoriteCar) {
                type = "cancel";
            }
            // The reply is ignored on success and only logged on error; favoriteCar is not changed
            // back either way.
            MyRetrofit.getWebApi().setSeriesCStatus("setSeriesCStatus", seriesId, CurrentUserRepository.getCurrentUserId(this), type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                        @Override
                        protected void onSuccess(GsonHttpResult data) {
                        }

                        @Override
                        protected void onError(String msg) {
                            LogUtil.d(msg);
                        }
                    });
        } else {
            startActivity(SignUpActivity.class);
        }
    }

    /**
     * The favourite button's look comes from its selected state, which mirrors favoriteCar.
     */
    private void refreshFavoriteBtn() {
        favoriteBtn.setSelected(favoriteCar);
    }

    /**
     * Refills the dialog with the list loaded here before showing it, replacing any list an event
     * may have put there; a null list is passed when no load has succeeded.
     */
    @OnClick(R.id.btn_contact)
    public void contactBtnClick() {
        //联系车商
        if (dialogSalesHelper != null) {
            dialogSalesHelper.refreshView(salersBeans);
            dialogSalesHelper.show();
        }
    }

    /**
     * With no comparison entries a toast asks the user to add cars, and no screen is opened.
     */
    @OnClick(R.id.btn_compare)
    public void compareBtnClick() {
        //车型对比
        if (compareCarEntities != null && compareCarEntities.size() > 0) {
            Bundle bundle = new Bundle();
            // The whole list loaded by getCompareCarData is passed under the "DATA" key.
            bundle.putParcelableArrayList("DATA", compareCarEntities);
            startActivity(CompareCarActivity.class, bundle);
        } else {
            showToast("请添加需要PK的车型");
        }
    }


    /**
     * Subscriptions are cancelled after super.onDestroy; the null checks cover a screen closed
     * early in onCreate, and a logged-out user for whom the favourite request never ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headerNewsSb != null) {
            headerNewsSb.unsubscribe();
        }
        if (seriesDataSb != null) {
            seriesDataSb.unsubscribe();
        }
        if (salesDataSb != null) {
            salesDataSb.unsubscribe();
        }
        if (addCompareCarEventSb != null) {
            addCompareCarEventSb.unsubscribe();
        }
        if (showSalesDialogEventSb != null) {
            showSalesDialogEventSb.unsubscribe();
        }
        if (favoriteStateSb != null) {
            favoriteStateSb.unsubscribe();
        }
    }

}
