/*
 * Name and quantity of one material or tool entry; the quantity is a string, so no number parsing
 * happens here.
 */
package com.selbemex.crafter.make.bean;

/**
 * 教程用到的材料/工具：名称和数量（存成json）
 */
public class MTJsonInfo {

    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
