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
        NewsCategoryBean bean = new NewsCategoryBean();
        // Only the promotion and new-car entries get a category id. The recommended, video,
        // all-media and gallery entries keep whatever default the bean has, so callers cannot rely
        // on every category having an id.
        bean.setCategoryName("推荐");
        list.add(bean);

        NewsCategoryBean bean1 = new NewsCategoryBean();
        bean1.setCategoryName("促销");
        bean1.setCategoryId("64");
        list.add(bean1);

        NewsCategoryBean bean2 = new NewsCategoryBean();
        bean2.setCategoryName("新车");
        bean2.setCategoryId("65");
        list.add(bean2);

        NewsCategoryBean bean3 = new NewsCategoryBean();
        bean3.setCategoryName("视频");
        list.add(bean3);

        NewsCategoryBean bean4 = new NewsCategoryBean();
        bean4.setCategoryName("全媒体");
        list.add(bean4);

        NewsCategoryBean bean5 = new NewsCategoryBean();
        bean5.setCategoryName("图库");
        list.add(bean5);
        return list;
    }

}
