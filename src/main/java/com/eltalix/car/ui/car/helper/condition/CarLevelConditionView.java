/*
 * Builds a grid of car-level choices inside the given root view, replacing whatever it held: each
 * ConditionBean becomes a tile with its key as text and an image picked from its value. Tapping a
 * tile records it as selected, reports it with the inherited condition to the listener, and
 * redraws every tile image in normal or selected form. setSelectedConditionBean sets the selection
 * from outside without notifying the listener. Fields such as activity, rootView, conditionName,
 * condition and conditionBeans come from BaseConditionView.
 */
package com.eltalix.car.ui.car.helper.condition;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.ConditionBean;

import java.util.List;

/**
 * 车辆级别
 */

public class CarLevelConditionView extends BaseConditionView {
    private View conditionView;
    private TextView conditionNameView;
    private FlexboxLayout conditionItemContainer;
    public CarLevelConditionView(Activity activity, ViewGroup rootView, OnConditionViewListener onConditionViewListener) {
        super(activity,rootView,onConditionViewListener);
        initView();
    }

    /**
     * The layout is inflated unattached, then the root is emptied and this view added, so the root
     * holds only this condition; the flex container is emptied so that only tiles added later
     * appear in it.
     */
    private void initView() {
        conditionView= LayoutInflater.from(activity).inflate(R.layout.activity_select_car_by_condition_level_view,rootView,false);
        conditionNameView=conditionView.findViewById(R.id.txt_condition_name);
        conditionItemContainer=conditionView.findViewById(R.id.flex_condition_container);
        conditionItemContainer.removeAllViews();
        rootView.removeAllViews();
        rootView.addView(conditionView);
    }

    /**
     * Last tapped or externally set choice; null means no tile is drawn selected.
     */
    private  ConditionBean selectedConditionBean;
    @Override
    public void setConditionBeans(List<ConditionBean> conditionBeans) {
        super.setConditionBeans(conditionBeans);
        conditionNameView.setText(conditionName);
        // Clearing first makes repeated calls replace the tiles rather than append to them.
        conditionItemContainer.removeAllViews();
        for (ConditionBean conditionBean:conditionBeans) {
            View conditionItemView=LayoutInflater.from(activity).inflate(R.layout.activity_select_car_by_condition_level_view_item,conditionItemContainer,false);
            ViewGroup.LayoutParams lp=conditionItemView.getLayoutParams();
            // Each tile is a quarter of the screen width, e.g. a 1080 px screen gives 270 px
            // tiles.
            lp.width= Utils.getScreenWidth(activity)/ 4;
            conditionItemView.setLayoutParams(lp);
            TextView levelName=conditionItemView.findViewById(R.id.txt_level);
            ImageView levelImage=conditionItemView.findViewById(R.id.img_level);
            levelName.setText(conditionBean.getKey());
            setImgResource(levelImage,conditionBean,false);
            conditionItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedConditionBean=conditionBean;
                    onConditionViewListener.onConditionSelected(condition,conditionBean);
                    //刷新状态
                    refreshSelectedView();
                }
            });
            conditionItemContainer.addView(conditionItemView);
        }
    }

    /**
     * Values "1" to "13" pick the matching image, or its "_s" form when selected; any other value
     * keeps the default car_type_1 image, unselected even when isSelected is true. getValue() must
     * not be null, since a switch on a null String throws NullPointerException.
     */
    private void setImgResource(ImageView image, ConditionBean conditionBean, boolean isSelected) {
        int resInt= R.mipmap.car_type_1;
        switch (conditionBean.getValue()){
            case "1":
                resInt=isSelected?R.mipmap.car_type_1_s:R.mipmap.car_type_1;
                break;
            case "2":
                resInt=isSelected?R.mipmap.car_type_2_s:R.mipmap.car_type_2;
                break;
            case "3":
                resInt=isSelected?R.mipmap.car_type_3_s:R.mipmap.car_type_3;
                break;
            case "4":
                resInt=isSelected?R.mipmap.car_type_4_s:R.mipmap.car_type_4;
                break;
            case "5":
                resInt=isSelected?R.mipmap.car_type_5_s:R.mipmap.car_type_5;
                break;
            case "6":
                resInt=isSelected?R.mipmap.car_type_6_s:R.mipmap.car_type_6;
                break;
            case "7":
                resInt=isSelected?R.mipmap.car_type_7_s:R.mipmap.car_type_7;
                break;
            case "8":
                resInt=isSelected?R.mipmap.car_type_8_s:R.mipmap.car_type_8;
                break;
            case "9":
                resInt=isSelected?R.mipmap.car_type_9_s:R.mipmap.car_type_9;
                break;
            case "10":
                resInt=isSelected?R.mipmap.car_type_10_s:R.mipmap.car_type_10;
                break;
            case "11":
                resInt=isSelected?R.mipmap.car_type_11_s:R.mipmap.car_type_11;
                break;
            case "12":
                resInt=isSelected?R.mipmap.car_type_12_s:R.mipmap.car_type_12;
                break;
            case "13":
                resInt=isSelected?R.mipmap.car_type_13_s:R.mipmap.car_type_13;
                break;

        }

        image.setImageResource(resInt);

    }

    /**
     * Child i is paired with conditionBeans.get(i), which relies on tiles having been added in
     * list order. Selection is decided by comparing the tile's shown text with the selected key,
     * so tiles sharing that key all show as selected. A failure on one child is printed and the
     * loop goes on to the next.
     */
    private void refreshSelectedView(){
        for (int i=0;i<conditionItemContainer.getChildCount();i++){
            try{
                View itemView=conditionItemContainer.getChildAt(i);
                TextView levelName=itemView.findViewById(R.id.txt_level);
                ImageView levelImage=itemView.findViewById(R.id.img_level);
                if(selectedConditionBean!=null&&levelName.getText().toString().equals(selectedConditionBean.getKey())){
                    setImgResource(levelImage,conditionBeans.get(i),true);
                }else{
                    setImgResource(levelImage,conditionBeans.get(i), false);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSelectedConditionBean(ConditionBean conditionBean) {
        this.selectedConditionBean=conditionBean;
        refreshSelectedView();
    }
}
