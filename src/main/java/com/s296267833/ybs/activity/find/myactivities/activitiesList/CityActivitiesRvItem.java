/*
 * Plain holder for one row of the city activity list with an id, an image address and a link. All
 * are strings that are stored and returned as given, with no parsing or checks.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesList;

/**
 * 城市活动列表的一行：活动 id、图片和点开的链接
 */
public class CityActivitiesRvItem {
    private String cityActivitiesId;
    private String cityActivitiesImg;
    private String cityActivitiesLink;

    public void setCityActivitiesId(String cityActivitiesId) {
        this.cityActivitiesId = cityActivitiesId;
    }

    public String getCityActivitiesImg() {
        return cityActivitiesImg;
    }

    public void setCityActivitiesImg(String cityActivitiesImg) {
        this.cityActivitiesImg = cityActivitiesImg;
    }

    public String getCityActivitiesLink() {
        return cityActivitiesLink;
    }

    public void setCityActivitiesLink(String cityActivitiesLink) {
        this.cityActivitiesLink = cityActivitiesLink;
    }
}
