/*
 * Holds one store's details as a plain serializable record: scalar fields for contact, status,
 * address, image and counts, plus lists of image strings and of VideosBean entries. Values come in
 * through the all-field constructor or the setters and go out through the matching getters, with
 * no checks or conversion. Because both this class and VideosBean implement Serializable, a
 * StoreInfo can be serialized only when every list it holds is itself serializable.
 */
package com.s296267833.ybs.surrounding.event.business;

import java.io.Serializable;
import java.util.List;

/**
 * Each field is private and exposed through one getter and one setter, so a renamed field needs
 * its accessor pair renamed too.
 */
public class StoreInfo implements Serializable{

    private String phone;
    private String range_name;
    private String yytime;
    private String tel;
    private String ystatus;
    /**
     * Primitive ints such as store_id, ystatus_num, vip_num and yellow_pages read 0 when never
     * set, so a zero cannot be told apart from a missing value.
     */
    private int store_id;
    private int ystatus_num;
    private String msg;
    private String address;
    private String name;
    private String store_img;
    private int vip_num;
    private String xx_address;
    private String buluo_name;
    private int yellow_pages;
    /**
     * Lists keep their null default after the no-arg constructor, so callers must null-check them
     * before iterating.
     */
    private List<VideosBean> videos;
    private List<String> certificate_img;
    private List<String> business_license;
    private List<String> photos;
    private List<String> service;

    /**
     * Leaves every reference field null and every int at 0; values are then filled in one by one
     * through the setters.
     */
    public StoreInfo(){

    }

    /**
     * Assigns each argument straight to its field with no validation; the list arguments are
     * stored as the same references, so later changes to the caller's lists show through this
     * object.
     */
    public StoreInfo(String phone, String range_name, String yytime, String tel, String ystatus, int store_id, int ystatus_num, String msg, String address, String name, String store_img, int vip_num, String xx_address, String buluo_name, int yellow_pages, List<VideosBean> videos, List<String> certificate_img, List<String> business_license, List<String> photos, List<String> service) {
        this.phone = phone;
        this.range_name = range_name;
        this.yytime = yytime;
        this.tel = tel;
        this.ystatus = ystatus;
        this.store_id = store_id;
        this.ystatus_num = ystatus_num;
        this.msg = msg;
        this.address = address;
        this.name = name;
        this.store_img = store_img;
        this.vip_num = vip_num;
        this.xx_address = xx_address;
        this.buluo_name = buluo_name;
        this.yellow_pages = yellow_pages;
        this.videos = videos;
        this.certificate_img = certificate_img;
        this.business_license = business_license;
        this.photos = photos;
        this.service = service;
    }

    public int getYellow_pages() {
        return yellow_pages;
    }

    public void setYellow_pages(int yellow_pages) {
        this.yellow_pages = yellow_pages;
    }

    public String getXx_address() {
        return xx_address;
    }

    public void setXx_address(String xx_address) {
        this.xx_address = xx_address;
    }

    public String getBuluo_name() {
        return buluo_name;
    }

    public void setBuluo_name(String buluo_name) {
        this.buluo_name = buluo_name;
    }

    public int getVip_num() {
        return vip_num;
    }

    public void setVip_num(int vip_num) {
        this.vip_num = vip_num;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRange_name() {
        return range_name;
    }

    public void setRange_name(String range_name) {
        this.range_name = range_name;
    }

    public String getYytime() {
        return yytime;
    }

    public void setYytime(String yytime) {
        this.yytime = yytime;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getYstatus() {
        return ystatus;
    }

    public void setYstatus(String ystatus) {
        this.ystatus = ystatus;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getYstatus_num() {
        return ystatus_num;
    }

    public void setYstatus_num(int ystatus_num) {
        this.ystatus_num = ystatus_num;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStore_img() {
        return store_img;
    }

    public void setStore_img(String store_img) {
        this.store_img = store_img;
    }

    /**
     * Returns the stored list itself, so edits made through the returned list change this object's
     * state.
     */
    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public List<String> getCertificate_img() {
        return certificate_img;
    }

    public void setCertificate_img(List<String> certificate_img) {
        this.certificate_img = certificate_img;
    }

    public List<String> getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(List<String> business_license) {
        this.business_license = business_license;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<String> getService() {
        return service;
    }

    public void setService(List<String> service) {
        this.service = service;
    }

    /**
     * Nested video entry with a message and an address; it must implement Serializable itself, or
     * serializing a StoreInfo whose videos list is non-empty fails.
     */
    public static class VideosBean implements Serializable{

        private String msg;
        private String address;

        /**
         * This is the only constructor, so every VideosBean has to be built with both values
         * supplied up front.
         */
        public VideosBean(String msg, String address) {
            this.msg = msg;
            this.address = address;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
