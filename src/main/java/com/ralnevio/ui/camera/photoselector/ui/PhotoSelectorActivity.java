package com.ralnevio.ui.camera.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumInfo;
import unnamed.AppConstants;
import unnamed.ImageItem;
import unnamed.PhotoSelectionListener;

/**
 * Picks photos of the device: a grid of the pictures in the media store, newest first; a tap
 * checks or unchecks one, and "done" returns the checked ones under "photos" (a list of
 * ImageItem). The "type" extra 0 allows one photo, otherwise up to AppConstants.photoPickLimit.
 */
public class PhotoSelectorActivity extends Activity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /** Told the photos to show in the grid. */
    public interface PhotoSelectListener {
        void onPhotosChanged(List<ImageItem> photos);
    }

    /** Told the albums found on the device. */
    public interface OnPhotosSelectedListener {
        void onPhotosSelected(List<AlbumInfo> albums);
    }

    /** Told a list that a loader has read. */
    public interface PhotoListCallback {
        void onPhotosLoaded(List photos);
    }

    private GridView gridView;
    private PhotoGridAdapter gridAdapter;
    private final ArrayList<ImageItem> selectedPhotos = new ArrayList<ImageItem>();
    private final ArrayList<AlbumInfo> albums = new ArrayList<AlbumInfo>();
    private final OnPhotosSelectedListener controller = new OnPhotosSelectedListener() {
        @Override
        public void onPhotosSelected(List<AlbumInfo> list) {
            albums.clear();
            albums.addAll(list);
        }
    };
    private int limit;

    public static OnPhotosSelectedListener getController(PhotoSelectorActivity activity) {
        return activity.controller;
    }

    public static List<ImageItem> getSelectedPhotos(PhotoSelectorActivity activity) {
        return activity.selectedPhotos;
    }

    public static PhotoGridAdapter getGridAdapter(PhotoSelectorActivity activity) {
        return activity.gridAdapter;
    }

    public static GridView getGridView(PhotoSelectorActivity activity) {
        return activity.gridView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        limit = getIntent().getIntExtra("type", 0) == 0 ? 1 : AppConstants.photoPickLimit;
        gridView = (GridView) findViewById(R.id.photo_selector_grid);
        gridAdapter = new PhotoGridAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        findViewById(R.id.photo_selector_done).setOnClickListener(this);
        new PhotoSelectionListener(this).onPhotosChanged(loadPhotos());
    }

    /** The pictures of the media store, newest first. */
    private List<ImageItem> loadPhotos() {
        List<ImageItem> photos = new ArrayList<ImageItem>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(uri,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                MediaStore.Images.Media.DATE_ADDED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(new ImageItem(cursor.getString(0)));
            }
            cursor.close();
        }
        return photos;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = (ImageItem) gridAdapter.getItem(position);
        if (item.checked) {
            item.setChecked(false);
            selectedPhotos.remove(item);
        } else if (selectedPhotos.size() < limit) {
            item.setChecked(true);
            selectedPhotos.add(item);
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("photos", new ArrayList<ImageItem>(selectedPhotos));
        setResult(selectedPhotos.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }

    /** The grid's photos; a checked one is shown dimmed. */
    public final class PhotoGridAdapter extends BaseAdapter {

        private List<ImageItem> items = new ArrayList<ImageItem>();

        public void replaceItems(List<ImageItem> photos) {
            items = photos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(PhotoSelectorActivity.this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int size = (int) (100 * getResources().getDisplayMetrics().density);
                view.setLayoutParams(new GridView.LayoutParams(size, size));
            }
            ImageItem item = items.get(position);
            view.setImageURI(Uri.fromFile(new File(item.path)));
            view.setAlpha(item.checked ? 0.5f : 1f);
            return view;
        }
    }
}
