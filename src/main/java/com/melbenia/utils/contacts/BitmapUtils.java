/*
 * Looks up the photo blob of one contacts data row through the ContentResolver and decodes it into
 * a Bitmap.
 */
package com.melbenia.utils.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

public class BitmapUtils {

	public static Bitmap loadContactPhoto(Context context, int id) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = ContactsContract.Data.CONTENT_URI;
		String[] projection = { ContactsContract.Contacts.Photo.PHOTO };
		// The id is joined into the selection as a Data row _ID, so id 42 gives "_id=42".
		String selection = ContactsContract.Data._ID + "=" + id;
		Cursor cursor = resolver.query(uri, projection, selection, null, null);
		Bitmap bitmap = null;
		// Only the first matching row is read; if no row matches, the bitmap stays null.
		if (cursor.moveToNext()) {
			// 获取头像图片
			byte[] photoData = cursor.getBlob(0);
			bitmap = BitmapFactory.decodeByteArray(photoData, 0,
					photoData.length);
		}
		cursor.close();

		return bitmap;// 如果返回null 就不显示图片，或者设定默认图片
	}

}
