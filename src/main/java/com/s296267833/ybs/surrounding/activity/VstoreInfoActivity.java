/*
 * Sets up mContext and a loading dialog in onCreate, and routes VStoreInfo's showProgress and
 * hideProgress to that dialog. Every other VStoreInfo callback is empty, so a subclass overrides
 * only what its screen shows.
 */
package com.s296267833.ybs.surrounding.activity;

import android.content.Context;
import android.os.Bundle;

import com.melbenia.utils.permission.PermissionsActivity;
import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;
import com.s296267833.ybs.surrounding.view.VStoreInfo;
import com.s296267833.ybs.widget.LoadingDialog;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 店铺详情页的基类：运行时权限（PermissionsActivity）、加载框，以及 VStoreInfo 回调的默认空实现，
 * 子类只实现要展示的部分（如 setShopSpellGoods）。
 */
public abstract class VstoreInfoActivity extends PermissionsActivity implements VStoreInfo {

    protected Context mContext;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created here, so showLoading and hideLoading must not run before super.onCreate in a
        // subclass, or mLoadingDialog is still null.
        mLoadingDialog = new LoadingDialog(this);
    }

    /**
     * Returns the activity itself, the same object mContext holds after onCreate.
     */
    public Context getContext() {
        return this;
    }

    public void showLoading() {
        mLoadingDialog.showLoading();
    }

    public void hideLoading() {
        mLoadingDialog.hideLoading();
    }

    @Override
    public void setStoreInfo(int tag, HashMap mapInfo) {
    }

    @Override
    public void setGoodsType(HashMap mapInfo) {
    }

    @Override
    public void setTypeGoods(LinkedList<GoodsInfoBean> goods) {
    }

    /**
     * Request results are ignored unless a subclass overrides these two methods.
     */
    @Override
    public void requestSuccess(String response, String where) {
    }

    @Override
    public void requestFail(String errorMsg, String where) {
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }
}
