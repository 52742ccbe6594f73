/*
 * Callback that reports the position of a tapped enter action.
 */
package com.selbemex.crafter.sgq.interf;

public interface OnClickEnterListener {

    void OnClickEnter(int position);

}
