/*
 * Public-field data holder for one video, with no behaviour.
 */
package com.selbemex.crafter.curriculum.hx.domain;

public class VideoEntity {
    public String title;
    public String filePath;
    public int size;//file size
    public int duration;
    public int ID;
}
