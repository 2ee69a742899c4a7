/*
 * Shows a popup built from popup_share that offers four choices and a cancel button. The
 * constructor looks up the five views and sends their clicks to onClick. onClick passes the chosen
 * option to the ShowcallBack as index 0 to 3 and dismisses the popup without animation, while
 * cancel only dismisses it. setShowallClick must be called before a choice is tapped.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesDetails;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s296267833.ybs.R;

import razerdp.basepopup.BasePopupWindow;

public class ShowPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Starts as null, and onClick calls it for the four choice views without a null check.
     */
    private ShowcallBack showcallBack;
    private LinearLayout  ll_haoyou;
    private LinearLayout ll_pyq;
    private LinearLayout ll_qq;
    private LinearLayout ll_wb;
    private TextView tv_cancel;

    public ShowPopup(Context context) {
        super(context);
        ll_haoyou=(LinearLayout) findViewById(R.id.ll_haoyou);
        ll_pyq=(LinearLayout) findViewById(R.id.ll_pyq);
        ll_qq=(LinearLayout) findViewById(R.id.ll_qq);
        ll_wb=(LinearLayout) findViewById(R.id.ll_wb);
        tv_cancel=(TextView) findViewById(R.id.tv_cancel);
        // All five views share this one listener, so onClick tells them apart by view id.
        setViewClickListener(this,ll_haoyou,ll_pyq,ll_qq,ll_wb,tv_cancel);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_haoyou:
                // The indexes are ll_haoyou 0, ll_pyq 1, ll_qq 2 and ll_wb 3. The callback runs
                // before the popup is dismissed.
                showcallBack.showClick(0);
                dismissWithOutAnima();
                break;
            case R.id.ll_pyq:
                showcallBack.showClick(1);
                dismissWithOutAnima();
                break;
            case R.id.ll_qq:
                showcallBack.showClick(2);
                dismissWithOutAnima();
                break;
            case R.id.ll_wb:
                showcallBack.showClick(3);
                dismissWithOutAnima();
                break;
            case R.id.tv_cancel:
                dismissWithOutAnima();
                break;
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateVerticalAnimation( 500,0,300 );
    }

    @Override
    public View getClickToDismissView() {
        // Returns the whole popup view as the view given for click-to-dismiss.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById( R.layout.popup_share);
    }

    @Override
    public View initAnimaView() {
        // The view with id popup_anima is the one returned as the animated view.
        return findViewById( R.id.popup_anima );
    }
    public void setShowallClick(ShowcallBack showcallBack){
        this.showcallBack=showcallBack;
    }
    public interface ShowcallBack{
        /**
         * position is the index, 0 to 3, of the option that was tapped.
         */
        void showClick(int position);
    }
}
