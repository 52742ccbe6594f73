/*
 * A list adapter that shows one editable row (name, quantity, delete) for each entry in
 * userOption, followed by a single last row holding a grid of preset options from systemOption.
 * Typing writes straight into the bound UserCourseMT objects. Deletes, grid clicks, name edits and
 * keyboard hiding are passed to OnDataOperateListener, and the adapter itself never adds or
 * removes entries. The field being edited is remembered in tempFoucs, and focus is put back on the
 * next bind after setLayoutChanged(true). The inner grid adapter reads the same systemOption
 * field, with a fixed add cell at index 0.
 */
package com.selbemex.crafter.make.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.make.base.BaseCourseMakeActivity;
import com.selbemex.crafter.make.dao.domain.CourseMT;
import com.selbemex.crafter.make.dao.domain.UserCourseMT;
import com.selbemex.crafter.widgets.GrideViewBareness;

import java.util.List;

/**
 * 创建课程材料工具 列表适配器
 */
public class CourseMakeMaterialToolAdapter extends BaseAdapter {

    /**
     * View type ids: every row before the last is an edit row, and the last row is always the
     * options grid.
     */
    private static final int ITEM_TYPE_EDIT = 0;
    private static final int ITEM_TYPE_OPTIONS = 1;
    private LayoutInflater layoutInflater;
    private List<CourseMT> systemOption;
    private List<UserCourseMT> userOption;
    public static final int TYPE_MATERIAL = 0;
    public static final int TYPE_TOOLS = 1;
    /**
     * Picks the hint strings: TYPE_MATERIAL gets material hints, and any other value gets tool
     * hints.
     */
    private int currentType = 0;
    private BaseCourseMakeActivity mAct;
    /**
     * Cached row height in pixels; -1 means not yet read from resources.
     */
    private int itemHeight = -1;
    /**
     * Created only when the options row is first inflated; later binds of that row reuse it
     * through notifyDataSetChanged.
     */
    private CourseMakeMaterialToolOptionsAdapter courseMakeMaterialOptionsAdapter;
    /**
     * One-shot flag set by setLayoutChanged; while true, getView puts focus back on the field
     * recorded in tempFoucs and then clears it.
     */
    private boolean isLayoutChanged = false;
    /**
     * Focused field encoded as position * 2 for a name and position * 2 + 1 for a quantity, -1
     * when none; for example, the quantity field in row 3 is 7.
     */
    private int tempFoucs = -1;
    private OnDataOperateListener onDataOperateListener;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With two user entries getCount is 3, so position 2 is the options row and positions 0
        // and 1 are edit rows.
        if (position == getCount() - 1)
            return ITEM_TYPE_OPTIONS;
        else {
            return ITEM_TYPE_EDIT;
        }
    }

    public CourseMakeMaterialToolAdapter(BaseCourseMakeActivity mAct, int currentType, List<CourseMT> systemOption,
                                         List<UserCourseMT> userOption) {
        this.mAct = mAct;
        this.currentType = currentType;
        this.systemOption = systemOption;
        this.userOption = userOption;
        layoutInflater = LayoutInflater.from(mAct);
        itemHeight = getItemHeight(mAct);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public int getCount() {
        // The extra slot is for the options row, so a null list still shows that one row.
        if (userOption != null)
            return userOption.size() + 1;
        else
            return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        View view = convertView;
        if (ITEM_TYPE_EDIT == itemType) {
            // Only positions below userOption.size() reach here, because the last position is the
            // options row.
            final UserCourseMT uOption = userOption.get(position);
            ViewHolder viewHolder = null;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so the row's layout params are set explicitly below.
                view = convertView = layoutInflater.inflate(R.layout.sgk_layout_coursemake_material_item, null);
                viewHolder.et_name = (EditText) convertView.findViewById(R.id.et_material_name);
                viewHolder.et_number = (EditText) convertView.findViewById(R.id.et_material_number);
                if (currentType == TYPE_MATERIAL) {
                    viewHolder.et_name.setHint(R.string.sgk_coursemake_material_name);
                    viewHolder.et_number.setHint(R.string.sgk_coursemake_material_number);
                } else {
                    viewHolder.et_name.setHint(R.string.sgk_coursemake_tools_name);
                    viewHolder.et_number.setHint(R.string.sgk_coursemake_tools_number);
                }
                viewHolder.rl_delete = (RelativeLayout) convertView.findViewById(R.id.rl_delte);
                convertView.setTag(viewHolder);
                // The fixed height is applied only when the row is inflated; recycled rows keep
                // theirs.
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        getItemHeight(mAct)));
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
                // A recycled row still carries listeners bound to its previous entry; they are
                // detached so the setText calls below cannot write into that old UserCourseMT.
                viewHolder.et_name.removeTextChangedListener(viewHolder.watcherName);
                viewHolder.et_number.removeTextChangedListener(viewHolder.watcherNumber);
                viewHolder.rl_delete.setOnClickListener(null);
                // Focus listeners are removed before clearFocus so that this clearing does not
                // reset tempFoucs.
                viewHolder.et_name.setOnFocusChangeListener(null);
                viewHolder.et_number.setOnFocusChangeListener(null);
                if (viewHolder.et_name.hasFocus()) {
                    viewHolder.et_name.clearFocus();
                    if (onDataOperateListener != null) onDataOperateListener.onHideKeyBoard();
                }


            }
            TextWatcher watcherName = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Names are stored trimmed, so surrounding spaces never reach the entry.
                    String mt_name = s.toString().trim();
                    // uOption was captured for this bind, so the watcher updates the entry at this
                    // row's position.
                    uOption.setMt_name(mt_name);
                    if (onDataOperateListener != null)
                        onDataOperateListener.onMaterialToolInfoChanged();
                }
            };
            TextWatcher watcherNumber = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Unlike the name watcher, a quantity change stores the trimmed text but does
                    // not notify the listener.
                    String mt_number = s.toString().trim();
                    uOption.setMt_number(mt_number);
                }
            };
            viewHolder.watcherName = watcherName;
            viewHolder.watcherNumber = watcherNumber;
            viewHolder.et_name.addTextChangedListener(watcherName);
            viewHolder.et_number.addTextChangedListener(watcherNumber);
//记录获得焦点的输入框（position * 2 为名称，position * 2 + 1 为数量），布局变化后用于恢复焦点
            viewHolder.et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText et_name = (EditText) v;
                    if (et_name != null) {
                        // The trimmed length is never longer than the real text, so setSelection
                        // stays in bounds.
                        String text = et_name.getText().toString().trim();
                        if (hasFocus) {
                            tempFoucs = position * 2;
                            if (TextUtils.isEmpty(text)) {
                                et_name.setSelection(0);
                            } else {
                                et_name.setSelection(text.length());
                            }
                        } else if (tempFoucs == position * 2 && !isLayoutChanged) {
                            tempFoucs = -1;
                        }
                    }
                }
            });
            viewHolder.et_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText et_number = (EditText) v;
                    if (et_number != null) {
                        String text = et_number.getText().toString().trim();
                        if (hasFocus) {
                            tempFoucs = position * 2 + 1;
                            if (TextUtils.isEmpty(text)) {
                                et_number.setSelection(0);
                            } else {
                                et_number.setSelection(text.length());
                            }
                        } else if (tempFoucs == position * 2 + 1 && !isLayoutChanged) {
                            tempFoucs = -1;
                        }
                    }
                }
            });

            // The new watchers are already attached, so these setText calls fire them: each bind
            // stores the trimmed name and number back and triggers onMaterialToolInfoChanged.
            viewHolder.et_name.setText(uOption.getMt_name());
            viewHolder.et_number.setText(uOption.getMt_number());
            // The adapter only reports the position; the listener must remove the entry and
            // refresh the list.
            viewHolder.rl_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onDataOperateListener != null) {
                        onDataOperateListener.onItemDelete(position);
                        onDataOperateListener.onMaterialToolInfoChanged();
                    }
                }
            });
            // If the remembered field is this row's name and a layout change is pending, focus and
            // the cursor go back to it, and the flag is cleared so this happens once.
            if (position * 2 == tempFoucs && isLayoutChanged) {
                viewHolder.et_name.requestFocus();
                if (!TextUtils.isEmpty(uOption.getMt_name())) {
                    viewHolder.et_name.setSelection(uOption.getMt_name().length());
                }
                isLayoutChanged = false;
            }
            // Same restoration for the quantity field; the flag cleared by either branch stops any
            // further row from taking focus.
            if (position * 2 + 1 == tempFoucs && isLayoutChanged) {
                viewHolder.et_number.requestFocus();
                if (!TextUtils.isEmpty(uOption.getMt_number())) {
                    viewHolder.et_number.setSelection(uOption.getMt_number().length());
                }
                isLayoutChanged = false;
            }
        } else if (ITEM_TYPE_OPTIONS == itemType) {
            // The inflated root is cast to GrideViewBareness, so the layout's root view must be
            // that widget.
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.sgk_layout_coursemake_materialoptional, null);
                GrideViewBareness wrapContentBareness = (GrideViewBareness) view;
                wrapContentBareness.setSelector(mAct.getResources().getDrawable(R.drawable
                        .sgk_selector_coursemake_addtools_button));
                courseMakeMaterialOptionsAdapter = new CourseMakeMaterialToolOptionsAdapter();
                wrapContentBareness.setAdapter(courseMakeMaterialOptionsAdapter);
                wrapContentBareness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (onDataOperateListener != null) {
                            // The grid position is passed unchanged: 0 is the add cell, and n >= 1
                            // refers to systemOption entry n - 1.
                            onDataOperateListener.onOptionClick(position);
                        }
                    }
                });
            } else {
                // A recycled options row only refreshes its grid, which then reads the current
                // systemOption.
                courseMakeMaterialOptionsAdapter.notifyDataSetChanged();
            }
            // Wrap-content height lets the grid grow to show all of its cells.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView
                    .LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    /**
     * Replaces both lists and refreshes; the inner grid adapter reads the outer systemOption
     * field, so it picks up the new list when the options row is bound again.
     */
    public void notifyDataSetChanged(List<CourseMT> systemOption,
                                     List<UserCourseMT> userOption) {
        this.systemOption = systemOption;
        this.userOption = userOption;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        EditText et_name;
        EditText et_number;
        RelativeLayout rl_delete;
        TextWatcher watcherName;
        TextWatcher watcherNumber;
    }

    /**
     * Reads the dimension once and caches it in itemHeight.
     */
    private int getItemHeight(Context context) {
        if (-1 == itemHeight)
            itemHeight = (int) context.getResources().getDimension(R.dimen.sgk_edit_course_materia_item_height);
        return itemHeight;
    }

    /**
     * A non-static inner class, so it shares systemOption, mAct and layoutInflater with the outer
     * adapter.
     */
    public class CourseMakeMaterialToolOptionsAdapter extends BaseAdapter {
        private int itemWidth = -1;
        private int itemHeight = -1;
        private static final int ITEM_TYPE_ADD = 0;
        private static final int ITEM_TYPE_OPTION = 1;

        public CourseMakeMaterialToolOptionsAdapter() {
            itemWidth = getItemWidth(mAct);
            itemHeight = getItemHeight(mAct);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The first cell is always the add button, and preset options follow it.
            return position == 0 ? ITEM_TYPE_ADD : ITEM_TYPE_OPTION;
        }

        @Override
        public int getCount() {
            // Adds one cell for the add button, so a null list still shows that cell.
            if (systemOption != null)
                return systemOption.size() + 1;
            else
                return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemType = getItemViewType(position);
            View view = convertView;
            if (ITEM_TYPE_OPTION == itemType) {
                if (convertView == null) {
                    view = convertView = layoutInflater
                            .inflate(R.layout.sgk_layout_coursemake_tools_option_item, null);
                }
                // Shifted by one for the add cell; an entry with an empty name shows a fixed
                // fallback label.
                CourseMT courseMT = systemOption.get(position - 1);
                String mt_name = "出错";
                if (!TextUtils.isEmpty(courseMT.getMt_name()))
                    mt_name = courseMT.getMt_name();
                ((TextView) view).setText(mt_name);
            } else {
                if (convertView == null) {
                    view = convertView = layoutInflater
                            .inflate(R.layout.sgk_layout_coursemake_tools_option_add, null);
                    TextView item_addView = (TextView) view;
                }
            }
            // Every cell, including the add cell, gets the same computed size.
            view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            return view;
        }

        /**
         * Screen width minus 18dp and 22dp of margins, split into four columns; for example, on a
         * 1080 px screen where those margins come to 54 and 66 px, (1080 - 120) / 4 = 240.
         */
        private int getItemWidth(Context context) {
            if (-1 == itemWidth)
                itemWidth = (int) ((DeviceUtil.getScreenWidth(context)
                        - DensityUtil.dip2px(context, 18) - DensityUtil.dip2px(context, 22)) / 4.0);
            return itemWidth;
        }

        /**
         * Height keeps a 14:9 width-to-height ratio; a 240 px width gives (int)(240 * 9.0 / 14) =
         * 154.
         */
        private int getItemHeight(Context context) {
            if (-1 == itemHeight) {
                itemWidth = getItemWidth(context);
                itemHeight = (int) ((itemWidth * 9.0) / 14);
            }
            return itemHeight;
        }

    }

    /**
     * 设置editText是否可编辑（光标、焦点）
     */
    public void setEditTextEditable(final EditText editText, boolean isable) {
        // The cursor, focusable and touch-focusable settings all follow the same flag, so a
        // disabled field can neither take focus nor show a cursor.
        editText.setCursorVisible(isable);
        editText.setFocusable(isable);
        editText.setFocusableInTouchMode(isable);
    }

    /**
     * Callbacks that make the host responsible for changing the lists; the adapter only reports
     * user actions.
     */
    public interface OnDataOperateListener {
        void onItemDelete(int position);

        void onOptionClick(int position);

        void onHideKeyBoard();

        void onMaterialToolInfoChanged();
    }

    public void setOnDataOperateListener(OnDataOperateListener onDataOperateListener) {
        this.onDataOperateListener = onDataOperateListener;
    }

    /**
     * Set to true before the list is refreshed after a re-layout, so the next bind puts focus back
     * on the field the user was editing.
     */
    public void setLayoutChanged(boolean layoutChanged) {
        this.isLayoutChanged = layoutChanged;
    }
}
