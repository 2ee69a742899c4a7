/*
 * Loads everything the neighbour-circle screen shows and hands each result to the VNeighbourCircle
 * view through getView(): the user's profile header, friends' remark names, one page of posts for
 * the current tribe, ads to mix into that page, and a new album background. Each request runs
 * through HttpUtil callbacks, and failures are also reported to the view, usually as defaults,
 * cached data, the last known state or an error code. getDynamicList takes a remark map keyed by
 * user id, like the one getFriendMarkName fills. getAdvertisementData takes a post list and page
 * count and returns them to the view unchanged, together with the ads. Changing the background
 * takes two steps: upload to Qiniu, then register the returned path with the server.
 */
package com.s296267833.ybs.activity.spellGroupModule.presenter;

import android.content.Context;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.activity.newNeighbourCircle.DynamicFirstPageRvItem;
import com.s296267833.ybs.activity.newNeighbourCircle.DynamicItemType;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.activity.spellGroupModule.view.VNeighbourCircle;
import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.bean.personalCenter.bankcard.BankCardRelevantBean;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.BufferKeyValueUtil;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.QiniuUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.ICallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PNeighbourCircle extends BasePresent<VNeighbourCircle> {
    /**
     * Static, so every presenter instance shares one map and it lasts between calls. It is cleared
     * and refilled only when a remark request returns code 200 with an array; on any other outcome
     * the current contents go to the view unchanged. Example: the map holds two remarks and the
     * next request hits a network error, so the view gets those same two.
     */
    public static Map<String, String> mMarkNamesMap = new HashMap<>();

    /**************************************************************
     * 获取用户信息
     *************************************************************/
    public void getUserInfoMsg(Context context){
        // The URL is also the key for the cached copy of the response that the error path falls
        // back on.
        String userInfoUrl = UrlConfig.BaseUrl+"userinfo/get_user_info_2_4_8";
        HashMap<String,String> map = new HashMap<>();
        map.put("userid",String.valueOf(MyApplication.getInstanse().getmUid()));
        HttpUtil.sendPostHttp(userInfoUrl, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                // On a network error, the last response saved under this URL is parsed instead, so
                // the header can show the last known profile. If nothing usable was cached,
                // parsing throws inside its try and the defaults are shown.
                String value = new BufferKeyValueUtil.Builder(context).key(userInfoUrl).build().getValue();
                parsingUserInfoMsg(value,context);
            }

            @Override
            public void onSuccess(Object response) {//200，成功返回。设置相应展示内容。
                // The response is saved before it is parsed, so a reply with a non-200 code still
                // replaces the cached copy.
                new BufferKeyValueUtil.Builder(context).key(userInfoUrl).value(response.toString()).build().save();
                parsingUserInfoMsg(response.toString(),context);
            }
        });
    }

    private void parsingUserInfoMsg(String obj,Context context){
        // Each field starts at a default and is overwritten only inside the try, so setUserInfo
        // receives all five keys on every path.
        HashMap<String,String> mUserInfoMap = new HashMap<>();
        String bg_img = "";
        String newMsgNum = "0";
        String img = "http://cdn.example/tupian/shangjia/20190122150600126.jpg";
        String nickname = "未知";
        String selfsign = "这个人很懒，什么也没写";
        try {
            JSONObject object = new JSONObject(obj);
            // The area id and address id go to preferences before any user field is read. If the
            // address object is missing, the exception skips every user field and all five
            // defaults reach the view. A failure partway keeps the fields already read: for
            // example, bg_img is set but the rest stay default.
            if (object.getString("code").equals("200")){
                SPUtils.put(context,"user_current_area_id",object.getJSONObject("retvalue").getJSONObject("address").getString("areaid"));
                SPUtils.put(context,"user_addr_id", object.getJSONObject("retvalue").getJSONObject("address").getInt("id"));
                JSONObject retvalue = object.getJSONObject("retvalue");
                bg_img = retvalue.getJSONObject("user").getString("bg_img");
                newMsgNum = ComonUtils.judgeStringIfNull(retvalue.getString("newMsgNum"),"0");
                // The avatar URL is trimmed before the fallback check, and it falls back to the
                // same image as the initial default.
                img = ComonUtils.judgeStringIfNull(retvalue.getJSONObject("user").getString("img").trim(),"http://cdn.example/tupian/shangjia/20190122150600126.jpg");
                nickname = ComonUtils.judgeStringIfNull(retvalue.getJSONObject("user").getString("nickname"),"未知");
                selfsign = ComonUtils.judgeStringIfNull(retvalue.getJSONObject("user").getString("selfsign"),"这个人很懒，什么也没写");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mUserInfoMap.put("bg_img",bg_img);
        mUserInfoMap.put("newMsgNum", newMsgNum);
        mUserInfoMap.put("userimg", img);
        mUserInfoMap.put("nickname", nickname);
        mUserInfoMap.put("selfsign", selfsign);
        // The view reads the avatar under the key "userimg", not "img".
        getView().setUserInfo(mUserInfoMap);
    }
    /***************************************************************
     * 获取当前邻家部落Id
     **************************************************************/
    public int getDefaultTribeId(Context context){
        // This is the same tribe id source that getDynamicList sends as buluo_id.
        return RequestField.getTribeId(context);
    }

    /**************************************************************
     * 获取好友备注名
     *************************************************************/
    public void getFriendMarkName(final String tribeId){
        // With a null tribe id no request is sent, and the current shared map goes straight to the
        // view.
        if (tribeId != null) {
            String url = UrlConfig.requireFriendMark + "1?uid=" + String.valueOf(MyApplication.getInstanse().getmUid()) + "&blid=" + tribeId;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String error) {//请求失败，p层直接return map。v层直接显示
                    getView().setFriendReMarks(mMarkNamesMap);
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        // Only code "200" rebuilds the map. Any other code passes the existing map
                        // through.
                        if (object.getString("code").equals("200")) {
                            JSONArray retvalue = object.getJSONArray("retvalue");
                            if (retvalue != null) {
                                // The map is cleared just before it is refilled, so remarks
                                // removed on the server drop out. An empty array leaves an empty
                                // map, and for a repeated tuid the later note wins.
                                mMarkNamesMap.clear();
                                for (int i = 0; i < retvalue.length(); i++) {
                                    // A non-object entry, or an entry missing tuid or note, throws
                                    // into the catch. Because the map was already cleared, the
                                    // view then gets only the entries read before the bad one.
                                    JSONObject jsonObject = (JSONObject) retvalue.get(i);
                                    String tuid = jsonObject.getString("tuid");
                                    String note = jsonObject.getString("note");
                                    mMarkNamesMap.put(tuid, note);
                                }
                                getView().setFriendReMarks(mMarkNamesMap);
                            } else {
                                getView().setFriendReMarks(mMarkNamesMap);
                            }
                        } else {
                            getView().setFriendReMarks(mMarkNamesMap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().setFriendReMarks(mMarkNamesMap);
                    }
                }
            });
        }else {
            getView().setFriendReMarks(mMarkNamesMap);
        }
    }

    /**
     * Sends pagesize 10 and minId as minid while page stays "1", so minId alone selects which
     * posts come back. requestOnePage only decides whether progress is shown, and it is passed
     * back to the view with the result. mRMarkNamesMap is read for every post, so a null map
     * throws inside onSuccess and ends in requestFail "-2".
     */
    public void getDynamicList(Context context, boolean requestOnePage, String minId, Map<String,String> mRMarkNamesMap){
        if (requestOnePage){
            getView().showProgress();
        }

        // This check runs after progress may already be showing. When offline, no request is sent
        // and the view gets code "-1", the same code a network error produces in onError.
        if (!NetUtils.isConnected(context)) {
            getView().requestFail("请检查您的网络设置", "-1");
        }else {
            // The list is created fresh on each call and filled only inside the callback. A page
            // that fails to parse never reaches the view as a partial list.
            final List<DynamicFirstPageRvItem> mDatas = new ArrayList<>();
            // The tribe id is read once, sent as buluo_id, and stamped onto every post item.
            final int tribeId = RequestField.getTribeId(context);
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(MyApplication.getInstanse().getmUid()));
            map.put("buluo_id", tribeId+ "");
            map.put("pagesize", String.valueOf(10));
            map.put("page", "1");
            map.put("minid", minId);
            String url = UrlConfig.chatIp + "issue/get_issue_248/1";
            LogUtils.i("获取动态列表:" + url + "当前最小id为：" + minId);
            HttpUtil.sendPostHttp(url, map, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String error) {//请求失败
                    getView().requestFail("获取失败-1", "-1");
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.getString("code") .equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // allRow and totalPage are passed to the view exactly as the server
                            // sent them.
                            int thisTribeTotalDyanmicNum = data.getInt("allRow");
                            int nowTotalPageNum = data.getInt("totalPage");
                            JSONArray list = data.getJSONArray("list");

                            for (int i=0;i<list.length();i++){
                                JSONObject object = (JSONObject) list.get(i);
                                DynamicFirstPageRvItem dynamicFirstPageRvItem = new DynamicFirstPageRvItem();
                                // Posts with issue_type 0 are dropped from mDatas. Types 1 to 5
                                // map to item layouts, and any other non-zero type is kept with
                                // its item type left unset.
                                if (object.getInt("issue_type") != 0) {
                                    dynamicFirstPageRvItem.setMeUserId(MyApplication.getInstanse().getmUid());
                                    dynamicFirstPageRvItem.setTribeId(tribeId);
                                    dynamicFirstPageRvItem.setDynamicType(object.getInt("issue_type"));
                                    int issueType = object.getInt("issue_type");
                                    if (issueType == 1) {
                                        dynamicFirstPageRvItem.setItemType(DynamicItemType.DYNAMIC_SINGLE_TEXT);
                                    } else if (issueType == 2) {
                                        dynamicFirstPageRvItem.setItemType(DynamicItemType.DYNAMIC_TEXT_AND_PIC);
                                    } else if (issueType == 3) {
                                        dynamicFirstPageRvItem.setItemType(DynamicItemType.DYNAMIC_SINGLE_PIC);
                                    } else if (issueType == 4) {
                                        dynamicFirstPageRvItem.setItemType(DynamicItemType.DYNAMIC_SINGLE_VEDIO);
                                    } else if (issueType == 5) {
                                        dynamicFirstPageRvItem.setItemType(DynamicItemType.DYNAMIC_TEXT_AND_VEDIO);
                                    }
                                    String uid = object.getString("uid");
                                    dynamicFirstPageRvItem.setUserName(object.getString("nickname"));
                                    // Looks up the poster's uid among the remarks. A non-empty
                                    // remark replaces the nickname set just above; a missing or
                                    // empty remark keeps the nickname. Example: uid "42" with
                                    // remark "Neighbour A" shows "Neighbour A", while uid "43"
                                    // with remark "" shows its nickname.
                                    String userNote = mRMarkNamesMap.get(uid);
                                    if (userNote != null && !userNote.equals("")) {
                                        dynamicFirstPageRvItem.setUserName(userNote);
                                    } else {
                                        dynamicFirstPageRvItem.setUserName(object.getString("nickname"));
                                    }
                                    dynamicFirstPageRvItem.setUserId(uid);
                                    dynamicFirstPageRvItem.setUserImg(object.getString("user_img"));
                                    // Each getString throws if its key is missing. That aborts the
                                    // whole page into requestFail "-2" instead of skipping the one
                                    // post.
                                    dynamicFirstPageRvItem.setDynamicId(object.getString("issue_id"));
                                    dynamicFirstPageRvItem.setDynamicLable(object.getString("issue_label"));
                                    dynamicFirstPageRvItem.setDynamicPublishTime(object.getString("issue_addtime"));
                                    dynamicFirstPageRvItem.setDynamicTextContent(object.getString("issue_content"));
                                    dynamicFirstPageRvItem.setDynamicStatus(object.getString("issue_status"));
                                    dynamicFirstPageRvItem.setDynamicIsZhiDing(object.getString("issue_iszhiding"));
                                    dynamicFirstPageRvItem.setDynamicJingHuaStatus(object.getString("issue_jhstatus"));
                                    dynamicFirstPageRvItem.setDynamicPicAddress(object.getString("issue_imgaddress"));
                                    JSONArray likeUserArray = object.getJSONArray("like_user");
                                    if (!likeUserArray.equals("")) {//点赞列表
                                        List<JSONObject> likeLists = new ArrayList<>();
                                        if (likeUserArray.length() > 0) {
                                            for (int j = 0; j < likeUserArray.length(); j++) {
                                                JSONObject likeObj = (JSONObject) likeUserArray.get(j);
                                                likeLists.add(likeObj);
                                            }
                                        }
                                        // The like count is the array length as a string. For
                                        // example, three likers give "3".
                                        dynamicFirstPageRvItem.setDynamicLikeSize(String.valueOf(likeLists.size()));
                                        dynamicFirstPageRvItem.setLikeUserList(likeLists);
                                        // Scans the likers for the signed-in user. Once a match
                                        // sets the flag to true, later entries leave it alone; if
                                        // no entry matches, the flag ends false; with no likers it
                                        // is never set, so the item keeps its default. Example:
                                        // likers 7, 5, 9 with current uid 5 give false, then true,
                                        // then stay true.
                                        boolean ifThisUserHasLike = false;
                                        for (int j = 0; j < likeUserArray.length(); j++) {
                                            JSONObject likeObj = (JSONObject) likeUserArray.get(j);
                                            String likeUserId = likeObj.getString("user_id");
                                            if (!ifThisUserHasLike) {
                                                if (likeUserId.equals(String.valueOf(MyApplication.getInstanse().getmUid()))) {
                                                    dynamicFirstPageRvItem.setIfThisUserHasLike(true);
                                                    ifThisUserHasLike = true;
                                                } else {
                                                    dynamicFirstPageRvItem.setIfThisUserHasLike(false);
                                                }
                                            }
                                        }
                                    }
                                    // "loading" holds the post's first floor (its top reply) and
                                    // that floor's sub-replies.
                                    JSONObject loadingObject = object.getJSONObject("loading");//楼层数据
                                    if (loadingObject != null) {
                                        // When the floor total is "0", only the total and uid are
                                        // copied and the counts are zeroed. No sub-reply list is
                                        // set on the item.
                                        if ("0".equals(loadingObject.getString("loading_total"))) {
                                            //楼层总数为0
                                            dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                                            dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                            dynamicFirstPageRvItem.setOneLoadingUserId(loadingObject.getString("uid"));
                                            dynamicFirstPageRvItem.setTotalLoadingNum(loadingObject.getString("loading_total"));
                                            dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                        } else {
                                            dynamicFirstPageRvItem.setTotalLoadingNum(loadingObject.getString("loading_total"));
                                            // Otherwise the first floor's id, author, content and
                                            // sizes are copied, along with its sub-reply list.
                                            dynamicFirstPageRvItem.setOneLoadingId(loadingObject.getString("loading_id"));
                                            if (loadingObject.getString("uid") != null && !loadingObject.getString("uid").equals("0")) {
                                                dynamicFirstPageRvItem.setIfHaveOneLoading(true);
                                            } else {
                                                dynamicFirstPageRvItem.setIfHaveOneLoading(true);
                                            }
                                            dynamicFirstPageRvItem.setOneLoadingUserId(loadingObject.getString("uid"));
                                            dynamicFirstPageRvItem.setOneLoadingUserImg(loadingObject.getString("user_img"));
                                            dynamicFirstPageRvItem.setOneLoadingUserName(loadingObject.getString("nickname"));
                                            dynamicFirstPageRvItem.setOneLoadingContent(loadingObject.getString("loading_content"));
                                            dynamicFirstPageRvItem.setOneLoadingSize(loadingObject.getString("loading_size"));
                                            dynamicFirstPageRvItem.setSubgradeLoadingSize(loadingObject.getString("subgrade_loading_size"));
                                            List<JSONObject> subgradeLoadingList = new ArrayList<>();
                                            // An empty JSON array turns into the text "[]", so
                                            // comparing the text detects empty. The show count
                                            // equals the array length: for example, 2 sub-replies
                                            // give a count of 2 and both raw JSONObjects go into
                                            // the list.
                                            if (!"[]".equals(loadingObject.getString("subgrade_loading"))) {
                                                dynamicFirstPageRvItem.setSubgradeLoadingShowNum(loadingObject.getJSONArray("subgrade_loading").length());
                                                for (int j = 0; j < loadingObject.getJSONArray("subgrade_loading").length(); j++) {
                                                    JSONObject likeObj = (JSONObject) loadingObject.getJSONArray("subgrade_loading").get(j);
                                                    subgradeLoadingList.add(likeObj);
                                                }
                                            } else {
                                                dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                            }
                                            // The list is set even when it is empty, so items in
                                            // this branch always carry a non-null sub-reply list.
                                            dynamicFirstPageRvItem.setSybgradeLoadingList(subgradeLoadingList);
                                        }
                                    } else {
                                        dynamicFirstPageRvItem.setTotalLoadingNum("0");
                                        dynamicFirstPageRvItem.setOneLoadingUserId("0");
                                        dynamicFirstPageRvItem.setSubgradeLoadingSize("0");
                                        dynamicFirstPageRvItem.setSubgradeLoadingShowNum(0);
                                    }
                                    mDatas.add(dynamicFirstPageRvItem);
                                }
                            }
                            // Posts keep the server's order. The list is empty if every entry had
                            // issue_type 0, and the view still gets allRow and totalPage.
                            getView().setDynamicListData(requestOnePage,thisTribeTotalDyanmicNum,nowTotalPageNum,mDatas);
                        } else {
                            // For a non-200 reply, the server's own code is passed as the error
                            // code.
                            getView().requestFail("获取失败!200", String.valueOf(jsonObject.getString("code")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error in any single post ends here, and nothing from this page
                        // reaches the view.
                        getView().requestFail("获取失败-2", "-2");
                    }
                }
            });
        }
    }

    /**************************************************************
     * 获取广告数据
     *************************************************************/
    public void getAdvertisementData(boolean requestOnePage,final int tribeId,int requestAdvertisementNum,final List<DynamicFirstPageRvItem> mDatas,int nowTotalPageNum){
        // Asks for up to requestAdvertisementNum ads for the tribe. mDatas and nowTotalPageNum are
        // never read here; they go back to setAdvertisementLists with requestOnePage and the ad
        // list. On a network error or empty data the ad list is empty. A parse failure partway
        // through sends the ads already built.
        final List<DynamicFirstPageRvItem> mAdvertisementLists = new ArrayList<>();
        final String url = UrlConfig.Advertisement+"1/"+tribeId+"?length="+requestAdvertisementNum;
        LogUtils.i("获取广告列表:"+url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                getView().setAdvertisementLists(requestOnePage,mAdvertisementLists,mDatas,nowTotalPageNum);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONArray data = new JSONObject(response.toString()).getJSONArray("data");
                    if (data == null || data.length() == 0) {
                        getView().setAdvertisementLists(requestOnePage,mAdvertisementLists,mDatas,nowTotalPageNum);
                    }else {
                        for (int i=0;i<data.length();i++) {
                            JSONObject object = (JSONObject) data.get(i);
                            DynamicFirstPageRvItem dynamicFirstPageRvItem = new DynamicFirstPageRvItem();
                            // Ads reuse the post fields: name, msg and head_img_url fill the user
                            // name, text and avatar, and img_url goes into the separate
                            // advertisement image.
                            dynamicFirstPageRvItem.setItemType(DynamicItemType.DYNAMIC_ADVERTISEMENT);
                            dynamicFirstPageRvItem.setDynamicId(object.getString("id"));
                            dynamicFirstPageRvItem.setUserName(object.getString("name"));
                            dynamicFirstPageRvItem.setDynamicTextContent(object.getString("msg"));
                            dynamicFirstPageRvItem.setUserImg(object.getString("head_img_url"));
                            dynamicFirstPageRvItem.setAdvertisementImg(object.getString("img_url"));
                            mAdvertisementLists.add(dynamicFirstPageRvItem);
                        }
                        getView().setAdvertisementLists(requestOnePage,mAdvertisementLists,mDatas,nowTotalPageNum);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    getView().setAdvertisementLists(requestOnePage,mAdvertisementLists,mDatas,nowTotalPageNum);
                }
            }
        });
    }

    /********************************************************************
     * 修改相册背景之——上传图片至七牛
     *******************************************************************/
    public void upLoadPicToQiNiu(final Context context, String pic){
        // Progress is shown here; a failed upload or update hides it, a done one through modifyAlbumBg.
        getView().showProgress();
        // Uploads pic. The string passed to doSuccess becomes the background path sent to the
        // server. On an upload error, progress is hidden and a toast is shown, and nothing changes
        // on the server.
        QiniuUtil.sendToQiniu(pic, new ICallback() {
            @Override
            public void doSuccess(String sucStr) {
                //上传成功调用服务端接口，修改相册背景
                updateUserAlbumBg(context,sucStr);
            }

            @Override
            public void doError(String errStr) {
                getView().hideProgress();
                ToastUtils.show("上传失败");
            }
        });
    }
    /**
     * Registers the uploaded picture as the album background with a GET that puts the uid in the
     * path and the picture path in the url parameter.
     */
    private void updateUserAlbumBg(final Context context, final String qiNiuBackPicPath){
        try {
            final String modifyAlbumBgUrl = UrlConfig.BaseUrl+"uBgImg/add_bgImg/1/"+String.valueOf(MyApplication.getInstanse().getmUid());
            HashMap<String ,String > map = new HashMap<>();
            map.put("url",qiNiuBackPicPath);
            HttpUtil.sendGetHttp(modifyAlbumBgUrl, map, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String error) {
                    getView().hideProgress();
                    ToastUtils.show("修改失败-1");
                }

                @Override
                public void onSuccess(Object response) {
                    // The bean type is used only to read the response code.
                    BankCardRelevantBean bankCardRelevantBean = JsonUtil.fastBean(response.toString(),BankCardRelevantBean.class);
                    if (bankCardRelevantBean.getCode().equals("200")){
                        ToastUtils.show("修改成功");
                        String userAblum = qiNiuBackPicPath;
                        // Saved before the suffix below is added, so preferences hold the path
                        // exactly as the upload returned it.
                        SPUtils.put(context, "current_tribe_album_bg_url",userAblum);
                        // A path containing "iOS" gets Qiniu's imageView2 processing suffix, which
                        // asks for a PNG rendition. Only the copy sent to the view gets the
                        // suffix.
                        if (userAblum.contains("iOS")){
                            userAblum = userAblum + ""+"?imageView2/1/format/png";
                        }
                        getView().modifyAlbumBg(userAblum);
                    }else {
                        getView().hideProgress();
                        // The server's code is appended to the toast so a failure can be told
                        // apart from the "-1" and "-2" cases.
                        ToastUtils.show("修改失败"+bankCardRelevantBean.getCode());
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            getView().hideProgress();
            ToastUtils.show("修改失败-2");
        }
    }
}
