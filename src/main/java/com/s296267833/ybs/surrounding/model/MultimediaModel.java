/*
 * Turns server JSON for a store's short videos and qualification details into the app's own
 * objects for the multimedia screen. getVideo maps a top-level JSON array into VideoInfo entries,
 * and getIdStore maps one store object, with five nested arrays, into a StoreInfo. Both only parse
 * strings handed in by a caller such as MultimediaPresenter and do no network work themselves. A
 * JSONException ends either method with a null result.
 */
package com.s296267833.ybs.surrounding.model;

import com.s296267833.ybs.surrounding.event.business.StoreInfo;
import com.s296267833.ybs.surrounding.event.business.VideoInfo;
import com.s296267833.ybs.surrounding.view.MultimediaContract;
import com.s296267833.ybs.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户资质小视频
 */
public class MultimediaModel implements MultimediaContract.Model
{
    private MultimediaContract.View view;

    public MultimediaModel() {
    }

    public MultimediaModel(MultimediaContract.View view) {
        this.view = view;
    }

    /**
     * Expects the body to be a bare JSON array. Each element is parsed again as an object and read
     * for id, store_id, addtime, type, address and msg, in the order the VideoInfo constructor
     * takes them. An empty array gives an empty list, not null.
     */
    public List<VideoInfo> getVideo(String json)
    {
        List<VideoInfo> list = null;
        try
        {
            list = new ArrayList<VideoInfo>();
            JSONArray arrayFirst = new JSONArray(json);
            for (int i = 0; i < arrayFirst.length(); i++)
            {

                JSONObject itemObj = new JSONObject(arrayFirst.get(i).toString());
                list.add(new VideoInfo(JsonUtil.getInt(itemObj, "id"),
                        JsonUtil.getInt(itemObj, "store_id"),
                        JsonUtil.getStr(itemObj, "addtime"),
                        JsonUtil.getInt(itemObj, "type"),
                        JsonUtil.getStr(itemObj, "address"),
                        JsonUtil.getStr(itemObj, "msg")));
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
            // One malformed element throws away the items already parsed, so the caller gets null
            // rather than a partial list. The presenter passes that null on to the view together
            // with the success code 1.
            list = null;
        }
        return list;
    }

    /**
     * All five arrays (videos, certificate_img, business_license, photos and service) must be
     * present, because get throws JSONException on a missing key. If any is absent or malformed,
     * the method returns null and the scalar fields are never read.
     */
    public StoreInfo getIdStore(String json)
    {
        StoreInfo info = null;
        try
        {
            JSONObject itemObj = new JSONObject(json);

            // Each nested array is rebuilt from its string form. Video entries keep only msg and
            // address.
            JSONArray arrayFirst = new JSONArray(itemObj.get("videos").toString());
            List<StoreInfo.VideosBean> videos = new ArrayList<StoreInfo.VideosBean>();
            for (int i = 0; i < arrayFirst.length(); i++)
            {
                JSONObject objone = new JSONObject(arrayFirst.get(i).toString());
                videos.add(new StoreInfo.VideosBean(JsonUtil.getStr(objone, "msg"), JsonUtil.getStr(objone, "address")));
            }
            JSONArray arrayFirstone = new JSONArray(itemObj.get("certificate_img").toString());
            List<String> certificate_img = new ArrayList<String>();
            // Image lists keep each element's string form, so a number or nested object in the
            // array ends up as its text rather than causing a failure.
            for (int j = 0; j < arrayFirstone.length(); j++)
            {
                certificate_img.add(arrayFirstone.get(j).toString());
            }
            JSONArray arrayFirsttwo = new JSONArray(itemObj.get("business_license").toString());
            List<String> business_license = new ArrayList<String>();
            for (int k = 0; k < arrayFirsttwo.length(); k++)
            {
                business_license.add(arrayFirsttwo.get(k).toString());
            }

            JSONArray arrayFirststhree = new JSONArray(itemObj.get("photos").toString());
            List<String> photos = new ArrayList<String>();
            for (int l = 0; l < arrayFirststhree.length(); l++)
            {
                photos.add(arrayFirststhree.get(l).toString());
            }

            JSONArray arrayFirstsfur = new JSONArray(itemObj.get("service").toString());
            List<String> service = new ArrayList<String>();
            for (int m = 0; m < arrayFirstsfur.length(); m++)
            {
                service.add(arrayFirstsfur.get(m).toString());
            }

            // Scalar fields are read only after every array has parsed. The argument order must
            // match the StoreInfo constructor, because the strings and ints are positional and a
            // swap of two same-typed values would not be caught.
            info = new StoreInfo(
                    JsonUtil.getStr(itemObj, "phone"),
                    JsonUtil.getStr(itemObj, "range_name"),
                    JsonUtil.getStr(itemObj, "yytime"),
                    JsonUtil.getStr(itemObj, "tel"),
                    JsonUtil.getStr(itemObj, "ystatus"),
                    JsonUtil.getInt(itemObj, "store_id"),
                    JsonUtil.getInt(itemObj, "ystatus_num"),
                    JsonUtil.getStr(itemObj, "msg"),
                    JsonUtil.getStr(itemObj, "address"),
                    JsonUtil.getStr(itemObj, "name"),
                    JsonUtil.getStr(itemObj, "store_img"),
                    JsonUtil.getInt(itemObj, "vip_num"),
                    JsonUtil.getStr(itemObj, "xx_address"),
                    JsonUtil.getStr(itemObj, "buluo_name"),
                    JsonUtil.getInt(itemObj, "yellow_pages"),
                    videos,
                    certificate_img,
                    business_license,
                    photos,
                    service
            );
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return info;
    }
}
