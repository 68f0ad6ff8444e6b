/*
 * Carries one dealer's id, name forms, address, sales phone, distance and list of SalersBean
 * entries through plain accessors. Field names start with a capital letter and each setter's
 * parameter starts lower-case, so the setters assign without a this prefix.
 */
package com.eltalix.car.bean;

import java.util.List;

public class DealerBean {

    private String DealerId;
    private String DealerName;
    private String CompactDealerName;
    private String Address;
    private String SalesTel;
    /**
     * Primitive double, so an unset distance reads as 0.0 rather than null; callers cannot tell an
     * unset value from a true zero.
     */
    private double Distance;
    private List<SalersBean> Salers;

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String dealerId) {
        DealerId = dealerId;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public String getCompactDealerName() {
        return CompactDealerName;
    }

    public void setCompactDealerName(String compactDealerName) {
        CompactDealerName = compactDealerName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getSalesTel() {
        return SalesTel;
    }

    public void setSalesTel(String salesTel) {
        SalesTel = salesTel;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public List<SalersBean> getSalers() {
        return Salers;
    }

    public void setSalers(List<SalersBean> salers) {
        Salers = salers;
    }
}
