/*
 * Store data presenter: shows progress and sends a GET to the caller's address through StoreModel.
 * It then hides progress and reports the error or the data as text, with the int flag echoed back.
 * The view is skipped when mView is null.
 */
package com.s296267833.ybs.present;

import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.model.StoreModel;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.view.IStoreView;

public class StorePresenter extends BasePresent<IStoreView> {

    public void getStoreData(final int flag , String url){
        if (mView != null){
            mView.showProgress();
        }
        StoreModel.sendRequest(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String data) {
                if (mView != null){
                    mView.hideProgress();
                    mView.requestFail(data,flag);

                }
            }
            @Override
            public void onSuccess(Object data) {
                if (mView != null){
                    mView.hideProgress();
                    mView.requestSuccess(data.toString(),flag);
                }
            }
        });
    }

}
