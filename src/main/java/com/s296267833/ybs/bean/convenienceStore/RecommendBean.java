/*
 * One goods item that plays three roles at once: Gson fills it from the store API, LitePal stores
 * it as a cart row through DataSupport, and Parcelable lets it travel in an Intent. amount, mUid
 * and mStoreId hold cart state. mUid and mStoreId have no accessors in this class, so here they
 * are only copied through the parcel. The existing getters also satisfy GoodsLine.
 */
package com.s296267833.ybs.bean.convenienceStore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

/**
 * 便利店的一件商品，也是购物车里的一行（LitePal 表，列 goodId 等；mUid、mStoreId 为购物车所属的
 * 用户和店铺）。随 Intent 以 Parcelable 传递
 */
public class RecommendBean extends DataSupport implements Parcelable, GoodsLine {
    /** 商品 id（接口的 id） */
    @SerializedName("id")
    private int goodId;
    private String name;
    private double price;
    private String thumbnail;
    private String comment;
    private String cqlszx;
    private String detaile;
    private int dic_id;
    private int elite;
    private String specification;
    private String specificationname;
    /** 满减活动 id，0 为不参加 */
    @SerializedName("activityid")
    private int activityId;
    /** 活动名称 */
    @SerializedName("activityname")
    private String label;
    /** 购物车里的数量 */
    private int amount;
    private int mUid;
    private int mStoreId;

    /**
     * Empty constructor; LitePal needs one to create objects for the rows it queries, and Gson
     * uses it when present.
     */
    public RecommendBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on one side only shifts every later value,
     * for example reading an int where a String was written.
     */
    protected RecommendBean(Parcel in) {
        goodId = in.readInt();
        name = in.readString();
        price = in.readDouble();
        thumbnail = in.readString();
        comment = in.readString();
        cqlszx = in.readString();
        detaile = in.readString();
        dic_id = in.readInt();
        elite = in.readInt();
        specification = in.readString();
        specificationname = in.readString();
        activityId = in.readInt();
        label = in.readString();
        amount = in.readInt();
        // mUid and mStoreId are read last, so a cart row keeps its user and store after crossing
        // an Intent.
        mUid = in.readInt();
        mStoreId = in.readInt();
    }

    /**
     * Writes sixteen values in declaration order, and the Parcel constructor must read them back
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(goodId);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeString(thumbnail);
        dest.writeString(comment);
        dest.writeString(cqlszx);
        dest.writeString(detaile);
        dest.writeInt(dic_id);
        dest.writeInt(elite);
        dest.writeString(specification);
        dest.writeString(specificationname);
        dest.writeInt(activityId);
        dest.writeString(label);
        dest.writeInt(amount);
        dest.writeInt(mUid);
        dest.writeInt(mStoreId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up CREATOR by this exact name to rebuild the object; it calls the Parcel
     * constructor and sizes arrays for typed array reads.
     */
    public static final Creator<RecommendBean> CREATOR = new Creator<RecommendBean>() {
        @Override
        public RecommendBean createFromParcel(Parcel in) {
            return new RecommendBean(in);
        }

        @Override
        public RecommendBean[] newArray(int size) {
            return new RecommendBean[size];
        }
    };

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCqlszx() {
        return cqlszx;
    }

    public void setCqlszx(String cqlszx) {
        this.cqlszx = cqlszx;
    }

    public String getDetaile() {
        return detaile;
    }

    public void setDetaile(String detaile) {
        this.detaile = detaile;
    }

    public int getDic_id() {
        return dic_id;
    }

    public void setDic_id(int dic_id) {
        this.dic_id = dic_id;
    }

    public int getElite() {
        return elite;
    }

    public void setElite(int elite) {
        this.elite = elite;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getSpecificationname() {
        return specificationname;
    }

    public void setSpecificationname(String specificationname) {
        this.specificationname = specificationname;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Accepts any int, so zero or negative counts are not rejected here.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }
}
