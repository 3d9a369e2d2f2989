/*
 * Serializable wrapper holding the AnimBean entries in describe_list.
 */
package com.pridatra.npc.babydrawanim.bean;

import java.io.Serializable;
import java.util.List;

public class AnimListBean implements Serializable {
    public List<AnimBean> describe_list;
}
