/*
 * Builds the header of a video course detail page inside a FrameLayout. setInfoData takes one
 * detail bean and a video list and fills, in order, the episode panel, the title and counters, the
 * teacher block with its follow button, the materials and tools lists, and the teacher's other
 * courses. Clicks on the follow button, on episodes and on other courses go to one listener set
 * through setOnClickItemListener. Avatar taps open the user home page directly. updateFlowState
 * re-runs only the teacher block so the follow state can be redrawn.
 */
package com.selbemex.crafter.course.panel

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.course.bean.ClassDetailInfo.MaterialBean
import com.selbemex.crafter.course.bean.ClassDetailInfo.OtherClassBean
import com.selbemex.crafter.course.bean.ClassDetailInfo.ToolsBean
import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean
import com.selbemex.crafter.course.bean.VideoClassDetailBean
import com.selbemex.crafter.homepage.utils.StringSpanUtils
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew
import com.selbemex.crafter.utils.ext.isSelf
import com.selbemex.crafter.utils.ext.isVip
import com.selbemex.crafter.utils.ext.kGetColor
import com.selbemex.crafter.utils.ext.loadSmallSgkWebP
import com.selbemex.crafter.utils.ext.setVisible
import com.selbemex.crafter.utils.ext.toBoldSpan
import kotlinx.android.synthetic.main.item_video_course_header.view.*

class VideoCourseHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // Existing children are removed first, then the layout is inflated with attachToRoot true, so
    // its views become direct children that the synthetic properties below can find.
    init {
        removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.item_video_course_header, this, true)
    }

    // With a null bean, the detail and teacher blocks keep their old content because run is
    // skipped. The materials, tools and other-course sections still run with null, so the
    // materials and tools sections are hidden.
    fun setInfoData(it: VideoClassDetailBean?, videos: List<VideoBean>?) {
        initDetailSeries(videos)
        initDetailInfo(it)
        initOwnerInfo(it)
        initMaterials(it?.material)
        initTools(it?.tools)
        initOtherClass(it?.other_class)
    }

    private fun initDetailInfo(it: VideoClassDetailBean?) {
        // The title gets a leading VIP image span only when if_vip equals
        // VideoPermission.vip.value. Any other value, including null, shows the plain subject.
        it?.run {
            //课程基础信息
            videoDetailName.text = if (if_vip == VideoPermission.vip.value) StringSpanUtils.leftImageSpan(
                context,
                R.drawable.video_player_for_vip,
                it.subject
            ) else it.subject
            // The format arguments are passed in this order: views, collects, comments, likes.
            videoDetailData.text =
                resources.getString(
                    R.string.video_detail_data,
                    it.view,
                    it.collect_num,
                    it.comment_num,
                    it.like_num
                )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initOwnerInfo(it: VideoClassDetailBean?) {
        it?.run {
            //老师信息
            seriesTitle.text = "选集".toBoldSpan()
            // This label follows the course's if_vip flag, while img_vip below follows
            // context.isVip() and not the bean.
            seriesTitleForVip.setVisible(if_vip == VideoPermission.vip.value)
            img_avater.loadSmallSgkWebP(face_pic)
            img_vip.setVisible(context.isVip())
            tv_name.text = uname
            tv_video_count.text = teacher_video_count.toString() + "个视频教程"
            tvDesc.text = content
            // The follow button is hidden when context.isSelf(uid) is true.
            llAddFlow.setVisible(!context.isSelf(uid))
            // The listener field is read at click time, so a listener set after setInfoData still
            // receives the click.
            llAddFlow.setOnClickListener {
                listener?.onClickFlow(uid)
            }
            // Any is_guan other than FlowState.flow.value, null included, draws the unfollowed
            // style with the add icon.
            if (is_guan == FlowState.flow.value) {
                llAddFlow.setBackgroundResource(R.drawable.bg_user_home_guan_has)
                tv_home_add_flow.text = "已关注"
                tv_home_add_flow.setTextColor(context.kGetColor(R.color.sgk_text_999999))
                iv_add.setVisible(false)
            } else {
                llAddFlow.setBackgroundResource(R.drawable.bg_user_home_guan_selector)
                tv_home_add_flow.text = "关注"
                tv_home_add_flow.setTextColor(context.kGetColor(R.color.white))
                iv_add.setVisible(true)
            }
            img_avater.setOnClickListener {
                ActivityUserHomeNew.launchActivity(context, uid)
            }
            img_vip.setOnClickListener {
                ActivityUserHomeNew.launchActivity(context, uid)
            }
        }
    }

    // This redraws the whole teacher block, not just the button, so the caller must pass a bean
    // with is_guan already updated.
    fun updateFlowState(it: VideoClassDetailBean?) {
        initOwnerInfo(it)
    }

    private fun initMaterials(material: List<MaterialBean>?) {
        //课程材料
        material_title.text = "所需材料".toBoldSpan()
        // The section is hidden for a null or empty list. The container is always cleared so that
        // a repeated call does not duplicate rows.
        root_material_view.setVisible(!material.isNullOrEmpty())
        material_container.removeAllViews()
        // Every row except the last shows a divider. For three items, rows 0 and 1 show one and
        // row 2 does not; a single item shows none.
        material?.forEachIndexed { index, mt ->
            material_container.addView(getMaterialView(mt, index != material.lastIndex, material_container))
        }
    }

    private fun initTools(tools: List<ToolsBean>?) {
        //工具材料
        tools_title.text = "所需工具".toBoldSpan()
        root_tools_view.setVisible(!tools.isNullOrEmpty())
        tools_container.removeAllViews()
        // This works like the materials list: hidden when empty, cleared, and every row except the
        // last gets a divider.
        tools?.forEachIndexed { index, mt ->
            tools_container.addView(getToolsView(mt, index != tools.lastIndex, tools_container))
        }
    }

    private fun initDetailSeries(videos: List<VideoBean>?) {
        // Each call builds a new panel over rootView, which is the top of the hierarchy this view
        // is attached to, not this header itself.
        VideoCourseSeriesPanel(rootView, videos) {
            // Episode clicks are dropped while no listener is set.
            listener?.onClickSeries(it)
        }
    }

    private fun initOtherClass(classList: List<OtherClassBean>?) {
        //老师其他课程
        tv_group_title_l.text = "老师的其他课程".toBoldSpan()
        VideoCourseOtherClassPanel(rootView, classList) {
            listener?.onClickOtherClass(it)
        }
    }

    // The row is inflated with attachToRoot false so the caller decides where to add it.
    // getToolsView repeats this code for ToolsBean using the same row layout.
    private fun getMaterialView(mt: MaterialBean, isShowLine: Boolean, container: ViewGroup): View {
        val materialsView = LayoutInflater.from(container.context)
            .inflate(R.layout.item_course_detail_materials_tools, container, false)
        val tips = materialsView.findViewById<TextView>(R.id.tv_tools_name)
        val num = materialsView.findViewById<TextView>(R.id.tv_tools_num)
        val view = materialsView.findViewById<View>(R.id.view_line)
        tips.text = mt.name
        num.text = mt.num
        view.setVisible(isShowLine)
        return materialsView
    }

    private fun getToolsView(mt: ToolsBean, isShowLine: Boolean, container: ViewGroup): View {
        val materialsView = LayoutInflater.from(container.context)
            .inflate(R.layout.item_course_detail_materials_tools, container, false)
        val tips = materialsView.findViewById<TextView>(R.id.tv_tools_name)
        val num = materialsView.findViewById<TextView>(R.id.tv_tools_num)
        val view = materialsView.findViewById<View>(R.id.view_line)
        tips.text = mt.name
        num.text = mt.num
        view.setVisible(isShowLine)
        return materialsView
    }

    // This stays null until setOnClickItemListener is called, and until then every forwarded click
    // does nothing.
    private var listener: OnClickItemListener? = null

    fun setOnClickItemListener(listener: OnClickItemListener) {
        this.listener = listener
    }

    interface OnClickItemListener {
        fun onClickFlow(userId: String)

        fun onClickOtherClass(otherClass: OtherClassBean)

        fun onClickSeries(video: VideoBean)
    }


}
