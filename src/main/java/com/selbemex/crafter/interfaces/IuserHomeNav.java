/*
 * Gives the styled title text, as a SpannableString, for each navigation position.
 */
package com.selbemex.crafter.interfaces;

import android.text.SpannableString;

public interface IuserHomeNav {
    SpannableString getTitle(int position);
}
