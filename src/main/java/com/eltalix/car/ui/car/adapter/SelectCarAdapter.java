/*
 * Backs a ListView of car brands using the classic view-holder pattern. It keeps a LinkedList that
 * callers replace, prepend to, prune or clear. A letter header appears on the first brand of each
 * letter, and the first letter "0" is drawn as "#". getPositionForSection maps a section label
 * back to the first matching position, so a side index can scroll the list. The list view is
 * refreshed only by setData; the other mutators do not call notifyDataSetChanged.
 */
package com.eltalix.car.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * Description:
 *      选车页品牌 listview
 */
public class SelectCarAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The backing list, shared by position with the ListView. getAllData returns this same
     * instance, so a caller's edits change what the adapter shows.
     */
    private LinkedList<BrandBean> mInfos;

    public SelectCarAdapter(Context context){
        mContext = context;
        mInfos = new LinkedList<>();
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public BrandBean getItem(int position) {
        // A negative position returns null. A position at or past the end is passed to
        // LinkedList.get, which throws IndexOutOfBoundsException.
        if(position >= 0){
            return mInfos.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its views are cached in a ViewHolder stored as the tag. A
        // recycled row reuses that holder, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_tab_select_car_item, null);
            holder.imgBrand = convertView.findViewById(R.id.img_car_brand);
            holder.txtBrand = convertView.findViewById(R.id.txt_car_brand);
            holder.tvTitle = convertView.findViewById(R.id.item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mInfos.get(position).isFirstBrandOfLetter()) {
            holder.tvTitle.setVisibility(View.VISIBLE);

            // The first letter "0" labels a group that is shown under the "#" header.
            if(mInfos.get(position).getFirstLetter().equals("0")){
                holder.tvTitle.setText("#");
            }else{
                holder.tvTitle.setText(mInfos.get(position).getFirstLetter());
            }
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }

        holder.txtBrand.setText(mInfos.get(position).getBrandName());
        // The brand id is joined with "" to form the string the logo URL builder takes.
        String iconUrl = WebUrl.getBrandLogoUrl(mInfos.get(position).getBrandId() + "");
        ImageLoader.getInstance().displayImage(iconUrl, holder.imgBrand, ImageLoaderHelper.generateDisplayImageOptions(R.mipmap.image_normal));

        return convertView;
    }

    private final class ViewHolder{
        public TextView tvTitle;
        public ImageView imgBrand;
        public TextView txtBrand;
    }


    /**
     * Each brand goes to the front in turn, so the batch ends up reversed at the top: adding [a,
     * b, c] gives c, b, a, then the old items.
     */
    public void addItemTop(List<BrandBean> brands) {
        for (BrandBean brand : brands) {
            mInfos.addFirst(brand);
        }
    }

    /**
     * 设置数据集合
     *
     * @param carInfos
     */
    public void setData(List<BrandBean> carInfos) {
        mInfos.clear();
        mInfos.addAll(carInfos);
        notifyDataSetChanged();
    }

    public LinkedList<BrandBean> getAllData() {
        return mInfos;
    }

    /**
     * 根据 id 删除项
     *
     * @param brandId
     */
    public void deleteById(String brandId) {
        for (int i = 0; i < mInfos.size(); i++) {
            if (mInfos.get(i).getBrandId().equals(brandId)){
                mInfos.remove(i);

            }
        }
    }

    public void clear() {
        mInfos.clear();
    }

    /**
     * Returns the index of the first brand whose first letter equals the section, or -1 if none
     * match. The label "管" is rewritten to "0" before comparing, so it finds the same group that
     * is drawn as "#".
     */
    public int getPositionForSection(String sections) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mInfos.get(i).getFirstLetter();

            if(sections.equals("管")){
                sections = "0";
            }

            if (sortStr.equals(sections)) {
                return i;
            }
        }
        return -1;
    }
}
