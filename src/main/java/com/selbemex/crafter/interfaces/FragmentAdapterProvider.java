/*
 * Supplies an adapter with the fragment and title for each position, and how many positions exist.
 */
package com.selbemex.crafter.interfaces;

import android.support.v4.app.Fragment;

public interface FragmentAdapterProvider {
    Fragment getItem(int position);
    String getTitle(int position);
    int getCount();
}
