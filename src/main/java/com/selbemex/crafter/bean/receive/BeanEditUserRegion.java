/*
 * Forms a tree in which each node has an int id, a name and a list of child nodes of the same
 * type, so nesting depth is limited only by the data supplied.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 类说明：地区（国家/省/市）
 */
public class BeanEditUserRegion extends BaseSerializableBean {

    private int region_id;
    private String region_name;
    /**
     * The list is stored and returned by reference, so changes made through getChild alter this
     * node's children directly.
     */
    private List<BeanEditUserRegion> child;

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public List<BeanEditUserRegion> getChild() {
        return child;
    }

    public void setChild(List<BeanEditUserRegion> child) {
        this.child = child;
    }

    /** 有下级地区 */
    public boolean isParent() {
        // Returns false for a null list and for an empty one, so a leaf whose child is an empty
        // list behaves the same as one with no list; a single child makes the result true.
        return child != null && !child.isEmpty();
    }
}
