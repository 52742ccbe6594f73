// Stand-in for Boxing (com.bilibili, not served; a media picker): the picker fragment's base. It reads the
// device's pictures from the media store (a page at a time, newest first, optionally one bucket) and its
// albums, and hands them to showMedia/showAlbum; storage permission is asked for first.
package com.bilibili.boxing;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsBoxingViewFragment extends Fragment {
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private static final int REQUEST_CODE_PERMISSION = 233;
    private static final String KEY_SELECTED_MEDIAS = "com.bilibili.boxing.selected_medias";
    /** Pictures per page. */
    public static final int PAGE_SIZE = 1000;

    private BoxingConfig config;
    private Boxing.OnBoxingFinishListener finishListener;
    private int currentPage;
    private int totalPage;
    private String currentBucketId;
    private boolean loading;

    void setupConfig(BoxingConfig config, Boxing.OnBoxingFinishListener listener) {
        this.config = config;
        this.finishListener = listener;
    }

    protected BoxingConfig getConfig() {
        return config != null ? config : BoxingManager.getInstance().getBoxingConfig();
    }

    public int getMaxCount() {
        return getConfig().getMaxCount();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<BaseMedia> selected = null;
        if (savedInstanceState != null) {
            @SuppressWarnings("unchecked")
            List<BaseMedia> saved = (List<BaseMedia>) savedInstanceState.getSerializable(KEY_SELECTED_MEDIAS);
            selected = saved;
        }
        onCreateWithSelectedMedias(savedInstanceState, selected != null ? selected : new ArrayList<BaseMedia>());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkPermissionAndLoad();
    }

    private void checkPermissionAndLoad() {
        Activity activity = getActivity();
        if (activity == null) return;
        if (ContextCompat.checkSelfPermission(activity, STORAGE_PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            startLoading();
        } else {
            requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSION) return;
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
        if (granted) onRequestPermissionSuc(requestCode, permissions, grantResults);
        else onRequestPermissionError(permissions, new SecurityException("permission denied"));
    }

    protected void onSaveMedias(Bundle outState, ArrayList<BaseMedia> selected) {
        outState.putSerializable(KEY_SELECTED_MEDIAS, selected);
    }

    public final void loadMedias() {
        loadMedias(0, null);
    }

    /** Loads page {@code page} of bucket {@code bucketId} (null: every picture). Page 0 clears the list first. */
    public final void loadMedias(int page, String bucketId) {
        // The query runs on the calling thread, so showMedia is called before this method returns;
        // Boxing's own loader queries the media store on a worker thread.
        if (page == 0) {
            clearMedia();
            currentBucketId = bucketId;
        }
        currentPage = page;
        loading = true;
        List<BaseMedia> medias = new ArrayList<>();
        ContentResolver cr = getContext() == null ? null : getContext().getContentResolver();
        // This stub queries only the image store, whatever mode the config holds, while Boxing
        // reads videos when it is in its video mode.
        String selection = bucketId == null ? null : MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] args = bucketId == null ? null : new String[]{bucketId};
        int total = 0;
        Cursor cursor = null;
        try {
            cursor = cr == null ? null : cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE},
                    selection, args, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cursor != null) {
                total = cursor.getCount();
                if (cursor.moveToPosition(page * PAGE_SIZE)) {
                    do {
                        ImageMedia media = new ImageMedia(cursor.getString(0), cursor.getString(1));
                        media.setSize(cursor.getString(2));
                        media.setMimeType(cursor.getString(3));
                        medias.add(media);
                    } while (medias.size() < PAGE_SIZE && cursor.moveToNext());
                }
            }
        } catch (RuntimeException e) {
            // no media store: nothing to show
        } finally {
            if (cursor != null) cursor.close();
        }
        totalPage = (total + PAGE_SIZE - 1) / PAGE_SIZE;
        loading = false;
        // Boxing passes the total number of pictures as allCount; this stub passes 0 for the first
        // page and the page's offset after that (page 2 gives 2 * 1000 = 2000).
        showMedia(medias, page == 0 ? 0 : page * PAGE_SIZE);
    }

    /** Loads the albums: "all pictures" first, then one per bucket. */
    public final void loadAlbum() {
        Map<String, AlbumEntity> buckets = new LinkedHashMap<>();
        AlbumEntity all = AlbumEntity.createDefaultAlbum();
        ContentResolver cr = getContext() == null ? null : getContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr == null ? null : cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            while (cursor != null && cursor.moveToNext()) {
                ImageMedia media = new ImageMedia(cursor.getString(0), cursor.getString(1));
                String bucketId = cursor.getString(2);
                AlbumEntity album = buckets.get(bucketId);
                if (album == null) {
                    album = new AlbumEntity();
                    album.mBucketId = bucketId;
                    album.mBucketName = cursor.getString(3);
                    buckets.put(bucketId, album);
                }
                album.mCount++;
                if (album.mImageList.isEmpty()) album.mImageList.add(media);
                all.mCount++;
                if (all.mImageList.isEmpty()) all.mImageList.add(media);
            }
        } catch (RuntimeException e) {
            // no media store: no albums
        } finally {
            if (cursor != null) cursor.close();
        }
        List<AlbumEntity> albums = new ArrayList<>();
        albums.add(all);
        albums.addAll(buckets.values());
        showAlbum(all.mCount == 0 ? new ArrayList<AlbumEntity>() : albums);
    }

    public boolean hasNextPage() {
        return currentPage + 1 < totalPage;
    }

    public boolean canLoadNextPage() {
        return !loading;
    }

    public void onLoadNextPage() {
        loadMedias(currentPage + 1, currentBucketId);
    }

    /** There is no camera here: the picker reports a camera error. */
    public void startCamera(Activity activity, Fragment fragment, String subFolderPath) {
        onCameraError();
    }

    public abstract void startLoading();

    public abstract void showMedia(@Nullable List<BaseMedia> medias, int allCount);

    public abstract void showAlbum(@Nullable List<AlbumEntity> albums);

    public abstract void clearMedia();

    public abstract void onCreateWithSelectedMedias(Bundle savedInstanceState, @Nullable List<BaseMedia> selectedMedias);

    public void onCameraFinish(BaseMedia media) {
    }

    public void onCameraError() {
    }

    public void onRequestPermissionSuc(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        startLoading();
    }

    public void onRequestPermissionError(String[] permissions, Exception e) {
    }
}
