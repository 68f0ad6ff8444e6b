/*
 * Controls a sales panel that lives inside an existing root view: it wires the close icon and an
 * empty backdrop area to hide the panel, and shows or hides the whole panel by toggling the root
 * view's visibility. The list rows are driven by a SalesDataProvider, which gets this helper as
 * its item-click callback and receives new data through refreshView.
 */
package com.eltalix.car.ui.car.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.SalersBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.car.dataprovider.SalesDataProvider;

import java.util.List;

/**
 * 车型选择：车系，卖家相关
 */
public class DialogSalesHelper implements SalesDataProvider.QuickRecyclerViewInterface{

    private SalesDataProvider dataProvider;
    private QuickRecyclerView quickRecyclerView;
    private Context context;
    private View rootView;
    /**
     * Runs initView at once, so rootView must already contain the close icon, empty area and list
     * ids, because click listeners are set on the views found there.
     */
    public DialogSalesHelper(Context context, View rootView){
        this.context=context;
        this.rootView=rootView;
        initView();
    }

    private void initView() {
        ImageView imgClose=rootView.findViewById(R.id.img_close);
        quickRecyclerView=rootView.findViewById(R.id.sales_quick_recycler_view);
        dataProvider=new SalesDataProvider(this);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        View emptyArea=rootView.findViewById(R.id.sales_empty_area);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        emptyArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * GONE also frees the panel's space in the layout, not just its pixels.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
    }
    public void refreshView(List<SalersBean> data){
        dataProvider.setData(data);
    }
    public void show(){
        rootView.setVisibility(View.VISIBLE);
    }
    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
     */
    public boolean isShown(){
        return rootView.getVisibility()==View.VISIBLE;
    }
}
