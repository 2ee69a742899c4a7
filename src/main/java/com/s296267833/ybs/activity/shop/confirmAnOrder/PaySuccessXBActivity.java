/*
 * Shows the screen after a successful payment and decides where the user goes next. Each exit
 * (back arrow, hardware back, the two buttons and the right-hand text) first asks the shared
 * orderAppManager on MyApplication to remove earlier order-flow screens. It then either just
 * finishes, or starts another screen and finishes. The order id and state passed on are read from
 * MyApplication's orderIdGloba and orderStateGloba, so they must be set before this screen opens.
 * Publishing a post goes through a PermissionGen request with code 3, and its result comes back to
 * the two annotated methods below.
 */
package com.s296267833.ybs.activity.shop.confirmAnOrder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.store.StoreDetailActivity;
import com.s296267833.ybs.activity.neighborCircle.publishCircle.TakePhotoOrVideoActivity;
import com.s296267833.ybs.activity.shop.newOrder.OrderDecsActivity;
import com.s296267833.ybs.util.SPUtils;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class PaySuccessXBActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private Button mBtnLookOrder;
    private Button mBtnsingleAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success_xb);
        assignViews();

        // Resets the application-wide wxPayResult to 0 every time this screen is created,
        // including a re-creation after a configuration change; assignViews runs first, so the
        // views already exist by then.
        MyApplication.getInstanse().wxPayResult = 0;


    }

    private void assignViews() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        // The title and right-hand text are set here in code; the right-hand text is made visible
        // and routed to onClick, where it triggers the permission request.
        mTvTitle.setText("支付成功");
        mTvRight.setText("发布动态");
        mTvRight.setOnClickListener(this);
        mTvRight.setVisibility(View.VISIBLE);

        // The back arrow repeats the onKeyDown sequence: remove the confirm, store-detail and
        // order-detail screens, then start a fresh OrderDecsActivity only if the manager no longer
        // reports one, so the user still lands on an order-detail screen.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstanse().orderAppManager.removeActivity(ConfirmAnOrderActivity.class);
                MyApplication.getInstanse().orderAppManager.removeActivity(StoreDetailActivity.class);
                MyApplication.getInstanse().orderAppManager.removeActivity(OrderDecsActivity.class);
                boolean isContains=MyApplication.getInstanse().orderAppManager.isContainsActivity(OrderDecsActivity.class);
                if (!isContains){
                    Intent intent=new Intent(PaySuccessXBActivity.this,OrderDecsActivity.class);
                    // Prefixing "" turns orderIdGloba into a String whatever its type (for example
                    // 42 becomes "42"), so the receiving screen gets order_id as a String extra.
                    intent.putExtra("order_id",""+MyApplication.getInstanse().orderIdGloba);
                    intent.putExtra("order_state",MyApplication.getInstanse().orderStateGloba);
                    startActivity(intent);
                }
                PaySuccessXBActivity.this.finish();
            }
        });
        mBtnLookOrder = findViewById(R.id.btn_look_order);
        mBtnLookOrder.setOnClickListener(this);
        mBtnsingleAgain = findViewById(R.id.btn_single_again);
        mBtnsingleAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Viewing the order removes only the confirm screen, unlike the back paths, and also
            // sends order_show_pos 2, which the back paths do not send.
            case R.id.btn_look_order:
                MyApplication.getInstanse().orderAppManager.removeActivity(ConfirmAnOrderActivity.class);

                Intent intent=new Intent(this,OrderDecsActivity.class);
                intent.putExtra("order_id",""+MyApplication.getInstanse().orderIdGloba);
                intent.putExtra("order_state",MyApplication.getInstanse().orderStateGloba);
                intent.putExtra("order_show_pos",2);
                startActivity(intent);
                finish();
                break;
            // Ordering again removes the confirm screen and finishes without starting anything, so
            // the screen below this one in the task is shown.
            case R.id.btn_single_again:
                MyApplication.getInstanse().orderAppManager.removeActivity(ConfirmAnOrderActivity.class);
                finish();
                break;
            case R.id.tv_right:
                //由于使用相机，先检查有无相应权限
                getPermissionToPublishDynamic();
                break;
        }
    }

    private void getPermissionToPublishDynamic() {
        // Request code 3 links this request to the @PermissionSuccess and @PermissionFail methods
        // carrying the same code; changing it here means changing both annotations. All four
        // permissions are requested together.
        PermissionGen.with(this).addRequestCode(3).permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).request();
    }

    @PermissionSuccess(requestCode = 3)
    public void applyPublishDynamicPermissionSuccess() {
        // Called by PermissionGen on the success path for code 3; it removes the confirm and
        // store-detail screens but, unlike the back paths, leaves any order-detail screen in
        // place.
        MyApplication.getInstanse().orderAppManager.removeActivity(ConfirmAnOrderActivity.class);
        MyApplication.getInstanse().orderAppManager.removeActivity(StoreDetailActivity.class);

        SPUtils.put(this,"PayPage",true);//当时支付成功的页面，记录PayPage为true

        Intent intent = new Intent(this, TakePhotoOrVideoActivity.class);
        Bundle bundle1 = new Bundle();
        // enter_flag 1 is the only extra sent to TakePhotoOrVideoActivity; finishing right after
        // starting it means leaving that screen will not return to this page.
        bundle1.putInt("enter_flag", 1);
        intent.putExtras(bundle1);
        startActivity(intent);
        finish();
    }

    @PermissionFail(requestCode = 3)
    public void applyPublishDynamicPermissionFail() {
        String msg = "缺少相关权限请点击【去授权】打开相应权限！";
        // Showing the dialog is the only response to a refusal; nothing is requested again until
        // the user taps the right-hand text once more.
        showAlert(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to PermissionGen is what invokes the annotated success or fail
        // method; without this call neither would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    private void showAlert(String msg) {
        // setCancelable(false) below means the back key and outside taps do not close the dialog;
        // only the two buttons do, and the negative one just dismisses it.
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("去授权",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Opens the system details page for this app's own package, built
                                // as a "package" URI from getPackageName(), where the user can
                                // grant the permissions by hand.
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts(
                                        "package",
                                        getApplicationContext().getPackageName(),
                                        null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled here; returning true consumes the press
        // so the framework's default back handling does not also run. Other keys go to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            MyApplication.getInstanse().orderAppManager.removeActivity(ConfirmAnOrderActivity.class);
            MyApplication.getInstanse().orderAppManager.removeActivity(StoreDetailActivity.class);
            MyApplication.getInstanse().orderAppManager.removeActivity(OrderDecsActivity.class);
            boolean isContains=MyApplication.getInstanse().orderAppManager.isContainsActivity(OrderDecsActivity.class);
            if (!isContains){
                Intent intent=new Intent(this,OrderDecsActivity.class);
                intent.putExtra("order_id",""+MyApplication.getInstanse().orderIdGloba);
                intent.putExtra("order_state",MyApplication.getInstanse().orderStateGloba);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
