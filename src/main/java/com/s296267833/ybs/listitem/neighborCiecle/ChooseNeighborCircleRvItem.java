/*
 * Holds one row for choosing a neighbor circle. Every value is a String, including the id and the
 * default flag, so any number or yes/no meaning has to be parsed by the code that reads it.
 */
package com.s296267833.ybs.listitem.neighborCiecle;

public class ChooseNeighborCircleRvItem {
    /**
     * The fields are public as well as having getters and setters, so code can change a row
     * directly without going through the setters.
     */
    public String circleAddress;
    public String circleName;
    public String circleImg;
    public String circleId;
    public String circleIntroduce;
    /**
     * A String, not a boolean; this class does not fix which values it may hold.
     */
    public String circleIfDefault;

    public String getCircleIfDefault() {
        return circleIfDefault;
    }

    public void setCircleIfDefault(String circleIfDefault) {
        this.circleIfDefault = circleIfDefault;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleImg() {
        return circleImg;
    }

    public void setCircleImg(String circleImg) {
        this.circleImg = circleImg;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleAddress() {
        return circleAddress;
    }

    public void setCircleAddress(String circleAddress) {
        this.circleAddress = circleAddress;
    }

    public String getCircleIntroduce() {
        return circleIntroduce;
    }

    public void setCircleIntroduce(String circleIntroduce) {
        this.circleIntroduce = circleIntroduce;
    }
}
