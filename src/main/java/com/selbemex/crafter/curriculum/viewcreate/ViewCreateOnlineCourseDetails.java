/*
 * Builds one row of a course's media playlist and binds its one-based index, duration and title.
 * Each call inflates a fresh layout and ignores any recycled view. Shared state decides the rest
 * of the row: a fileList entry with a matching URL labels the row as downloading, isCheckLook
 * swaps the download label for a check toggle, and AllCheck sets that toggle's starting state.
 * Both public flags are read on every call, so a change affects only rows built afterwards.
 */
package com.selbemex.crafter.curriculum.viewcreate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumMediasInfoData;
import com.selbemex.crafter.curriculum.entity.FileState;

import java.util.List;

public class ViewCreateOnlineCourseDetails {

    /**
     * Holds the row's child views; unlike a recycling holder, a new one is created on every call.
     */
    class ViewHolder {
        // 时长
        private TextView tv_duration;
        // 标题
        private TextView tv_title;
        // 视频排位
        private TextView tv_index;
        // 视频下载
        private TextView tv_download;
        // 进度
        private ProgressBar pb_download;
        // 选择
        private ToggleButton iv_check;
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * When true, rows show the check toggle in place of the download label.
     */
    public boolean isCheckLook = false;
    /**
     * Starting checked state given to the toggle of every row built while it is set.
     */
    public boolean AllCheck = false;
    /**
     * Download entries whose URLs are compared against each media item to mark its row as
     * downloading.
     */
    private List<FileState>fileList;
    /**
     * Holds the last matching entry found by any call; no call clears it, so it keeps its value
     * across rows.
     */
    private FileState fileState;

    public ViewCreateOnlineCourseDetails(Context context, List<FileState> fileList) {
        this.context = context;
        this.fileList = fileList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 创建课程视频列表项View
     */
    public View createCourseItemView(BeanCurriclumMediasInfoData beanCurriclumMediasInfoData, View convertView, final int position) {
        final ViewHolder viewHolder = new ViewHolder();
        // Always inflates a new layout, so the convertView passed in is replaced, never reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_curriculum_classroom_playlist_item, null);

        viewHolder.tv_duration = (TextView) convertView.findViewById(R.id.tv_mediaduration);
        viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_media_title);
        viewHolder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
        viewHolder.tv_download = (TextView) convertView.findViewById(R.id.tv_download_movie);
        viewHolder.pb_download = (ProgressBar) convertView.findViewById(R.id.pb_download_movie);
        viewHolder.iv_check = (ToggleButton) convertView.findViewById(R.id.cb_choose);
        convertView.setTag(viewHolder);
        //设置View的宽高
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        // The label is visible by default; the selection-mode branch below can hide it again.
        viewHolder.tv_download.setVisibility(View.VISIBLE);
         /*判断课程下载状态*/
        for (FileState filestate : fileList) {
            // Two URLs count as a match when their strings have equal hash codes. The first match
            // sets the label to "正在下载" and stops the search. With no match, the label keeps the
            // layout's own text.
            if (beanCurriclumMediasInfoData.getUrl().hashCode() == filestate.getUrl().hashCode()) {
                fileState = filestate;
                viewHolder.tv_download.setText("正在下载");
                break;
            }
        }

        /**判断是否为选择模式*/
        if(isCheckLook) {
            // In selection mode the toggle replaces the download label, overriding the visibility
            // set above.
            viewHolder.iv_check.setVisibility(View.VISIBLE);
            viewHolder.tv_download.setVisibility(View.GONE);
        }else {
            viewHolder.iv_check.setVisibility(View.GONE);
            viewHolder.tv_download.setVisibility(View.VISIBLE);
        }
        // Select-all sets the toggle's starting checked state and its matching background.
        viewHolder.iv_check.setChecked(AllCheck);
        if(AllCheck) {
            viewHolder.iv_check.setBackgroundResource(R.drawable.check_tue);
        }else {
            viewHolder.iv_check.setBackgroundResource(R.drawable.check_false);
        }
        // This listener is attached after setChecked(AllCheck), so setting the starting state does
        // not fire it. Afterwards it keeps the background in step with user taps: check_tue when
        // checked and check_false when unchecked.
        viewHolder.iv_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    viewHolder.iv_check.setBackgroundResource(R.drawable.check_tue);
                }else {
                    viewHolder.iv_check.setBackgroundResource(R.drawable.check_false);
                }
            }
        });
        // Position is zero-based and the shown index is one-based, so position 0 displays "1".
        viewHolder.tv_index.setText((position + 1) + "");
        String duration = beanCurriclumMediasInfoData.getDuration();
        viewHolder.tv_duration.setText(duration);
        viewHolder.tv_title.setText(beanCurriclumMediasInfoData.getSubject());
        return convertView;
    }
}
