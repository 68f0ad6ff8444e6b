package com.eltalix.car.customview.navigationbar;

/**
 * One tab of BottomNavigationBar: its icon, the icon shown while selected, and its name.
 */
public class BottomNavigationBarItem {

    private int drawableResource;
    private int drawableResourceSelected;
    private String name;

    public BottomNavigationBarItem(int drawableResource, int drawableResourceSelected, String name) {
        this.drawableResource = drawableResource;
        this.drawableResourceSelected = drawableResourceSelected;
        this.name = name;
    }

    public int getDrawableResource() {
        return drawableResource;
    }

    public int getDrawableResourceSelected() {
        return drawableResourceSelected;
    }

    public String getName() {
        return name;
    }
}
