/*
 * Selectable option whose name is fixed at construction while select can be toggled, so a list can
 * track which reasons are chosen.
 */
package com.s296267833.ybs.bean.find;

/**
 * 举报原因的一个选项
 */
public class ReportLableBean {
    private String name;
    private boolean select;

    public ReportLableBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
