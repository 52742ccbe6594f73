/*
 * Single-method callback that receives the clicked View and an int position.
 */
package com.selbemex.crafter.curriculum.classroomnew;

import android.view.View;

public interface RyItemClickListener {
        void onItemClick(View view, int position);

}
