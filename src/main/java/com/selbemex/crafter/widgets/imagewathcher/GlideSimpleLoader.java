/*
 * Adapts Glide to ImageWatcher.Loader by loading the uri into a SimpleTarget and passing each of
 * its callbacks to the LoadCallback unchanged.
 */
package com.selbemex.crafter.widgets.imagewathcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 用Glide为 ImageWatcher 加载图片
 */
public class GlideSimpleLoader implements ImageWatcher.Loader {
    @Override
    public void load(Context context, String uri, final ImageWatcher.LoadCallback callback) {
        // The target is tied to Glide's request for this context; the drawable is handed over, not
        // loaded into a view.
        Glide.with(context).load(uri).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                callback.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed(errorDrawable);
            }
        });
    }
}
