/*
 * Builds a grid of menu cells inside a vertical LinearLayout, four cells per row, from a list of
 * MainMenuBean items. setMenuItems clears the container and adds one inflated row for each group
 * of four. Each cell shows the item's name and an icon that comes either from a local resource or
 * from a remote image. Clicks go to the single OnMenuClickListener set on the helper, which is
 * read at click time, so it may be set before or after the grid is built.
 */
package com.eltalix.car.ui.main.helper;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.MainMenuBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;

import java.util.ArrayList;

public class MainMenuHelper {
    private final int columnCounts = 4;
    private Activity activity;
    private LayoutInflater inflater;
    private OnMenuClickListener onMenuClickListener;

    public MainMenuHelper(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    public void setMenuItems(LinearLayout linearLayout, ArrayList<MainMenuBean> menuEntities) {
        linearLayout.removeAllViews();
        if (menuEntities == null) {
            return;
        }

        // Ceiling division: for 10 items, 10 / 4 = 2 with remainder 2, giving 3 rows. An empty
        // list gives 0 rows and leaves the container empty.
        int rowCounts = menuEntities.size() / columnCounts;
        if (menuEntities.size() % columnCounts != 0) {
            rowCounts++;
        }
        for (int i = 0; i < rowCounts; i++) {
            if (menuEntities.size() <= i * columnCounts) {
                break;
            }
            addRow(linearLayout, menuEntities, i);
        }
    }

    private void addDivider(LinearLayout parentLayout) {
        View divider = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = Utils.dip2px(activity, 10);
        params.rightMargin = Utils.dip2px(activity, 10);
        divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorCommonDivider));
        divider.setLayoutParams(params);
        parentLayout.addView(divider);
    }

    private void addRow(LinearLayout parentLayout, ArrayList<MainMenuBean> menuEntities, int row) {
        LinearLayout rowLayout = (LinearLayout) inflater.inflate(R.layout.fragment_main_menu_row, parentLayout, false);
        parentLayout.addView(rowLayout);
        for (int i = 0; i < columnCounts; i++) {
            // The cell index is row * 4 + column. Past the end of the list, blank cells fill the
            // row; for example, row 2 of 10 items gets items 8 and 9 plus two blanks.
            if (row * columnCounts + i < menuEntities.size()) {
                rowLayout.addView(inflateMenuItem(rowLayout, menuEntities.get(row * columnCounts + i)));
            } else {
                rowLayout.addView(inflateMenuItem(rowLayout, null));
            }
        }
    }

    private View inflateMenuItem(LinearLayout parentLayout, final MainMenuBean menuEntity) {
        View view = inflater.inflate(R.layout.fragment_main_menu_item, parentLayout, false);
        ImageView icon = view.findViewById(R.id.img_menu_icon);
        TextView txt = view.findViewById(R.id.txt_menu_title);
        // Zero width with weight 1 gives every cell an equal quarter of the row, so blank cells
        // keep the last row's items aligned with the columns above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        view.setLayoutParams(params);
        if (menuEntity != null) {
            txt.setText(menuEntity.getMenuName());
            try {// the icon is either a local resource id or a remote image path
                icon.setImageResource(Integer.parseInt(menuEntity.getFullMenuIcon()));
            } catch (Exception e) {
                // parseInt throws for any non-numeric value, so remote images end up here. The
                // full address is used as it is, with menu_normal as the placeholder.
                ImageLoaderHelper.displayImage(menuEntity.getFullMenuIcon(), icon, R.mipmap.menu_normal);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onMenuClick(menuEntity);
                    }
                }
            });
        } else {
            // A blank filler cell hides its contents and gets no click listener, so it only takes
            // up space.
            icon.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
        }

        return view;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        void onMenuClick(MainMenuBean menuEntity);
    }
}
