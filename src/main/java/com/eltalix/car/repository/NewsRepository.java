/*
 * Builds the fixed list of news categories in display order, without any server call.
 */
package com.eltalix.car.repository;

import com.eltalix.car.bean.NewsCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class NewsRepository {

    // 获取所有新闻分类列表
    public static List<NewsCategoryBean> initNewsCategory(){
        // A new list is built on every call, so callers may change it without affecting other
        // callers.
        List<NewsCategoryBean> list = new ArrayList<>();
        NewsCategoryBean recommend = new NewsCategoryBean();
        // Only the promotion and new-car entries get a category id. The recommended, video,
        // all-media and gallery entries keep whatever default the bean has, so callers cannot rely
        // on every category having an id.
        recommend.setCategoryName("推荐");
        list.add(recommend);

        NewsCategoryBean promotion = new NewsCategoryBean();
        promotion.setCategoryName("促销");
        promotion.setCategoryId("64");
        list.add(promotion);

        NewsCategoryBean newCar = new NewsCategoryBean();
        newCar.setCategoryName("新车");
        newCar.setCategoryId("65");
        list.add(newCar);

        NewsCategoryBean video = new NewsCategoryBean();
        video.setCategoryName("视频");
        list.add(video);

        NewsCategoryBean allMedia = new NewsCategoryBean();
        allMedia.setCategoryName("全媒体");
        list.add(allMedia);

        NewsCategoryBean gallery = new NewsCategoryBean();
        gallery.setCategoryName("图库");
        list.add(gallery);
        return list;
    }

}
