/*
 * Personal centre presenter: asks MeModel for the user's info or current circle and reports to the
 * view held in mView by BasePresent. Every path shows progress before the request. After the reply
 * it gives the data as text or the error message first, and hides progress second. Each view call
 * is guarded by a null check on mView.
 */
package com.s296267833.ybs.present;

import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.model.MeModel;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.view.MeView;

/**
 * 功能：个人中心数据处理p层
 */
public class MePresent extends BasePresent<MeView> {

    /**
     * Untagged fetch of user info: success and failure both reach the view with a null tag.
     */
    public void getData(int uid){
        if (mView != null){
            mView.showProgress();
        }
        MeModel.getPersonalInfo(uid, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String data) {
                if (mView != null){
                    mView.requestFail(data,null);
                    mView.hideProgress();
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (mView != null){
                    mView.requestSuccess(data.toString(),null);
                    mView.hideProgress();
                }
            }
        });
    }


    /**
     * 请求获取数据
     * @param flag
     * @param uid
     */
    public void getUserInfo(int flag, final int uid) {
        if (mView != null){
            mView.showProgress();
        }
        // The flag picks the request: 100 for user info, 101 for the current circle. The same
        // number returns as a text tag on success, so the view can handle "100" and "101" replies
        // separately.
        switch (flag){
            //用户个人信息
            case 100:
                requestDate(uid);
                break;

            //获取当前圈子
            case 101:
                requestCurTribe(uid);
                break;
        }
    }

    /**
     * 获取当前圈子
     * @param uid
     */
    private void requestCurTribe(int uid) {

        MeModel.getCurTribe(uid, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String data) {
                if (mView != null){
                    // Failures from either request carry a null tag, unlike successes.
                    mView.requestFail(data,null);
                    mView.hideProgress();
                }
            }
            @Override
            public void onSuccess(Object data) {
                if (mView != null){
                    mView.requestSuccess(data.toString(),"101");
                    mView.hideProgress();
                }
            }
        });

    }

    /**
     * 获取用户数据
     * @param uid
     */
    private void requestDate(int uid) {
        MeModel.getPersonalInfo(uid, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String data) {
                if (mView != null){
                    mView.requestFail(data,null);
                    mView.hideProgress();
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (mView != null){
                    mView.requestSuccess(data.toString(),"100");
                    mView.hideProgress();
                }
            }
        });
    }

}
