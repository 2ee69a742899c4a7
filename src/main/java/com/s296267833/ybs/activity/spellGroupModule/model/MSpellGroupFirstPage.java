/*
 * Loads, over HTTP GET, the data behind one page view: location codes, banner images, scrolling
 * text, orders waiting to be used, a paged goods list, and the default shop with its
 * full-reduction activity. Most responses go through PSpellGroupFirstPage parsers before reaching
 * VSpellGroupFirstPage, and most failures end in setErrorMsg. The goods list has shared state.
 * getSpellGoodsList stores the first page in bean and resets num. getModeSpellGoodslist then
 * appends later pages into that same list, so a load-more that arrives before any first page has
 * been stored only reports an error. The default-shop lookup chains into the activity lookup, and
 * every no-shop or failure path sends the view the same placeholder map.
 */
package com.s296267833.ybs.activity.spellGroupModule.model;

import android.content.Context;
import android.util.Log;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.activity.spellGroupModule.bean.AssembleListBean;
import com.s296267833.ybs.activity.spellGroupModule.presenter.PSpellGroupFirstPage;
import com.s296267833.ybs.activity.spellGroupModule.view.VSpellGroupFirstPage;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.surrounding.activity.search.SearchHelper;
import com.s296267833.ybs.surrounding.callback.ISearchCallback;
import com.s296267833.ybs.surrounding.model.AroundSearchModel;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MSpellGroupFirstPage {

    private VSpellGroupFirstPage vSpellGroupFirstPage;
    private PSpellGroupFirstPage pSpellGroupFirstPage;

    /**
     * Last accepted first-page response. Load-more appends into its list in place and then only
     * calls notifyAdapter, so it passes no new list to the view.
     */
    private AssembleListBean bean;
    /**
     * Page number to request on the next load-more. It is reset to 2 after every accepted
     * getSpellGoodsList, whatever page that call asked for, and goes up by one after each accepted
     * append. For example, a first load followed by two load-mores requests pages 2 and 3 and
     * leaves num at 4.
     */
    private int num=2;

    public MSpellGroupFirstPage(VSpellGroupFirstPage mVSpellGroupFirstPage){
        this.vSpellGroupFirstPage =mVSpellGroupFirstPage;
        pSpellGroupFirstPage=new PSpellGroupFirstPage();
    }
    /**
     * Looks up the current province, city and area for the logged-in user, parses them into an int
     * array, saves that array to preferences through the given context, and then hands it to the
     * view.
     */
    public void getProvinceCityArea(final Context context){
        AroundSearchModel.getCurPCA(MyApplication.getInstanse().getmUid(), new ISearchCallback() {
            @Override
            public void fail(String errorMsg) {
                vSpellGroupFirstPage.setErrorMsg();
            }

            @Override
            public void success(int curIndex, String sucResponse) {
                int[] mPCA = SearchHelper.parsePCA(sucResponse);
                SearchHelper.saveToSp(context,mPCA);
                vSpellGroupFirstPage.setPCA(mPCA);
            }
        });
    }
    /**
     * pca must hold at least three entries: index 0 is the province, 1 the city and 2 the area. A
     * shorter array throws before any request is sent. status is always sent as "2".
     */
    public void getBannerPic(int[] pca){
        String url= UrlConfig.getFirstPageBannerImgs;
        Map<String,String> map=new HashMap<>();
        map.put("provinceid",""+pca[0]);
        map.put("cityid",""+pca[1]);
        map.put("areaid",""+pca[2]);
        map.put("status","2");
        HttpUtil.sendGetHttp(url, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                vSpellGroupFirstPage.setErrorMsg();
            }

            @Override
            public void onSuccess(Object response) {
                vSpellGroupFirstPage.setBannerPic(pSpellGroupFirstPage.parseBannerPic(response.toString()));
            }
        });



    }

    public void getWheelText(){
        String url=UrlConfig.firstGetTextPlay;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                vSpellGroupFirstPage.setErrorMsg();
            }

            @Override
            public void onSuccess(Object response) {
                vSpellGroupFirstPage.setWheelText(pSpellGroupFirstPage.parseWheelText(response.toString()));
            }
        });
    }

    /**
     * 获取待使用订单数据
     */
    public void getWaitUsedPrder(){
        int userId= MyApplication.getInstanse().getmUid();
        // The query fixes sid, status and orderid and uses a page size of 99999, so the user's
        // whole list comes back in one request.
        String url= UrlConfig.getFirstPageWaitForUse+"?sid=0&status=2&pagesize=99999&orderid=0&uid="+userId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                vSpellGroupFirstPage.setErrorMsg();
            }

            @Override
            public void onSuccess(Object response) {
                vSpellGroupFirstPage.setWaitUsedOrder(pSpellGroupFirstPage.parseWaitUsedPrder(response.toString()));
            }
        });
    }

    public void getSpellGoodsList(Context context,int page){
        int buluoId=RequestField.getTribeId(context);
        // The tribe id is appended directly to the base URL, followed by the page and a fixed page
        // size of 10.
        String url=UrlConfig.firstGetGroupGoodsList+buluoId+"&page="+page+"&pagesize="+10;
        Log.e("FTH","获取拼团商品列表url="+url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                vSpellGroupFirstPage.setErrorMsg();
            }

            @Override
            public void onSuccess(Object response) {
                AssembleListBean firstBean= JsonUtil.parseJsonToBean(response.toString(), AssembleListBean.class);
                // Only code 200 is accepted. Any other code shows the server message as a toast
                // and leaves bean and num unchanged.
                if (firstBean.getCode()==200){
                    bean=firstBean;
                    vSpellGroupFirstPage.setSpellGoodsList(bean.getData().getList());
                    num=2;
                }else {
                    ToastUtils.show(firstBean.getMsg());
                }

            }
        });
    }

    public void getModeSpellGoodslist(Context context){
        int buluoId=RequestField.getTribeId(context);
        String url=UrlConfig.firstGetGroupGoodsList+buluoId+"&page="+num+"&pagesize="+10;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                vSpellGroupFirstPage.setErrorMsg();
            }

            @Override
            public void onSuccess(Object response) {
                AssembleListBean newBean= JsonUtil.parseJsonToBean(response.toString(), AssembleListBean.class);
                if (newBean.getCode()==200){
                    // A load-more with no stored first page has nothing to append to, so it shows
                    // the error and does not advance num.
                    if (bean==null){
                        vSpellGroupFirstPage.setErrorMsg();
                        return;
                    }
                    bean.getData().getList().addAll(newBean.getData().getList());
                    vSpellGroupFirstPage.notifyAdapter();
                    // num advances only after a successful append, so a failed or rejected request
                    // retries the same page next time.
                    num++;
                }else {
                    ToastUtils.show(newBean.getMsg());
                }
            }
        });
    }

    //获取默认便利店Id
    public void getDefaultShopId(Context context){
        int curBuluoId = RequestField.getTribeId(context);
        String url="http://web.shop-backend.example/shop/store/sel_buluo_store/1?buluo_id="+curBuluoId;
        Log.d("zero", "MSpellGroupFirstPage getDefaultShopId: 获取所在邻居圈店铺id"+url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                // A network failure here is treated the same as having no shop.
                noShop();
            }

            @Override
            public void onSuccess(Object response) {
                String defaultShopId = pSpellGroupFirstPage.parseDefaultShopId(response.toString());
                // A parsed id of "0" means the tribe has no shop. Any other id starts the activity
                // request, and the shop info is parsed from this same response.
                if (!defaultShopId.equals("0")){
                    getFullReductionActivity(defaultShopId);
                    //解析便利店信息并展示
                    vSpellGroupFirstPage.setConvenienceInfo(pSpellGroupFirstPage.parserDefaultShopInfo(response.toString()));
                }else{
                    noShop();
                }
            }
        });

    }

    //获取满减活动信息
    public void getFullReductionActivity(String shopId){
        String url="http://web.shop-backend.example/shop/shopactivity/shop/pf?shop_id="+shopId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                // If the activity request fails, the view gets the same placeholder map as when
                // there is no shop.
                noShop();
            }

            @Override
            public void onSuccess(Object response) {
                vSpellGroupFirstPage.setShopActivity(pSpellGroupFirstPage.parseFullReductionActivity(response.toString()));
            }
        });
    }
    //不存在满减活动
    private void noShop() {
        // The map holding only id "0" is the one signal setShopActivity receives for no shop, a
        // failed shop lookup, and a failed activity lookup.
        HashMap<String ,Object> map=new HashMap<>();
        map.put("id","0");
        vSpellGroupFirstPage.setShopActivity(map);
    }
}
