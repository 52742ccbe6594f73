/*
 * Feeds an online course's media items to an Android list. Each row is built by one
 * ViewCreateOnlineCourseDetails, made in the constructor with the file-state list, and getView
 * forwards the item, the recycled view and the position to it. The setters change a flag on that
 * view creator first and then refresh, so the redraw sees the new value.
 */
package com.selbemex.crafter.curriculum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selbemex.crafter.activity.base.ABSBaseAdapter;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumMediasInfoData;
import com.selbemex.crafter.curriculum.entity.FileState;
import com.selbemex.crafter.curriculum.viewcreate.ViewCreateOnlineCourseDetails;

import java.util.List;

public class AdapterOnlineCourseDetails extends ABSBaseAdapter<BeanCurriclumMediasInfoData> {

    private ViewCreateOnlineCourseDetails viewCreated;
    private List<FileState> fileList;

    public AdapterOnlineCourseDetails(Context mContext, List<BeanCurriclumMediasInfoData> datas
            , List<FileState> fileList) {
        super(mContext, datas);
        this.fileList = fileList;
        viewCreated = new ViewCreateOnlineCourseDetails(mContext, fileList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position must fall inside datas, because datas.get throws for an index outside the list.
        return viewCreated.createCourseItemView(datas.get(position), convertView , position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<BeanCurriclumMediasInfoData> datas) {
        // Assign before notifying because the redraw reads datas; fileList stays the list that was
        // given to the constructor.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /** 更新选中状态 刷新界面 */
    public void notifyDataChanged(Boolean isCheckLook) {
        this.viewCreated.isCheckLook = isCheckLook;
        notifyDataSetChanged();
    }

    /** 全选 刷新界面 */
    public void setAllCheck(Boolean AllCheck) {
        this.viewCreated.AllCheck = AllCheck;
        notifyDataSetChanged();
    }
}
