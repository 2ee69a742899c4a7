/*
 * Holds one address entry: a numeric id, two text parts, and a flag marking whether it is the
 * current choice.
 */
package com.s296267833.ybs.bean.personalCenter.personal;

public class AddrBean {
    private int mId;
    private String mArea;
    private String mHome;
    /**
     * A primitive boolean, so a new AddrBean starts out not chosen (false).
     */
    private boolean isCurrentChoosed;

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmArea() {
        return mArea;
    }

    public void setmArea(String mArea) {
        this.mArea = mArea;
    }

    public String getmHome() {
        return mHome;
    }

    public void setmHome(String mHome) {
        this.mHome = mHome;
    }

    public boolean isCurrentChoosed() {
        return isCurrentChoosed;
    }

    public void setCurrentChoosed(boolean currentChoosed) {
        isCurrentChoosed = currentChoosed;
    }

    @Override
    public String toString() {
        // Example: id 3, area A, home B, chosen gives AddrBean{mId=3, mArea='A', mHome='B',
        // isCurrentChoosed=true}.
        return "AddrBean{" +
                "mId=" + mId +
                ", mArea='" + mArea + '\'' +
                ", mHome='" + mHome + '\'' +
                ", isCurrentChoosed=" + isCurrentChoosed +
                '}';
    }
}
