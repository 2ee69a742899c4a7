/*
 * Full-screen picture viewer. initUI reads the picture sources and flags from the launching
 * intent, and setVp merges the sources into mData, shows them in a ViewPager through
 * NineGridViewVpAdapter and keeps an "n/total" position label in step with paging. A tap closes
 * the screen. A long press, only when the save flag is true, records the pressed address, makes
 * sure write-storage permission is held and opens a bottom dialog whose save button downloads the
 * picture. savePicAddress is shared state: the dialog click and the permission callback both
 * arrive later and act on the address stored at the long press.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.surrounding.bean.detail.BusinessImageAndVideoBean;
import com.melbenia.utils.http.DownloadPicturesUtil;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * DESC : 动态中用到的查看大图
 */
public class LookBigPicActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Comma-separated picture addresses, or null, empty or the literal "null" when absent.
     */
    private String picTotalAddress;
    /**
     * Mixed list of picture beans; entries with isShowAdd set are not shown.
     */
    private ArrayList<BusinessImageAndVideoBean> picTotalAddressOne;
    private ViewPager viewPager;//查看大图
    /**
     * Page order: pictures from the bean list first, then the split addresses, so a page index
     * maps straight into this list.
     */
    private List<String> mData = new ArrayList<>();
    private TextView tvShowPicPosition;//查看大图时，显示图片位置
    /**
     * -1 means no starting picture; setVp later turns it into a 1-based number for the label.
     */
    private int picSubscript;
    Button btnSave;
    private BaseDialog baseDialog;
    private String savePicAddress;
    private boolean imgBigPicSave;
    private boolean imgBigPicLocal;//图片是否为本地

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_look_big_pic);

        picTotalAddress = getIntent().getStringExtra("look_img_big");//网络图
        picTotalAddressOne = (ArrayList<BusinessImageAndVideoBean>) getIntent().getSerializableExtra("look_img_big_one");//混合图片
        // Defaults to -1 when the extra is missing, which setVp reads as "start on the first
        // page".
        picSubscript = getIntent().getIntExtra("img_big_pic_subscript", -1);
        imgBigPicSave = getIntent().getBooleanExtra("img_big_pic_save", false);
        imgBigPicLocal = getIntent().getBooleanExtra("img_big_pic_local", false);
        viewPager = findViewById(R.id.vp);
        tvShowPicPosition = findViewById(R.id.tv_show_pic_position);
        btnSave = findViewById(R.id.btn_save);
    }


    @Override
    protected void initData() {
        setVp();
    }

    /**
     * Request code passed to requestPermissions so onRequestPermissionsResult can match the answer
     * to this request.
     */
    private final int MY_PERMISSIONS_CALL_PHONE = 2;


    private void setVp() {
        if (picTotalAddressOne != null && picTotalAddressOne.size() > 0) {
            for (int i = 0; i < picTotalAddressOne.size(); i++) {
                // Skips beans flagged isShowAdd; every other bean adds its image URI.
                if (!picTotalAddressOne.get(i).isShowAdd()) {
                    mData.add(picTotalAddressOne.get(i).getImageUri());
                }
            }
        }
        // Example: "a.jpg,b.jpg" adds two pages; "a,,b" adds three, the middle one an empty
        // string, since split keeps inner empty parts.
        if (picTotalAddress != null && !picTotalAddress.equals("") && !picTotalAddress.equals("null")) {
            String[] picSplit = picTotalAddress.split(",");
            for (int i = 0; i < picSplit.length; i++) {
                mData.add(picSplit[i]);
            }
        }

        viewPager.setAdapter(new NineGridViewVpAdapter(this,mData, new NineGridViewVpAdapter.NineGridViewItemCLickListener() {
            @Override
            public void ItemClick() {
                finish();
            }

            @Override
            public void ItemLongClick(String itemPicAddress) {
                // Stored before the permission check because the save may run only after the
                // permission answer comes back.
                savePicAddress = itemPicAddress;
                if (imgBigPicSave) {
                    // Without permission, the request is made and the dialog is opened from
                    // onRequestPermissionsResult instead.
                    if (ActivityCompat.checkSelfPermission(LookBigPicActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        //申请存储权限
                        ActivityCompat.requestPermissions(LookBigPicActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_CALL_PHONE);
                    } else {
                        if (ActivityCompat.checkSelfPermission(LookBigPicActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ToastUtils.show("存储权限未获取！");
                            return;
                        }
                        showSavePicDialog();
                    }
                }
            }
        },imgBigPicLocal));

        // Example: subscript 2 with five pictures shows page index 2 and the label "3/5".
        if (picSubscript != -1) {
            //获取点击的是第几张图片
            viewPager.setCurrentItem(picSubscript);
            picSubscript = picSubscript+1;
            tvShowPicPosition.setText(""+(picSubscript)+"/"+mData.size());
        } else {
            // With no starting index the label reads "1/n", or "1/0" when mData is empty.
            tvShowPicPosition.setText("1/"+mData.size());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // ViewPager page indexes are 0-based, so one is added for the label.
                tvShowPicPosition.setText(""+(i+1)+"/"+mData.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void showSavePicDialog() {
        // Full-width dialog sliding in from the bottom; both of its buttons route to this
        // activity's onClick.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.neigbour_circle_dialog_save_pic_)
                .fullWidth() // 填充横向至屏幕宽度
                .formBotton(true) // 从底部弹出
                .show();
        baseDialog.setOnClickListener(R.id.btn_save_pic, this);
        baseDialog.setOnClickListener(R.id.btn_cancel, this);
    }


    @Override
    public void onClick(View view) {
        // Only the two dialog buttons are handled; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.btn_cancel:
                baseDialog.dismiss();
                break;
            case R.id.btn_save_pic:
                baseDialog.dismiss();
                savePic();
                break;
        }
    }

    //保存到本地
    private void savePic() {
        LogUtils.i("图片URI：" + savePicAddress);
        try {
            // Target file is savePath plus the second part returned by splitFileName; when that
            // file already exists, nothing is downloaded and the user is told it is already saved.
            File file = new File( DownloadPicturesUtil.savePath + "/" + DownloadPicturesUtil.splitFileName(savePicAddress)[1]);

            if (!file.exists()) {
                new DownloadPicturesUtil().download(savePicAddress, DownloadPicturesUtil.splitFileName(savePicAddress)[1], new DownloadPicturesUtil.DownloadI() {
                    @Override
                    public void startDownload(long total) {
                        LogUtils.i("开始下载：总数=" + total);
                    }

                    @Override
                    public void scheduleMonitoring(double progress1) {
                        LogUtils.i("进度条：" + progress1);
                    }

                    @Override
                    public void finishDownload() {
                        LogUtils.i("结束下载");
                        ThreadUtils.setToast(LookBigPicActivity.this, "图片保存成功");
                    }
                });
            } else {
                ToastUtils.show("图片已保存！");
            }

        } catch (Exception e) {
            // Any exception thrown while building the path or starting the download ends in the
            // failure toast.
            e.printStackTrace();
            ToastUtils.show("图片保存失败！");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_CALL_PHONE:
                // An empty grantResults array, such as from a cancelled request, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showSavePicDialog();
                } else {
                    ToastUtils.show("存储权限获取失败！");
                }
                break;
        }
    }
}
