package com.s296267833.ybs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * The host's part: the device the app runs on. Its user has let the app use the camera, the microphone
 * and the storage, and its gallery (MediaStore, as the picture picker reads it) holds the sample
 * pictures under stubs/server/files/chat, files/feed and files/groupbuy (not the seed's placeholder art, no videos).
 */
public class Device extends ContentProvider {

    static void install() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Device.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(projection);
        List<File> pictures = new ArrayList<>();
        if (uri.getPath().contains("/images/")) {
            collect(new File(Backend.HOME, "files/chat"), pictures);
            collect(new File(Backend.HOME, "files/feed"), pictures);
            collect(new File(Backend.HOME, "files/groupbuy"), pictures);
        }
        for (File f : pictures) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = MediaStore.MediaColumns.DATA.equals(projection[i]) ? f.getAbsolutePath()
                        : MediaStore.MediaColumns.MIME_TYPE.equals(projection[i]) ? "image/" + (f.getName().endsWith(".png") ? "png" : "jpeg") : null;
            }
            c.addRow(row);
        }
        return c;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        java.util.Arrays.sort(files == null ? new File[0] : files);
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (f.getName().matches(".*\\.(png|jpg|jpeg)")) {
                out.add(f);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
