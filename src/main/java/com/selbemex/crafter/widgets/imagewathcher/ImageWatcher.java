/*
 * Full-screen black overlay that pages through a list of image uris in a ViewPager. show fills
 * uriList, opens at the clicked image's key, and makes the overlay visible. Each page builds an
 * ImageView plus an optional loading view and asks the Loader for the image, switching the loading
 * view through LoadingUIProvider callbacks. Single tap hides the overlay and long press goes to
 * the listener. The IndexProvider view sits above the pager and is told of each page change.
 */
package com.selbemex.crafter.widgets.imagewathcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看图：黑底上左右翻看一组图片，单击关闭，长按回调；可配置页码指示与加载中视图
 */
public class ImageWatcher extends FrameLayout {
    public interface Loader {
        void load(Context context, String uri, LoadCallback callback);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface IndexProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<String> uriList);
    }

    public interface LoadingUIProvider {
        View initialView(Context context);

        void start(View loadingView);

        void stop(View loadingView);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView pictureView, String uri, int pos);
    }

    /**
     * Created in the constructor and filling this view; each show sets a new adapter on it.
     */
    private final ViewPager pager;
    private Loader loader;
    private IndexProvider indexProvider;
    private View indexView;
    private LoadingUIProvider loadingUIProvider;
    private OnPictureLongPressListener longPressListener;
    /**
     * Shared with the adapter and passed to IndexProvider; replaced in place on each show.
     */
    private final List<String> uriList = new ArrayList<>();

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Keeps the index view in step while the user swipes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indexProvider != null) indexProvider.onPageChanged(ImageWatcher.this, position, uriList);
            }
        });
        // Hidden until show; handleBackPressed hides it again.
        setVisibility(GONE);
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setIndexProvider(IndexProvider provider) {
        this.indexProvider = provider;
        // Replaces any previous index view; it is added after the pager, so it draws on top.
        if (indexView != null) removeView(indexView);
        indexView = provider == null ? null : provider.initialView(getContext());
        if (indexView != null) addView(indexView);
    }

    public void setLoadingUIProvider(LoadingUIProvider provider) {
        this.loadingUIProvider = provider;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    public List<String> getUriList() {
        // Returns the live list the pager reads from; changing it without a new show leaves the
        // pager out of step.
        return uriList;
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    /** 从被点的图片位置打开 */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<String> urls) {
        // The index into urls is the SparseArray key of the clicked image view; an unmatched view
        // opens at 0.
        uriList.clear();
        if (urls != null) uriList.addAll(urls);
        int start = 0;
        for (int i = 0; imageGroup != null && i < imageGroup.size(); i++) {
            if (imageGroup.valueAt(i) == clicked) {
                start = imageGroup.keyAt(i);
                break;
            }
        }
        pager.setAdapter(new Adapter());
        // Clamps the start to the last uri, e.g. key 7 with 3 uris opens page 2, and an empty list
        // gives 0.
        pager.setCurrentItem(Math.min(start, Math.max(0, uriList.size() - 1)), false);
        setVisibility(VISIBLE);
        // Hidden for a single image or none.
        if (indexView != null) indexView.setVisibility(uriList.size() > 1 ? VISIBLE : GONE);
        // Sent here because setting the current item directly without animation may not trigger
        // onPageSelected for the first page.
        if (indexProvider != null && !uriList.isEmpty()) {
            indexProvider.onPageChanged(this, pager.getCurrentItem(), uriList);
        }
    }

    /** 正在看图时关闭并返回 true */
    public boolean handleBackPressed() {
        // Returns false when not showing, so the caller can handle back itself.
        if (getVisibility() != VISIBLE) return false;
        setVisibility(GONE);
        return true;
    }

    /**
     * Builds each page from uriList and the current providers at the moment a page is created.
     */
    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return uriList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            FrameLayout page = new FrameLayout(getContext());
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Created per page; it is added above the image, so it covers it until stop is called.
            final View loading = loadingUIProvider == null ? null : loadingUIProvider.initialView(getContext());
            if (loading != null) page.addView(loading);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackPressed();
                }
            });
            image.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longPressListener == null) return false;
                    // The position is fixed when the page is built, which matches the uri shown as
                    // long as uriList is unchanged.
                    longPressListener.onPictureLongPress(image, uriList.get(position), position);
                    return true;
                }
            });
            // Without a loader, pages stay blank images that still close on tap.
            if (loader != null) {
                loader.load(getContext(), uriList.get(position), new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        // Null checks guard against a missing loading view and against a provider
                        // removed after the page was built.
                        if (loading != null && loadingUIProvider != null) loadingUIProvider.stop(loading);
                        image.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        if (loading != null && loadingUIProvider != null) loadingUIProvider.start(loading);
                        image.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (loading != null && loadingUIProvider != null) loadingUIProvider.stop(loading);
                        image.setImageDrawable(errorDrawable);
                    }
                });
            }
            // The page is both the added view and the key object, which isViewFromObject compares
            // by identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
