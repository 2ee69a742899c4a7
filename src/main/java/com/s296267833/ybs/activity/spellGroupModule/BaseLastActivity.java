/*
 * Supplies a concrete activity that meets both the BaseActivity lifecycle hooks and the BaseView
 * callbacks with empty bodies, so initialization, progress and request callbacks all do nothing.
 */
package com.s296267833.ybs.activity.spellGroupModule;

import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.view.BaseView;

public class BaseLastActivity extends BaseActivity implements BaseView {
    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void requestSuccess(String reponse, String where) {

    }

    @Override
    public void requestFail(String errorMsg, String where) {

    }
}
