/*
 * Builds and posts notifications through one lazily created shared instance. Only the first
 * getInstance call stores the Context, the NotificationManager and, in the two-argument form, the
 * id. A setMessageBoxContent overload must run before show, because show posts whatever
 * notification was built last. show and hide without arguments use the stored id, and the int
 * overloads use the id given.
 */
package com.melbenia.utils.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class NotificationManagerUtils {
	
	private static Context mContext;
	private static NotificationManagerUtils notificationManagerUtils;
	private static NotificationManager notifyMgr;
	private Notification notification;
	/**
	 * Defaults to 0; an id passed to a later getInstance call has no effect.
	 */
	private static int mId = 0;
	
	public static NotificationManagerUtils getInstance(Context context) {
		if (notificationManagerUtils == null) {
			notificationManagerUtils = new NotificationManagerUtils();
			mContext = context;
			notifyMgr = (NotificationManager) context .getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManagerUtils;
	}
	
	public static NotificationManagerUtils getInstance(Context context,int UniqueID) {
		if (notificationManagerUtils == null) {
			notificationManagerUtils = new NotificationManagerUtils();
			mContext = context;
			mId = UniqueID;
			notifyMgr = (NotificationManager) context .getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManagerUtils;
	}
	
	public NotificationManagerUtils setMessageBoxContent(String ContentText, String ContentTitle,int SmallIcon) {
			// A new notification replaces the stored one each time; the time shown is when it was
			// built.
			notification = new NotificationCompat.Builder(mContext).setContentText(ContentText)
					.setContentTitle(ContentTitle).setSmallIcon(SmallIcon)
					.setWhen(System.currentTimeMillis()).build();
			// DEFAULT_ALL turns on the system default sound, vibration and lights.
			notification.defaults = Notification.DEFAULT_ALL;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// The second flag is added with OR, so the notification is dismissed when tapped but
			// survives clear-all.
			notification.flags |= Notification.FLAG_NO_CLEAR;
			return this;
	}
	public NotificationManagerUtils setMessageBoxContent(String ContentText, String ContentTitle,int SmallIcon,int LargeIcon) {
			notification = new NotificationCompat.Builder(mContext).setContentText(ContentText)
					.setContentTitle(ContentTitle).setSmallIcon(SmallIcon)
					.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), LargeIcon))
					.setWhen(System.currentTimeMillis()).build();
			notification.defaults = Notification.DEFAULT_ALL;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.flags |= Notification.FLAG_NO_CLEAR;
			return this;
	}
	
	public NotificationManagerUtils show() {
		// Posting again with the same id replaces the notification already shown.
		notifyMgr.notify(mId, notification);
		return this;
	}
	
	public void hide() {
		notifyMgr.cancel(mId);
	}
	
	/**
	 * Independent of mId: a notification posted with show(5) is removed only by hide(5).
	 */
	public NotificationManagerUtils show(int Id) {
		notifyMgr.notify(Id, notification);
		return this;
	}
	
	public void hide(int Id) {
		notifyMgr.cancel(Id);
	}
	
	
	
	
}
