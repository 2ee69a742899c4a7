/*
 * Binds the views of a merchant-details layout onto the matching fields of a
 * MerchantsDetailsFrament and wires one click handler. The constructor looks up every view once
 * from the inflated root and assigns it to the target, and `unbind` reverses this by nulling the
 * same fields and detaching the listener. The binding holds the target between the two calls, so
 * `unbind` may run only once per binding.
 */
package com.s296267833.ybs.surrounding.fragment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.widget.horizontal.CYStickyNavLayouts;

public class MerchantsDetailsFrament_ViewBinding implements Unbinder {
    private MerchantsDetailsFrament target;

    /**
     * Kept only so `unbind` can remove the click listener from this view; no other field needs the
     * raw view.
     */
    private View llBusinessQualificationView;

    @UiThread
    public MerchantsDetailsFrament_ViewBinding(final MerchantsDetailsFrament target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from `source` or the view is not of the requested
        // class, and the quoted description names the field in that error message.
        target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvStoreAddress'", TextView.class);
        target.tvStoreAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_site_detail, "field 'tvStoreAddressDetail'", TextView.class);
        target.tvStoreOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_business_hours, "field 'tvStoreOpenTime'", TextView.class);
        target.tvOverTimeBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_overdue_refund, "field 'tvOverTimeBackMoney'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.rvProvideService = Utils.findRequiredViewAsType(source, R.id.rv_provide_service, "field 'rvProvideService'", RecyclerView.class);
        target.tvStoreReduce = Utils.findRequiredViewAsType(source, R.id.tv_store_reduce, "field 'tvStoreReduce'", TextView.class);
        View view;
        // The view is looked up untyped first because the same instance is needed both as the
        // typed field and as the click source, so the description mentions both uses.
        view = Utils.findRequiredView(source, R.id.ll_business_qualification, "field 'llBusinessQualification' and method 'onViewClicked'");
        target.llBusinessQualification = Utils.castView(view, R.id.ll_business_qualification, "field 'llBusinessQualification'", LinearLayout.class);
        llBusinessQualificationView = view;
        // The debouncing listener drops a tap that arrives while an earlier tap is still being
        // handled, so `onViewClicked` does not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on, so the target can switch on its id.
                target.onViewClicked(p0);
            }
        });
        target.mCysPicture = Utils.findRequiredViewAsType(source, R.id.cys_picture, "field 'mCysPicture'", CYStickyNavLayouts.class);
        target.rvStorePic = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvStorePic'", RecyclerView.class);
        target.rlErrWaiCeng = Utils.findRequiredViewAsType(source, R.id.rl_err, "field 'rlErrWaiCeng'", RelativeLayout.class);
        target.llLoadingErr = Utils.findRequiredViewAsType(source, R.id.ll_loading_err, "field 'llLoadingErr'", RelativeLayout.class);
        target.IvErr = Utils.findRequiredViewAsType(source, R.id.iv_err, "field 'IvErr'", ImageView.class);
        target.tvLoadingErr = Utils.findRequiredViewAsType(source, R.id.tv_loading_err, "field 'tvLoadingErr'", TextView.class);
        target.mLlSite = Utils.findRequiredViewAsType(source, R.id.ll_site, "field 'mLlSite'", LinearLayout.class);
        target.mLlSiteDetail = Utils.findRequiredViewAsType(source, R.id.ll_site_detail, "field 'mLlSiteDetail'", LinearLayout.class);
        target.mLlBusinessHours = Utils.findRequiredViewAsType(source, R.id.ll_business_hours, "field 'mLlBusinessHours'", LinearLayout.class);
        target.mLlOverdueRefund = Utils.findRequiredViewAsType(source, R.id.ll_overdue_refund, "field 'mLlOverdueRefund'", LinearLayout.class);
        target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
        target.mTvEmptyService = Utils.findRequiredViewAsType(source, R.id.tv_empty_service, "field 'mTvEmptyService'", TextView.class);
        target.mTvEmptyStoreReduce = Utils.findRequiredViewAsType(source, R.id.tv_empty_store_reduce, "field 'mTvEmptyStoreReduce'", TextView.class);
        target.mTvEmptyImg = Utils.findRequiredViewAsType(source, R.id.tv_empty_img, "field 'mTvEmptyImg'", TextView.class);
    }

    /**
     * Must run on the same binding at most once; after it returns, the target's bound fields are
     * null and must not be touched.
     */
    @Override
    @CallSuper
    public void unbind() {
        MerchantsDetailsFrament target = this.target;
        // The null check doubles as the "already unbound" marker, so a second call fails fast
        // instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a failure further down still leaves the binding marked
        // as unbound.
        this.target = null;

        // Nulling every bound field drops the fragment's references to the old view tree, so those
        // views can be collected once the layout is gone.
        target.tvStoreAddress = null;
        target.tvStoreAddressDetail = null;
        target.tvStoreOpenTime = null;
        target.tvOverTimeBackMoney = null;
        target.tvType = null;
        target.rvProvideService = null;
        target.tvStoreReduce = null;
        target.llBusinessQualification = null;
        target.mCysPicture = null;
        target.rvStorePic = null;
        target.rlErrWaiCeng = null;
        target.llLoadingErr = null;
        target.IvErr = null;
        target.tvLoadingErr = null;
        target.mLlSite = null;
        target.mLlSiteDetail = null;
        target.mLlBusinessHours = null;
        target.mLlOverdueRefund = null;
        target.mLlType = null;
        target.mTvEmptyService = null;
        target.mTvEmptyStoreReduce = null;
        target.mTvEmptyImg = null;

        // The anonymous listener captures `target`, so it is detached as well; otherwise the view
        // would keep the fragment reachable.
        llBusinessQualificationView.setOnClickListener(null);
        llBusinessQualificationView = null;
    }
}
