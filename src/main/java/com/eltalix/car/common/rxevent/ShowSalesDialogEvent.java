/*
 * An event that carries a list of SalersBean entries. The constructor and the setter both store
 * the given list reference directly rather than a copy.
 */
package com.eltalix.car.common.rxevent;

import com.eltalix.car.bean.SalersBean;

import java.util.List;

public class ShowSalesDialogEvent {

    private List<SalersBean> salers;
    public ShowSalesDialogEvent(List<SalersBean> list){
        salers = list;
    }

    public List<SalersBean> getSalers() {
        return salers;
    }

    public void setSalers(List<SalersBean> salers) {
        this.salers = salers;
    }
}
