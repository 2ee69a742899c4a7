/*
 * Immutable snapshot of one store, built through a single constructor. id is stored and printed by
 * toString but has no getter, so callers only ever see it inside that string.
 */
package com.s296267833.ybs.bean.conFirmAnOrder;

/**
 * 部落便利店的信息。beginTime、endTime 为 "HH:mm"；extraction 1 配送、2 自提、3 两者都可
 */
public class ShopMessageBean {
    private int id;
    private String name;
    private String address;
    /**
     * beginTime and endTime are kept as raw strings; nothing here checks the HH:mm form or that
     * begin comes before end.
     */
    private String beginTime;
    private String endTime;
    private String image;
    /**
     * extraction is stored as given, so values outside 1 to 3 pass through unchecked.
     */
    private int extraction;

    public ShopMessageBean(int id, String name, String address, String beginTime, String endTime,
                           String image, int extraction) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.image = image;
        this.extraction = extraction;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getImage() {
        return image;
    }

    public int getExtraction() {
        return extraction;
    }

    @Override
    public String toString() {
        // Lists every field, id included, in constructor order for logging.
        return "ShopMessageBean{id=" + id + ", name=" + name + ", address=" + address + ", beginTime=" + beginTime
                + ", endTime=" + endTime + ", image=" + image + ", extraction=" + extraction + "}";
    }
}
