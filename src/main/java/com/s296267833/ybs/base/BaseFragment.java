package com.s296267833.ybs.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.s296267833.ybs.util.FastClickUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：onCreateView 加载 provideContentViewId() 的布局、绑定控件、
 * 创建并 attach P 层，然后调用 initData()；onDestroyView 解绑并 detach。
 */
public abstract class BaseFragment<V, P extends BasePresent<V>> extends Fragment {

    protected P mPresenter;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provideContentViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attach((V) this);
        }
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detach();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /** 布局 id */
    protected abstract int provideContentViewId();

    /** 创建 P 层 */
    protected abstract P createPresenter();

    /** 视图创建后填数据、设监听、发请求 */
    protected abstract void initData();

    /** 创建时传入的参数 */
    public Bundle getArg() {
        return getArguments();
    }

    /** 打开页面，bundle 可为 null */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** 防止快速重复点击 */
    public boolean isFastClick() {
        return FastClickUtil.isFastClick();
    }
}
