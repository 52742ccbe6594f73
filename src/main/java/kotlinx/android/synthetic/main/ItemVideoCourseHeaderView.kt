// The kotlin-android-extensions synthetic view properties (the plugin does not exist for this build):
// the views of layout item_video_course_header under a View, looked up with findViewById.
package kotlinx.android.synthetic.main.item_video_course_header.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selbemex.crafter.R

/**
 * These extensions search the subtree of the View they are called on, so they must be read on the
 * inflated header or a view above it, not on the activity; each read searches again, and on a
 * recycled row they find the views of whatever item the row shows now.
 */
val View.videoDetailName: TextView get() = findViewById(R.id.videoDetailName)
val View.videoDetailData: TextView get() = findViewById(R.id.videoDetailData)
val View.seriesTitle: TextView get() = findViewById(R.id.seriesTitle)
val View.seriesTitleForVip: ImageView get() = findViewById(R.id.seriesTitleForVip)
val View.img_avater: ImageView get() = findViewById(R.id.img_avater)
val View.img_vip: ImageView get() = findViewById(R.id.img_vip)
val View.tv_name: TextView get() = findViewById(R.id.tv_name)
val View.tv_video_count: TextView get() = findViewById(R.id.tv_video_count)
val View.tvDesc: TextView get() = findViewById(R.id.tvDesc)
/**
 * The tests click llAddFlow on the video course detail to follow the teacher, and they find it
 * there through the activity's own findViewById.
 */
val View.llAddFlow: LinearLayout get() = findViewById(R.id.llAddFlow)
val View.tv_home_add_flow: TextView get() = findViewById(R.id.tv_home_add_flow)
val View.iv_add: ImageView get() = findViewById(R.id.iv_add)
val View.material_title: TextView get() = findViewById(R.id.material_title)
val View.root_material_view: LinearLayout get() = findViewById(R.id.root_material_view)
val View.material_container: LinearLayout get() = findViewById(R.id.material_container)
val View.tools_title: TextView get() = findViewById(R.id.tools_title)
val View.root_tools_view: LinearLayout get() = findViewById(R.id.root_tools_view)
val View.tools_container: LinearLayout get() = findViewById(R.id.tools_container)
val View.tv_group_title_l: TextView get() = findViewById(R.id.tv_group_title_l)
