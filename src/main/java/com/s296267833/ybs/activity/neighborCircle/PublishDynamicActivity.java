/*
 * Lets a user compose a neighbourhood-circle post of text plus either up to nine images or one
 * video, with tags, related content, visibility and people to remind, and keeps that draft across
 * visits. The draft lives in fields and is mirrored into SPUtils keys: the image list goes under
 * "list" on every change and the rest is written by savaInfo. getInfo restores the draft only when
 * the stored tribe id matches the current one. The string imgOrVedio ("88" none, "1" images, "2"
 * video) steers the display, the posting and releaseJudgmen, which is rerun after each change to
 * recolor the publish button. Publishing hands everything to the binder of
 * NeighbourhoodPostingService, which is bound in onResume and unbound in onPause, while
 * getUserPublishMsg holds a second chain that uploads files, registers a post type and then posts
 * the content.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.util.Auth;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.im.TakeVideoActivity;
import com.s296267833.ybs.activity.neighborCircle.publishCircle.TakePhotoOrVideoActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.LookBigPicActivity;
import com.s296267833.ybs.adapter.neighborCircle.PublishNeiborCirGvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.neighbourCircle.RelatedContentBean;
import com.s296267833.ybs.bean.neighbourCircle.TagsBean;
import com.s296267833.ybs.bean.neighbourCircle.TagsReresonContentBean;
import com.s296267833.ybs.biz.NeighbourhoodBiz;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.neighborsCircle.TagsSQLiteOpenHelper;
import com.s296267833.ybs.implementation.neighourhood.NeighourhoodViewImp;
import com.s296267833.ybs.service.NeighbourhoodPostingService;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ImageUtils;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.SharedPrefsListObjUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.widget.CustomDialogOne;
import com.s296267833.ybs.widget.PasteEditText;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布说说
 */
public class PublishDynamicActivity extends BaseActivity implements TextWatcher, View.OnClickListener, PasteEditText.OnPasteCallback,View.OnTouchListener{
    /**
     * Views injected by ButterKnife.bind in initUI; they stay null until that call, so every
     * method that touches them depends on initUI having run after setContentView.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.ll_publish_all)
    LinearLayout llPublishAll;
    @BindView(R.id.ll_related_content)
    LinearLayout llRelatedContent;
    @BindView(R.id.rl_set_who_can_look)
    RelativeLayout rlSetWhoCanLook;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideoLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.et_dynamic_text)
    PasteEditText etDynamicText;
    @BindView(R.id.tv_related_content)
    TextView tvRelatedContent;
    @BindView(R.id.tv_show_who_can_look)
    TextView tvShowWhoCanLook;
    @BindView(R.id.iv_video_img)
    ImageView ivVideoImg;
    @BindView(R.id.iv_video_del)
    ImageView ivVideoDel;
    @BindView(R.id.rl_add_label)
    RelativeLayout rlAddLabel;
    @BindView(R.id.tv_add_label)
    TextView tvAddLabel;
    @BindView(R.id.tv_show_show_label)
    TextView tvShowLabel;
    @BindView(R.id.tv_input_text_num)
    TextView tvInputTextNum;
    @BindView(R.id.iv_photo_or_video)
    ImageView ivAddPhotoOrVideo;
    /**
     * Media list given to PictureSelector as its preselected set. A nonempty list grays the
     * record-video entry in the dialogs and makes onClick refuse video, and upLoadFileToQiNiu
     * walks it by uploadFileIndex, taking each entry's compressed path.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private PublishNeiborCirGvAdapter adapter;
    private int maxSelectNum=9;//可以选择的图片张数
    private BaseDialog baseDialog;
    private int themeId;
    /**
     * Image paths of the draft, shared by reference with the adapter so notifyDataSetChanged shows
     * edits. Each change is written back to SPUtils key "list", which initData and getInfo read to
     * rebuild the grid; totals above nine are rejected by setImgAdapter and by the batch branch of
     * onActivityResult.
     */
    private ArrayList<String> mImgList;
    /**
     * No shown path sets it back to "88" once a choice has been made, so after a clear
     * releaseJudgmen still takes the "1" or "2" branch and then checks the list, the video url or
     * the text.
     */
    private String imgOrVedio="88";//用于判断，选择的时图片还是视频，1更新为1，2更新为2
    private String mVideoUrl;
    private String mTvDynamicText;
    private Bitmap mVideoBitmap;

    /**
     * Comma-joined keys of finished uploads, built in the upload completion handler and sent as
     * pvAddress; getDynamicType empties it for text-only posts.
     */
    private String imgOrVedioPath;
    /**
     * Post kind "1" to "5", chosen by getDynamicType from the text, image and video flags and sent
     * as type by addDynamicType.
     */
    private String dynamicType;
    /**
     * Visibility code sent by publishDynamic: onActivityResult maps the label returned by
     * WhoCanSeeActivity to "0", "3" or "2"; any other label leaves the previous value.
     */
    private String status = "0";
    /**
     * User ids picked in WhoCanSeeActivity; publishDynamic joins them with commas into
     * visual_range, and savaInfo and getInfo persist them under "friends".
     */
    private int[] friends;
    private String statusStr;
    private List<String> mQiNiuBackPathLists=new ArrayList<>();
    private BaseDialog upLoadFileToQiNiuDialog;
    private List<TagsReresonContentBean> mRelatedContentLists=new ArrayList<>();
    /**
     * User ids to remind, sent as reminding_who; their count is shown after an @ next to the
     * visibility label.
     */
    private int[] friendsRWS;
    private String[] urls;
    private boolean nowIfHaveLabel=false;
    private boolean ifHaveDynamicText;
    private boolean ifHaveDynamicImg;
    private boolean ifHaveDynamicVedio;
    private List<String> mLabelLists;
    private IRefreshDynamic iRefreshDynamic;
    private int isRecordVedio=0;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the photo and video
     * picker uses the literal codes 100 and 101 and answers with result codes 200, 300 or 203.
     */
    private static final int BACKNUMBER_WHO_CAN_SEE=48;
    private static final int BACKNUMBER_RELATED_CONTENT=49;
    private static final int BACKNUMBER_ADD_TAGS=50;
    private static final int BACKNUMBER_IMG_AND_VIDEO=51;
    private static final int BACKNUMBER_VIDEO=52;
    private static final int GET_LABEL=778;
    public static final int SET_WHO_CAN_LOOK=999;
    private ClipboardManager mClipboardManager;
    /**
     * Holds the CharSequence passed to beforeTextChanged; afterTextChanged reads its length for
     * the counter and the 2000-character limit.
     */
    private CharSequence temp;
    private TextView mTvUploadNumIng;
    private ProgressBar mShowOneLoadProgressBar;
    private BroadcastReceiver myRecordVideoReceive;
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;
    /**
     * conn is created anew by each setService call and unbound in onPause; binder stays null until
     * onServiceConnected runs, and judgeIfHaveNet calls release on it.
     */
    private ServiceConnection conn;
    private NeighbourhoodPostingService.MyBinder binder;
    /**
     * Tags database helper and handle opened in initUI; publishDynamic opens further helpers to
     * raise tag counts, and onDestroy closes the helper held here.
     */
    private TagsSQLiteOpenHelper openHelper;
    private SQLiteDatabase db;
    /**
     * Current tribe id from RequestField; savaInfo stores it as "tribeIdEvent", and getInfo
     * restores a draft only when the two match.
     */
    private int tribeId;

    @Override
    protected void initUI() {
        try {
            // setContentView must come before ButterKnife.bind, which looks up the annotated views
            // in the inflated layout.
            setContentView(R.layout.activity_publish_dynamic);

            ButterKnife.bind(this);
            tribeId = RequestField.getTribeId(this);
            openHelper = new TagsSQLiteOpenHelper(this);
            db = openHelper.getWritableDatabase();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.s296267833.ybs.activity.im.PreviewVideoActivity");
            // Registers myRecordVideoReceive for the video-preview action; onDestroy unregisters
            // it, and both calls sit in try blocks that print and swallow failures.
            registerReceiver(myRecordVideoReceive, intentFilter);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        // Calls removeActivity for TakePhotoOrVideoActivity; the biz object below only drives the
        // wait dialog through showDialog and dissmissDialog, and its three list callbacks are
        // empty.
        removeActivity(TakePhotoOrVideoActivity.class);
        try {
            //提示框
            final CustomDialogOne customDialogOne=new CustomDialogOne(this,R.style.CustomDialog);
            NeighbourhoodBiz neighbourhoodBiz = new NeighbourhoodBiz(this, new NeighourhoodViewImp(){
                @Override
                public void getCommunityActivityList(List<RelatedContentBean> activitylist) {

                }

                @Override
                public void getCityActivityList(List<RelatedContentBean> activitylist) {

                }

                @Override
                public void getAdvertisement(List<RelatedContentBean> activitylist) {

                }

                @Override
                public void showDialog() {
                    customDialogOne.show();
                }

                @Override
                public void dissmissDialog() {
                    customDialogOne.dismiss();
                }

            });
            neighbourhoodBiz.getSensitive();
            // Seeds the image list from SPUtils key "list" or starts an empty one; the cast
            // assumes getStringArray returns an ArrayList.
            if (SPUtils.getStringArray(this,"list")!=null){
                mImgList= (ArrayList<String>) SPUtils.getStringArray(this,"list");
            }else {
                mImgList=new ArrayList<>();
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new PublishNeiborCirGvAdapter(this,mImgList);
            recyclerView.setAdapter(adapter);
            // Chooses between the add button alone for an empty list and the image grid;
            // getIntentData and getInfo may switch this again afterwards.
            if (mImgList.size()==0){
                showVideoOrPhoto(View.VISIBLE,View.GONE,View.GONE);
            }else {
                showVideoOrPhoto(View.GONE,View.GONE,View.VISIBLE);
            }
            // getIntentData runs after the adapter exists because it appends to mImgList and calls
            // notifyDataSetChanged.
            getIntentData();

        themeId= R.style.picture_default_style;
            // The watcher is attached before getInfo runs, so the setText calls in getInfo and
            // clearInfo go through afterTextChanged, which refreshes the counter and reruns
            // releaseJudgmen.
            etDynamicText.addTextChangedListener(this);
            etDynamicText.setOnTouchListener(this);
            etDynamicText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etDynamicText.setFocusable(true);
                    KeyBoardUtils.openKeybord(etDynamicText, PublishDynamicActivity.this );
                }
            });
            tvAddLabel.setVisibility(View.VISIBLE);
            mLabelLists=new ArrayList<>();

            etDynamicText.setOnPasteCallback(this);
            // getInfo may replace the text, tags, visibility and image list contents with the
            // saved draft; setListener afterwards needs the adapter built above.
            getInfo();

            setListener();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        // Binds the posting service on every resume; onPause unbinds it, so binder is set again
        // after each resume once the connection arrives.
        super.onResume();
        setService();
    }

    /**
     * Sets the three media areas in order: add button, video preview, image grid. (VISIBLE, GONE,
     * GONE) is the empty state, (GONE, VISIBLE, GONE) shows a video and (GONE, GONE, VISIBLE)
     * shows images.
     */
    private void showVideoOrPhoto(int isIvPhotoOrVideoShow, int isRlVideoLayoutShow,int isRvShow){
        ivAddPhotoOrVideo.setVisibility(isIvPhotoOrVideoShow);
        rlVideoLayout.setVisibility(isRlVideoLayoutShow);
        recyclerView.setVisibility(isRvShow);
    }
    private void setService(){
        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected stores the binder
        // cast to MyBinder, and the disconnect callback leaves it as it is.
        Intent intent=new Intent(this, NeighbourhoodPostingService.class);

        conn =new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder= (NeighbourhoodPostingService.MyBinder) service; // 获取MyBinder
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        bindService(intent,conn, BIND_AUTO_CREATE);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the bindService call in onResume; conn is the connection made on that resume.
        unbindService(conn);
    }

    private void setListener() {
        ivVideoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the chosen video in PictureSelector's external player, but only when a url
                // is set.
                HttpLogger.i("ivVideoImg点击");
                if (mVideoUrl!=null&&!"".equals(mVideoUrl)){
                    PictureSelector.create(PublishDynamicActivity.this).externalPictureVideo(mVideoUrl);
                }
            }
        });

        adapter.setmDelListener(new PublishNeiborCirGvAdapter.OnDelImageListener() {
            @Override
            public void delImg(int pos) {
                // Removes the tapped image, saves the list and recomputes the publish state. With
                // two or more images the grid stays; with exactly one the list becomes empty and
                // the final call switches back to the add button, so [a] minus position 0 leaves
                // [] and shows the add button. An empty list matches neither branch.
                setKeyBoardHide();
                Log.e("", "listSize=" + mImgList.size());
                if (mImgList.size() > 1) {
                    showVideoOrPhoto(View.GONE,View.GONE,View.VISIBLE);
                    mImgList.remove(pos);
                    adapter.notifyDataSetChanged();

                    SPUtils.saveStringArray(PublishDynamicActivity.this,"list",mImgList);
                    releaseJudgmen();
                } else if (mImgList.size() == 1) {
                    showVideoOrPhoto(View.GONE,View.GONE,View.VISIBLE);
                    mImgList.remove(pos);
                    adapter.notifyDataSetChanged();
                    SPUtils.saveStringArray(PublishDynamicActivity.this,"list",mImgList);
                    releaseJudgmen();
                    showVideoOrPhoto(View.VISIBLE,View.GONE,View.GONE);
                }
            }
        });
        adapter.setItemOnClicListener(new PublishNeiborCirGvAdapter.ItemOnClickListener() {
            @Override
            public void onClick(int pos) {
                // Joins all paths with commas for the viewer and passes the tapped position as the
                // start index; [a,b,c] gives "a,b,c", and a single path gives just "a".
                setKeyBoardHide();
                StringBuffer stringBuffer=new StringBuffer();
                for (int i = 0; i <mImgList.size() ; i++) {
                    if (mImgList.size()==1){
                        stringBuffer.append(mImgList.get(i));
                    }else {
                        if (i==mImgList.size()-1){
                            stringBuffer.append(mImgList.get(i));
                        }else {
                            stringBuffer.append(mImgList.get(i)+",");
                        }
                    }
                }
                HttpLogger.i(mImgList.size()+""+stringBuffer.toString());
                Intent lookBigPicIntent=new Intent(PublishDynamicActivity.this, LookBigPicActivity.class);
                lookBigPicIntent.putExtra("look_img_big",stringBuffer.toString());
                lookBigPicIntent.putExtra("img_big_pic_subscript",pos);
                lookBigPicIntent.putExtra("",false);
                lookBigPicIntent.putExtra("",true);
                startActivity(lookBigPicIntent);

            }
        });
        adapter.setmPlusListener(new PublishNeiborCirGvAdapter.OnClickPlusListener() {
            @Override
            public void plus(int pos) {
                // photographVideoType is set before the permission check, so doStartVideo, which
                // PermissionGen calls after a grant, knows to reopen the picker with enter_flag 2
                // and request code 100.
                setKeyBoardHide();
                photographVideoType =1;
                if (judgeCameraPermission()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isthereleasepage", true);
                    bundle.putInt("enter_flag", 2);
                    startActivityForResult(TakePhotoOrVideoActivity.class, bundle, 100);
                } else {
                    getPermission();
                }
            }
        });

    }

    private void getIntentData() {
        int flag=0;
        // Reads the launch flag; without extras the lookup throws, the catch keeps 0 and no branch
        // runs. Flag 1 shows a video from "videoUrl", 2 appends one image from "imgUrl" unless
        // nine are present, and 3 takes the list "imgs_Url".
        try {
            flag=getIntent().getExtras().getInt("flag",0);
        }catch (Exception e){
            e.printStackTrace();
        }
        //flag,1是视频2是图片3是多选图片,默认值为0
        if (flag==1){
            //显示视频
            ifHaveDynamicVedio=true;
            imgOrVedio="2";
            //获取视频的URL
            mVideoUrl=getIntent().getExtras().getString("videoUrl");
            //截取首帧，用于显示
            mVideoBitmap = ImageUtils.getVideoThumb(mVideoUrl);
            showVideoOrPhoto(View.GONE,View.VISIBLE,View.GONE);
            ivVideoImg.setImageBitmap(mVideoBitmap);
        }else if (flag==2){
            ifHaveDynamicImg=true;
            imgOrVedio="1";
            showVideoOrPhoto(View.GONE,View.GONE,View.VISIBLE);
            String imgUrl=getIntent().getExtras().getString("imgUrl");
            // Caps the grid at nine: with nine images the new one is dropped with a toast,
            // otherwise it is appended and saved.
            if (mImgList.size()==9){
                ToastUtils.show("最多只能发布9张图片！");
            }else {
                mImgList.add(imgUrl);
                adapter.notifyDataSetChanged();
                SPUtils.saveStringArray(this,"list",mImgList);
            }

        }else if (flag==3){
            ifHaveDynamicImg=true;
            imgOrVedio="1";
            showVideoOrPhoto(View.GONE,View.GONE,View.VISIBLE);
            ArrayList<String> imgsList = getIntent().getExtras().getStringArrayList("imgs_Url");
            // A lone path whose image type ImageUtils cannot read is taken as a video: it fills
            // mVideoUrl and the thumbnail and switches to the video layout. Two or more paths, or
            // one readable image, go through setImgAdapter.
            if (imgsList!=null&&imgsList.size()==1){
                String filsepath = imgsList.get(0);
                File file=new File(filsepath);
                String imageType = ImageUtils.getImageType(file);
                if (imageType==null){
                    ifHaveDynamicVedio=true;
                    imgOrVedio="2";
                    //获取视频地址
                    mVideoUrl = filsepath;
                    //截取首帧，用于显示
                    mVideoBitmap = ImageUtils.getVideoThumb(mVideoUrl);
                    showVideoOrPhoto(View.GONE,View.VISIBLE,View.GONE);
                    ivVideoImg.setImageBitmap(mVideoBitmap);
                }else {
                    setImgAdapter(imgsList);
                }
            }else {
                setImgAdapter(imgsList);
            }

        }
    }

    private void setImgAdapter(ArrayList<String> imgsList) {
        // Accepts a batch only if the total stays at most nine, all or nothing: 7 existing plus 2
        // new gives 9 and appends at position 7, while 7 plus 3 gives 10 and only toasts. With
        // nine already present even an empty batch toasts.
        int index=mImgList.size();
        if (index==9||imgsList.size()+index>9){
            ToastUtils.show("最多只能发布9张图片！");
        }else {
            mImgList.addAll(index,imgsList);
            adapter.notifyDataSetChanged();
            SPUtils.saveStringArray(this,"list",mImgList);
        }
    }

    private void saveDialog() {
        // Bottom sheet shown when leaving with content: discard clears the whole draft including
        // media, keep calls savaInfo, and both then finish. The cancel button goes to onClick,
        // which dismisses baseDialog.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.neighbourhood_save_dialog )
                .fullWidth()
                .formBotton(true)
                .show();
        TextView btn_waive=baseDialog.getView(R.id.btn_waive);
        TextView btn_temporary_save=baseDialog.getView(R.id.btn_temporary_save);
        btn_waive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseDialog.dismiss();
                clearInfo(1);
                finish();
            }
        });
        btn_temporary_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseDialog.dismiss();
                savaInfo();
                finish();
            }
        });
        baseDialog.setOnClickListener(R.id.btn_cancel, this);
        TextView recordVideo = baseDialog.findViewById(R.id.record_video);
        if (selectList.size() != 0) {
            recordVideo.setTextColor(getResources().getColor(R.color.gray));
        }

    }
    @OnClick({R.id.btn_temporary_save, R.id.btn_waive, R.id.iv_back, R.id.iv_photo_or_video, R.id.iv_video_del, R.id.ll_related_content, R.id.rl_add_label, R.id.rl_set_who_can_look, R.id.tv_right})
    public void onViewClicked(View view) {
        // Click handler for the bound views. The save and discard ids act here without finishing;
        // back and publish first ask releaseJudgmen whether there is content.
        switch (view.getId()) {
            case R.id.btn_temporary_save://暂存
                setKeyBoardHide();
                savaInfo();
                break;
            case R.id.btn_waive://放弃
                setKeyBoardHide();
                clearInfo(1);
                break;
            case R.id.iv_back:
                // With content, back offers saveDialog; without, it clears the draft, closes the
                // keyboard, posts "goto_neighbourCircleFragment" on EventBus and finishes.
                if (releaseJudgmen()){
                    setKeyBoardHide();
                    saveDialog();
                }else {
                    clearInfo(1);
                    boolean softInputShow = KeyBoardUtils.isSoftShowing(this);
                    if (softInputShow){
                        KeyBoardUtils.closeKeybord(etDynamicText, this);
                    }
                    EventBus.getDefault().post(new String("goto_neighbourCircleFragment"));
                    finish();
                }
                break;
            case R.id.iv_photo_or_video:
                setKeyBoardHide();
                // Type 2 tells doStartVideo to open the picker with enter_flag 3 and request code
                // 101 after a permission grant.
                photographVideoType =2;
                //添加跳转
                if (judgeCameraPermission()) {
                    Bundle b = new Bundle();
                    b.putInt("enter_flag", 3);
                    startActivityForResult(TakePhotoOrVideoActivity.class, b, 101);
                } else {
                    getPermission();
                }
                break;
            case R.id.iv_video_del:
                setKeyBoardHide();
                // Only mVideoUrl is cleared; imgOrVedio stays "2" and mVideoBitmap keeps its
                // value, so releaseJudgmen then depends on the text alone.
                mVideoUrl=null;
                showVideoOrPhoto(View.VISIBLE,View.GONE,View.GONE);
                releaseJudgmen();
                break;
            case R.id.ll_related_content:
                setKeyBoardHide();
                Intent intent=new Intent(this,RelatedContentActivity.class);
                Bundle bundle=new Bundle();
                // Hands the current related items over so the picker can start from them; the
                // chosen list comes back under the same key in onActivityResult.
                bundle.putSerializable("selectedFriendslist", (Serializable) mRelatedContentLists);
                intent.putExtras(bundle);
                startActivityForResult(intent,BACKNUMBER_RELATED_CONTENT);
                break;
            case R.id.rl_add_label:
                setKeyBoardHide();
                Intent intentTag=new Intent(this,AddTagsActivity.class);
                // The cast requires mLabelLists to be an ArrayList at runtime; the edited tags
                // come back as "mLabelLists" under BACKNUMBER_ADD_TAGS.
                intentTag.putStringArrayListExtra("mLabelLists", (ArrayList<String>)mLabelLists);
                startActivityForResult(intentTag,BACKNUMBER_ADD_TAGS);
                break;
            case R.id.rl_set_who_can_look:
                setKeyBoardHide();
                Intent intent2=new Intent(this,WhoCanSeeActivity.class);
                // Passes the current visibility label and any chosen ids and urls so
                // WhoCanSeeActivity can start from them; null arrays are left out.
                intent2.putExtra("statusStr",statusStr);
                if (friends!=null){
                    intent2.putExtra("friends",friends);
                }
                if (friendsRWS!=null){
                    intent2.putExtra("friendsRWS",friendsRWS);
                }

                if (urls!=null){
                    intent2.putExtra("urls",urls);
                }
                startActivityForResult(intent2,BACKNUMBER_WHO_CAN_SEE);
                break;
            case R.id.tv_right:
                // Publishing starts only when releaseJudgmen reports content; otherwise a toast
                // asks for input.
                if (releaseJudgmen()){
                    setKeyBoardHide();
                    judgeIfHaveNet();
                }else {
                    ToastUtils.show(this,"请输入发布内容！");
                }

                break;

        }
    }

    private void judgeIfHaveNet() {
        try {
            // Without a connection only a toast is shown. With one, the whole draft goes to the
            // service binder, including the text both raw and trimmed and the visibility label as
            // displayed. The activity calls finish right after handing off, and the succeed
            // callback resets the fields, sets RESULT_OK and finishes as well; exceptions are
            // printed and swallowed.
            boolean connected = NetUtils.isConnected(this);
            if (connected) {
                binder.release(etDynamicText.getText().toString(), RequestField.getTribeId(this), status, statusStr, imgOrVedio, mVideoUrl, mImgList, mLabelLists, friends, friendsRWS, mRelatedContentLists, urls,mVideoBitmap ,tvShowWhoCanLook.getText().toString().trim(), etDynamicText.getText().toString().trim(), new NeighbourhoodPostingService.NeighbourhoodPostingI() {
                    @Override
                    public void progress(int totalProgress) {
                        HttpLogger.i(totalProgress+"");
                    }

                    @Override
                    public void succeed() {
                        setResult(RESULT_OK);
                        friendsRWS=null;
                        friends=null;
                        mRelatedContentLists.clear();
                        etDynamicText.setText("");
                        tvRelatedContent.setText("");
                        tvShowWhoCanLook.setText("");
                        tvAddLabel.setVisibility(View.VISIBLE);
                        tvShowLabel.setVisibility(View.GONE);
                        rlVideoLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        ivVideoImg.setImageBitmap(null);
                        mImgList.clear();
                        adapter.notifyDataSetChanged();
                        finish();
                    }

                    @Override
                    public void failure() {

                    }
                });


                finish();
            } else {
                ToastUtils.show("");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void openLoadDialog() {
        // Non-cancelable wait dialog kept in upLoadFileToQiNiuDialog; the failure paths of the
        // upload, getDynamicType, addDynamicType and publishDynamic dismiss it, as do
        // publishDynamic's responses and onDestroy.
        upLoadFileToQiNiuDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_up_load_dynamic_pic_or_video )
                .setCancelable(false)
                .addDefaultAnimation()
                .show();
    }

    private void upLoadFileToQiNiu(String path) {
        try{
            UploadManager uploadManager = new UploadManager();
            // The upload key is the time string from ComonUtils followed by the path from its last
            // slash, so time T and "/sdcard/x/a.jpg" give "T/a.jpg". The upload token comes from
            // the Qiniu Auth helper for a fixed bucket name.
            String key=ComonUtils.getNowSystemTime()+path.substring(path.lastIndexOf("/"));
            Auth auth = Auth.create("", "");
            String token = auth.uploadToken("fthdatabase");
            uploadManager.put(path, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String s, ResponseInfo info, JSONObject jsonObject) {
                            // On success the key is appended to imgOrVedioPath: the first upload
                            // sets it and later ones add ",key", so three uploads give "k1,k2,k3".
                            // While uploadFileIndex is below selectList.size(), this callback
                            // starts the next compressed path, which keeps uploads strictly one
                            // after another; after the last one getDynamicType continues the
                            // chain. A failed response dismisses the wait dialog and toasts.
                            if (info.isOK()){
                                String qiNiuBackPicPath=""+key;
                                Log.d("zero", "PublishDynamicActivity complete: 上传七牛后的路径="+qiNiuBackPicPath);
                                uploadFileIndex++;
                                if (uploadFileIndex==1){
                                    imgOrVedioPath=qiNiuBackPicPath;
                                }else {
                                    imgOrVedioPath=imgOrVedioPath+","+qiNiuBackPicPath;
                                }
                                if (uploadFileIndex<selectList.size()){
                                    upLoadFileToQiNiu(selectList.get(uploadFileIndex).getCompressPath());//继续循环上传下一张图片
                                }else {
                                    //获取发布动态类型
                                    getDynamicType();
                                }
                            }else {
                                upLoadFileToQiNiuDialog.dismiss();
                                ToastUtils.show("发布失败，请稍后重试");
                            }
                        }
                    }, new UploadOptions(null, null, false,
                            new UpProgressHandler() {

                                @Override
                                public void progress(String s, double percent) {
                                    PublishDynamicActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });

                                }
                            }, null));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void openDialog() {
        // Bottom sheet offering album, camera, video recording and cancel; all four buttons go to
        // onClick(View), and the dialog is kept in the baseDialog field that saveDialog also uses.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.open_dialog)
                .fullWidth()
                .formBotton(true)
                .show();
        baseDialog.setOnClickListener(R.id.btn_select_from_album, this);
        baseDialog.setOnClickListener(R.id.btn_take_photo, this);
        baseDialog.setOnClickListener(R.id.record_video, this);
        baseDialog.setOnClickListener(R.id.btn_cancel, this);
        TextView recordVideo = baseDialog.findViewById(R.id.record_video);
        if (selectList.size() != 0) {
            recordVideo.setTextColor(getResources().getColor(R.color.gray));
        }

    }

    @Override
    public void onClick(View v) {
        // Each accepted choice dismisses baseDialog first. Recording is refused while selectList
        // holds anything, so images and a video are not picked together here.
        switch (v.getId()) {
            case R.id.btn_cancel:
                baseDialog.dismiss();
                break;
            case R.id.btn_select_from_album:
                baseDialog.dismiss();
                openAlbum();
                break;
            case R.id.btn_take_photo:
                baseDialog.dismiss();
                //打开相机
                openCamera();
                break;
            case R.id.record_video:
                if (selectList.size()!=0){
                    ToastUtils.show("不能同时选择图片和视频");
                }else {
                    baseDialog.dismiss();
                    //录制视频
                    openCameraOfVedio();
                }
                break;
        }
    }

    /**
     * Count of finished uploads, used by the completion handler to pick the next file and to build
     * imgOrVedioPath; it starts at 0 from this initializer, and only the completion handler
     * changes it.
     */
    int uploadFileIndex =0;
    /**
     * 获取用户编辑的信息
     */
    public void getUserPublishMsg() {
        // Opens the wait dialog, then sets the text flag from the trimmed text and the media flags
        // from imgOrVedio: "88" means neither, "2" starts a video upload of mVideoUrl, and "1"
        // with images starts an upload of the first image. getDynamicType is then called at once,
        // and the upload completion handler calls it again when its count reaches
        // selectList.size().
        try {
            openLoadDialog();
            mTvDynamicText = etDynamicText.getText().toString();
            ifHaveDynamicText = !mTvDynamicText.trim().equals("");

            if (imgOrVedio.equals("88")) {
                ifHaveDynamicImg=false;
                ifHaveDynamicVedio=false;
            } else {
                if (imgOrVedio != null && !imgOrVedio.equals("") && !imgOrVedio.equals("null") && imgOrVedio.equals("2")) {
                    ifHaveDynamicImg=false;
                    ifHaveDynamicVedio=true;
                    upLoadFileToQiNiu(mVideoUrl);
                } else if (mImgList.size() != 0 && imgOrVedio.equals("1")) {
                    ifHaveDynamicImg=true;
                    ifHaveDynamicVedio=false;
                    upLoadFileToQiNiu(mImgList.get(0));
                }
            }
            getDynamicType();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取动态类型
     *
     */
    private void getDynamicType() {
        // Maps the three flags to a type: text only is "1" and clears imgOrVedioPath, text with
        // images "2", images only "3", video only "4", text with video "5". Nothing at all, or
        // images together with a video, toasts, re-enables the publish button, dismisses the wait
        // dialog and stops. For example, text "hi" with images gives "2" and goes on to
        // addDynamicType.
        try {
            if (ifHaveDynamicText&&!ifHaveDynamicImg&&!ifHaveDynamicVedio){
                dynamicType="1";
                imgOrVedioPath="";
            }else if (ifHaveDynamicText&&ifHaveDynamicImg&&!ifHaveDynamicVedio){
                dynamicType="2";
            }else if (!ifHaveDynamicText&&ifHaveDynamicImg&&!ifHaveDynamicVedio){
                dynamicType="3";
            }else if (!ifHaveDynamicText&&!ifHaveDynamicImg&&ifHaveDynamicVedio){
                dynamicType="4";
            }else if (ifHaveDynamicText&&!ifHaveDynamicImg&&ifHaveDynamicVedio){
                dynamicType="5";
            }else {
                ToastUtils.show("您还没有输入内容");
                mTvRight.setEnabled(true);
                upLoadFileToQiNiuDialog.dismiss();
                return;
            }
            addDynamicType();
            HttpLogger.i("pvAddress="+imgOrVedioPath);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 添加动态类型
     *
     */
    private void addDynamicType() {
        try {
            //添加发布动态类型
            HashMap<String ,String> map= new HashMap<>();
            map.put("type", dynamicType);
            map.put("key_id", "0");
            map.put("pvAddress", imgOrVedioPath);//动态图片
            HttpLogger.i("pvAddress="+imgOrVedioPath);
            map.put("appkey", "1");

            String url = UrlConfig.addPublishDynamicType;
            HttpLogger.i("dynamicType="+dynamicType);
            HttpUtil.sendPostHttp(url, map, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                    ToastUtils.show("发布失败，请稍后重试");
                    upLoadFileToQiNiuDialog.dismiss();
                }

                @Override
                public void onSuccess(Object obj) {
                    try {
                        JSONObject object=new JSONObject(obj.toString());
                        if (object.getString("code").equals("200")){
                            JSONObject retvalue=object.getJSONObject("retvalue");
                            String dynamicTypeId=retvalue.getString("");
                            //发布动态
                            publishDynamic(dynamicTypeId);
                        }else {
                            upLoadFileToQiNiuDialog.dismiss();
                            ToastUtils.show("发布，请稍后重试");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 发布动态接口
     *
     * @param dynamicTypeId
     */
    private void publishDynamic(String dynamicTypeId) {
        try {
            String label="";
            // Joins the tags with commas, so ["a","b","c"] gives "a,b,c", and no tags leave label
            // empty before encoding. Base64.DEFAULT wraps its output into lines and ends it with a
            // newline, and the server receives that as is.
            if (mLabelLists.size()==1){
                label=mLabelLists.get(0);
            }else if (mLabelLists.size()>1){
                for (int i = 0; i <mLabelLists.size() ; i++) {
                    String labelAll=mLabelLists.get(i);
                    if(i==0){
                        label=labelAll;
                    }else {
                        label = label+","+labelAll;
                    }
                }
            }
            String lableText=new String(Base64.encode(label.getBytes(),Base64.DEFAULT));
            //跳过开头换行
            while (mTvDynamicText.indexOf("\n") == 0) {
                mTvDynamicText = mTvDynamicText.substring(1);
            }
            // The loop above removes leading newlines before encoding, so "\n\nhi" is sent as
            // "hi"; leading spaces and trailing newlines stay.
            String dynamicText=new String(Base64.encode(mTvDynamicText.getBytes(),Base64.DEFAULT));
            //传送参数
            HashMap<String ,String> map=new HashMap<>();
            // Fields sent with the post: encoded text and tags, status, visual_range and the type
            // id from addDynamicType. visual_range is preset to "0" and replaced below for
            // statuses "0", "2" and "3".
            map.put("uid", "" + MyApplication.getInstanse().getmUid());
            //传输参数
            map.put("content", dynamicText);//内容
            map.put("label", lableText);//标签 隔开 自己拼接
            map.put("status", status);//发送消息状态 0公开  2不给谁看  3部分可见
            map.put("visual_range", "0");//可见范围
            map.put("type_id", dynamicTypeId);//动态类型ID
            boolean isAdd = false;//内部朋友里是否包含自己
            StringBuffer stringBuffer = new StringBuffer();

            // Joins the visibility ids with commas and notes whether the poster's own uid is among
            // them; friends [5,7] gives "5,7".
            try {
                if (friends!=null) {
                    for (int i = 0; i < friends.length; i++) {
                        if (friends[i] == MyApplication.getInstanse().getmUid()) {//如果是自己的uid
                            isAdd = true;
                        }

                        if (i != friends.length - 1) {
                            stringBuffer.append(friends[i] + ",");
                        } else {
                            stringBuffer.append(friends[i]);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Public posts send an empty range. Partly visible adds the poster's own uid when it
            // is missing: friends [5,7] with uid 9 gives "5,7,9", and no friends gives just "9".
            // Hidden-from sends the joined ids unchanged, without the poster.
            switch (status) {
                case "0"://公开

                    map.put("visual_range", "");//可见范围
                    break;

                case "3"://部分可见
                    if (friends == null) {
                        if (!isAdd) {
                            stringBuffer.append(MyApplication.getInstanse().getmUid());//在其中添加一个自己
                        }
                    } else  {
                        if (!isAdd) {
                            stringBuffer.append("," + MyApplication.getInstanse().getmUid());//在其中添加一个自己
                        }
                    }

                    map.put("visual_range", stringBuffer.toString());
                    break;

                case "2"://不给谁看

                    map.put("visual_range", stringBuffer.toString());
                    break;

            }

            StringBuffer strBufferRemindingWho=new StringBuffer();
            try {
                // Reminded ids are joined the same way, so [3,4] gives "3,4" and none gives an
                // empty string.
                if (friendsRWS!=null){
                    for (int i = 0; i < friendsRWS.length; i++) {
                        if (i != friendsRWS.length - 1) {
                            strBufferRemindingWho.append(friendsRWS[i] + ",");
                        } else {
                            strBufferRemindingWho.append(friendsRWS[i]);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            map.put("reminding_who", strBufferRemindingWho.toString());

            //关联内容
            JSONArray jsonArray=new JSONArray();
            // Each related item becomes a JSON object holding its id, a type code taken from its
            // type label (community activity 0, city activity 1, convenience store 3, the mall
            // label 4, nearby merchants 5) and its title; labels outside these five get no type
            // field.
            for (int i = 0; i <mRelatedContentLists.size() ; i++) {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("",mRelatedContentLists.get(i).getId()+"");
                switch (mRelatedContentLists.get(i).getType()){
                    case "社区活动":
                        jsonObject.put("type", "0");
                        break;

                    case "城市活动":
                        jsonObject.put("type","1");
                        break;

                    case "便利店":
                        jsonObject.put("type","3");
                        break;

                    case "24T商城":
                        jsonObject.put("type","4");
                        break;

                    case "周边商家":
                        jsonObject.put("type","5");
                        break;

                    default:
                        break;
                }
                jsonObject.put("title",mRelatedContentLists.get(i).getTitle()+"");
                jsonArray.put(jsonObject);
            }
            // An empty related list sends an encoded empty byte array rather than an encoded "[]";
            // the tribe field and the url suffix are both fixed to "1".
            if (mRelatedContentLists==null||mRelatedContentLists.size()==0){
                map.put("activities_json", new String(Base64.encode("".getBytes(),Base64.DEFAULT)));
            }else {
                map.put("activities_json", new String(Base64.encode(jsonArray.toString().getBytes(),Base64.DEFAULT)));
            }
            LogUtils.i("activities_json="+jsonArray.toString());
            map.put("buluo_id", "1");//部落ID
            //接口地址
            String url  = UrlConfig.publishDynamic+"/1";
            LogUtils.i("url="+url);
            LogUtils.i("map="+map.toString());
            // Both outcomes re-enable the publish button and dismiss the wait dialog. On code
            // "200" each tag's usage count is raised in the tags database, the full draft is
            // cleared with clearInfo(1) and RESULT_OK is returned before finishing; another code
            // only toasts.
            HttpUtil.sendPostHttp(url, map, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                    mTvRight.setEnabled(true);
                    ToastUtils.show("发布失败，请稍后重试");
                    upLoadFileToQiNiuDialog.dismiss();
                }

                @Override
                public void onSuccess(Object obj) {
                    mTvRight.setEnabled(true);
                    upLoadFileToQiNiuDialog.dismiss();
                    try {
                        JSONObject object=new JSONObject(obj.toString());
                        if (object.getString("code").equals("200")){
                            int size=mLabelLists.size();
                            for (int i = 0; i <size ; i++) {
                                openHelper=new TagsSQLiteOpenHelper(PublishDynamicActivity.this);
                                db=openHelper.getWritableDatabase();
                                openHelper.tagsNumberCumulativ(db,new TagsBean(mLabelLists.get(i)));
                            }

                            ToastUtils.show("");
                            clearInfo(1);
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            ToastUtils.show("发布失败，请稍后重试");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Open camera
     */
    private void openCamera() {
        // Opens PictureSelector's camera for images, with multi-select, compression and selectList
        // preselected; the result is delivered under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(9)
                .minSelectNum(1)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .selectionMedia(selectList)
                .previewEggs(false)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Request codes compared in onRequestPermissionsResult; the PermissionGen request in
     * getPermission uses 103 instead.
     */
    private int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    private int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL = 1;
    private int MY_PERMISSIONS_REQUEST_RECORD = 2;
    private int MY_PERMISSIONS_REQUEST_CAMERA_AND_WRITE_EXTERNAL = 3;
    /**
     * 录制视频前申请权限
     */
    private void openCameraOfVedio() {
        // Only requests permissions; what opens afterwards is decided by doStartVideo from
        // photographVideoType.
        getPermission();
    }

    private void getPermission() {
        // Asks for audio, camera and storage access under code 103; PermissionGen, fed from
        // onRequestPermissionsResult, then calls doStartVideo on a grant or doVideoFailSomething
        // on a refusal.
        PermissionGen.with(this)
                .addRequestCode(103)
                .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .request();
    }

    @PermissionSuccess(requestCode = 103)
    public void doStartVideo() {
        // Resumes the action that needed permissions. Type 1, set by the grid's plus cell, reopens
        // the picker with enter_flag 2 and code 100, but only when images already exist; type 2,
        // set by the add button, opens it with enter_flag 3 and code 101. The initial type 0 opens
        // nothing.
        switch (photographVideoType){
            case 1:
                Bundle bundle=new Bundle();
                bundle.putBoolean("isthereleasepage",true);
                if (mImgList!=null&&mImgList.size()>0){
                    bundle.putInt("enter_flag", 2);
                    startActivityForResult(TakePhotoOrVideoActivity.class,bundle,100);
                }

                break;
            case 2:
                //从拍摄窗口进入
                Bundle b = new Bundle();
                b.putInt("enter_flag", 3);
                startActivityForResult(TakePhotoOrVideoActivity.class, b, 101);
                break;
        }
    }

    /**
     * Which picker to open after permissions: 0 none yet, 1 from the plus cell, 2 from the add
     * button; it is set before permission is asked.
     */
    private int photographVideoType=0;
    @PermissionFail(requestCode = 103)
    public void doVideoFailSomething(){
        String msg = "发送短视频消息需要打开相机、录音和读写本地存储的权限，请点击【去授权】打开相应权限！";
        showAlert(msg);
    }

    private void showAlert(String msg) {
        // Explains the refusal in a non-cancelable dialog. The positive button opens this app's
        // system details page through a package: uri built from the package name, and the negative
        // one only dismisses.
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton("", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package",
                                getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }

    /**
     * 判断相机权限
     *
     * @return
     */
    private boolean judgeCameraPermission() {
        // checkPermission yields PackageManager.PERMISSION_GRANTED, which is 0, when the
        // permission is held; the two checks below follow the same pattern.
        return getPackageManager().checkPermission(Manifest.permission.CAMERA, "")==0;//有此权限
    }
    /**
     * 判断写内存卡权限
     *
     * @return
     */
    private boolean judgeWritePermission() {
        return getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "")==0;//有此权限
    }
    /**
     * 判断录音权限
     *
     * @return
     */
    private boolean judegRecordPermission() {
        return getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, "")==0;//有此权限
    }

    /**
     * 启动录制视频
     */
    private void startTakeVideo() {
        // Starts TakeVideoActivity with a "txt" extra; reached from the write-storage and
        // camera-plus-storage permission results.
        Bundle bundle = new Bundle();
        bundle.putString("txt", "");
        startActivity(TakeVideoActivity.class, bundle);
    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles the platform's permission results for codes 0, 1 and 3, then forwards every
        // result to super and to PermissionGen; that forward is what triggers the annotated
        // methods for code 103. Code 0 repeats the doStartVideo routing, and code 3 shows a toast
        // per denied permission and starts recording only if none was denied.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switch (photographVideoType){
                    case 1:
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("isthereleasepage",true);
                        if (mImgList!=null&&mImgList.size()>0){
                            bundle.putInt("enter_flag", 2);
                            startActivityForResult(TakePhotoOrVideoActivity.class,bundle,100);
                        }
                        break;
                    case 2:
                        //从拍摄窗口进入
                        Bundle b = new Bundle();
                        b.putInt("enter_flag", 3);
                        startActivityForResult(TakePhotoOrVideoActivity.class, b, 101);
                        break;
                }

            } else {
                //如果权限没有获取成功，那么提示没有录制权限。
                ToastUtils.show("");
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startTakeVideo();
            } else {
                ToastUtils.show("");
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA_AND_WRITE_EXTERNAL) {

            boolean noRefusePermission = true;

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show("");
                    noRefusePermission = false;
                }
            }
            if (noRefusePermission) {
                startTakeVideo();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * open album and select picture
     *
     */
    private void openAlbum() {

        // Opens the gallery for images and videos, up to maxSelectNum items with selectList
        // preselected, in four columns, without GIFs, with compression on and with videos outside
        // 1 to 11 seconds filtered out.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .videoQuality(0)
                .enablePreviewAudio(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                // 小于n秒过滤掉
                .videoMinSecond(1)
                .videoMaxSecond(11)
                .synOrAsy(true)
                .isGif(false)
                .glideOverride(160, 160)
                .selectionMedia(selectList)
                .minimumCompressSize(100)

                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies results from the helper screens and the picker, then recomputes the publish
        // state. The whole body is in a try, so a missing intent or extra aborts the update with a
        // printed stack trace.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                //选择权限
                case BACKNUMBER_WHO_CAN_SEE:
                    // Maps the visibility label to status; with reminders the label gets "@" and
                    // their count, so label L with two reminded people shows "L@2".
                    statusStr = data.getStringExtra("statusStr"); //状态
                    switch (statusStr) {
                        case "公开":
                            status = "0";
                            break;
                        case "部分可见":
                            status = "3";
                            break;
                        case "不给谁看":
                            status = "2";
                            break;
                    }
                    friends = data.getExtras().getIntArray("friends");
                    urls = data.getExtras().getStringArray("urls");
                    friendsRWS = data.getExtras().getIntArray("friendsRWS");
                    if (friendsRWS != null && friendsRWS.length > 0) {
                        tvShowWhoCanLook.setText(statusStr + "@" + friendsRWS.length + "");
                    } else {
                        tvShowWhoCanLook.setText(statusStr);
                    }
                    break;
                //关联内容
                case BACKNUMBER_RELATED_CONTENT:
                    mRelatedContentLists= (List<TagsReresonContentBean>) data.getExtras().getSerializable("selectedFriendslist");
                    // Summarizes the related titles. Several items show the first three characters
                    // of the space-joined titles plus the count, so "ABCDE" and "FG" give "ABC2";
                    // one item is cut to six characters plus "..." when longer; none shows an
                    // empty text.
                    StringBuffer stringBufferIsLook =new StringBuffer();
                    for (int i = 0; i <mRelatedContentLists.size() ; i++) {
                        if (i>0){
                            stringBufferIsLook.append(" "+mRelatedContentLists.get(i).getTitle());
                        }else {
                            stringBufferIsLook.append( mRelatedContentLists.get(i).getTitle());
                        }
                    }
                    if (mRelatedContentLists!=null&&mRelatedContentLists.size()>1){
                        tvRelatedContent.setText(stringBufferIsLook.toString().substring(0,3)+""+mRelatedContentLists.size()+"");
                    }else if (mRelatedContentLists!=null&&mRelatedContentLists.size()==1){
                        if (stringBufferIsLook.toString().length()>6){
                            tvRelatedContent.setText(stringBufferIsLook.toString().substring(0,6)+"...");
                        }else {
                            tvRelatedContent.setText(stringBufferIsLook.toString());
                        }
                    }else {
                        tvRelatedContent.setText("");
                    }
                    break;
                //添加标签
                case BACKNUMBER_ADD_TAGS:
                    // Shows the chosen tags separated by spaces, so ["a","b"] shows "a b", and
                    // hides the add-tag hint; an empty or missing list brings the hint back.
                    mLabelLists=data.getStringArrayListExtra("mLabelLists");
                    if (mLabelLists!=null&&mLabelLists.size()!=0){
                        tvAddLabel.setVisibility(View.GONE);
                        tvShowLabel.setVisibility(View.VISIBLE);

                        StringBuffer stringBuffer=new StringBuffer();
                        for (int i = 0; i <mLabelLists.size() ; i++) {
                            if (i>0){
                                stringBuffer.append(","+mLabelLists.get(i));
                            }else {
                                stringBuffer.append(mLabelLists.get(i));
                            }
                        }
                        tvShowLabel.setText(stringBuffer.toString().replace(",", " "));
                    }else {
                        tvAddLabel.setVisibility(View.VISIBLE);
                        tvShowLabel.setVisibility(View.GONE);
                    }
                    break;
            }

            // Picker results for codes 100 and 101: result 200 appends one image from "imgUrl"
            // without the nine-image check, 300 switches to a video from "videoUrl" with its
            // thumbnail, and 203 handles a batch under "imgs_Url".
            if ((requestCode== 101 || requestCode==100)&&resultCode==200){
                showVideoOrPhoto(View.GONE,View.GONE,View.VISIBLE);
                String imgUrl=data.getBundleExtra("bundle").getString("imgUrl");
                mImgList.add(imgUrl);
                adapter.notifyDataSetChanged();
                SPUtils.saveStringArray(this,"list",mImgList);
                imgOrVedio="1";
                releaseJudgmen();
            }else if ((requestCode== 101 || requestCode==100)&&resultCode==300){
                showVideoOrPhoto(View.GONE,View.VISIBLE,View.GONE);
                mVideoUrl=data.getBundleExtra("bundle").getString("videoUrl");
                mVideoBitmap = ImageUtils.getVideoThumb(mVideoUrl);
                ivVideoImg.setImageBitmap(mVideoBitmap);
                imgOrVedio="2";
                releaseJudgmen();
            }else if ((requestCode==101 || requestCode==100)&&resultCode==203){
                //添加图片
                ifHaveDynamicImg=true;
                imgOrVedio="1";
                showVideoOrPhoto(View.GONE,View.GONE,View.VISIBLE);
                ArrayList<String> imgsList = data.getBundleExtra("bundle").getStringArrayList("imgs_Url");
                // The batch follows the same all-or-nothing nine-image cap as setImgAdapter. Into
                // an empty grid a single non-image path becomes the video. Otherwise each path
                // with a readable image type is inserted at the old size, so the batch ends up
                // reversed: [x] plus [a,b] gives [x,b,a]. Unreadable paths are skipped, with a
                // toast for each when images already existed, and the adapter is set again to
                // redraw.
                int index=mImgList.size();
                if (index==9||imgsList.size()+index>9){
                    ToastUtils.show("最多只能发布9张图片！");
                }else {
                    if (mImgList .size()==0||mImgList==null) {
                        if (imgsList != null && imgsList.size() == 1) {
                            String filsepath = imgsList.get(0);
                            File file = new File(filsepath);
                            String imageType = ImageUtils.getImageType(file);
                            if (imageType == null) {   //本地视频的路径
                                showVideoOrPhoto(View.GONE,View.VISIBLE,View.GONE);
                                ifHaveDynamicVedio = true;
                                imgOrVedio = "2";
                                //获取视频地址
                                mVideoUrl = filsepath;
                                //截取首帧，用于显示
                                mVideoBitmap = ImageUtils.getVideoThumb(mVideoUrl);
                                ivVideoImg.setImageBitmap(mVideoBitmap);
                            } else {
                                imgOrVedio = "1";
                                setImgAdapter(imgsList);
                            }
                        } else {
                            imgOrVedio = "1";
                            for (int i = 0; i < imgsList.size(); i++) {
                                String filsepath = imgsList.get(i);
                                File file = new File(filsepath);
                                String imageType = ImageUtils.getImageType(file);
                                if (imageType != null) {
                                    mImgList.add(index, filsepath);
                                }
                            }
                            recyclerView.setAdapter(adapter);
                            SPUtils.saveStringArray(PublishDynamicActivity.this, "list", mImgList);
                        }

                    } else {
                        imgOrVedio="1";
                        for (int i = 0; i < imgsList.size(); i++) {
                            String filsepath = imgsList.get(i);
                            File file = new File(filsepath);
                            String imageType = ImageUtils.getImageType(file);
                            if (imageType != null) {
                                mImgList.add(index, filsepath);
                            }else {
                                ToastUtils.show("还能选择图片！");
                            }
                        }
                        recyclerView.setAdapter(adapter);
                        SPUtils.saveStringArray(PublishDynamicActivity.this, "list", mImgList);
                    }

                }

            }
            // Recomputes the publish button color once the handling above completes.
            releaseJudgmen();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     */
    public void setKeyBoardHide() {
        // Closes the keyboard only when KeyBoardUtils reports it open; called before each
        // navigation or dialog.
        boolean softInputShow = KeyBoardUtils.isSoftShowing(this);
        if (softInputShow){
            KeyBoardUtils.closeKeybord(etDynamicText, this);
        }
    }

    private boolean isPaste=false;
    @Override
    public void onPaste() {
        // Sets the paste flag, so the next afterTextChanged that finds "***" clears the flag
        // instead of stripping the text. The clipboard's first text is masked by joining the
        // stored sensitive words into one regex alternation and replacing matches with "***":
        // ["foo","bar"] gives "foo|bar", and "a foo b" becomes "a *** b". The words are used as
        // regex, so metacharacters in them act as pattern syntax.
        isPaste=true;
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = mClipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemAt(0).getText() == null) {
            return;
        }
        ClipData.Item item = clip.getItemAt(0);
        String content = item.getText().toString();
        String[] sensitives = SPUtils.getStrArray(this, "sensitives");
        if (sensitives!=null){
            StringBuffer stringBuffer=new StringBuffer();
            for (int i = 0; i < sensitives.length; i++) {
                if (i==0){
                    stringBuffer.append(sensitives[i]);
                }else {
                    stringBuffer.append("|"+sensitives[i]);
                }
            }
            String text = content.replaceAll(stringBuffer.toString(), "***");
            mClipboardManager.setText(text);
            HttpLogger.i(text);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Stores the sequence before the change; its length drives the counter in
        // afterTextChanged.
        temp=s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // When any sensitive word matches and the paste flag is not set, the edit is rewritten
        // with the matches removed outright: "a foo b" becomes "a  b", any literal "***" is
        // dropped with them, and the caret moves to the end. Editing s here runs this watcher
        // again, and the second pass finds no match. After a paste the flag is cleared instead and
        // the text stays.
        s.toString();
        String[] sensitives = SPUtils.getStrArray(this, "sensitives");
        if (sensitives!=null){
            StringBuffer stringBuffer=new StringBuffer();
            for (int i = 0; i < sensitives.length; i++) {
                if (i==0){
                    stringBuffer.append(sensitives[i]);
                }else {
                    stringBuffer.append("|"+sensitives[i]);
                }
            }
            String text = s.toString().replaceAll(stringBuffer.toString(), "***");
            HttpLogger.i(text);
            if (text.contains("***")){
                if (!etDynamicText.getText().toString().trim().equals(""))
                    ToastUtils.show("");

                if (!isPaste){
                    s.clear();
                    s.append(text.replace("***", ""));
                    etDynamicText.setSelection(s.length());
                }else {
                    isPaste=false;
                }

            }else {
                tvInputTextNum.setText(temp.length()+"/2000");
                if (temp.length()>2000) {
                    ToastUtils.show("");
                    etDynamicText.setText(s.toString().substring(0,2000));
                    etDynamicText.setSelection(2000);
                }
            }
        }

        // Counter and limit run for every change, after the else branch above when sensitive words
        // are stored. A text of 2005 characters is cut to its first 2000 with the caret at 2000,
        // and that setText reruns this watcher; releaseJudgmen then recolors the publish button.
        tvInputTextNum.setText(temp.length()+"/2000");
        if (temp.length()>2000) {
            ToastUtils.show("");
            etDynamicText.setText(s.toString().substring(0,2000));
            etDynamicText.setSelection(2000);
        }
        releaseJudgmen();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the text box can scroll, the parent is asked not to intercept touches until the
        // finger lifts, so dragging scrolls the text rather than the page. Returning false keeps
        // the normal EditText handling.
        try {
            if (view.getId() == R.id.et_dynamic_text && canVerticalScroll(etDynamicText)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断输入框内容能否垂直滚动
     *
     * @param editText
     * @return
     */
    public boolean canVerticalScroll(EditText editText) {
        // scrollDifference is content height minus visible height. With 600 and 400 it is 200: at
        // scrollY 0 the check 0 < 199 is true, and at 200 scrollY > 0 is true. Content shorter
        // than the box gives a negative difference and false at scrollY 0, and an exact fit
        // returns false early. Before layout getLayout yields nothing, the call on it throws, the
        // catch leaves both values at 0 and the result is false.
        int scrollY = 0;
        int scrollDifference = 0;
        try {
            //滚动条当前滚动的距离（EditText中的内容已经滚动上去的高度）
            scrollY = editText.getScrollY();
            //    控件内容的总高度（包含了显示出的和未显示出的）
            int scrollRange = editText.getLayout().getHeight();
            //    控件的可见高度(控件的高度-上padding-下padding)
            int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
            //内容总高度-content部分高度，该差值即代表滚动的极限
            scrollDifference = scrollRange - scrollExtent;
            if (scrollDifference == 0) {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
    @Override
    protected void onDestroy() {
        // Broadcasts action "com.ybs.main_activity" with key 2, then closes the tags helper,
        // dismisses the wait dialog and unregisters the receiver; each group sits in a try that
        // prints and swallows exceptions.
        super.onDestroy();
        try{
            HttpLogger.i("");
            Intent networkIntent= new Intent();
            networkIntent.putExtra("key", 2);
            networkIntent.setAction("com.ybs.main_activity");
            sendBroadcast(networkIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            openHelper.close();
            upLoadFileToQiNiuDialog.dismiss();
            unregisterReceiver(myRecordVideoReceive);

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is KeyEvent.KEYCODE_BACK. With content the save sheet opens, otherwise the
        // draft is cleared and the screen finishes, and returning true consumes the key. Other
        // keys get the default handling.
        boolean ret = true;
        if (4 == keyCode&&event.getAction() == KeyEvent.ACTION_DOWN) {//点击了返回键
            if (releaseJudgmen()){
                saveDialog();
            }else {
                clearInfo(1);
                finish();
            }
        }else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
    /**
     * 保存动态信息
     */
    private void savaInfo() {
        // Writes the non-image draft to SPUtils; images are already saved under "list" on each
        // change. The tribe id is stored so getInfo can tell whether the draft belongs to the
        // current tribe. The thumbnail is written as videoBitmap.jpg in the public Pictures
        // folder, which clearInfo(1) deletes.
        SPUtils.put(this,"tribeIdEvent",tribeId+"");
        if (mLabelLists!=null){
            SPUtils.saveStringArray(this,"labelLists",mLabelLists);
        }
        if (friendsRWS!=null){
            SPUtils.saveIntArray(this,"friendsRWS",friendsRWS);
        }
        if (friends!=null){
            SPUtils.saveIntArray(this,"friends",friends);
        }
        if (urls!=null&&urls.length>0){
            SPUtils.saveStrArray(this,"urls",urls);
        }

        if (mRelatedContentLists!=null&&mRelatedContentLists.size()>0){
            SharedPrefsListObjUtil.setDataList(this,"mRelatedContentLists",mRelatedContentLists);

            StringBuffer stringBufferIsLook =new StringBuffer();
            for (int i = 0; i <mRelatedContentLists.size() ; i++) {
                if (i>0){
                    stringBufferIsLook.append(","+mRelatedContentLists.get(i).getTitle());
                }else {
                    stringBufferIsLook.append( mRelatedContentLists.get(i).getTitle());
                }
            }
            // The summary stored here is overwritten by the final put below with whatever
            // tvRelatedContent shows, trimmed, and getInfo shortens that string again when
            // restoring.
            if (mRelatedContentLists!=null&&mRelatedContentLists.size()>1){
                SPUtils.put(this,"tvRelatedContent",stringBufferIsLook.toString().substring(0,3)+""+mRelatedContentLists.size()+"");
            }else if (mRelatedContentLists!=null&&mRelatedContentLists.size()==1){
                if (stringBufferIsLook.toString().length()>6){
                    SPUtils.put(this,"tvRelatedContent",stringBufferIsLook.toString().substring(0,6)+"...");

                }else {
                    SPUtils.put(this,"tvRelatedContent",stringBufferIsLook.toString());
                    tvRelatedContent.setText(stringBufferIsLook.toString());
                }
            }else {
                tvRelatedContent.setText("");
            }
            //保存关联内容
            SPUtils.put(this,"tvRelatedContent",tvRelatedContent.getText().toString().trim());

        }

        if (mVideoUrl!=null&&!mVideoUrl.equals("")){
            SPUtils.put(this,"mVideoUrl",mVideoUrl);
        }
        if (mVideoBitmap!=null){
            ImageUtils.bitmapToFile(mVideoBitmap,new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/videoBitmap.jpg" ));
        }
        if (statusStr!=null){
            SPUtils.put(this,"statusStr",statusStr);
        }
        SPUtils.put(this,"statusTextView",tvShowWhoCanLook.getText().toString().trim());
        // The text is stored trimmed, so leading and trailing spaces and newlines are lost on
        // restore.
        SPUtils.put(this,"etDynamicText",etDynamicText.getText().toString().trim());
    }

    /**
     * 清空信息
     *
     * @param i 为1时同时清空视频和图片
     */
    private void clearInfo(int i) {
        // Clears the saved and shown text, tags, related content, visibility label and chosen ids;
        // the fields status, statusStr and urls keep their values. Only i == 1 also drops the
        // media: the saved video url, the thumbnail file and the image list with its key, going
        // back to the add button. getInfo passes -1 to keep the media.
        SPUtils.put(this,"tribeIdEvent","");
        SPUtils.put(this,"etDynamicText","");
        SPUtils.put(this,"tvRelatedContent","");
        SPUtils.put(this,"statusStr","");
        SPUtils.clerIntArray(this,"friendsRWS");
        SPUtils.clerIntArray(this,"friends");
        SPUtils.clerStrArray(this,"urls");
        mLabelLists =new ArrayList<>();
        SPUtils.saveStringArray(this,"labelLists", mLabelLists);
        SharedPrefsListObjUtil.remove(this, "mRelatedContentLists");
        friendsRWS=null;
        friends=null;
        mRelatedContentLists.clear();
        etDynamicText.setText("");
        tvRelatedContent.setText("");
        tvShowWhoCanLook.setText("");
        tvAddLabel.setVisibility(View.VISIBLE);
        tvShowLabel.setVisibility(View.GONE);
        if (i==1){
            SPUtils.put(this,"mVideoUrl","");
            try {
                File file=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/videoBitmap.jpg" );
                file.delete();
            }catch (Exception e){
                e.printStackTrace();
            }
            ivAddPhotoOrVideo.setVisibility(View.VISIBLE);
            rlVideoLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            SPUtils.clerStringArray(this,"list");
            mImgList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     *  获取信息
     */
    private void getInfo() {
        // Decides whether to restore the saved draft. When the saved tribe id differs, the very
        // first visit only records the first-time flag, later visits clear the non-media draft,
        // and nothing is restored. With the same tribe, a pending "PayPage" flag is reset and
        // leads to the same clearing, and then every saved part is read back.
        tribeId = RequestField.getTribeId(this);
        boolean payPage = (boolean) SPUtils.get(this, "PayPage", false);
        String tribeIdEvent = "";
        try {
            tribeIdEvent =SPUtils.getStr(this,"tribeIdEvent","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!(tribeId + "").equals(tribeIdEvent)) {
            //切换了小区
            SharedPreferences sp=getSharedPreferences("forTheFirstTime",MODE_PRIVATE);
            boolean isFirstEnter=sp.getBoolean("isForTheFirstTime",true);
            if (isFirstEnter){
                SharedPreferences.Editor editor=sp.edit();
                editor.putBoolean("isForTheFirstTime",false);
                editor.commit();
            }else {
                clearInfo(-1);
            }
        } else {
            //如果刚刚支付完,那么将清空
            if (payPage){
                SPUtils.put(this,"PayPage",false);
                SharedPreferences sp=getSharedPreferences("forTheFirstTime",MODE_PRIVATE);
                boolean isFirstEnter=sp.getBoolean("isForTheFirstTime",true);
                if (isFirstEnter){
                    SharedPreferences.Editor editor=sp.edit();
                    editor.putBoolean("isForTheFirstTime",false);
                    editor.commit();
                }else {
                    clearInfo(-1);
                }
            }
            //全局标签
            mLabelLists = SPUtils.getStringArray(this, "labelLists");
            //关联内容
           mRelatedContentLists = SharedPrefsListObjUtil.getDataList(this, "mRelatedContentLists");

            // Saved tags are shown joined by spaces, as in onActivityResult; a null or empty list
            // shows the add-tag hint.
            StringBuffer stringBuffer=new StringBuffer();
            if (mLabelLists!=null&&mLabelLists.size()!=0){
                tvAddLabel.setVisibility(View.GONE);
                tvShowLabel.setVisibility(View.VISIBLE);

                for (int j = 0; j <mLabelLists.size() ; j++) {
                    if (j>0){
                        stringBuffer.append(","+mLabelLists.get(j));
                    }else {
                        stringBuffer.append(mLabelLists.get(j));
                    }
                }
                tvShowLabel.setText(stringBuffer.toString().replace(",", " "));

            }else {
                tvAddLabel.setVisibility(View.VISIBLE);
                tvShowLabel.setVisibility(View.GONE);
            }

            //权限
            friends=SPUtils.getIntArray(this,"friends");
            friendsRWS = SPUtils.getIntArray(this, "friendsRWS");
            urls = SPUtils.getStrArray(this, "urls");

            //正文
            String DynamicText = SPUtils.getStr(this, "etDynamicText", "");
            String RelatedContent = SPUtils.getStr(this, "tvRelatedContent", "");
            statusStr = SPUtils.getStr(this, "statusStr", "");
            String statusTextView = SPUtils.getStr(this, "statusTextView", "");
            tvShowWhoCanLook.setText(statusStr);
            etDynamicText.setText(DynamicText);
            if (statusStr != null && !statusStr.equals("")) {
                tvShowWhoCanLook.setText(statusTextView);
            } else {
                statusStr = "";
                tvShowWhoCanLook.setText(statusTextView);
            }
            // The counter uses the saved text's length, so 12 characters give "12/2000".
            tvInputTextNum.setText(DynamicText.length() + "/2000");

            //视频
            String videoUrl=SPUtils.getStr(this,"mVideoUrl","");


            // This local shadows the field, so a restored video sets mVideoUrl and the preview but
            // not the mVideoBitmap field. The video is restored only when a thumbnail can be made
            // from the saved url.
            Bitmap mVideoBitmap =ImageUtils.getVideoThumb(videoUrl);
            if (!videoUrl.equals("")&&mVideoBitmap!=null){
                imgOrVedio="2";
                ifHaveDynamicVedio=true;
                mVideoUrl=videoUrl;
                rlVideoLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                showVideoOrPhoto(View.GONE,View.VISIBLE,View.GONE);
                ivVideoImg.setImageBitmap(mVideoBitmap);
            }else {
                ifHaveDynamicVedio=false;
                showVideoOrPhoto(View.GONE,View.GONE,View.VISIBLE);
                rlVideoLayout.setVisibility(View.GONE);
            }
            // Saved images replace the list contents in place, which keeps the adapter's
            // reference, and set the image flags.
            List<String> ImgList = SPUtils.getStringArray(this, "list");
            if (ImgList != null && ImgList.size() > 0) {

                ifHaveDynamicImg=true;
                imgOrVedio="1";
                mImgList.clear();
                mImgList.addAll(ImgList);
                adapter.notifyDataSetChanged();
            }else {
                recyclerView.setVisibility(View.GONE);
            }
            // With neither a usable video nor saved images, only the add button shows.
            if ((videoUrl.equals("") || mVideoBitmap == null)&&(ImgList==null||ImgList.size()<=0)){
                showVideoOrPhoto(View.VISIBLE,View.GONE,View.GONE);
            }
            // The related summary is rebuilt from the stored string with the rules used in
            // onActivityResult: several items give the first three characters plus the count, and
            // a single title longer than six characters gives six characters plus "...".
            if (mRelatedContentLists!=null&&mRelatedContentLists.size()>1){
                tvRelatedContent.setText(RelatedContent.substring(0,3)+""+mRelatedContentLists.size()+"");
            }else if (mRelatedContentLists!=null&&mRelatedContentLists.size()==1){
                if (RelatedContent.length()>6){
                    tvRelatedContent.setText(RelatedContent.substring(0,6)+"...");
                }else {
                    tvRelatedContent.setText(RelatedContent);
                }
            }else {
                tvRelatedContent.setText("");
            }
            releaseJudgmen();
        }
    }

    /**
     * 判断右上角，“发布”按钮的颜色
     *
     * @return 是否有可发布的内容
     */
    private boolean releaseJudgmen() {
        // Returns whether the draft can be published, and colors the publish text yellow when it
        // can and grey when not. With images ("1") a nonempty list or nonblank text is enough,
        // with a video ("2") a nonempty url or text, and with "88" the text alone. For example,
        // "2" with the video deleted and text "  " gives grey and false.
        boolean result=true;
        if (imgOrVedio.equals("2")||imgOrVedio.equals("1")){
            switch (imgOrVedio){
                case "1":
                    if (mImgList != null && mImgList.size() > 0) {
                        mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
                    } else {
                        if (etDynamicText.getText().toString().trim().length()>0){
                            mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
                        }else {
                            mTvRight.setTextColor(getResources().getColor(R.color.release_text_color));
                            result=false;
                        }
                    }
                    break;
                case "2":
                    //选中视频
                    if (mVideoUrl != null && !mVideoUrl.equals("")) {
                        mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
                    } else {
                        if (etDynamicText.getText().toString().trim().length()>0){
                            mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
                        }else {
                            mTvRight.setTextColor(getResources().getColor(R.color.release_text_color));
                            result=false;
                        }
                    }
                    break;
                default:
                    result=false;
                    break;
            }
        }else {
            if (etDynamicText.getText().toString().trim().length()>0){
                mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
            }else {
                mTvRight.setTextColor(getResources().getColor(R.color.release_text_color));
                result=false;
            }
        }


        return result;
    }
}
