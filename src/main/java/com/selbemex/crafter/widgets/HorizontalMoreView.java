/*
 * A LinearLayout that inflates a layout holding a RecyclerView and lays it out as a horizontal
 * list. It adds one item decoration, built from the gap and column count read from XML attributes.
 * Callers pass data and a callback to setData. The inner adapter asks that callback to create and
 * bind view holders. It also gives each bound item a click handler that forwards to the listener
 * set by setOnItemClickListener. Every constructor runs init, which must set up the RecyclerView
 * before setData uses it.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selbemex.crafter.R;

import java.util.List;

/**
 * 横向的图片列表
 */
public class HorizontalMoreView extends LinearLayout {

    /**
     * Filled from getContext() at the start of init, before anything reads it.
     */
    private Context context;
    private RecyclerView mRvImage;
    /**
     * Stays null until setData receives a non-null list, so getAdapter returns null before that.
     */
    private ImageHorizontalViewAdapter adapter;

    private int space = 0;//item之间的间隙
    private int columnSize = 3;//列数
    /**
     * Read only in init to pick the decoration, so it has no effect after construction.
     */
    private boolean isSquare = false;//是否正方形

    public HorizontalMoreView(Context context) {
        super(context);
        init(null);
    }

    public HorizontalMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HorizontalMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Styleable attributes are read by index 0, 1 and 2, with defaults of 3 columns, a 5 px gap
     * and not square. Without attrs, the gap comes from the dimen_5 resource instead.
     */
    private void init(AttributeSet attrs) {
        context = getContext();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalMoreView);
            columnSize = typedArray.getInteger(0, 3);
            space = typedArray.getDimensionPixelOffset(1, 5);
            isSquare = typedArray.getBoolean(2, false);
            // The TypedArray must be recycled only after all three reads.
            typedArray.recycle();
        } else {
            space = (int) context.getResources().getDimension(R.dimen.dimen_5);
        }

        //加载布局
        View inflate = LayoutInflater.from(context).inflate(
                R.layout.view_image_horizontal, this, false);
        // Clears any earlier children, so this view holds exactly one child, the inflated layout.
        removeAllViews();
        addView(inflate);

        mRvImage = (RecyclerView) inflate.findViewById(R.id.rv_image);

        // Exactly one of the two decorations is attached, both given the same gap and column
        // count.
        if (isSquare) {
            SquareViewDecoration decoration = new SquareViewDecoration(space, columnSize);
            mRvImage.addItemDecoration(decoration);
        } else {
            LinViewDecoration decoration = new LinViewDecoration(space, columnSize);
            mRvImage.addItemDecoration(decoration);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvImage.setLayoutManager(linearLayoutManager);
    }

    /**
     * 设置数据
     */
    public void setData(List data, BindViewHolderCallBack callBack) {
        // A null list keeps whatever adapter and items were already shown.
        if (data == null) return;
        // Each call replaces the adapter with a new one, so getAdapter returns the latest one.
        adapter = new ImageHorizontalViewAdapter(callBack);
        mRvImage.setAdapter(adapter);

        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取布局的RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return mRvImage;
    }

    /**
     * 获取适配器
     */
    public ImageHorizontalViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * RecyclerView的适配器
     */
    public class ImageHorizontalViewAdapter extends RecyclerView.Adapter {

        private BindViewHolderCallBack callBack;
        private List data;

        public ImageHorizontalViewAdapter(BindViewHolderCallBack callBack) {
            this.callBack = callBack;
        }

        public void setData(List data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Creating holders is left entirely to the callback; without one, null is returned.
            if (callBack != null) {
                return callBack.onCreateViewHolder(parent, viewType);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder == null) return;//没有ViewHolder，就结束填充
            if (callBack != null) {
                callBack.doOnBindViewHolder(holder, position);
            }

            // The handler is set again on every bind. It keeps the position from that bind, and it
            // reads the listener when clicked, so the listener may be set before or after setData.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, v);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return data == null ? 0 : data.size();
        }
    }

    /**
     * 布局View的回调接口
     */
    public interface BindViewHolderCallBack {
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void doOnBindViewHolder(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Held by the outer view and read by every adapter it creates.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, View view);
    }
}
