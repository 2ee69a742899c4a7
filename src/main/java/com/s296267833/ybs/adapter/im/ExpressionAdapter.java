/*
 * Binds face names to grid cells, resolving each name to a mipmap at bind time; "del" is mapped to
 * its own image.
 */
package com.s296267833.ybs.adapter.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.s296267833.ybs.R;

import java.util.List;

/**
 * One page of the face grid: each item is a face name such as "em_7", shown by the mipmap of that
 * name; the item "del" is the delete key.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused, so the image is set on every call for the current name.
            convertView = View.inflate(getContext(), R.layout.gv_item_expression, null);
        }
        ImageView imageView = convertView.findViewById(R.id.iv_expression);
        String filename = getItem(position);
        if ("del".equals(filename)) {
            imageView.setImageResource(R.mipmap.face_del);
        } else {
            // getIdentifier looks the name up at run time and returns 0 when no mipmap has that
            // name.
            imageView.setImageResource(getContext().getResources().getIdentifier(filename, "mipmap", getContext().getPackageName()));
        }
        return convertView;
    }
}
