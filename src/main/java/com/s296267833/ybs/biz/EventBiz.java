/*
 * Sends neighbour, event-publishing and default-address requests for an event view and delivers
 * the results to it. Each method builds a URL from UrlConfig, sends it through OkHttp_FTHUtil, and
 * runs view updates through ThreadUtils.setMethod with the held activity. One Event instance, made
 * in the constructor, parses contact and address responses and is read back right after parsing.
 * Publishing reads the response code itself and reports true or false to the view.
 */
package com.s296267833.ybs.biz;

import android.app.Activity;

import com.s296267833.ybs.bean.event.Event;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.implementation.event.EventViewImp;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.http.OkHttp_FTHUtil;
import com.s296267833.ybs.util.http.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBiz {

	EventViewImp eventViewImp;
	Activity activity;
	/**
	 * Shared by all requests of this object; contact and address results are stored here before
	 * the view reads them.
	 */
	Event event;

	public EventBiz(Activity activity, EventViewImp eventViewImp) {
		this.eventViewImp = eventViewImp;
		this.activity = activity;
		this.event = new Event();
	}

	/**
	 * 获取近邻好友
	 * 
	 * @param tribeId
	 *            当前用户所在小区
	 * @param uid
	 *            当前用户ID
	 * 
	 */

	public void getNeighborFriends(final int tribeId, final int uid) {
		showDialog();
		// The estate and user ids go in the POST body, not the URL.
		String uri = UrlConfig.getcloseNeighbor + "1";

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("estateid", "" + tribeId);
		map.put("userid", "" + uid);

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
				// Contacts are parsed in the callback itself, before the hand-off, so the runnable
				// below only reads the stored result.
				event.setContacts(response, uid);

				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						eventViewImp.getNeighborFriends(event.getContacts());
						dissmissDialog();
					}
				});

			}
		});
	}

	/**
	 * 获取近邻好友
	 * 
	 * @param tribeId
	 *            当前用户所在小区
	 * @param uid
	 *            当前用户ID
	 * 
	 */

	public void getNeighborFriends(final int tribeId, final int uid,
			final boolean onRefresh) {

		// Sends the same request as the two-argument overload but does not open the loading dialog
		// first.
		String uri = UrlConfig.getcloseNeighbor + "1";

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("estateid", "" + tribeId);
		map.put("userid", "" + uid);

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
				event.setContacts(response, uid);

				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						eventViewImp.getNeighborFriends(event.getContacts());
						dissmissDialog();
					}
				});

			}
		});
	}

	/**
	 * 邻居发布一个活动
	 * 
	 * @param params
	 *            提交的活动数据
	 */

	public void launchEvent(HashMap params) {
		showDialog();
		// The caller's map is posted as given, with no fields added here.
		String uri = UrlConfig.setActivity + "1";

		OkHttp_FTHUtil.Post(uri, params, new OkHttp_FTHUtil.OkHttpsRequest() {
			@Override
			public void onFailure(final String e) {
				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						dissmissDialog();
						ThreadUtils.setToast(activity, e);
						eventViewImp.launchEvent(false);
					}
				});

			}

			@Override
			public void onResponse(String action, final String response) {

				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						// Closed before the outcome is checked, so the dialog goes away on
						// success, error code and parse failure alike.
						dissmissDialog();

						try {
							JSONObject jsonObject = new JSONObject(response);
							// Only the string code "200" counts as success; any other code, e.g.
							// "500", reports false and toasts the errdes text.
							if (JsonUtil.getStr(jsonObject, "code").equals(
									"200")) {
								ThreadUtils.setToast(activity, "发布成功！");
								eventViewImp.launchEvent(true);
							} else {
								eventViewImp.launchEvent(false);
								ThreadUtils.setToast(activity,
										JsonUtil.getStr(jsonObject, "errdes"));
							}

						} catch (JSONException e) {
							// A body that is not valid JSON is reported as a failed publish with a
							// generic data-error toast.
							e.printStackTrace();
							eventViewImp.launchEvent(false);
							ThreadUtils.setToast(activity, "数据异常！");
						}

					}
				});

			}
		});
	}

	/**
	 * 获取小区默认地址
	 * 
	 * @param buluoId
	 *            默认小区id
	 */
	
	public void getDefaultAddress(int buluoId){
		showDialog();
		// The id is a query parameter, e.g. buluoId 7 appends "?id=7".
		String uri = UrlConfig.getBuluoid+"?id="+ buluoId;

		OkHttp_FTHUtil.Get(uri, new OkHttp_FTHUtil.OkHttpsRequest() {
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
						dissmissDialog();
						// Parse before reading, since getDefaultAddress returns what this call
						// stored.
						event.setDefaultAddress(response);
						eventViewImp.getDefaultAddress(event.getDefaultAddress());
					}
				});

			}
		});
	}

	private void showDialog() {
		if (eventViewImp != null) {
			eventViewImp.showDialog();
		}
	}

	/**
	 * Null-guarded like showDialog, so a missing view is skipped instead of called.
	 */
	private void dissmissDialog() {
		if (eventViewImp != null) {
			eventViewImp.dissmissDialog();
		}

	}

}
