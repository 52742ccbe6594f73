/*
 * Lazily builds one full-screen ImageWatcher over the activity's content view on the first show
 * call, and reuses it afterwards. Set the loader and the optional providers before the first show,
 * because they are copied into the watcher only when it is created; setting them later does not
 * reach an existing watcher. handleBackPressed lets the host activity offer the back key to the
 * watcher first, and it returns false while nothing has been shown yet.
 */
package com.selbemex.crafter.widgets.imagewathcher;

import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 在页面上盖一层 ImageWatcher 看大图
 */
public class ImageWatcherHelper {
    private final FragmentActivity activity;
    private final ImageWatcher.Loader loader;
    private ImageWatcher.IndexProvider indexProvider;
    private ImageWatcher.LoadingUIProvider loadingUIProvider;
    private ImageWatcher.OnPictureLongPressListener longPressListener;
    /**
     * Stays null until the first show, so getImageWatcher returns null before then.
     */
    private ImageWatcher watcher;

    private ImageWatcherHelper(FragmentActivity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(FragmentActivity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setIndexProvider(ImageWatcher.IndexProvider provider) {
        this.indexProvider = provider;
        return this;
    }

    public ImageWatcherHelper setLoadingUIProvider(ImageWatcher.LoadingUIProvider provider) {
        this.loadingUIProvider = provider;
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        this.longPressListener = listener;
        return this;
    }

    public ImageWatcher getImageWatcher() {
        return watcher;
    }

    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<String> urls) {
        if (watcher == null) {
            watcher = new ImageWatcher(activity);
            watcher.setLoader(loader);
            watcher.setIndexProvider(indexProvider);
            watcher.setLoadingUIProvider(loadingUIProvider);
            watcher.setOnPictureLongPressListener(longPressListener);
            // android.R.id.content is the activity's content frame. The watcher is added last,
            // with MATCH_PARENT on both axes, so it is drawn on top of the whole page.
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Runs on every call and always uses the same watcher instance.
        watcher.show(clicked, imageGroup, urls);
    }

    public boolean handleBackPressed() {
        // Returns false when no watcher exists yet, so the activity should then handle back
        // itself.
        return watcher != null && watcher.handleBackPressed();
    }
}
