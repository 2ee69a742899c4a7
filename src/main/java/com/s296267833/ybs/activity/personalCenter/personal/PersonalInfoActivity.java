/*
 * Shows the signed-in user's profile (avatar, nickname, gender, birth decade, signature and label
 * count) and sends edits to the server. getUserMessage loads the profile through HttpUtil and
 * fills the views, and onResume repeats that load after the first resume. Gender and birth decade
 * are changed in place through bottom pickers that call the update URLs. An avatar change goes
 * through a chooser, a permission request, PictureSelector, onActivityResult, compression and a
 * Qiniu upload, then updateUserHeader. Nickname, signature and labels are passed in a Bundle to
 * separate editing activities.
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nanchen.compresshelper.CompressHelper;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.ModifyUserNameAndImgEvent;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.personalCenter.login.CheckPhoneIsExitBean;
import com.s296267833.ybs.bean.personalCenter.personal.PersonalMessageBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.PermissionsUtils;
import com.s296267833.ybs.util.QiniuUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.ICallback;
import com.s296267833.ybs.widget.CustomPopWindow;
import com.s296267833.ybs.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

/**
 * The profile fields nickName, sign and the two label lists are filled by getUserMessage and read
 * back when the editing screens are launched, so they hold whatever the last successful load
 * returned.
 */
public class PersonalInfoActivity extends PermissionsUtils implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_label)
    RelativeLayout rlLabel;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_show_label_num)
    TextView tvShowLabelNum;
    /**
     * The wheel inside the birth-decade dialog; it is set again from baseDialog each time
     * showPopWindow runs.
     */
    private WheelView wheelView;
    /**
     * Loading indicator shown only while an avatar is uploaded to Qiniu.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Remembers which chooser item was tapped, "camera" or "ablum", for permissionSuccess to read.
     */
    private String tag;
    private Unbinder unBind;
    /**
     * Birth-decade labels shown on the wheel; index positions here are what mChoosedPosition
     * refers to.
     */
    private ArrayList<String> mOptionsItems;
    /**
     * Index of the wheel item last reported by the selection listener; as an int field it starts
     * at 0, the first item "05后".
     */
    private int mChoosedPosition;
    /**
     * Bound to the main looper so upload callbacks can be moved back onto the UI thread.
     */
    private Handler mHandler;
    /**
     * Current avatar URL, set from the profile load and replaced after a successful avatar update.
     */
    private String mImgUrl;
    /**
     * Loading indicator for getUserMessage; it is set to null after dismissal so each load creates
     * a new one.
     */
    private LoadingDialog mLoadingDialog2;
    private String[] mLabels;
    private ArrayList<String> mLabelsList;
    private ArrayList<String> mCustomLabelsList;
    private String[] mCustomLabels;
    private String nickName;
    private String sign;
    @BindView(R.id.tv_show_sign)
    TextView tvShowSign;
    private BaseDialog baseDialog;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_me_personal_center);
        // Views must be bound here before initData or any click handler touches them; the Unbinder
        // is released in onDestroy.
        unBind = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        tvTitle.setText("个人资料");
        // Looper.getMainLooper() is used so posted work runs on the UI thread no matter which
        // thread calls post.
        mHandler = new Handler(Looper.getMainLooper());
        // First profile load; onResume skips its own load on the first resume so this one is not
        // repeated.
        getUserMessage();

    }

    @OnClick({R.id.iv_back, R.id.rl_img, R.id.rl_nickname, R.id.rl_sex, R.id.rl_birthday, R.id.rl_label,R.id.rl_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_img:
                editImage();
                break;
            case R.id.rl_nickname:
                Bundle bundle = new Bundle();
                // The key is only added when a profile has loaded, so the nickname screen may
                // receive a Bundle without it.
                if (nickName != null) {
                    bundle.putString("nickName", nickName);
                }
                startActivity(EditNicknameActivity.class, bundle);
                break;
            case R.id.rl_sex:
                editSex();
                break;
            case R.id.rl_birthday:
                showPopWindow();
                break;
            case R.id.rl_label:
                Bundle bundle1 = new Bundle();
                // Either list may be null when the matching label string was empty on load,
                // because getUserMessage only assigns lists it split.
                bundle1.putStringArrayList("choosed labels", mLabelsList);
                bundle1.putStringArrayList("custom_labels", mCustomLabelsList);
                startActivity(PersonalLabelActivity.class, bundle1);
                break;
            case R.id.rl_sign:
                Bundle bundleSign = new Bundle();
                if (sign != null) {
                    bundleSign.putString("sign", sign);
                }
                startActivity(EditSignatureActivity.class, bundleSign);
                break;
        }
    }


    private void showPopWindow() {

        // A new bottom, full-width dialog is built on each tap; its OK button routes to this
        // activity's onClick.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.popwindow_select_age)
                .formBotton(true)
                .fullWidth()
                .addDefaultAnimation()
                .show();
        baseDialog.setOnClickListener(R.id.tv_ok,this);
        wheelView = baseDialog.getView(R.id.wheelview);
        initWheelView();
    }

    private void initWheelView() {
        //循环开关
        wheelView.setCyclic(false);
        //初始化数据
        mOptionsItems = new ArrayList<>();
        mOptionsItems.add("05后");
        mOptionsItems.add("00后");
        mOptionsItems.add("95后");
        mOptionsItems.add("90后");
        mOptionsItems.add("85后");
        mOptionsItems.add("80后");
        mOptionsItems.add("75后");
        mOptionsItems.add("70后");
        mOptionsItems.add("65后");
        mOptionsItems.add("60后");
        mOptionsItems.add("55后");
        mOptionsItems.add("50后");

        // Items run from newest to oldest decade; index 0 is "05后" and index 11 is "50后".
        wheelView.setAdapter(new ArrayWheelAdapter<String>(mOptionsItems));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only this listener updates mChoosedPosition; if the user never scrolls, OK uses
                // the field's current value.
                mChoosedPosition = index;
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok:
                // Turns the chosen decade label into a birthday date string by prefixing a century
                // to the first two characters.
                String age = mOptionsItems.get(mChoosedPosition);
                String str = "";
                // Only "00后" and "05后" belong to the 2000s; for example "05后" gives "2005-01-01"
                // and "95后" gives "1995-01-01".
                if ("00后".equals(age) || "05后".equals(age)){
                    str = "20" + age.substring(0,2) + "-01-01";
                } else {
                    str = "19" + age.substring(0,2) + "-01-01";
                }
                // The birthday is sent as a query parameter together with the uid from
                // MyApplication.
                String url = UrlConfig.updateUserAge + UrlConfig.appKey + "?uid=" + MyApplication.getInstanse().getmUid() + "&birthday=" + str;
                HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                    @Override
                    public void onError(String str) {
                        ToastUtils.show("修改失败" + str);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        ToastUtils.show("修改年龄成功");
                        // The dialog stays open on error so the user can pick again; it closes
                        // only on success.
                        baseDialog.dismiss();
                        // The label shown is the decade string itself, matching the format
                        // getUserMessage builds from the stored birthday.
                        tvBirth.setText(mOptionsItems.get(mChoosedPosition));
                    }
                });
                break;
        }

    }


    private void getUserMessage() {
        mLoadingDialog2 = new LoadingDialog(this);
        mLoadingDialog2.show();
        // The trailing "/1" is part of the path for this request, as with the other profile URLs
        // here.
        String url = UrlConfig.getUserMessage + MyApplication.getInstanse().getmUid() + "/1";
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                // Dismissed on both success and error so the loading indicator never stays up
                // after a reply.
                if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
                    mLoadingDialog2.dismiss();
                    mLoadingDialog2 = null;
                }
                ToastUtils.show(str);
            }

            @Override
            public void onSuccess(Object obj) {

                if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
                    mLoadingDialog2.dismiss();
                    mLoadingDialog2 = null;
                }

                // The reply text is parsed straight into PersonalMessageBean with Gson.
                PersonalMessageBean personalMessageBean = new Gson().fromJson(obj.toString(), PersonalMessageBean.class);
                mImgUrl = personalMessageBean.getImg();
                Glide.with(PersonalInfoActivity.this)
                        .load(personalMessageBean.getImg())
                        .apply(new RequestOptions().circleCrop())
                        .into(ivImg);

                //设置昵称
                nickName = personalMessageBean.getNickname();
                tvNickname.setText(nickName);

                //设置性别
                if (personalMessageBean.getSex() == 1) {
                    tvSex.setText("男");
                } else if (personalMessageBean.getSex() == 2) {
                    tvSex.setText("女");
                } else {
                    tvSex.setText("保密");
                }
                
                //设置出生年
                tvBirth.setText(personalMessageBean.getBirthday().substring(2,4) + "后");
                sign = personalMessageBean.getSelfsign();
                // A missing signature is replaced by a default sentence, which is then also what
                // the signature editor receives.
                if (sign == null) {
                    sign = "这个人很懒,暂时没有签名";
                }
                // Signatures longer than 12 characters are cut to their first 10 plus "..."; a
                // 15-character one shows 10 characters and the dots, one of 12 or fewer is shown
                // whole.
                if (sign.length() > 12) {
                    tvShowSign.setText(sign.substring(0,10) + "...");
                } else {
                    tvShowSign.setText(sign);
                }
                //设置标签
                String label = personalMessageBean.getLabel();
                String custom_label = personalMessageBean.getTaglib();
                
                // Four cases on which of the two comma-separated strings is empty; the count shown
                // is always the number of standard labels, never the custom ones.
                if (TextUtils.isEmpty(label) && TextUtils.isEmpty(custom_label)) {
                    tvShowLabelNum.setText("0");
                } else if (!TextUtils.isEmpty(label) && TextUtils.isEmpty(custom_label)) {
                    // For example "a,b,c" splits into three entries, so the count reads "3".
                    mLabels = label.split(",");
                    mLabelsList = changeArrToArrList(mLabels);
                    tvShowLabelNum.setText(String.valueOf(mLabelsList.size()));
                } else if (TextUtils.isEmpty(label) && !TextUtils.isEmpty(custom_label)) {
                    mCustomLabels = custom_label.split(",");
                    mCustomLabelsList = changeArrToArrList(mCustomLabels);
                    // With only custom labels the shown count stays "0", though the custom list is
                    // still kept for the label screen.
                    tvShowLabelNum.setText("0");
                } else {
                    mLabels = label.split(",");
                    mCustomLabels = custom_label.split(",");
                    mLabelsList = changeArrToArrList(mLabels);
                    mCustomLabelsList = changeArrToArrList(mCustomLabels);
                    tvShowLabelNum.setText(String.valueOf(mLabelsList.size()));
                }
            }
        });
    }

    /**
     * Copies the array into a new ArrayList, the type Bundle.putStringArrayList needs; a
     * zero-length array gives an empty list.
     */
    private ArrayList<String> changeArrToArrList(String[] mLabels) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mLabels.length; i++) {
            list.add(mLabels[i]);
        }
        return list;
    }


    /**
     * 修改用户头像
     */
    private void updateUserHeader(final String path) {
        // 拼接url地址
        String  url = UrlConfig.updateUserHeader  + MyApplication.getInstanse().getmUid() + "&img="+ path + "&appkey=1";
        // 通过HttpUtil请求网络
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show("头像修改失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object obj) {
                // The new URL is stored in the field and in SharedPreferences under "user_img_url"
                // before the reply code is read.
                mImgUrl = path;
                SPUtils.put(PersonalInfoActivity.this,"user_img_url",mImgUrl);
                // The reply is read with CheckPhoneIsExitBean only to get its code field; "200"
                // means the server accepted the change.
                CheckPhoneIsExitBean checkPhoneIsExitBean = JsonUtil.fastBean(obj.toString(), CheckPhoneIsExitBean.class);
                if (checkPhoneIsExitBean.getCode().equals("200")) {
                    //请求成功
                    Glide.with(PersonalInfoActivity.this)
                            .load(path)
                            .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).override(200,200).error(R.mipmap.icon_img_small).skipMemoryCache(true))
                            .into(ivImg);
                    // Posts the new path so other screens subscribed to ModifyUserNameAndImgEvent
                    // can refresh the avatar.
                    EventBus.getDefault().post(new ModifyUserNameAndImgEvent("modify_user_img",path));
                }

            }
        });

    }

    /**
     * 修改用户性别
     */
    private void updateUserGender(int gender) {
        // 拼接url地址
        String  url = UrlConfig.updateUserGender + MyApplication.getInstanse().getmUid() + "/" + gender + "/" + 1;
        // 通过HttpUtil请求网络
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show(str);
            }

            @Override
            public void onSuccess(Object obj) {
                CheckPhoneIsExitBean checkPhoneIsExitBean = JsonUtil.fastBean(obj.toString(), CheckPhoneIsExitBean.class);
                if (checkPhoneIsExitBean.getCode().equals("200")) {
                    // The label only changes after a "200" reply; other codes leave the old text
                    // and show a failure toast.
                    if (gender == 1) {
                        tvSex.setText("男");
                    } else if (gender == 2) {
                        tvSex.setText("女");
                    }

                } else {
                    ToastUtils.show("修改失败");
                }
            }
        });

    }

    //编辑头像
    private void editImage() {
        // A new three-item bottom menu is built on each tap; items 1 and 2 choose the image source
        // and item 3 only closes it.
        CustomPopWindow pop = new CustomPopWindow(this);
        pop.setmItem1("拍照");
        pop.setmItem2("从相册选择");
        pop.setmItem3("取消");
        // The layout is inflated again only to have a view to anchor showAtLocation at the bottom
        // of the screen.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_me_personal_center, null);
        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        pop.setmListener(new CustomPopWindow.OnItemClickListener() {

            @Override
            public void onItemClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_item1:
                        //拍照
                        pop.dismiss();
                        // The tag is set before the permission request so the result handler can
                        // tell which source was chosen.
                        tag = "camera";
                        getCameraPermission();
                        break;
                    case R.id.btn_item2:
                        //从相册选择
                        pop.dismiss();
                        tag = "ablum";
                        getAlbumPermissions();
                        break;
                    case R.id.btn_item3:
                        pop.dismiss();
                        break;
                }
            }
        });

    }

    /**
     * 获取照相机权限
     */
    private void getCameraPermission() {
        // Request code 102 links this request to doOpenCamera and doFailOpenCamera through
        // PermissionGen's annotations.
        PermissionGen.with(this)
                .addRequestCode(102)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).request();
    }

    /**
     * Invoked by PermissionGen once all three permissions in the 102 request are granted.
     */
    @PermissionSuccess(requestCode = 102)
    public void doOpenCamera() {
        openCamera();
    }

    /**
     * Invoked when any permission in the 102 request is refused; it offers a way to the system
     * settings.
     */
    @PermissionFail(requestCode = 102)
    public void doFailOpenCamera() {
        String msg = "拍摄照片需要打开相机的权限，请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    /**
     * 获取读取存储权限
     */
    private void getAlbumPermissions() {
        // Uses request code 101 and asks for the same three permissions as the camera path.
        PermissionGen.with(this)
                .addRequestCode(101)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).request();
    }

    @PermissionSuccess(requestCode = 101)
    public void doOpenAlbum() {
        openAlbum();
    }

    @PermissionFail(requestCode = 101)
    public void doFailOpenAlbum() {
        String msg = "发送图片需要读取本地存储的权限，请点击【去授权】打开相应权限！";
        showAlert(msg);
    }


    /**
     * Not cancelable, so the user must pick either "去授权", which opens this app's details page in
     * system settings, or "取消".
     */
    private void showAlert(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's package name points the settings
                        // screen at this app.
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionGen, which calls the method annotated with the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    private void openCamera() {
        // Single-image camera capture with compression on and cropping off; the result returns to
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    /**
     * 相册选择
     */
    private void openAlbum() {
        // Gallery limited to exactly one image, with the in-picker camera button hidden; it shares
        // CHOOSE_REQUEST with the camera path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    /**
     * 压缩图片并上传到七牛
     */
    public void uploadImgToQiNiu(String path) {
        mLoadingDialog = new LoadingDialog(this,"上传中...");
        mLoadingDialog.showLoading();
        try {
            File oldFile = new File(path);
            // The compressed copy, not the original file, is what gets uploaded.
            File newFile = CompressHelper.getDefault(this).compressToFile(oldFile);
            QiniuUtil.sendToQiniu(newFile.getAbsolutePath(), new ICallback() {
                @Override
                public void doSuccess(final String sucStr) {
                    // Success and error both return through mHandler so the dialog and views are
                    // updated on the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                mLoadingDialog.hideLoading();
                            }
                            // The string returned by the upload is used as the new avatar path for
                            // the server update.
                            updateUserHeader(sucStr);
                        }
                    });
                }

                @Override
                public void doError(final String errStr) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                mLoadingDialog.hideLoading();
                            }
                            ToastUtils.show("上传失败,请稍后重试！");
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored; only RESULT_OK continues.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //获取选择的图片
                    List<LocalMedia> imgList = PictureSelector.obtainMultipleResult(data);
                    // Both pickers return one image, so the first entry is taken.
                    String path = imgList.get(0).getPath();
                    // Connectivity is checked first so an offline user gets a toast instead of a
                    // failed upload.
                    if (NetUtils.isConnected(this)){
                        uploadImgToQiNiu(path);
                    }else {
                        ToastUtils.show("网络连接断开，请检查网络设置");
                    }
                    break;
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case 0:
                //拍照
                if (tag.equals("camera")) {
                    openCamera();
                } else if (tag.equals("ablum")) {
                    //相册
                    openAlbum();
                }
                break;
            default:
                break;
        }
    }

    //编辑性别
    private void editSex() {
        // Item 1 is female and item 2 is male, so they map to gender codes 2 and 1.
        CustomPopWindow pop = new CustomPopWindow(this);
        pop.setmItem1("女");
        pop.setmItem2("男");
        pop.setmItem3("取消");
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_me_personal_center, null);
        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        pop.setmListener(new CustomPopWindow.OnItemClickListener() {

            @Override
            public void onItemClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_item1:
                        //女
                        pop.dismiss();
                        updateUserGender(2);
                        break;
                    case R.id.btn_item2:
                        //男
                        pop.dismiss();
                        updateUserGender(1);
                        break;
                    case R.id.btn_item3:
                        pop.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Marks the first onResume, which follows the load already started in initData.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onResume() {
        super.onResume();

        // Later resumes, such as returning from the nickname, signature or label screens, reload
        // the profile from the server.
        if (!isFirstTime) {
            getUserMessage();
        }
        isFirstTime = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initUI.
        unBind.unbind();
    }
}
