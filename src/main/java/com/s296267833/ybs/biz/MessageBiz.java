/*
 * Sends unread-message, device-record and online-status requests to the server for a message view.
 * Each method builds a URL or form map, sends it through OkHttp_FTHUtil and runs follow-up work
 * through ThreadUtils.setMethod with the held activity, toasting and logging the error text on
 * failure. Only the unread-message request opens and closes the loading dialog. Parsed responses
 * go to one Message instance made in the constructor, while the device add and delete calls do
 * nothing with the response body.
 */
package com.s296267833.ybs.biz;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.s296267833.ybs.bean.conFirmAnOrder.Message;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.neighborsCircle.BadgeSQLiteOpenHelper;
import com.s296267833.ybs.implementation.confirmAnOrder.MessageViewImp;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.MobilePhoneInfo;
import com.s296267833.ybs.util.VersionUtil;
import com.s296267833.ybs.util.WindowUtil;
import com.s296267833.ybs.util.http.OkHttp_FTHUtil;
import com.s296267833.ybs.util.http.ThreadUtils;

import java.util.HashMap;

public class MessageBiz {

	MessageViewImp messageViewImp;
	Activity activity;
	/**
	 * Receives the unread-message and online-status responses; the same instance serves every
	 * request.
	 */
	Message message;

	public MessageBiz(Activity activity, MessageViewImp messageViewImp) {
		this.messageViewImp = messageViewImp;
		this.activity = activity;
		this.message = new Message();
	}

	/**
	 * 邻居圈 消息 未读列表
	 */
	public void getsAnUnreadMessage(final BadgeSQLiteOpenHelper helper,
			final SQLiteDatabase db, int uid) {
		// helper and db are not used here; they are passed on to Message.setUnreadMessagesList
		// together with the response.
		showDialog();
		// The uid and a fixed appkey of 1 go in the query string.
		String uri = UrlConfig.getsAnUnreadMessage + "?uid=" + uid + "&appkey=1";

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
						message.setUnreadMessagesList(activity, helper, db,
								response);
						dissmissDialog();
					}
				});

			}
		});

	}

	/**
	 * 保存用户手机信息
	 * 
	 * @param uid
	 *            用户ID
	 * @param imei
	 *            设备标识
	 */

	public void addDevice(int uid, String imei) {
		// No dialog is shown for device registration.
		String uri = UrlConfig.SET_RECORD;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appkey", "1");
		map.put("uid", "" + uid);
		// String concatenation turns a null imei into the text "null" rather than failing.
		map.put("imei", "" + imei);
		map.put("sys_type", "1");
		map.put("sys_version", "Android"
				+ MobilePhoneInfo.getInstance().version());
		map.put(
				"phone_type",
				MobilePhoneInfo.getInstance().name() + " "
						+ MobilePhoneInfo.getInstance().models());
		// Index 0 of the returned size is sent as the width and index 1 as the height; the size is
		// looked up once for each field.
		map.put("phone_width", "" + WindowUtil.getWindow_WH(activity)[0]);
		map.put("phone_height", "" + WindowUtil.getWindow_WH(activity)[1]);
		map.put("app_type", "1");
		map.put("app_version", VersionUtil.getCurrentVersionName(activity));

		OkHttp_FTHUtil.Post(uri, map, new OkHttp_FTHUtil.OkHttpsRequest() {
			@Override
			public void onFailure(final String e) {
				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
						ThreadUtils.setToast(activity, e);
						LogUtils.i(e);
					}
				});

			}

			@Override
			public void onResponse(String action, final String response) {

				// Success needs no handling here; only failures reach the user.
				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {
					}
				});

			}
		});

	}

	/**
	 * 删除用户手机信息
	 * 
	 * @param uid
	 *            用户ID
	 */

	public void deleteDevice(int uid) {
		String uri = UrlConfig.DEL_RECORD;
		HashMap<String, String> map = new HashMap<String, String>();

		// Sends the same appkey, uid and app_type values that addDevice uses, without the device
		// details.
		map.put("appkey", "1");
		map.put("uid", "" + uid);
		map.put("app_type", "1");

		OkHttp_FTHUtil.Post(uri, map, new OkHttp_FTHUtil.OkHttpsRequest() {
			@Override
			public void onFailure(final String e) {
				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {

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
					}
				});

			}
		});

	}

	/**
	 * 获取用户在线状态
	 * 
	 * @param uid
	 *            用户ID
	 */

	public void getUserOnlineStatus(int uid) {
		String uri = UrlConfig.GET_USER_ONLINE_STATUS;
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("appkey", "1");
		map.put("uid", "" + uid);

		OkHttp_FTHUtil.Post(uri, map, new OkHttp_FTHUtil.OkHttpsRequest() {
			@Override
			public void onFailure(final String e) {
				ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
					@Override
					public void run(Activity activity) {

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
						// The online-status response is handed to Message.setSocket; no dialog is
						// involved in this request.
						message.setSocket(activity, response);
					}
				});

			}
		});

	}

	private void showDialog() {
		if (messageViewImp != null) {
			messageViewImp.showDialog();
		}
	}

	/**
	 * Only getsAnUnreadMessage pairs showDialog with this call.
	 */
	private void dissmissDialog() {
		if (messageViewImp != null) {
			messageViewImp.dissmissDialog();
		}

	}

}
