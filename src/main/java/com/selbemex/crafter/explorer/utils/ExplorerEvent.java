package com.selbemex.crafter.explorer.utils;

import java.util.ArrayList;

/**
 * 选图/预览结束：newImageList 为选定的图片路径，为 null 时表示放弃
 */
public class ExplorerEvent {
    public ArrayList<String> newImageList;
}
