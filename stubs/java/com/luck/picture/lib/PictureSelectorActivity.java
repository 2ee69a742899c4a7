// Stand-in for PictureSelector 2.x (com.luck.picture.lib): own code, only what the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The picker: takes a picture with the camera app (openCamera), or lists the device's pictures
 * (and videos) from MediaStore to check, and returns the chosen ones as LocalMedia. With
 * EXTRA_VIDEO it plays that video instead.
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_OPTIONS = "picture_options";
    static final String EXTRA_RESULT = "picture_result";
    static final String EXTRA_VIDEO = "picture_video";

    private Bundle options;
    private final List<String> paths = new ArrayList<>();
    private final Set<String> videos = new HashSet<>();
    private ListView listView;
    private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String video = getIntent().getStringExtra(EXTRA_VIDEO);
        if (video != null) {
            VideoView view = new VideoView(this);
            view.setMediaController(new MediaController(this));
            setContentView(view);
            view.setVideoPath(video);
            view.start();
            return;
        }
        options = getIntent().getBundleExtra(EXTRA_OPTIONS);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (options.getBoolean("camera") && capture.resolveActivity(getPackageManager()) != null) {
            captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            startActivityForResult(capture.putExtra(MediaStore.EXTRA_OUTPUT, captureUri), 1);
        } else {
            showList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = null;
        Cursor c = resultCode == RESULT_OK
                ? getContentResolver().query(captureUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null) : null;
        if (c != null) {
            path = c.moveToFirst() ? c.getString(0) : null;
            c.close();
        }
        if (path == null) {
            getContentResolver().delete(captureUri, null, null);
            finish();
        } else {
            finishWith(Collections.singletonList(path));
        }
    }

    private void showList() {
        final boolean single = options.getInt("mode") == PictureConfig.SINGLE;
        final int max = options.getInt("max", 9);
        boolean all = options.getInt("mimeType") == PictureMimeType.ofAll();
        load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        if (all) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }
        List<String> labels = new ArrayList<>();
        for (String p : paths) {
            // The library shows a grid of thumbnails with a preview screen; this stub lists only
            // file names, with videos marked.
            labels.add((videos.contains(p) ? "[视频] " : "") + new File(p).getName());
        }
        listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, labels));
        List<String> selected = options.getStringArrayList("selected");
        for (int i = 0; selected != null && i < paths.size(); i++) {
            listView.setItemChecked(i, selected.contains(paths.get(i)));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (single) {
                    finishWith(Collections.singletonList(paths.get(position)));
                } else if (listView.getCheckedItemCount() > max) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this, "最多选择" + max + "项", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView title = new TextView(this);
        title.setText(all ? "图片和视频" : "图片");
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> chosen = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked != null && checked.get(i)) {
                        chosen.add(paths.get(i));
                    }
                }
                if (chosen.size() < options.getInt("min")) {
                    Toast.makeText(PictureSelectorActivity.this, "至少选择" + options.getInt("min") + "项", Toast.LENGTH_SHORT).show();
                } else {
                    finishWith(chosen);
                }
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok);
        setContentView(root);
    }

    /** Newest first; GIFs only with isGif(true), videos only within the seconds asked for. */
    private void load(Uri uri, boolean video) {
        Cursor c = getContentResolver().query(uri, video
                        ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION}
                        : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " desc");
        if (c == null) {
            return;
        }
        long min = options.getInt("videoMin") * 1000L, max = options.getInt("videoMax") * 1000L;
        while (c.moveToNext()) {
            if (video ? c.getLong(2) < min || max > 0 && c.getLong(2) > max
                    : "image/gif".equals(c.getString(1)) && !options.getBoolean("gif")) {
                continue;
            }
            paths.add(c.getString(0));
            if (video) {
                videos.add(c.getString(0));
            }
        }
        c.close();
    }

    private void finishWith(List<String> chosen) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String path : chosen) {
            boolean image = !videos.contains(path);
            // The library lets the user crop each picture on its own crop screen; this stub cuts
            // the centre without asking.
            String cut = image && options.getBoolean("crop") ? crop(path) : null;
            String compressed = null;
            if (image && options.getBoolean("compress")) {
                File source = new File(cut != null ? cut : path);
                // Compression goes through CompressHelper here rather than the library's own
                // compressor (Luban).
                compressed = source.length() < options.getInt("minCompressKb") * 1024L ? source.getPath()
                        : CompressHelper.getDefault(this).compressToFile(source).getPath();
            }
            result.add(new LocalMedia(path, cut, compressed));
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }

    /** The centre of the picture at the aspect ratio asked for, as a JPEG in the cache directory. */
    private String crop(String path) {
        int ax = options.getInt("aspectX"), ay = options.getInt("aspectY");
        Bitmap b = BitmapFactory.decodeFile(path);
        if (b == null || ax <= 0 || ay <= 0) {
            return path;
        }
        int w = Math.min(b.getWidth(), b.getHeight() * ax / ay), h = Math.min(b.getHeight(), b.getWidth() * ay / ax);
        Bitmap cropped = Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, h);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return path;
        }
        return out.getPath();
    }
}
