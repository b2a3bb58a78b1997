/*
 * A plain bean for one menu entry. Its icon is a drawable resource id and its other fields are
 * strings.
 */
package com.student.models;

/** One entry of the school's menu; its id is the menu code that picks what a tap opens. */
public class MenuItem {
    private int icon;
    private String detail, id, orderNo, title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Returns the id given to setId, such as "23"; the class has no getId.
     */
    public String getMenuCode() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
