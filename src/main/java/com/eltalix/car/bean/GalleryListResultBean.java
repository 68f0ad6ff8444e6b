/*
 * Wraps one page's GalleryBean list; getGallerys hands back that same list object.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * A page of galleries.
 */
public class GalleryListResultBean {

    private List<GalleryBean> Gallerys;

    public List<GalleryBean> getGallerys() {
        return Gallerys;
    }
}
