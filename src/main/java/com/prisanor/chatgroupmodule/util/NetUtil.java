/*
 * Reads the active network from ConnectivityManager to report whether one is available and whether
 * it is Wi-Fi (1), mobile (0) or neither (-1). isNetNormal combines both checks and shows toasts.
 */
package com.prisanor.chatgroupmodule.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetUtil {

	/**
	 * Counts mobile-data warnings shown. It is shared by every caller and caps the toast at two
	 * until a Wi-Fi check resets it to zero.
	 */
	public static int tipsTime = 0;

	/**
	 * 检测网络连接
	 */
	public static boolean isConnected(Context context) {
		if (null != context) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (null != ni) {
				return ni.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 获得当前网络类型
	 */
	public static int getConnectedType(Context context) {
		if (null != context) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo aNetwork = cm.getActiveNetworkInfo();
			if (null == aNetwork) {
				return -1;
			}
			String typeName = aNetwork.getTypeName();
			if ("WIFI".equals(typeName)) {
				return 1;
			} else if ("MOBILE".equals(typeName)) {
				return 0;
			}
		}
		return -1;
	}

	/**
	 * 判断当前是否有网络，没有网络浮窗提示
	 */
	public static boolean isNetNormal(Context mContext, String mobileTip,
			String offlineTip) {
		boolean isConnect = isConnected(mContext);
		if (isConnect) {
			int netType = getConnectedType(mContext);
			if (netType == 0) {
				// Example: three checks on mobile data show the tip twice. A Wi-Fi check in
				// between restarts the count.
				if (tipsTime < 2) {
					Toast.makeText(mContext, mobileTip, Toast.LENGTH_LONG)
							.show();
					tipsTime++;
				}
			} else if (netType == 1) {
				tipsTime = 0;
			}
			return true;
		} else {
			Toast.makeText(mContext, offlineTip, Toast.LENGTH_LONG).show();
			return false;
		}
	}
}
