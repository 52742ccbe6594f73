package com.selbemex.photoaibum;

public final class R {
	private R() {}

	public static final class anim {
		public static final int crafter_album_select=0x7f01001a;
		private anim() {}
	}

	public static final class color {
		public static final int album_navigation_bg=0x7f060020;
		public static final int white=0x7f0602c5;
		private color() {}
	}

	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f07004c;
		public static final int activity_vertical_margin=0x7f07004d;
		private dimen() {}
	}

	public static final class drawable {
		public static final int crafter_album_cb_normal=0x7f0801b7;
		public static final int crafter_album_no=0x7f0801b8;
		public static final int crafter_album_no_bg=0x7f0801b9;
		public static final int crafter_album_pselect_bg=0x7f0801ba;
		public static final int crafter_album_yes=0x7f0801bb;
		public static final int crafter_album_yes_bg=0x7f0801bc;
		public static final int crafter_cguide_lastarrow_yes=0x7f0801bd;
		public static final int crafter_cguide_lastarrow_yes_selected=0x7f0801be;
		public static final int crafter_cguide_lastarrow_yes_selector=0x7f0801bf;
		public static final int crafter_photoalbum_ok_bt=0x7f0801c0;
		public static final int ic_launcher=0x7f08020a;
		public static final int sgk_img_default_small=0x7f080706;
		private drawable() {}
	}

	public static final class id {
		public static final int action_settings=0x7f090030;
		public static final int album_gridview=0x7f09004f;
		public static final int bt_album_list_back=0x7f0900c5;
		public static final int bt_photo_list_back=0x7f0900d7;
		public static final int btn_sure=0x7f09010e;
		public static final int iv_album_total_bg=0x7f090400;
		public static final int iv_show_big_pic=0x7f090571;
		public static final int ll_bottom=0x7f090662;
		public static final int photo_gridview=0x7f0908d2;
		public static final int photo_img_view=0x7f0908d3;
		public static final int photo_select=0x7f0908d4;
		public static final int photo_select_text=0x7f0908d5;
		public static final int photoalbum_item_image=0x7f0908d6;
		public static final int photoalbum_item_name=0x7f0908d7;
		public static final int rl_album_top=0x7f090a2b;
		public static final int rl_albums_top=0x7f090a2c;
		public static final int rl_shuju=0x7f090b8d;
		public static final int rl_total_select=0x7f090ba8;
		public static final int tv_album_name=0x7f090ee5;
		public static final int tv_album_total_select=0x7f090ee6;
		private id() {}
	}

	public static final class layout {
		public static final int activity_main=0x7f0c008c;
		public static final int crafter_photo_bigpic=0x7f0c01ea;
		public static final int crafter_photoalbum=0x7f0c01eb;
		public static final int crafter_photoalbum_grideview=0x7f0c01ec;
		public static final int crafter_photoalbum_gridview_item=0x7f0c01ed;
		public static final int crafter_photoalbum_item=0x7f0c01ee;
		private layout() {}
	}

	public static final class menu {
		public static final int main=0x7f0d0000;
		private menu() {}
	}

	public static final class string {
		public static final int action_settings=0x7f1000a7;
		public static final int app_name=0x7f1000f7;
		public static final int hello_world=0x7f10021a;
		private string() {}
	}

	public static final class style {
		public static final int AppBaseTheme=0x7f11000a;
		public static final int AppTheme=0x7f11000b;
		private style() {}
	}
}
