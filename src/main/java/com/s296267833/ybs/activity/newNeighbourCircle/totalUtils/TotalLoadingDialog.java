/*
 * Shows a loading spinner with a fixed layout that wraps its content and cannot be closed by a
 * touch outside it. Callers use showDialog, which reuses the instance they pass in or creates a
 * new one with the CustomDialog style. They keep the returned reference and later hand it to
 * dissmissDialog, which closes it only while it is showing.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.totalUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.s296267833.ybs.R;

public class TotalLoadingDialog extends ProgressDialog{

    private Context context;


    //返回是否可以取消
    private boolean isReturn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs from onCreate, which happens the first time the dialog is shown, so isReturn
        // has to be set in the constructor beforehand. The one- and two-argument constructors
        // leave it false, so the back key cannot cancel those dialogs.
        init(getContext());

    }

    public TotalLoadingDialog(Context context) {
        super(context);
    }
    public TotalLoadingDialog(Context context, int theme) {
        super(context, theme);
    }
    public TotalLoadingDialog(Context context, int theme,boolean isReturn) {
        super(context, theme);
        this.context=context;
        this.isReturn=isReturn;
    }

    private void init(Context mContext) {
        setCancelable(isReturn);//返回键是否 可以取消
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.total_loading_dialog);
        // The window size is changed after setContentView, so the window wraps the layout instead
        // of keeping the platform's default dialog width.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
    }

    /**
     * When an existing dialog is passed, canCancle and context are ignored. When null is passed, a
     * new dialog is built each time, so callers must store the returned reference to avoid
     * stacking dialogs.
     */
    public static TotalLoadingDialog showDialog(Context context,TotalLoadingDialog tloadingDialog,boolean canCancle) {
                 if(tloadingDialog != null){
                    if(!tloadingDialog.isShowing()){
                        tloadingDialog.show();
                    }
                }else{
                    tloadingDialog  = new TotalLoadingDialog(context, R.style.CustomDialog, canCancle);
                    tloadingDialog.show();
                }

                return tloadingDialog;

    }

    public static void dissmissDialog(TotalLoadingDialog tloadingDialog ) {

                // Does nothing if the dialog was never created or is already hidden.
                if(tloadingDialog != null){
                    if(tloadingDialog.isShowing()){
                        tloadingDialog.dismiss();
                    }
                }
    }

    /**
     * 加载Dialog显示
     */
    @Override
    public void show() {
        super.show();
    }


}
