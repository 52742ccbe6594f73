// The kotlin-android-extensions synthetic view properties (the plugin does not exist for this build):
// the views of layout activity_video_course_detail, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_video_course_detail

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.selbemex.crafter.R
import com.selbemex.crafter.player.player.widget.SgkGreatVodPlayerView

/**
 * Each read looks the view up again in the activity's content; nothing is kept between reads.
 */
val Activity.rootView: View get() = findViewById(R.id.rootView)
/**
 * The found view is cast to the player widget's class when read, so a view of another class under
 * this id fails there with a ClassCastException.
 */
val Activity.vodPlayerView: SgkGreatVodPlayerView get() = findViewById(R.id.vodPlayerView)
val Activity.videoBack: ImageView get() = findViewById(R.id.videoBack)
val Activity.contentRecycler: RecyclerView get() = findViewById(R.id.contentRecycler)
