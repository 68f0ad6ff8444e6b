/*
 * Describes one entry of a main menu: an id, a display name, an icon in two forms, an integer
 * action type, a link URL and an ordering number, each exposed through a getter and setter with no
 * logic.
 */
package com.eltalix.car.bean;

public class MainMenuBean {
    private String MenuId;
    private String MenuName;
    private String MenuIcon;
    private String FullMenuIcon;
    /**
     * Plain integer; this class does not check it against any set of values, so callers decide
     * what it means.
     */
    private int ActionType;
    private String LinkUrl;
    /**
     * Stored as given; nothing here sorts entries by it.
     */
    private int SequenceNumber;

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public String getMenuIcon() {
        return MenuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        MenuIcon = menuIcon;
    }

    public String getFullMenuIcon() {
        return FullMenuIcon;
    }

    public void setFullMenuIcon(String fullMenuIcon) {
        FullMenuIcon = fullMenuIcon;
    }

    public int getActionType() {
        return ActionType;
    }

    public void setActionType(int actionType) {
        ActionType = actionType;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public int getSequenceNumber() {
        return SequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        SequenceNumber = sequenceNumber;
    }
}
