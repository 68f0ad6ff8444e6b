/*
 * Builds the filter panel of the select-car-by-condition screen from one ConditionResultBean. The
 * constructor looks up eight FrameLayout slots once, and initConditionViews then decides for each
 * slot whether to show it and fill it with a condition view. Each shown slot gets a
 * BaseConditionView tagged with a condition key string and a display title, and is then given its
 * list of options. All of these views report taps to the one OnConditionViewListener passed in,
 * and clear later resets the selection of every view that was created.
 */
package com.eltalix.car.ui.car.helper.condition;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.eltalix.car.R;
import com.eltalix.car.bean.ConditionResultBean;

public class ConditionViewHelper {

    /**
     * Kept only to be handed to each condition view as it is created.
     */
    private Activity activity;

    /**
     * Slots found in rootView by id. Each must exist in the layout, because the init methods call
     * setVisibility on them without a null check.
     */
    private FrameLayout llPrice;
    private FrameLayout llCarLevel;
    private FrameLayout llStructure;
    private FrameLayout llDisplacement;
    private FrameLayout llLocality;
    private FrameLayout llEnergy;
    private FrameLayout llGearbox;
    private FrameLayout llManufacturer;

    /**
     * Shared by all eight condition views; it receives the condition key (such as "price")
     * together with the tapped option.
     */
    private OnConditionViewListener onConditionViewListener;

    /**
     * Each stays null until its init method finds a non-empty list; clear skips any that are still
     * null.
     */
    private BaseConditionView priceConditionView;
    private BaseConditionView levelConditionView;
    private BaseConditionView structureConditionView;
    private BaseConditionView displacementConditionView;
    private BaseConditionView localityConditionView;
    private BaseConditionView energyConditionView;
    private BaseConditionView gearboxConditionView;
    private BaseConditionView manufacturerConditionView;

    /**
     * Only resolves views; nothing is shown or hidden until initConditionViews is called.
     */
    public ConditionViewHelper(Activity activity, View rootView, OnConditionViewListener onConditionViewListener) {
        this.activity = activity;
        this.onConditionViewListener = onConditionViewListener;
        llPrice = rootView.findViewById(R.id.ll_price);
        llCarLevel = rootView.findViewById(R.id.ll_car_level);
        llStructure = rootView.findViewById(R.id.ll_structure);
        llDisplacement = rootView.findViewById(R.id.ll_displacement);
        llLocality = rootView.findViewById(R.id.ll_locality);
        llEnergy = rootView.findViewById(R.id.ll_energy);
        llGearbox = rootView.findViewById(R.id.ll_gearbox);
        llManufacturer = rootView.findViewById(R.id.ll_manufacturer);
    }

    /**
     * Fills the slots in page order, and the bean must not be null. Calling it again builds fresh
     * views for the shown slots and replaces the earlier ones in the fields. A slot that is now
     * empty is hidden, but its old view stays in its field, so clear still resets it.
     */
    public void initConditionViews(ConditionResultBean conditionResultBean) {
        initPriceView(conditionResultBean);
        initLevelView(conditionResultBean);
        initStructureView(conditionResultBean);
        initDisplacementView(conditionResultBean);
        initLocalityView(conditionResultBean);
        initEnergyView(conditionResultBean);
        initGearboxView(conditionResultBean);
        initManufacturerView(conditionResultBean);
    }

    /**
     * A null or empty price list hides the slot with GONE so it takes no space; otherwise the slot
     * is shown and a NormalConditionView is built inside it.
     */
    private void initPriceView(ConditionResultBean conditionResultBean) {
        if (conditionResultBean.getPrice() != null && conditionResultBean.getPrice().size() > 0) {
            llPrice.setVisibility(View.VISIBLE);
            priceConditionView = new NormalConditionView(activity, llPrice, onConditionViewListener);
            // The key and title must be set before setConditionBeans, because the option items are
            // built and the title text is applied during that call.
            priceConditionView.setCondition("price");
            priceConditionView.setConditionName("价格区间");
            priceConditionView.setConditionBeans(conditionResultBean.getPrice());
        } else {
            llPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Only the level slot uses CarLevelConditionView instead of NormalConditionView; its options
     * come from getAutoType while its key is "level".
     */
    private void initLevelView(ConditionResultBean conditionResultBean) {
        if (conditionResultBean.getAutoType() != null && conditionResultBean.getAutoType().size() > 0) {
            llCarLevel.setVisibility(View.VISIBLE);
            levelConditionView = new CarLevelConditionView(activity, llCarLevel, onConditionViewListener);
            levelConditionView.setCondition("level");
            levelConditionView.setConditionName("车型级别");
            levelConditionView.setConditionBeans(conditionResultBean.getAutoType());
        } else {
            llCarLevel.setVisibility(View.GONE);
        }
    }

    private void initStructureView(ConditionResultBean conditionResultBean) {
        if (conditionResultBean.getBodyStructure() != null && conditionResultBean.getBodyStructure().size() > 0) {
            llStructure.setVisibility(View.VISIBLE);
            structureConditionView = new NormalConditionView(activity, llStructure, onConditionViewListener);
            structureConditionView.setCondition("structure");
            structureConditionView.setConditionName("车身结构");
            structureConditionView.setConditionBeans(conditionResultBean.getBodyStructure());
        } else {
            llStructure.setVisibility(View.GONE);
        }
    }

    /**
     * Same show-or-hide rule as the price slot; taps are reported under the key "displacement".
     */
    private void initDisplacementView(ConditionResultBean conditionResultBean) {
        if (conditionResultBean.getDisplacement() != null && conditionResultBean.getDisplacement().size() > 0) {
            llDisplacement.setVisibility(View.VISIBLE);
            displacementConditionView = new NormalConditionView(activity, llDisplacement, onConditionViewListener);
            displacementConditionView.setCondition("displacement");
            displacementConditionView.setConditionName("排量");
            displacementConditionView.setConditionBeans(conditionResultBean.getDisplacement());
        } else {
            llDisplacement.setVisibility(View.GONE);
        }
    }

    private void initLocalityView(ConditionResultBean conditionResultBean) {
        if (conditionResultBean.getLocality() != null && conditionResultBean.getLocality().size() > 0) {
            llLocality.setVisibility(View.VISIBLE);
            localityConditionView = new NormalConditionView(activity, llLocality, onConditionViewListener);
            localityConditionView.setCondition("locality");
            localityConditionView.setConditionName("国别");
            localityConditionView.setConditionBeans(conditionResultBean.getLocality());
        } else {
            llLocality.setVisibility(View.GONE);
        }
    }

    /**
     * Options come from getEnergy; a null or empty list hides the slot.
     */
    private void initEnergyView(ConditionResultBean conditionResultBean) {
        if (conditionResultBean.getEnergy() != null && conditionResultBean.getEnergy().size() > 0) {
            llEnergy.setVisibility(View.VISIBLE);
            energyConditionView = new NormalConditionView(activity, llEnergy, onConditionViewListener);
            energyConditionView.setCondition("energy");
            energyConditionView.setConditionName("能源");
            energyConditionView.setConditionBeans(conditionResultBean.getEnergy());
        } else {
            llEnergy.setVisibility(View.GONE);
        }
    }

    private void initGearboxView(ConditionResultBean conditionResultBean) {
        if (conditionResultBean.getGearbox() != null && conditionResultBean.getGearbox().size() > 0) {
            llGearbox.setVisibility(View.VISIBLE);
            gearboxConditionView = new NormalConditionView(activity, llGearbox, onConditionViewListener);
            gearboxConditionView.setCondition("gearbox");
            gearboxConditionView.setConditionName("变速箱");
            gearboxConditionView.setConditionBeans(conditionResultBean.getGearbox());
        } else {
            llGearbox.setVisibility(View.GONE);
        }
    }

    /**
     * The last slot, with the same null-or-empty rule; taps are reported under the key
     * "manufacturer".
     */
    private void initManufacturerView(ConditionResultBean conditionResultBean) {
        if (conditionResultBean.getManufacturer() != null && conditionResultBean.getManufacturer().size() > 0) {
            llManufacturer.setVisibility(View.VISIBLE);
            manufacturerConditionView = new NormalConditionView(activity, llManufacturer, onConditionViewListener);
            manufacturerConditionView.setCondition("manufacturer");
            manufacturerConditionView.setConditionName("生产厂商");
            manufacturerConditionView.setConditionBeans(conditionResultBean.getManufacturer());
        } else {
            llManufacturer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets each created view's selection to null. For NormalConditionView this only removes the
     * highlight and never calls the listener, so the receiver must drop its own stored filters
     * separately.
     */
    public void clear() {
        if (priceConditionView != null) {
            priceConditionView.setSelectedConditionBean(null);
        }
        if (levelConditionView != null) {
            levelConditionView.setSelectedConditionBean(null);
        }
        if (structureConditionView != null) {
            structureConditionView.setSelectedConditionBean(null);
        }
        if (displacementConditionView != null) {
            displacementConditionView.setSelectedConditionBean(null);
        }
        if (localityConditionView != null) {
            localityConditionView.setSelectedConditionBean(null);
        }
        if (energyConditionView != null) {
            energyConditionView.setSelectedConditionBean(null);
        }
        if (gearboxConditionView != null) {
            gearboxConditionView.setSelectedConditionBean(null);
        }
        if (manufacturerConditionView != null) {
            manufacturerConditionView.setSelectedConditionBean(null);
        }
    }
}
