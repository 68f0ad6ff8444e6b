/*
 * Groups the option lists for eight independent filter categories, each a List of ConditionBean,
 * behind plain getters and setters with no logic of their own. Every getter returns null until its
 * setter has run, so callers that iterate a category must check for null or make sure it was
 * filled first. Setters store the given reference and getters return it, so changes made through a
 * getter's result show in this object.
 */
package com.eltalix.car.bean;

import java.util.List;

public class ConditionResultBean {

    /**
     * Left null on construction; no default list is created for any of the eight fields.
     */
    private List<ConditionBean> price;

    private List<ConditionBean> autoType;

    private List<ConditionBean> bodyStructure;

    private List<ConditionBean> displacement;

    private List<ConditionBean> locality;

    private List<ConditionBean> energy;

    private List<ConditionBean> gearbox;

    private List<ConditionBean> manufacturer;

    public List<ConditionBean> getPrice() {
        return price;
    }

    public void setPrice(List<ConditionBean> price) {
        this.price = price;
    }

    public List<ConditionBean> getAutoType() {
        return autoType;
    }

    public void setAutoType(List<ConditionBean> autoType) {
        this.autoType = autoType;
    }

    public List<ConditionBean> getBodyStructure() {
        return bodyStructure;
    }

    public void setBodyStructure(List<ConditionBean> bodyStructure) {
        this.bodyStructure = bodyStructure;
    }

    public List<ConditionBean> getDisplacement() {
        return displacement;
    }

    public void setDisplacement(List<ConditionBean> displacement) {
        this.displacement = displacement;
    }

    public List<ConditionBean> getLocality() {
        return locality;
    }

    public void setLocality(List<ConditionBean> locality) {
        this.locality = locality;
    }

    public List<ConditionBean> getEnergy() {
        return energy;
    }

    public void setEnergy(List<ConditionBean> energy) {
        this.energy = energy;
    }

    public List<ConditionBean> getGearbox() {
        return gearbox;
    }

    public void setGearbox(List<ConditionBean> gearbox) {
        this.gearbox = gearbox;
    }

    public List<ConditionBean> getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(List<ConditionBean> manufacturer) {
        this.manufacturer = manufacturer;
    }


}
