/*
 * Renders each first-level course category as a list row with an icon, name and toggle, and under
 * it one freshly inflated child row per second-level category. The chosen first- and second-level
 * ids live in two CourseCate objects, either created here with empty ids or supplied by the caller
 * and changed in place. tb_currentClassifyTwo points at the last checked child toggle so that a
 * new choice can uncheck it. The select listener receives a cate id when a first-level category
 * without children is checked or when a child row is clicked. Data must be set through
 * notifyDataSetChanged(List) before any row is built.
 */
package com.selbemex.crafter.make.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.make.dao.domain.CourseCate;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * @Description 课程分类
 */
public class ClassifyAdapter extends BaseAdapter {

    private List<CourseCate> catesList;
    private CourseCate currentClassifyOne;
    private CourseCate currentClassifyTwo;
    /**
     * Shared by every row and null until a child toggle is first checked; it is unchecked whenever
     * another selection is made.
     */
    private ToggleButton tb_currentClassifyTwo;
    private int item2Height = 0;   //课程二级分类条目的高度
    onSelectListener onSelectListener;
    Context context;
    private ListView mListView;

    /**
     * @Description 选择分类后的监听
     */
    public interface onSelectListener {
        void onSelect(String cate_id);
    }

    public ClassifyAdapter(Context context) {
        this.context = context;
        item2Height = DensityUtil.dip2px(context, 48.0F);
        // 初始化分类保存对象
        currentClassifyOne = new CourseCate();
        currentClassifyTwo = new CourseCate();
        // An empty cate_id means nothing is selected, so no row starts checked unless a category's
        // id is also empty.
        currentClassifyTwo.setCate_id("");
        currentClassifyOne.setCate_id("");
    }

    /**
     * Both CourseCate objects are kept by reference and must be non-null. Their ids decide which
     * rows start checked, and the user's choices are written straight into them, so the caller
     * reads the result from its own objects.
     */
    public ClassifyAdapter(Context context, CourseCate currentClassifyOne, CourseCate currentClassifyTwo, ListView mListView) {
        this.context = context;
        this.mListView = mListView;
        item2Height = DensityUtil.dip2px(context, 48.0F);
        // 初始化分类保存对象
        this.currentClassifyOne = currentClassifyOne;
        this.currentClassifyTwo = currentClassifyTwo;
    }

    /**
     * @param onSelectListener 对选择分类的监听
     */
    public void setOnSelectListener(onSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * @param catesLis 新的分类数据，设置后刷新列表
     */
    public void notifyDataSetChanged(List<CourseCate> catesLis) {
        this.catesList = catesLis;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return catesList == null ? 0 : catesList.size();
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
        ViewHolder holder = null;
        ImageView siv_catePic = null;
        TextView tv_item1 = null;
        ToggleButton tb_selected = null;
        ViewGroup item2sContainer = null;
        final CourseCate classifyOne = catesList.get(position);
        // A null son list marks a category with no second level; a non-null list must be an
        // ArrayList or the cast throws.
        final List<CourseCate> classifyTwos = (ArrayList<CourseCate>) classifyOne.getSon();
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
            tv_item1 = holder.tv_item1;
            siv_catePic = holder.siv_catePic;
            tb_selected = holder.tb_selected;
            item2sContainer = holder.item2sContainer;
            // A recycled row still holds the child rows of the category it showed before, so they
            // are removed before this category's children are added.
            item2sContainer.removeAllViews();
        } else {
            // 加载主item视图
            convertView = (LinearLayout) View.inflate(context, R.layout.sgk_layout_coursemake_classify_item, null);
            siv_catePic = (ImageView) convertView.findViewById(R.id.siv_guide_home_catalog_item);
            tv_item1 = (TextView) convertView.findViewById(R.id.tv_cguide_classify_item1);
            tb_selected = (ToggleButton) convertView.findViewById(R.id.tb_cguide_classify_selected);
            item2sContainer = (ViewGroup) convertView.findViewById(R.id.expandable);
            holder = new ViewHolder();
            holder.siv_catePic = siv_catePic;
            holder.tv_item1 = tv_item1;
            holder.tb_selected = tb_selected;
            holder.item2sContainer = item2sContainer;
            convertView.setTag(holder);
        }
        // The anonymous listener needs a final reference, and tb_selected is reassigned in both
        // branches above.
        final ToggleButton theTB_selected = tb_selected;
        tv_item1.setText(classifyOne.getCate_name());
        ImageLoadUtil.displayImage(context, classifyOne.getIco(), siv_catePic, ImageLoadUtil.getViewOption(R
                .drawable.sgk_icon_courseclassify_defaul));
        // The listener is attached before the checked state is restored below, so restoring it
        // fires the listener whenever the recycled toggle's state differs from the new one.
        tb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    theTB_selected.setBackgroundResource(R.drawable.sgk_icon_checked);
                    // Another first-level category drops the second-level one chosen under the old.
                    if (!classifyOne.getCate_id().equals(currentClassifyOne.getCate_id())) {
                        currentClassifyTwo.setCate_id("");
                    }
                    currentClassifyOne.setCate_id(classifyOne.getCate_id());
                    currentClassifyOne.setCate_name(classifyOne.getCate_name());
                    currentClassifyOne.setSon(classifyOne.getSon());
                    // Categories with children do not report here; their choice is reported when a
                    // child row is clicked.
                    if (onSelectListener != null && classifyTwos == null) {
                        onSelectListener.onSelect(classifyOne.getCate_id());
                    }
                    // Any previously checked child toggle is cleared, including one under this
                    // same category.
                    if (tb_currentClassifyTwo != null) {
                        tb_currentClassifyTwo.setChecked(false);
                    }
                } else {
                    theTB_selected.setBackgroundDrawable(null);
                    // The child toggle is cleared only when this row holds the saved first-level
                    // id.
                    if (tb_currentClassifyTwo != null && classifyOne.getCate_id().equals(currentClassifyOne.getCate_id())) {
                        tb_currentClassifyTwo.setChecked(false);
                    }
                    String cate_id = currentClassifyOne.getCate_id();
                    // Unchecking clears the saved first-level id, and with it the second-level one,
                    // only when this row owns it, so a recycled row being reset does not erase
                    // another row's selection.
                    if (classifyOne.getCate_id().equals(cate_id)) {
                        currentClassifyOne.setCate_id("");
                        currentClassifyTwo.setCate_id("");
                    }
                }
            }
        });
        // Example: with the first constructor the saved id is "", so every toggle starts
        // unchecked; with a caller's id of "7", only the row whose category id is "7" is checked.
        if (classifyOne.getCate_id().equals(currentClassifyOne.getCate_id())) {
            tb_selected.setChecked(true);
        } else {
            tb_selected.setChecked(false);
        }

        // Child rows are inflated anew on every bind rather than recycled.
        if (classifyTwos != null) {
            // 加载item2s
            for (int i = 0; i < classifyTwos.size(); i++) {
                final CourseCate classifyTwo = classifyTwos.get(i);
                RelativeLayout rl_child = (RelativeLayout) View.inflate(context, R.layout
                        .sgk_layout_coursemake_classify_item2, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, item2Height);
                rl_child.setLayoutParams(params);
                TextView tv_item2 = (TextView) rl_child.findViewById(R.id.tv_cguide_classify_item2);
                final ToggleButton tb_item2Selected = (ToggleButton) rl_child.findViewById(R.id
                        .tb_cguide_classify_selected);
                tv_item2.setText(classifyTwo.getCate_name());
                tb_item2Selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Remembered so that the next selection, in any row, can uncheck this
                            // toggle.
                            tb_currentClassifyTwo = tb_item2Selected;
                            currentClassifyTwo.setCate_id(classifyTwo.getCate_id());
                            currentClassifyTwo.setCate_name(classifyTwo.getCate_name());
                            tb_item2Selected.setBackgroundResource(R.drawable.sgk_icon_checked);
                        } else {
                            tb_item2Selected.setBackgroundDrawable(null);
                        }
                    }
                });
                // After a switch to another first-level category the saved second-level id is "",
                // so no child matches.
                if (classifyTwo.getCate_id().equals(currentClassifyTwo.getCate_id())) {
                    tb_item2Selected.setChecked(true);
                } else {
                    tb_item2Selected.setChecked(false);
                }
                rl_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: clicking the already-checked child first unchecks it here, then
                        // the next line sees false and checks it again, so it stays selected and
                        // the listener fires again with the same id.
                        if (tb_currentClassifyTwo != null) {
                            tb_currentClassifyTwo.setChecked(false);
                        }
                        tb_item2Selected.setChecked(!tb_item2Selected.isChecked());
                        if (onSelectListener != null) {
                            onSelectListener.onSelect(classifyTwo.getCate_id());
                        }
                    }
                });
                item2sContainer.addView(rl_child);
            }
        }
        tb_selected.setTag(position);
        return convertView;
    }

    // ViewHolder 避免多次查找控件
    class ViewHolder {
        TextView tv_item1 = null;
        ImageView siv_catePic = null;
        ViewGroup item2sContainer = null;
        ToggleButton tb_selected = null;

    }



}
