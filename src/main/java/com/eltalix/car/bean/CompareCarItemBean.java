package com.eltalix.car.bean;

import com.eltalix.car.db.entity.CompareCarEntity;

/**
 * A row of the compare list: a stored car and whether it is checked. Not read from the server.
 */
public class CompareCarItemBean {

    private CompareCarEntity carEntity;
    private boolean selected;

    public CompareCarItemBean(CompareCarEntity carEntity) {
        this.carEntity = carEntity;
    }

    public CompareCarEntity getCarEntity() {
        return carEntity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
