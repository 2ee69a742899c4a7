/*
 * Fetches shop data and paged store goods for a view and pushes the results back to it. Each
 * public method opens the view's loading dialog, sends a GET or POST through OkHttp_FTHUtil, and
 * in both callbacks runs its follow-up through ThreadUtils.setMethod with the held activity.
 * Response strings are handed to the one Convenience instance made in the constructor, and its
 * getters are read right after the matching setter. Failures close the dialog, show the error text
 * as a toast and log it.
 */
package com.s296267833.ybs.biz;

import android.app.Activity;

import com.s296267833.ybs.bean.event.Convenience;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.implementation.event.ConvenienceViewImp;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.http.OkHttp_FTHUtil;
import com.s296267833.ybs.util.http.ThreadUtils;

import java.util.HashMap;

public class ConvenienceBiz {

	/**
	 * View that receives results and drives the dialog; the dialog helpers allow it to be null.
	 */
	ConvenienceViewImp convenienceViewImp;
	Activity activity;
	/**
	 * Created once here and never reassigned, so shop info and every goods page pass through this
	 * same instance.
	 */
	Convenience convenience;

	public ConvenienceBiz(Activity activity,
			ConvenienceViewImp convenienceViewImp) {

		this.convenienceViewImp = convenienceViewImp;
		this.activity = activity;
		this.convenience = new Convenience();

	}

	/**
	 * 得到小区标识符对应的商家数据
	 * 
	 * @param tribeId
	 */
	public void getShopData(final int tribeId, final boolean showShopMsg,final boolean showShopStatus) {
		// The dialog is closed in both callbacks: on failure before reporting, on success after
		// the view is updated.
		showDialog();
		// The tribe id goes in the query string, e.g. tribeId 12 appends "1?buluo_id=12" to the
		// base URL.
		String uri = UrlConfig.getFindShopMsg + "1?buluo_id="
				+ tribeId;
		OkHttp_FTHUtil.Get(uri, new OkHttp_FTHUtil.OkHttpsRequest() {
			@Override
			public void onFailure(final String e) {
				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						dissmissDialog();
						ThreadUtils.setToast(activity, e);
						LogUtils.i(e);
						
						/*
						 * 此处告知界面，暂无商铺信息
						 */
						convenienceViewImp.getshopStatus(-1);
						// Status -1 tells the view there is no shop, and the holder is then given
						// null in place of a response body.
						convenience.setShopInfo(activity, null);
					}
				});
			}

			@Override
			public void onResponse(String action, final String response) {
				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						// Parsing must come first, because the status and message read below come
						// from this holder after it has taken the response.
						convenience.setShopInfo(activity, response);
						// The flags pick status, message, both or neither; e.g. showShopMsg false
						// and showShopStatus true updates only the status.
						if(showShopStatus){
							convenienceViewImp.getshopStatus(convenience.getshopStatus());
						}
						// A null message is not forwarded even when showShopMsg is true.
						if (convenience.getShopMessage() != null&&showShopMsg) {
							convenienceViewImp.getshopMessage(convenience.getShopMessage());
						}
						dissmissDialog();
					}
				});

			}
		});

	}

	/**
	 * 
	 * @param classid
	 *            ：访问哪一个一级列表分页时填写（ int 类型，必填）
	 * @param storeid
	 *            ：商城数据id（ int 类型，必填)
	 * @param page
	 *            是第几页（int类型，必填）
	 */
	public void getStoreQuerySecondAndGoods(final int classid, final int storeid,
			final int page) {
		showDialog();
		// Paging fields travel in the POST body with a fixed page size of 10, while the app key is
		// appended to the path.
		String uri = UrlConfig.storeQuerySecondAndGoods_paging + UrlConfig.appKey;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("classid", "" + classid);
		map.put("storeid", "" + storeid);
		map.put("page", "" + page);
		map.put("pagesize", "10");

		OkHttp_FTHUtil.Post(uri, map, new OkHttp_FTHUtil.OkHttpsRequest() {
			@Override
			public void onFailure(final String e) {
				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						dissmissDialog();
						ThreadUtils.setToast(activity, e);
						LogUtils.i(e);
					}
				});

			}

			@Override
			public void onResponse(String action, final String response) {

				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						convenienceViewImp.getGoods(convenience.setSecondAndGoods(
								activity, response, page));
						/*
						 * 是首页或0时作出如下操作。
						 */
						if (page == 1||page == 0) {
							convenienceViewImp.getStorePlabelArr(convenience.getStorePlabelArr());
						}
						dissmissDialog();
					}
				});

			}
		});

	}

	/**
	 * 
	 * @param tagsid
	 *            ：标签id（ int 类型，必填）
	 * @param storeid
	 *            ：商城数据id（ int 类型，必填）
	 * @param page
	 *            是第几页（int类型，必填）
	 */
	public void getStoreRequestPersonalGoods(final int tagsid, final int storeid,
			final int page) {
		showDialog();
		// Store and tag ids become path segments in that order, e.g. storeid 5 and tagsid 3 add
		// "/5/3"; only page and pagesize go in the body.
		String uri = UrlConfig.storeRequestPersonalGoods_paging
				+ UrlConfig.appKey + "/" + storeid + "/" + tagsid;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", "" + page);
		map.put("pagesize", "10");

		OkHttp_FTHUtil.Post(uri, map, new OkHttp_FTHUtil.OkHttpsRequest() {
			@Override
			public void onFailure(final String e) {
				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						dissmissDialog();
						ThreadUtils.setToast(activity, e);
						LogUtils.i(e);
					}
				});

			}

			@Override
			public void onResponse(String action, final String response) {

				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						// Uses the same setPersonalityLabel parse as getStorePersonal, so both
						// feed the view through getGoods.
						convenienceViewImp.getGoods(convenience.setPersonalityLabel(
								activity, response, page));
						dissmissDialog();
					}
				});

			}
		});

	}
	
	
	/**
	 * 个性化标签数据查询分页
	 * @param tagsid 标签id
	 * @param page 页数
	 */
	public void getStorePersonal(final int tagsid,final int page){
		showDialog();
		// Unlike getStoreRequestPersonalGoods, no store id is sent and the tag id travels in the
		// body rather than the path.
		String uri = UrlConfig.storePersonal_paging
				+ UrlConfig.appKey;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tagsid", ""+tagsid);
		map.put("page", "" + page);
		map.put("pagesize", "10");

		OkHttp_FTHUtil.Post(uri, map, new OkHttp_FTHUtil.OkHttpsRequest() {
			@Override
			public void onFailure(final String e) {
				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						dissmissDialog();
						ThreadUtils.setToast(activity, e);
						LogUtils.i(e);
					}
				});

			}

			@Override
			public void onResponse(String action, final String response) {

				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						convenienceViewImp.getGoods(convenience.setPersonalityLabel(
								activity, response, page));
						dissmissDialog();
					}
				});

			}
		});
	}

	/**
	 * Skips the call when no view was given, so the request still runs without a dialog.
	 */
	private void showDialog() {
		if (convenienceViewImp != null) {
			convenienceViewImp.showDialog();
		}
	}

	private void dissmissDialog() {
		if (convenienceViewImp != null) {
			convenienceViewImp.dissmissDialog();
		}

	}

}
