/*
 * Empty marker interface under BaseView, extended by UserGoodsView, UserInfoView and UserSgqView.
 */
package com.selbemex.crafter.tabmy.view;

import com.selbemex.crafter.mvp.base.BaseView;

public interface UserHomeView extends BaseView  {

}
