/*
 * Lets the user name a neighbourhood circle, pick its address, upload an avatar image and write an
 * introduction, then sends all of it to the server. initData reads the mode flag, user id and
 * address strings from the launching Intent and asks the server for the matching
 * province/city/district id path. Choosing an address in SelectNearbyActivity replaces both the
 * address text and the id path. Tapping the image asks for camera or storage permission through
 * PermissionGen, opens PictureSelector, compresses the picked file and uploads it to Qiniu,
 * keeping the returned URL for submission. doCommit builds a GET URL from these fields and reads
 * the reply according to flag; in mode 2 a code 201 reply opens a dialog whose OK button sends a
 * second, address-adding request.
 */
package com.s296267833.ybs.activity.personalCenter.login;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nanchen.compresshelper.CompressHelper;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.selectorNeighborCircle.SelectNearbyActivity;
import com.s296267833.ybs.activity.selectorNeighborCircle.StateEvent;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.PatternUtil;
import com.s296267833.ybs.util.PermissionsUtils;
import com.s296267833.ybs.util.QiniuUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.ICallback;
import com.s296267833.ybs.widget.CustomPopWindow;
import com.s296267833.ybs.widget.LoadingDialog;

import java.io.File;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own TextWatcher for the introduction counter and as the click listener for the
 * buttons of the dialog built in showNoVillageDialog.
 */
public class CreateNeighborCircleActivity extends PermissionsUtils implements TextWatcher,View.OnClickListener {
    @BindView(R.id.civ_img)
    ImageView civImg;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.et_introduce)
    EditText etIntroduce;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    public static final String KEY_PCA = "pca";
    public static final String KEY_ADDR = "city_area";
    /**
     * Read from the Intent extras and placed in the create URL only when flag is 1.
     */
    private int userId;
    /**
     * Mode from the Intent: 1 creates a circle and 2 adds one; it picks which user id goes into
     * the submit URL and how the reply code is read.
     */
    private int flag;
    /**
     * Records which picker the user chose, "camera" or "ablum", so permissionSuccess can open the
     * matching one for request code 0.
     */
    private String tag;
    /**
     * URL string returned by a successful Qiniu upload, sent as the img parameter; it stays null
     * until an upload succeeds.
     */
    private String mQiNiuBackPicPath;
    private Unbinder unBind;
    private LoadingDialog mLoadingDialog;
    /**
     * Bound to the main looper so upload callbacks can touch views and dialogs on the UI thread.
     */
    private Handler mHandler;
    /**
     * Holds the CharSequence passed to beforeTextChanged; afterTextChanged reads its length for
     * the counter.
     */
    private CharSequence temp;
    private BaseDialog baseDialog;
    /**
     * Ids joined as "shen/shi/qu", for example 3/45/678; set either by the lookup reply or by the
     * address picker's "data" extra, and inserted as a path segment in both submit URLs.
     */
    private String mPcaId;
    /**
     * Readable address text shown in tvHome and sent as the address parameter when a circle is
     * created.
     */
    private String mPcaString;
    /**
     * Request code for SelectNearbyActivity; onActivityResult recognises that reply by its result
     * code 100, not by this value.
     */
    private static final int PRIVATE_CODE = 0x1004;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_create_neighbor_circle);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // layout just set.
        unBind = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 for a missing key, so an absent "flag" matches neither mode in
        // doCommit.
        final Bundle bundle = getIntent().getExtras();
        userId = bundle.getInt("userId");
        flag = bundle.getInt("flag");
        mPcaString = bundle.getString("ssqString");
        tvHome.setText(mPcaString);
        String shiqu = bundle.getString("shiqu");
        // The lookup is asynchronous, so mPcaId stays null until its reply arrives.
        getPCAidByName(shiqu);
        etIntroduce.addTextChangedListener(this);
        // Created here so it exists before any upload callback can post to it.
        mHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * 提交用户选中地址的名字获取该地址对应的省市区id号PCA
     */
    private void getPCAidByName(String cityArea) {
        // A null or empty name sends no request and leaves mPcaId unchanged.
        if (!TextUtils.isEmpty(cityArea)) {
            // The area name is used as the whole query string, exactly as it came from the Intent.
            String url = UrlConfig.addrRequestPACid + "/" + UrlConfig.appKey + "?" + cityArea;

            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                    ToastUtils.show("请求错误，错误信息" + str);
                }

                @Override
                public void onSuccess(Object obj) {
                    JSONObject json;
                    try {
                        json = new JSONObject(obj.toString());
                        // Only code "200" updates the id; any other code, or JSON that fails to
                        // parse, leaves mPcaId as it was.
                        if ("200".equals(json.getString("code"))) {
                            StringBuffer sb = new StringBuffer();
                            JSONObject data = json.getJSONObject("retvalue");
                            // Ids shen 3, shi 45 and qu 678 give the path "3/45/678".
                            sb.append(data.getInt("shen")).append("/").append(data.getInt("shi")).append("/")
                                    .append(data.getInt("qu"));
                            mPcaId = sb.toString();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    @OnClick({R.id.btn_ok, R.id.civ_img,R.id.rl_home,R.id.iv_back})
    public void onViewClicked(View view) {
        // Routes the four bound views; the back arrow simply closes the screen.
        switch (view.getId()) {
            case R.id.btn_ok:
                doCommit();
                break;
            case R.id.civ_img:
                editImage();
                break;
            case R.id.rl_home:
                Intent intent1 = new Intent(this, SelectNearbyActivity.class);
                // The picker's answer comes back through onActivityResult with result code 100.
                startActivityForResult(intent1, PRIVATE_CODE);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Hides the keyboard, then offers take photo, choose from album or cancel in a popup anchored
     * at the bottom.
     */
    private void editImage() {
        //用于隐藏用户打开popwindow时系统自带的输入法
        InputMethodManager inputMan = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus supplies the window token of the focused field, so the keyboard is
        // closed for that window.
        inputMan.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        final CustomPopWindow pop = new CustomPopWindow(this);
        pop.setmItem1("拍照");
        pop.setmItem2("从相册选择");
        pop.setmItem3("取消");
        // A fresh copy of the layout is inflated only to give showAtLocation a View to anchor the
        // popup.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_create_neighbor_circle, null);
        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        pop.setmListener(new CustomPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_item1:
                        pop.dismiss();
                        // tag is set before the permission request so permissionSuccess can later
                        // choose camera or album.
                        tag = "camera";
                        getCameraPermission();
                        break;
                    case R.id.btn_item2:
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

    private void getCameraPermission() {
        // Request code 102 sends the result to doOpenCamera or doFailOpenCamera through
        // PermissionGen's annotations.
        PermissionGen.with(CreateNeighborCircleActivity.this).addRequestCode(102).permissions(Manifest.permission.CAMERA).request();
    }

    @PermissionSuccess(requestCode = 102)
    public void doOpenCamera() {
        openCamera();
    }

    /**
     * On denial, shows a dialog that offers to open the app's settings page.
     */
    @PermissionFail(requestCode = 102)
    public void doFailOpenCamera() {
        String msg = "拍摄照片需要打开相机的权限，请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    private void getAlbumPermissions() {
        // Request code 101 sends the storage-permission result to doOpenAlbum or doFailOpenAlbum.
        PermissionGen.with(CreateNeighborCircleActivity.this)
                .addRequestCode(101)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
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
     * The dialog cannot be cancelled, so the user has to choose between opening the app's settings
     * page and dismissing the dialog.
     */
    private void showAlert(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI with this app's package name makes the settings screen
                        // open on this app's details.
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
        // Hands the system result to PermissionGen, which calls the annotated method for request
        // code 101 or 102.
        PermissionGen.onRequestPermissionsResult(CreateNeighborCircleActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case 0:
                if (tag.equals("camera")) {
                    openCamera();
                } else if (tag.equals("ablum")) {
                    openAlbum();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera and the album both report back under PictureConfig.CHOOSE_REQUEST, so one
        // branch serves both.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first item is used; both pickers are set up to return a single image.
            String path = selectList.get(0).getPath();
            // Connectivity is checked first, so no loading dialog is shown when offline.
            if (NetUtils.isConnected(this)) {
                mLoadingDialog = new LoadingDialog(this, "上传中...");
                mLoadingDialog.showLoading();
                uploadImgToQiNiu(path);
            } else {
                ToastUtils.show("网络连接断开，请检查网络设置");
            }

        }
        // This branch checks only the result code; it takes the picker's address, village name,
        // full address text and id path, replacing whatever the initial lookup set.
        if (resultCode == 100) {
            Bundle b = data.getExtras();
            String address = b.getString("address");
            String name = b.getString("name");
            tvHome.setText(address);
            etNickname.setText(name);
            mPcaString = b.getString("zong");
            mPcaId = b.getString("data");

        }
    }


    /**
     * Compresses the image first and uploads the compressed file; both callbacks post to mHandler
     * so the dialog and views change on the main thread.
     */
    public void uploadImgToQiNiu(final String path) {
        File oldFile = new File(path);
        File newFile = CompressHelper.getDefault(CreateNeighborCircleActivity.this).compressToFile(oldFile);
        QiniuUtil.sendToQiniu(newFile.getAbsolutePath(), new ICallback() {
            @Override
            public void doSuccess(final String sucStr) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is hidden in both success and error, so a finished upload
                        // never leaves the spinner showing.
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.hideLoading();
                        }
                        // Saved before display so doCommit sends the uploaded URL even if the
                        // image fails to load.
                        mQiNiuBackPicPath = sucStr;
                        //显示图片
                        Glide.with(CreateNeighborCircleActivity.this)
                                .load(sucStr)
                                .apply(new RequestOptions()
                                        .circleCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .override(200,200)
                                        .error(R.mipmap.icon_img_small)
                                        .skipMemoryCache(true))
                                .into(civImg);
                    }
                });
            }

            @Override
            public void doError(String errStr) {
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
    }
    //打开相机拍照
    private void openCamera() {
        //单独拍照
        PictureSelector.create(CreateNeighborCircleActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)  //单选 or 多选
                .previewImage(true)  //是否可预览图片
                .isCamera(true)  //是否显示拍照按钮
                .enableCrop(false)  //是否裁剪
                .withAspectRatio(1,1)
                .freeStyleCropEnabled(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
    }

    //打开相册
    private void openAlbum() {
        // Gallery mode needs exactly one image and shows no camera button; the result arrives in
        // onActivityResult.
        PictureSelector.create(CreateNeighborCircleActivity.this)
                .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1) //最大图片选择数量
                .minSelectNum(1) //最小选择数量
                .previewImage(true) //是否可预览图片
                .isCamera(false) //是否显示拍照按钮
                .enableCrop(false) //是否裁剪
                .withAspectRatio(1,1)
                .showCropFrame(false)
                .showCropGrid(false)
                .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
    }

    /**
     * Checks in order: the village name must be non-empty, then the introduction must pass
     * PatternUtil.hasPunctuation; the request is sent only if both pass.
     */
    private void doCommit() {
        String nickname = etNickname.getText().toString().trim();
        String introduce = etIntroduce.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
           ToastUtils.show("小区名称不得为空！");
        } else if (!PatternUtil.hasPunctuation(introduce)) {
            ToastUtils.show("只能输入中文，标点符号，数字和字母，请重新的输入");
        } else {
            String url = null;
            //flag=1创建邻居圈，flag=2添加邻居圈
            if (flag == 1) {
                // Mode 1 uses the Intent's userId; nickname and introduction are Uri-encoded,
                // while the address and image URL are appended as they are.
                url = UrlConfig.addrCreateNewVillage + "/" + UrlConfig.appKey + "/" + userId + "/" + mPcaId + "/0?estate=" + Uri.encode(nickname) + "&address=" + mPcaString + "&note="
                        + Uri.encode(introduce) + "&img=" + mQiNiuBackPicPath;
            } else if (flag == 2) {
                // Mode 2 needs a stored "User_Id" in SharedPreferences (-1 means none), yet the
                // URL takes its id from MyApplication.
                int uid = (int) SPUtils.get(this, "User_Id", -1);
                if (uid == -1) {
                    ToastUtils.show("添加失败，请稍后重试");
                    return;
                }
                url = UrlConfig.addrCreateNewVillage + "/" + UrlConfig.appKey + "/" + MyApplication.getInstanse().getmUid() + "/" + mPcaId + "/0?estate="
                        + Uri.encode(nickname) + "&address=" + mPcaString + "&note=" + Uri.encode(introduce) + "&img=" + mQiNiuBackPicPath;
            }
            // The reply is read by flag; for mode 1 only code 206 triggers any feedback.
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                    ToastUtils.show(str);
                }

                @Override
                public void onSuccess(Object obj) {
                    JSONObject json;
                    try {
                        json = new JSONObject(obj.toString());
                        if (flag == 1) {
                            // Code 206 means the request awaits review: the user is told, 206 is
                            // stored under "create_village_and_commit", and the screen closes.
                            if ("206".equals(json.getString("code"))) {
                                //后台需要审核
                                ToastUtils.show("提交成功！请等待审核，请重新选择其他小区体验蚂蚁邻居！");
                                //记录已提交创建小区
                                SPUtils.put(CreateNeighborCircleActivity.this, "create_village_and_commit", 206);
                                finish();
                            }
                        } else if (flag == 2) {
                            // In mode 2, 201 opens the dialog, 204 reports a review in progress,
                            // and any other code counts as success, closing the screen and posting
                            // StateEvent.
                            if ("201".equals(json.getString("code"))) {
                                //添加小区失败，弹出提示框
                                showNoVillageDialog();
                            } else if ("204".equals(json.getString("code"))) {
                                ToastUtils.show("邻居圈地址正在审核中");
                            } else {
                                ToastUtils.show("恭喜！添加邻居圈成功");
                                finish();
                                //通知状态更新
                                EventBus.getDefault().post(new StateEvent());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the loading dialog before super.onDestroy so it is not left showing for an
        // activity that is going away.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.hideLoading();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the count as "n/200"; past 200 characters the text is cut to its first 200 and the
        // cursor moved to the end.
        tvNum.setText(temp.length() + "/200");
        if (temp.length() > 200) {
           ToastUtils.show("最多输入200字");
            // setText fires the watcher again, and that pass finds 200 characters, so it only
            // updates the counter.
            etIntroduce.setText(s.toString().substring(0, 200));
            etIntroduce.setSelection(200);
        }
    }
    /**
     * A 256 by 188 dialog whose cancel and OK buttons both call this activity's onClick.
     */
    private void showNoVillageDialog() {
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim).setContentView(R.layout.dialog_existing)
                .setWidthAndHeight(256, 188).addDefaultAnimation().show();
        baseDialog.setOnClickListener(R.id.tv_cancel, this);
        baseDialog.setOnClickListener(R.id.tv_ok, this);
    }

    @Override
    public void onClick(View v) {
        // OK sends the address-adding request first and then closes the dialog; cancel only closes
        // it.
        switch (v.getId()) {
            case R.id.tv_cancel:
                baseDialog.dismiss();
                break;
            case R.id.tv_ok:
                addNewNeighbourCircle();
                baseDialog.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Sends the name and the address shown in tvHome, unencoded, with fixed segments 1 and 0
     * around the user id and mPcaId.
     */
    private void addNewNeighbourCircle() {
        String name = etNickname.getText().toString().trim();
        String address = tvHome.getText().toString();
        String url = UrlConfig.addAddress + 1 + "/" + MyApplication.getInstanse().getmUid() + "/"
                + mPcaId + "/" + 0 + "?estate=" + name + "&address=" + address;

        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show("添加失败:" + str);
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Codes 200 and 203 close the screen; 201, 202 and 204 to 207 only show a
                    // message; any other code does nothing.
                    if (jsonObject.getString("code").equals("200")) {
                        ToastUtils.show("添加成功");
                        finish();
                    } else if (jsonObject.getString("code").equals("201")) {
                        ToastUtils.show("地址已存在");
                    } else if (jsonObject.getString("code").equals("202")) {
                        ToastUtils.show("地址最多添加五个");
                    } else if (jsonObject.getString("code").equals("203")) {
                        ToastUtils.show("添加成功");
                        finish();
                    } else if (jsonObject.getString("code").equals("204")) {
                        ToastUtils.show("地址审核中，请耐心等待或者重新选择");
                    } else if (jsonObject.getString("code").equals("205")) {
                        ToastUtils.show("地址被驳回");
                    } else if (jsonObject.getString("code").equals("206")) {
                        ToastUtils.show("添加成功，等待地址审核");
                    } else if (jsonObject.getString("code").equals("207")) {
                        ToastUtils.show("已经提交过地址");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
