/*
 * Keeps a vertical list of editable material or tool rows in sync with a caller-owned list of
 * UserCourseMT, and shows a grid of suggested CourseMT entries below it. Rows are rebuilt from the
 * list by updateView and added or removed one at a time by the add and delete paths. The
 * container's last child is always left in place, and new rows go in just before it. Each row's
 * text watchers write edits straight back into its own UserCourseMT object, and the
 * OnDataOperateListener is told after each change. A shared counter records running animations,
 * and while it is above zero, deletes are ignored.
 */
package com.selbemex.crafter.make.adapter;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.make.base.BaseCourseMakeActivity;
import com.selbemex.crafter.make.dao.domain.CourseMT;
import com.selbemex.crafter.make.dao.domain.UserCourseMT;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CourseMakeMaterialToolAdapter1 {
    public static final int TYPE_MATERIAL = 0;//材料
    public static final int TYPE_TOOLS = 1;//工具
    private static final String TAG = "CourseMakeMaterialToolAdapter1";
    /**
     * Selects the hint strings each row shows; any value other than TYPE_MATERIAL gets the tool
     * hints.
     */
    private int currentType = TYPE_MATERIAL;
    private BaseCourseMakeActivity mAct;
    private List<CourseMT> systemOption;
    private List<UserCourseMT> userOption;
    /**
     * The last child of this container is never removed or moved; every row is inserted just in
     * front of it.
     */
    private LinearLayout ll_container;
    private GridView gv_optional;
    private LayoutInflater layoutInflater;
    private OnDataOperateListener onDataOperateListener;
    private String courseId;
    /**
     * Both sizes use -1 as "not computed yet"; itemHeight comes from a dimension resource and
     * itemWidth is the full screen width in pixels.
     */
    private int itemHeight = -1;
    private int itemWidth = -1;
    /**
     * Read before a delete click or a deferred removal is acted on; it is kept equal to
     * "mOpenCounter is non-zero" by animationChanged.
     */
    private boolean animating = false;
    // 动画数量计数
    private AtomicInteger mOpenCounter = new AtomicInteger();
    /**
     * Each animation is built once on first use and reused, but its listener is replaced on every
     * request, so callbacks refer to the view passed most recently.
     */
    private AnimationSet deleteItemAnimation = null;
    private AnimationSet addItemAnimation = null;
    private TranslateAnimation deleteDownViewAnimation = null;
    private TranslateAnimation addDownViewAnimation = null;
    private CourseMakeMaterialToolOptionsAdapter courseMakeMaterialOptionsAdapter;

    /**
     * Finds the grid inside the container, so the grid must be a descendant of ll_container. The
     * sizes must be set before updateView runs, because rows are laid out with them.
     */
    public CourseMakeMaterialToolAdapter1(BaseCourseMakeActivity mAct, LinearLayout ll_container, String courseId, int type, List<CourseMT> systemOption, List<UserCourseMT> userOption) {
        this.mAct = mAct;
        this.layoutInflater = LayoutInflater.from(mAct);
        this.courseId = courseId;
        this.currentType = type;
        this.ll_container = ll_container;
        gv_optional = (GridView) ll_container.findViewById(R.id.gv_optional);
        this.systemOption = systemOption;
        this.userOption = userOption;
        itemHeight = getItemHeight(mAct);
        itemWidth = DeviceUtil.getScreenWidth(mAct);
        updateView();
    }

    /**
     * Rebuilds every row from userOption and refreshes the options grid; a null userOption leaves
     * existing rows untouched but still notifies the listener and the grid.
     */
    @SuppressLint("NewApi")
    public void updateView() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
            //开启动画
            LayoutTransition layoutTransition = new LayoutTransition();
            // A new LayoutTransition is installed on each call, so rows added or removed directly
            // still animate on API 11 and above.
            ll_container.setLayoutTransition(layoutTransition);
        }

        if (userOption != null) {
            //释放内存 避免泄露
            for (int i = 0; i < ll_container.getChildCount() - 1; i++) {
                clearRemoveChildView(ll_container.getChildAt(i));
            }
            // Removes all children except the last; for example, with 4 children, indices 0 to 2
            // go and the fixed last child stays.
            ll_container.removeViews(0, ll_container.getChildCount() - 1);
            for (int i = 0; i < userOption.size(); i++) {
                UserCourseMT userCourseMT = userOption.get(i);
                LinearLayout ll_child = (LinearLayout) layoutInflater.inflate(R.layout.sgk_layout_coursemake_material_item1, null);
                handleChildView(i, ll_child);
                // Inserting at getChildCount() - 1 keeps each new row just before the fixed last
                // child, so the rows stay in list order.
                ll_container.addView(ll_child, ll_container.getChildCount() - 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight(mAct)));
            }
        }

        if (onDataOperateListener != null) {
            onDataOperateListener.onMaterialToolInfoChanged();
        }
        // The grid adapter is created once; later calls only notify it, because it reads
        // systemOption and userOption through the outer fields.
        if (courseMakeMaterialOptionsAdapter == null) {
            gv_optional.setSelector(new ColorDrawable(mAct.getResources().getColor(R.color.sgk_transparent)));//去除点击效果
            courseMakeMaterialOptionsAdapter = new CourseMakeMaterialToolOptionsAdapter();
            gv_optional.setAdapter(courseMakeMaterialOptionsAdapter);
        } else {
            courseMakeMaterialOptionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passing false keeps the text visible but stops the field from taking focus or showing a
     * cursor, so it cannot be edited.
     */
    public void setEditTextEditable(EditText et, boolean isEditable) {
        et.setCursorVisible(isEditable);//设置光标是否可见
        et.setFocusable(isEditable);//设置是否可获得焦点
        et.setFocusableInTouchMode(isEditable);//设置是否可触摸获得焦点
    }

    // 添加自定义条目
    protected void addCustom() {
        // The new entry starts with an empty name and no mt id or category, so it is told apart
        // from a suggestion only by its empty fields.
        UserCourseMT userCourseMT = new UserCourseMT();
        userCourseMT.setCourse_id(courseId);
        userCourseMT.setMt_name("");
        onAddItem(userCourseMT);
    }

    // 添加系统建议条目
    protected void addSystem(int position) {
        // Copies the suggestion's category, id and name into a new user entry; position is an
        // index into systemOption, already shifted past the grid's add cell.
        CourseMT courseMT = systemOption.get(position);
        UserCourseMT userCourseMT = new UserCourseMT();
        userCourseMT.setCourse_id(courseId);
        userCourseMT.setCategory_id(courseMT.getCategory_id());
        userCourseMT.setMt_id(courseMT.getMt_id());
        userCourseMT.setMt_name(courseMT.getMt_name());
        onAddItem(userCourseMT);
    }

    /**
     * Detaches both watchers and the delete click from a row via its ViewHolder tag; views without
     * a tag, or null views, are skipped.
     */
    private void clearRemoveChildView(View view) {
        if (view != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (viewHolder != null) {
                viewHolder.et_name.removeTextChangedListener(viewHolder.watcherName);
                viewHolder.et_number.removeTextChangedListener(viewHolder.watcherNumber);
                viewHolder.rl_delete.setOnClickListener(null);
            }
        }
    }

    /**
     * Stored as the row's tag so that clearRemoveChildView can find and remove the exact listener
     * instances that handleChildView added.
     */
    static class ViewHolder {
        RelativeLayout rl_delete;
        EditText et_name, et_number;
        TextWatcher watcherName, watcherNumber;
    }

    /**
     * Binds one row to userOption.get(position). The watchers and delete button close over that
     * object, not the index, so a row stays bound correctly after earlier rows are removed.
     */
    private void handleChildView(int position, final LinearLayout ll_child) {
        final EditText et_name = (EditText) ll_child.findViewById(R.id.et_material_name);
        final EditText et_number = (EditText) ll_child.findViewById(R.id.et_material_number);
        final RelativeLayout rl_delete = (RelativeLayout) ll_child.findViewById(R.id.rl_delte);
        if (currentType == TYPE_MATERIAL) {//材料
            et_name.setHint(R.string.sgk_coursemake_material_name);
            et_number.setHint(R.string.sgk_coursemake_material_number);
        } else {//工具
            et_name.setHint(R.string.sgk_coursemake_tools_name);
            et_number.setHint(R.string.sgk_coursemake_tools_number);
        }
        final UserCourseMT userCourseMT = userOption.get(position);
        et_name.setText(userCourseMT.getMt_name());
        // Text is set before the watchers are attached, so filling the row does not fire them or
        // notify the listener.
        et_number.setText(userCourseMT.getMt_number());

        TextWatcher watcherName = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Stores the trimmed name on every keystroke, so the model never keeps leading or
            // trailing spaces, and then notifies the listener.
            public void afterTextChanged(Editable s) {
                String charSequence = s.toString().trim();
                userCourseMT.setMt_name(charSequence);
                if (onDataOperateListener != null) {
                    onDataOperateListener.onMaterialToolInfoChanged();
                }
            }
        };

        TextWatcher watcherNumber = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Only the model is updated here; the listener is not notified when the number
            // changes.
            public void afterTextChanged(Editable s) {
                String charSequence = s.toString().trim();
                userCourseMT.setMt_number(charSequence);
            }
        };

        et_name.addTextChangedListener(watcherName);
        et_number.addTextChangedListener(watcherNumber);
        rl_delete.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Clicks are dropped while any counted animation is running. Otherwise
                // onDeleteItem notifies the listener, and this handler notifies it again.
                if (!animating) {
                    onDeleteItem(userCourseMT, ll_child);
                    if (onDataOperateListener != null) {
                        onDataOperateListener.onMaterialToolInfoChanged();
                    }
                }
            }
        });
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.et_name = et_name;
        viewHolder.et_number = et_number;
        viewHolder.rl_delete = rl_delete;
        viewHolder.watcherName = watcherName;
        viewHolder.watcherNumber = watcherNumber;
        ll_child.setTag(viewHolder);
    }

    /**
     * Appends the entry to the end of userOption first, so size() - 1 is its index when the row is
     * bound, and then inserts the row into the container.
     */
    private void onAddItem(final UserCourseMT userCourseMT) {
        userOption.add(userCourseMT);
        final LinearLayout ll_child = (LinearLayout) layoutInflater.inflate(R.layout.sgk_layout_coursemake_material_item1, null);
        final int itemPosition = userOption.size() - 1;
        handleChildView(itemPosition, ll_child);
        animateAddItemView(ll_child);
        if (onDataOperateListener != null) {
            onDataOperateListener.onMaterialToolInfoChanged();
        }
    }

    /**
     * List.remove(Object) removes the first element equal to the given entry; the row's listeners
     * are detached before the view goes, so late text events cannot reach the removed model.
     */
    private void onDeleteItem(final UserCourseMT userCourseMT, final LinearLayout ll_child) {
        userOption.remove(userCourseMT);
        clearRemoveChildView(ll_child);
        animateDeleteItemView(ll_child);
        if (onDataOperateListener != null) {
            onDataOperateListener.onMaterialToolInfoChanged();
        }
    }

    /**
     * Removes the view at once without starting an animation; any visual effect comes only from
     * the container's LayoutTransition.
     */
    private void animateDeleteItemView(View deleteView) {
        ll_container.removeView(deleteView);
    }

    /**
     * Deferred removal called when a delete animation ends. It does nothing while another counted
     * animation is still running, and it clears stuck animations on all rows and the grid first.
     */
    private synchronized void removeDeleteView(View view) {
        if (!animating) {
            try {
                for (int i = 0; i < ll_container.getChildCount(); i++) {
                    View childView = ll_container.getChildAt(i);
                    if (childView != null) {
                        childView.clearAnimation();//避免动画无法更新，无法彻底删除材料或者工具item
                    }
                }
                gv_optional.clearAnimation();
                LogUtil.e(TAG, "removeDeleteView");
                ll_container.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Width is the full screen width taken in the constructor, and height is the resource-based
     * item height; the row goes just before the fixed last child.
     */
    private void animateAddItemView(View addView) {
        ll_container.addView(addView, ll_container.getChildCount() - 1, new LinearLayout.LayoutParams(itemWidth, itemHeight));
    }

    /**
     * Replaces both lists and rebuilds everything, so later edits write into objects of the new
     * userResults list.
     */
    public void notifyDataSetChanged(List<CourseMT> systemResults, List<UserCourseMT> userResults) {
        this.systemOption = systemResults;
        this.userOption = userResults;
        updateView();
    }

    /**
     * Grid of suggestion cells, with position 0 reserved for an "add custom" cell, so position p >
     * 0 shows systemOption.get(p - 1).
     */
    public class CourseMakeMaterialToolOptionsAdapter extends BaseAdapter {
        private static final int ITEM_TYPE_ADD = 0;
        private static final int ITEM_TYPE_OPTION = 1;
        private int itemWidth = -1;
        private int itemHeight = -1;

        public CourseMakeMaterialToolOptionsAdapter() {
            itemWidth = getItemWidth(mAct);
            itemHeight = getItemHeight(mAct);
        }

        @Override
        public int getCount() {
            // One cell more than the suggestions, for the add cell; a null list still gives a
            // count of 1.
            return systemOption != null ? systemOption.size() + 1 : 0 + 1;
        }

        /**
         * A new click listener capturing position is set each time a cell is bound, so a recycled
         * view always acts for its current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            if (ITEM_TYPE_OPTION == getItemViewType(position)) {
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.sgk_layout_coursemake_tools_option_item, null);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
                }
                CourseMT courseMT = systemOption.get(position - 1);
                // An empty or null suggestion name is shown as a fixed placeholder text instead of
                // a blank cell.
                String mt_name = TextUtils.isEmpty(courseMT.getMt_name()) ? "出错" : courseMT.getMt_name();
                textView = (TextView) convertView;
                textView.setText(mt_name);
            } else if (getItemViewType(position) == ITEM_TYPE_ADD) {
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.sgk_layout_coursemake_tools_option_add, null);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
                }
                textView = (TextView) convertView;
            }
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtil.e(TAG, "onItemClick---" + position);
                    // Adding is allowed while the list holds 20 or fewer entries, so the list can
                    // grow to 21. With 20 entries a click adds the 21st, and with 21 the toast is
                    // shown instead.
                    if (userOption.size() <= 20) {
                        if (position == 0) {
                            addCustom();
                        } else {
                            addSystem(position - 1);
                        }
                    } else {
                        ToastUtil.show(mAct, mAct.getResources().getString(R.string.sgk_coursemake_mtitem_number_illegality));
                    }
                }

            });
            return convertView;
        }

        /**
         * No item objects or ids are exposed; clicks are handled by the per-cell listeners instead
         * of the grid's item click.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return ITEM_TYPE_ADD;
            } else {
                return ITEM_TYPE_OPTION;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Four cells fill the width left after 18dp and 22dp of insets. For example, a 1080px
         * screen at density 3 gives (1080 - 54 - 66) / 4 = 240px.
         */
        private int getItemWidth(Context context) {
            if (-1 == itemWidth) {
                itemWidth = (int) ((DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 18) - DensityUtil.dip2px(context, 22)) / 4.0);
            }
            return itemWidth;
        }

        /**
         * Height is 9/14 of the cell width; for a 240px width this is 2160 / 14 = 154.28,
         * truncated to 154px. These fields shadow the outer sizes, so grid cells and rows are
         * sized on their own.
         */
        private int getItemHeight(Context context) {
            if (-1 == itemHeight) {
                itemWidth = getItemWidth(context);
                itemHeight = (int) (9 * itemWidth / 14.0);
            }
            return itemHeight;
        }

    }

    /*计算动画打开数量*/
    public synchronized void animationChanged(boolean animOpen) {
        // Called with true at each animation start and false at each end; animating follows
        // whether the resulting count is zero.
        int animationCount;
        if (animOpen) {
            animationCount = mOpenCounter.incrementAndGet();
        } else {
            animationCount = mOpenCounter.decrementAndGet();
        }
        LogUtil.e(TAG, "animationCount---" + animationCount);
        // Only a count of exactly zero clears the flag, so an end event without a matching start
        // leaves the count at -1 and keeps animating true.
        if (0 == animationCount) {
            animating = false;
        } else {
            animating = true;
        }
    }

    /*添加子条目动画*/
    private AnimationSet addItemAnimation(final View addView) {
        // Slides in from one screen width to the right, grows vertically from 0 to full height and
        // fades from 0.3 to 1 over 500ms; AnimationSet(true) makes all three share the bounce
        // interpolator.
        if (addItemAnimation == null) {
            TranslateAnimation animation1 = new TranslateAnimation(itemWidth, 0, 0, 0);
            ScaleAnimation animation2 = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
            AlphaAnimation animation3 = new AlphaAnimation(0.3f, 1.0f);
            animation1.setDuration(500);
            animation2.setDuration(500);
            animation3.setDuration(500);
            addItemAnimation = new AnimationSet(true);
            addItemAnimation.addAnimation(animation2);
            addItemAnimation.addAnimation(animation3);
            addItemAnimation.addAnimation(animation1);
            addItemAnimation.setInterpolator(new BounceInterpolator());
        }
        // The start callback counts the animation and makes the view visible, so a view can be
        // added hidden and shown only when its animation begins.
        addItemAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.e(TAG, "addItemAnimation--onAnimationStart");
                animationChanged(true);
                addView.setVisibility(View.VISIBLE);//设置为可见
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.e(TAG, "addItemAnimation--onAnimationEnd");
                animationChanged(false);
            }
        });
        return addItemAnimation;
    }

    /*底部条目添加动画*/
    private TranslateAnimation addDownItemViewAnimation(final View downView) {
        if (addDownViewAnimation == null) {
            // Drops the view into place from one item height above, over 500ms with a bounce.
            addDownViewAnimation = new TranslateAnimation(0, 0, -itemHeight, 0);
            addDownViewAnimation.setDuration(500);
            addDownViewAnimation.setInterpolator(new BounceInterpolator());
        }
        addDownViewAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.e(TAG, "addDownViewAnimation--onAnimationStart");
                animationChanged(true);
                downView.setVisibility(View.VISIBLE);//设置为可见
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.e(TAG, "addDownViewAnimation--onAnimationEnd");
                animationChanged(false);
            }
        });
        return addDownViewAnimation;
    }

    /*底部条目删除动画*/
    private TranslateAnimation deleteDownItemAnimation(final View deleteView) {
        if (deleteDownViewAnimation == null) {
            // Moves the view up by one item height, and once the animation ends, it is handed to
            // removeDeleteView.
            deleteDownViewAnimation = new TranslateAnimation(0, 0, 0, -itemHeight);
            deleteDownViewAnimation.setDuration(500);
            deleteDownViewAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        deleteDownViewAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.e(TAG, "deleteDownViewAnimation--onAnimationStart");
                animationChanged(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.e(TAG, "deleteDownViewAnimation--onAnimationEnd");
                animationChanged(false);
                // The count is lowered before removal is attempted, so when this was the only
                // running animation the flag is already false and the view is actually removed.
                removeDeleteView(deleteView);
            }
        });
        return deleteDownViewAnimation;
    }

    /*删除子条目动画*/
    private AnimationSet deleteAnimation(final View deleteView) {
        // Mirror of the add animation: slides right by one screen width, shrinks vertically to 0
        // and fades to 0.3 over 500ms, with the view removed once it ends.
        if (deleteItemAnimation == null) {
            TranslateAnimation animation1 = new TranslateAnimation(0, itemWidth, 0, 0);
            ScaleAnimation animation2 = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
            AlphaAnimation animation3 = new AlphaAnimation(1.0f, 0.3f);
            animation2.setDuration(500);
            animation1.setDuration(500);
            animation3.setDuration(500);
            deleteItemAnimation = new AnimationSet(true);
            deleteItemAnimation.addAnimation(animation2);
            deleteItemAnimation.addAnimation(animation1);
            deleteItemAnimation.addAnimation(animation3);
            deleteItemAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        deleteItemAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.e(TAG, "deleteItemAnimation--onAnimationStart");
                animationChanged(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.e(TAG, "deleteItemAnimation--onAnimationEnd");
                animationChanged(false);
                removeDeleteView(deleteView);
            }
        });
        return deleteItemAnimation;
    }

    /**
     * Receives a notification after rows are rebuilt, added or deleted, and after a name edit; the
     * callback carries no data, so the receiver must read the lists itself.
     */
    public interface OnDataOperateListener {

        void onMaterialToolInfoChanged();
    }

    /**
     * Reads the row height from the dimension resource once and caches it in itemHeight.
     */
    private int getItemHeight(Context context) {
        if (-1 == itemHeight) {
            itemHeight = (int) context.getResources().getDimension(R.dimen.sgk_edit_course_materia_item_height);
        }
        return itemHeight;
    }

    /**
     * Set after construction, so the first updateView, run by the constructor, notifies no
     * listener.
     */
    public void setOnDataOperateListener(OnDataOperateListener onDataOperateListener) {
        this.onDataOperateListener = onDataOperateListener;
    }
}
