/*
 * Stands in for the phone in Robolectric tests: install grants the four permissions, registers
 * this class as the MediaStore provider and writes one random ANDROID_ID into both settings
 * tables. After that, every MediaStore query the app makes reaches query, which lists the sample
 * pictures found on disk under Backend.HOME. install has to run before app code queries the
 * gallery or reads the ID, because until then neither the provider nor the settings values exist.
 */
package com.s296267833.ybs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * The host's part: the device the app runs on. Its user has let the app use the camera, the microphone
 * and the storage, and its gallery (MediaStore, as the picture picker reads it) holds the sample
 * pictures under stubs/server/files/chat, files/feed and files/groupbuy (not the seed's placeholder art, no
 * videos). Its ANDROID_ID is drawn at random once a run, as a device draws it at its first start, so two
 * runs are two devices.
 */
public class Device extends ContentProvider {

    /** This device's ANDROID_ID (64 random bits in hex, as Android makes it). */
    public static final String ANDROID_ID = String.format("%016x", new SecureRandom().nextLong());

    /**
     * Called once per test environment; it writes into the current Robolectric application, so it
     * has to run after that application exists.
     */
    static void install() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Device.class, MediaStore.AUTHORITY);
        // Android answers a read of android_id from Settings.System with the Secure value; Robolectric keeps
        // the two tables apart, so the device holds it in both
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The cursor has exactly the columns the caller asked for, so a query whose path lacks
        // "/images/" (a video query, for example) gets those columns and no rows.
        MatrixCursor c = new MatrixCursor(projection);
        List<File> pictures = new ArrayList<>();
        if (uri.getPath().contains("/images/")) {
            // Rows come folder by folder (chat, then feed, then groupbuy), each sorted by name, so
            // the row order is the same on every run.
            collect(new File(Backend.HOME, "files/chat"), pictures);
            collect(new File(Backend.HOME, "files/feed"), pictures);
            collect(new File(Backend.HOME, "files/groupbuy"), pictures);
        }
        for (File f : pictures) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                // Only DATA and MIME_TYPE are filled and every other requested column is null; for
                // example a.png gives image/png, while b.jpg and c.jpeg both give image/jpeg.
                row[i] = MediaStore.MediaColumns.DATA.equals(projection[i]) ? f.getAbsolutePath()
                        : MediaStore.MediaColumns.MIME_TYPE.equals(projection[i]) ? "image/" + (f.getName().endsWith(".png") ? "png" : "jpeg") : null;
            }
            c.addRow(row);
        }
        return c;
    }

    /**
     * Walks the tree depth first, recursing into subfolders in sorted position, and appends each
     * picture file to out.
     */
    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing or is not a directory, so an absent
        // folder simply adds nothing.
        if (files == null) {
            return;
        }
        // Files compare by path name, so entries are visited in name order.
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (f.getName().matches(".*\\.(png|jpg|jpeg)")) {
                out.add(f);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // getType, insert, delete and update do nothing here: inserts return null, deletes and
        // updates report zero rows, and the gallery never changes.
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
