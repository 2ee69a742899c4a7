/*
 * Presenter for login and account screens: passes requests to LoginModel and reports back to the
 * LoginView. It hides progress before giving the error message or the data as text.
 */
package com.s296267833.ybs.present;

import com.s296267833.ybs.model.LoginModel;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.view.LoginView;

public class LoginPresent {

    private LoginView loginView;
    public LoginPresent(LoginView loginView){
        this.loginView = loginView;
    }

    /**
     * The used key picks the address inside LoginModel and also comes back as the tag, so the view
     * can match replies to actions such as login or resetPsd. Replies are dropped when loginView
     * is null.
     */
    public void requestData(final String used,String mUserPhone,String mUserPsd,String mUserNewPsd,String mCheckCode,String mUserId){
        LoginModel.sendRequest(used, mUserPhone, mUserPsd, mUserNewPsd, mCheckCode, mUserId,new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String data) {
                if (null != loginView){
                    loginView.hideProgress();
                    loginView.requestFail(data,used);
                }
            }
            @Override
            public void onSuccess(Object data) {
                if (null != loginView){
                    loginView.hideProgress();
                    loginView.requestSuccess(data.toString(),used);
                }
            }
        });
    }


    /**
     * get请求
     * @param flag  标志
     * @param url  路径
     */
    public void requestData(final String flag,String url){

        // Here the caller supplies the full address, and flag is only a label echoed back to the
        // view.
        LoginModel.sendRequest(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String data) {
                if (null != loginView){
                    loginView.hideProgress();
                    loginView.requestFail(data,flag);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (null != loginView){
                    loginView.hideProgress();
                    loginView.requestSuccess(data.toString(),flag);
                }
            }
        });
    }

}
