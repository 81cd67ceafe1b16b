/*
 * Queries the media store for the file path of every external image, newest first, and shows the
 * images in a grid whose anonymous adapter draws each one with a checked or unchecked mark.
 * Tapping a cell toggles its path in selected and updates the count on the commit button. Commit
 * returns the selected paths as the "data" extra with RESULT_OK, while back finishes without
 * setting a result. initView must create the adapter before it calls initData, because initData
 * fills list and then notifies that adapter.
 */
package com.ys.yb.thirdpart.lib.chooseview;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;

import java.util.ArrayList;

/**
 * 相册选图: shows the device's pictures newest first; tapped ones are returned as the
 * ArrayList<String> extra "data" (file paths) with RESULT_OK.
 */
public class ChoosePictureActivity extends BaseActivity {
    private ImageView back;
    private TextView btn_commit;
    private GridView gridview;
    /**
     * Holds every image path in query order; grid positions index into this list.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Holds paths in the order they were tapped, which is also the order returned; each path
     * appears at most once, because a second tap removes it.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.choose_picture_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        btn_commit = (TextView) findViewById(R.id.btn_commit);
        gridview = (GridView) findViewById(R.id.gridview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sent even when empty, so a commit with nothing chosen gives the caller an empty
                // list rather than no extra.
                intent.putStringArrayListExtra("data", selected);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Inflated with the parent and false, so the cell gets the grid's layout
                    // params but is not attached here.
                    convertView = getLayoutInflater().inflate(R.layout.choose_picture_item_layout, parent, false);
                }
                ImageView image = (ImageView) convertView.findViewById(R.id.image);
                ImageView check = (ImageView) convertView.findViewById(R.id.check);
                new GlideUtil(ChoosePictureActivity.this).loadLocalImage(list.get(position), image);
                // The mark is set on every bind because recycled cells may still show the mark of
                // an earlier picture.
                check.setImageResource(selected.contains(list.get(position)) ? R.mipmap.pay_checked : R.mipmap.pay_nochecked);
                return convertView;
            }
        };
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = list.get(position);
                // remove returns true only when the path was present, so this single call both
                // tests for the path and unselects it; otherwise the path is added. Tapping the
                // same picture twice leaves selected as it was.
                if (!selected.remove(path)) {
                    selected.add(path);
                }
                // With two picks the button reads "确定(2)"; before the first tap it keeps the text
                // from its layout.
                btn_commit.setText("确定(" + selected.size() + ")");
                // Redraws every cell so the check marks follow the new selection.
                adapter.notifyDataSetChanged();
            }
        });
        initData();
    }

    @Override
    public void initData() {
        // Requests only the DATA column (the file path), sorted by DATE_ADDED descending; reading
        // it needs permission to read external storage.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty; column 0 is DATA because it is the only column
        // requested, and the cursor is closed once it has been read.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void thisActivityonDestroy() {

    }
}
