/*
 * ViewHolder for the tree adapter that looks up child views by id once and caches them. It also
 * offers chainable helpers for text, click listeners and avatar images.
 */
package cn.zenneno.load.treeadapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

/**
 * 树形列表的通用 ViewHolder：按id缓存子view
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Per-holder cache from view id to the found view, so repeated binds avoid findViewById.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, so it is searched again on every later call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a caller asking for the wrong view type gets a ClassCastException at its
        // own assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder loadAvatar(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Image loading is handed to GlideUtils with the image view's own context.
        GlideUtils.loadAvatar(iv.getContext(), url, iv);
        return this;
    }
}
