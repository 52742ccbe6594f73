// The kotlin-android-extensions synthetic view properties (the plugin does not exist for this build):
// the views of layout activity_recommend_group, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_recommend_group

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.selbemex.crafter.R

/**
 * Every read of these properties runs findViewById on the activity again, with nothing cached, so
 * touching one view many times repeats the search; they find views only after the layout has been
 * set as the content view.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.text_layout_common_top_title: TextView get() = findViewById(R.id.text_layout_common_top_title)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.refreshView: SwipeRefreshLayout get() = findViewById(R.id.refreshView)
