/*
 * Drives a RecyclerView editor for a long article whose rows all come from one shared list of
 * BeanPaperItem: a title row, image rows and text ("characters") rows. Any other type gets a
 * closing row. Binding attaches listeners that write edits straight back into that list. Enter
 * splits a text row at the cursor into a new row. Delete at the start of a text row either merges
 * it into a neighbouring text row or hands focus to the image above. Which row takes focus after a
 * rebind is passed between these handlers through onFocusPosition, onSelectionStart and
 * divImageCanGetFocusable, which bind reads and then clears.
 */
package com.selbemex.crafter.sgq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgq.bean.BeanPaperItem;
import com.selbemex.crafter.sgq.interf.OnClickEnterListener;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 长文 发布 适配器
 */
public class AdapterLongPaperPublish extends BaseRecyclerViewAdapter<AdapterLongPaperPublish.ViewHolder> {

    /**
     * The caller's list, edited in place by every handler; its indexes are the adapter positions
     * used by getNormalItemViewType and by every notify call.
     */
    private List<BeanPaperItem> mixedData;
    private static final int TYPE_TITLE = 21;
    private static final int TYPE_IMAGE = 22;
    private static final int TYPE_CONTENT = 23;
    private static final int TYPE_LAST = 24;
    /**
     * Returned for any type string other than title, img or characters; onBaseCreateViewHolder
     * inflates the closing layout for it.
     */
    private static final int TYPE_EMPTY = 404;
    private int mScreenWidth;
    private int padding_10;
    /**
     * Screen width minus 30dp, e.g. a 1080 px screen at density 3 gives 1080 - 90 = 990 px; every
     * image row uses this width and scales its height from it.
     */
    private int nPictureWidth; //图片显示宽度
    private Map<String, Float> aspectRatio;
    /**
     * Row that takes focus on its next bind. An image row sets this to 0, so no text row
     * refocuses. titleCanRequestFocus reads it.
     */
    int onFocusPosition = 2; //光标位置
    /**
     * Caret offset applied to the focused text row on bind: the end of the joined text after a
     * Delete merge, and 0 after an Enter split.
     */
    int onSelectionStart = 0;   //光标位置
    OnClickEnterListener enterListener;
    boolean divImageCanGetFocusable = false; //第一个content删除时自动聚焦前一个图片
    /**
     * Cleared when an Enter split starts and set again when the focused text row is rebound, so a
     * second Enter before that rebind returns false and inserts nothing.
     */
    boolean onKeyboardActionDoneClickable = true; //控制键盘回车键连点

    public AdapterLongPaperPublish(Context context, List<BeanPaperItem> mixedData, OnClickEnterListener enterListener) {
        super(context, false);
        this.enterListener = enterListener;
        this.mixedData = mixedData;
        mScreenWidth = DeviceUtil.getScreenWidth(context);
        padding_10 = DensityUtil.dip2px(context, 5.0F);
        nPictureWidth = this.mScreenWidth - DensityUtil.dip2px(context, 30.0F);
        aspectRatio = new HashMap<>();
    }

    @Override
    public int getNormalItemViewType(int position) {
        if ("title".equals(mixedData.get(position).type)) {
            return TYPE_TITLE;
        } else if ("img".equals(mixedData.get(position).type)) {
            return TYPE_IMAGE;
        } else if ("characters".equals(mixedData.get(position).type)) {
            return TYPE_CONTENT;
        } else {
            return TYPE_EMPTY;
        }
    }

    public int getOnFocusPosition() {
        return onFocusPosition;
    }

    public void setOnFocusPosition(int onFocusPosition) {
        this.onFocusPosition = onFocusPosition;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == TYPE_TITLE) {
            holder.etLpTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Reports Enter key events as handled so the title stays one line; IME actions
                    // with a null event fall through.
                    return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
                }
            });
            TextWatcher titleWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Deleting the excess from the Editable fires afterTextChanged again with
                    // length 40, which passes this check and stores the trimmed title.
                    if (s.length() > 40) {
                        int len = 40;
                        s.delete(len, s.length());
                        ToastUtil.show(context, "标题长度限制" + len + "个字");
                    }
                    if (!mixedData.get(position).title.equals(s.toString())) {
                        mixedData.get(position).title = s.toString();
                    }
                }
            };
            holder.etLpTitle.addTextChangedListener(titleWatcher);
            BeanPaperItem item = mixedData.get(position);
            if (item != null && !TextUtils.isEmpty(item.title)) {
                holder.etLpTitle.setText(item.title);
            }
            // One-shot flag from titleRequestFocus, so the title grabs focus only on the rebind
            // that call triggers.
            if (isEmptyCreate){
                isEmptyCreate = false;
                holder.etLpTitle.requestFocus();
            }
        } else if (type == TYPE_IMAGE) {
            final BeanPaperItem item = mixedData.get(position);
            String uri = "";
            // A row with neither a url nor a path skips loading and sizing but still gets the
            // listeners below.
            if (!TextUtils.isEmpty(item.imageUrl) || !TextUtils.isEmpty(item.imagePath)) {
                if (TextUtils.isEmpty(item.imageUrl)) {
                    uri = "file:///" + item.imagePath;
                    GlideUtils.loadImageLocalNoDef(context, uri, holder.ivLpImage);
                } else {
                    uri = item.imageUrl;
                    String newUrl = OssImageUrlUtils.magicUrl(context, uri, 3);
                    GlideUtils.loadImageNoDef(context, newUrl, holder.ivLpImage);
                }
                // The raw uri, not the rewritten url, is both the cache key and what the measuring
                // load below fetches.
                final String imageUriBitmap = uri;
                // Sizing order: the cached ratio first, else a provisional size from the stored
                // width/height strings, and then the bitmap is measured anyway. E.g. width "800"
                // and height "600" with nPictureWidth 990 give a scale of 0.75 and a height of
                // 742.
                if (aspectRatio.size() != 0 && aspectRatio.get(imageUriBitmap) != null) {
                    float scale = aspectRatio.get(imageUriBitmap);
                    FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(nPictureWidth, (int) (scale * nPictureWidth));
                    // The delete overlay gets the same params as the image so it covers it
                    // exactly.
                    holder.viewDeleteDiv.setLayoutParams(para);
                    holder.ivLpImage.setLayoutParams(para);
                } else {
                    //图片存在但图片屏幕适配方案之前没有计算过
                    if (!TextUtils.isEmpty(item.width) && !TextUtils.isEmpty(item.height)) {
                        float scale = (float) MathUtil.getInt(item.height) / MathUtil.getInt(item.width);
                        int nPictureHeight = (int) (scale * nPictureWidth);
                        // A height that is not positive, e.g. a stored height of "0", leaves the
                        // row's earlier params untouched.
                        if (nPictureHeight > 0){
                            FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(nPictureWidth, nPictureHeight);
                            holder.viewDeleteDiv.setLayoutParams(para);
                            holder.ivLpImage.setLayoutParams(para);
                        }
                    }
                    Glide.with(context).asBitmap().load(uri).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Caches the ratio and writes the decoded pixel size back into the
                            // item as strings, the same form the stored-size branch parses.
                            aspectRatio.put(imageUriBitmap, ((float) resource.getHeight() / (float) resource.getWidth()));
                            int height = (int) ((float) resource.getHeight() / (float) resource.getWidth() * nPictureWidth);
                            FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(nPictureWidth, height);
                            holder.viewDeleteDiv.setLayoutParams(para);
                            holder.ivLpImage.setLayoutParams(para);
                            item.height = "" + resource.getHeight();
                            item.width = "" + resource.getWidth();
                        }
                    });
                }
            }
            holder.viewLpImage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus shows the overlay and delete button and moves onFocusPosition to 0, so
                    // no text row pulls focus back on its next bind.
                    if (hasFocus) {
                        holder.viewDeleteDiv.setVisibility(View.VISIBLE);
                        holder.ivDelete.setVisibility(View.VISIBLE);
                        onFocusPosition = 0;
                    } else {
                        holder.viewDeleteDiv.setVisibility(View.GONE);
                        holder.ivDelete.setVisibility(View.GONE);
                    }
                }
            });
            holder.viewLpImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click toggles the overlay and the button each on its own, apart from
                    // focus.
                    holder.viewDeleteDiv.setVisibility(holder.viewDeleteDiv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    holder.ivDelete.setVisibility(holder.ivDelete.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the text row right after the image is empty, both go: the second
                    // remove(position) hits that row because the first remove shifted it down.
                    if (TextUtils.isEmpty(mixedData.get(position + 1).data)) { //删除图片下面的为空的content
                        mixedData.remove(position);
                        mixedData.remove(position);
                        notifyItemRangeRemoved(position, 2);
                    } else {
                        mixedData.remove(position);
                        notifyItemRemoved(position);
                    }
                    // Rebinds from the removed position onward so the rows that moved up capture
                    // their new positions.
                    notifyItemRangeChanged(position, mixedData.size());
                }
            });
            // Delete-key handoff: only the image row named by onFocusPosition takes focus, clears
            // the flag and reports its position to the host once.
            if (divImageCanGetFocusable && onFocusPosition == position) {
                divImageCanGetFocusable = false;
                holder.viewLpImage.requestFocus();
                enterListener.OnClickEnter(position);
            }
        } else if (type == TYPE_CONTENT) {
            TextWatcher contentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!mixedData.get(position).data.equals(s.toString())) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            mixedData.get(position).data = s.toString();
                        } else {
                            mixedData.get(position).data = s.toString();
                        }
                    }
                }
            };
            BeanPaperItem item = mixedData.get(position);
            // The watcher from the previous bind is kept in the view's plain tag and removed
            // before setText. Otherwise a recycled view's old watcher would write this row's text
            // into the item of the row it showed before.
            holder.etLpContent.removeTextChangedListener((TextWatcher) (holder.etLpContent.getTag()));
            holder.etLpContent.setText(item.data);
            holder.etLpContent.addTextChangedListener(contentWatcher);
            holder.etLpContent.setTag(contentWatcher);
            // The "内容" hint shows only when the list holds exactly the title and this one text
            // row.
            if (position == 1 && getNormalItemCount() == 2) {
                holder.etLpContent.setHint("内容");
            } else {
                holder.etLpContent.setHint("");
            }
            setOnKeyEventEnterListener(holder, position);
            setOnKeyEventDeleteListener(holder, position);
            setEditorOnFocusChangeListener(holder, position);
            // The row named by onFocusPosition re-enables Enter, takes focus and gets the caret at
            // onSelectionStart, but only if that offset fits its text.
            if (onFocusPosition == position) {
                onKeyboardActionDoneClickable = true;
                holder.etLpContent.requestFocus();
                if (holder.etLpContent.getText().length() >= onSelectionStart) {
                    holder.etLpContent.setSelection(onSelectionStart);
                }
            }
        }
    }

    /**
     * Keeps the listener in a tag keyed by a layout id. When the row gains focus it records its
     * position in onFocusPosition, so a later rebind refocuses it.
     */
    private void setEditorOnFocusChangeListener(final ViewHolder holder, final int position) {
        View.OnFocusChangeListener lpFocusContentChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocusPosition = position;
                }
            }
        };
        holder.etLpContent.setTag(R.layout.adapter_long_paper_item_content, lpFocusContentChangeListener);
        holder.etLpContent.setOnFocusChangeListener((View.OnFocusChangeListener) holder.etLpContent.getTag(R.layout.adapter_long_paper_item_content));
    }

    /**
     * On IME Done or Enter key-down, splits the row at the caret. E.g. "abcdef" with the caret at
     * 2 leaves "ab" here and inserts "cdef" at position + 1, focused with the caret at 0. An empty
     * tail inserts an empty row and leaves this row unchanged.
     */
    private void setOnKeyEventEnterListener(final ViewHolder holder, final int position) {
        TextView.OnEditorActionListener lpEnterListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (!onKeyboardActionDoneClickable)
                        return false;
                    onKeyboardActionDoneClickable = false;
                    String allString = holder.etLpContent.getText().toString();
                    String sFollowText = allString.substring(holder.etLpContent.getSelectionStart());
                    BeanPaperItem item = new BeanPaperItem();
                    item.type = "characters";
                    if (TextUtils.isEmpty(sFollowText)) {
                        item.data = "";
                    } else {
                        item.data = sFollowText;
                        // Keeps only the text before the cursor.
                        String beforeString = allString.substring(0, allString.length() - sFollowText.length());
                        mixedData.get(position).data = beforeString;
                    }
                    mixedData.add(position + 1, item);
                    onSelectionStart = 0;
                    onFocusPosition = position + 1;
                    notifyItemInserted(position + 1);
                    // Only the list was shortened, so this row is rebound to show the text before
                    // the caret in its EditText.
                    notifyItemRangeChanged(position, 1);
                    // With 4 or fewer rows, row 1 is rebound so its "内容" hint matches the new row
                    // count.
                    if (getNormalItemCount() <= 4) {
                        notifyItemChanged(1);
                    }
                    // The host is told the position of the row that was split, not of the new row.
                    enterListener.OnClickEnter(position);
                    return true;
                }
                return false;
            }
        };
        holder.etLpContent.setTag(R.id.et_lp_content, lpEnterListener);
        holder.etLpContent.setOnEditorActionListener((TextView.OnEditorActionListener) holder.etLpContent.getTag(R.id.et_lp_content));
    }

    /**
     * On DEL key-down with the caret at 0, merges with a neighbouring text row, preferring the one
     * above unless this is row 1. E.g. above "ab" and here "cd" make "abcd" above, with the caret
     * at 2. Otherwise the text is prepended to the row below, which shifts into this position with
     * the caret after the moved text.
     */
    private void setOnKeyEventDeleteListener(final ViewHolder holder, final int position) {
        View.OnKeyListener lpDeleteListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && holder.etLpContent.getSelectionStart() == 0 && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (getNormalItemViewType(position - 1) == TYPE_CONTENT || (position + 1 < mixedData.size() && getNormalItemViewType(position + 1) == TYPE_CONTENT)) {
                        if (position != 1 && getNormalItemViewType(position - 1) == TYPE_CONTENT) {
                            onFocusPosition = position - 1;
                            onSelectionStart = mixedData.get(position - 1).data.length();
                            if (!TextUtils.isEmpty(holder.etLpContent.getText().toString())) {
                                // The selection start is 0 here, so this takes the whole text of
                                // the row.
                                String sFollowText = holder.etLpContent.getText().toString().substring(holder.etLpContent.getSelectionStart());
                                mixedData.get(position - 1).data += sFollowText;
                            }
                        } else {
                            onFocusPosition = position;
                            onSelectionStart = holder.etLpContent.getText().length();
                            mixedData.get(position + 1).data = holder.etLpContent.getText().toString() + mixedData.get(position + 1).data;
                        }
                        mixedData.remove(position);
                        notifyItemRemoved(position);
                        // Starts one row early so the row that was merged into shows its new text.
                        notifyItemRangeChanged(position - 1, mixedData.size());
                    } else {
                        // With no text neighbour and an image above, focus passes to that image
                        // through the flag, which its bind reads.
                        if (getNormalItemViewType(position - 1) == TYPE_IMAGE) {
                            onFocusPosition = position - 1;
                            divImageCanGetFocusable = true;
                            notifyItemChanged(position - 1);
                        }
                    }
                    // Any caret-0 Delete is consumed, even when nothing changes, e.g. a lone text
                    // row under the title.
                    return true;
                }
                return false;
            }
        };
        holder.etLpContent.setTag(R.layout.adapter_long_paper_item_title, lpDeleteListener);
        holder.etLpContent.setOnKeyListener((View.OnKeyListener) holder.etLpContent.getTag(R.layout.adapter_long_paper_item_title));
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View viewMain = View.inflate(context, R.layout.adapter_long_paper_item_title, null);
            ViewHolder holder = new ViewHolder(viewMain, TYPE_TITLE);
            holder.etLpTitle = (EditText) viewMain.findViewById(R.id.et_lp_title);
            viewMain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        } else if (viewType == TYPE_IMAGE) {
            View viewMain = View.inflate(context, R.layout.adapter_long_paper_item_image, null);
            ViewHolder holder = new ViewHolder(viewMain, TYPE_IMAGE);
            FrameLayout.LayoutParams mainlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.ivLpImage = (ImageView) viewMain.findViewById(R.id.iv_lp_image);
            holder.ivDelete = (ImageView) viewMain.findViewById(R.id.iv_delete);
            holder.viewDeleteDiv = viewMain.findViewById(R.id.view_delete_div);
            holder.ivLpImage.setLayoutParams(mainlp);
            viewMain.setLayoutParams(lp);
            // The whole row view receives the image row's focus and click listeners.
            holder.viewLpImage = viewMain;
            return holder;
        } else if (viewType == TYPE_CONTENT) {
            View viewMain = View.inflate(context, R.layout.adapter_long_paper_item_content, null);
            ViewHolder holder = new ViewHolder(viewMain, TYPE_CONTENT);
            holder.etLpContent = (EditText) viewMain.findViewById(R.id.et_lp_content);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewMain.setLayoutParams(lp);
            return holder;
        } else {
            View viewMain = View.inflate(context, R.layout.adapter_long_paper_item_last, null);
            ViewHolder holder = new ViewHolder(viewMain, TYPE_EMPTY);
            return holder;
        }
    }


    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows.
        return mixedData == null ? 0 : mixedData.size();
    }

    /**
     * One holder class serves every row type; which fields are set depends on the view type.
     */
    public class ViewHolder extends BaseViewHolder {
        EditText etLpTitle;
        EditText etLpContent;
        ImageView ivLpImage, ivDelete;
        View viewDeleteDiv, viewLpImage;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewViewType) {
        return new ViewHolder(view, viewViewType);
    }

    private boolean isEmptyCreate = false;

    /**
     * Rebinds position 0; focus is requested only if that row binds as the title.
     */
    public void titleRequestFocus(){
        isEmptyCreate = true;
        notifyItemChanged(0);
    }

    /**
     * False only while row 1 is recorded as the focused row.
     */
    public boolean titleCanRequestFocus(){
        return onFocusPosition != 1;
    }
}
