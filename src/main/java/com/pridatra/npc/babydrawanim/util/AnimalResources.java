/*
 * Holds parallel, index-aligned tables of resources for 21 animals (indices 0 to 20) and turns
 * them into a list of AnimResBean objects. getAnimResList walks the indices of ids and reads the
 * same index from chineseNames, animalNames and scores. Entry i of every array must describe the
 * same animal, and adding an animal means adding an entry to each array at the same position.
 */
package com.pridatra.npc.babydrawanim.util;

import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.bean.AnimResBean;

import java.util.ArrayList;
import java.util.List;

public class AnimalResources {
    /**
     * Drawable for each animal index. Its length sets how many beans getAnimResList builds, and
     * each entry serves as both the bean's image and its cover.
     */
    public static int[] ids = new int[]{
            R.drawable.animal_0, R.drawable.animal_1, R.drawable.animal_2, R.drawable.animal_3,
            R.drawable.animal_4, R.drawable.animal_5, R.drawable.animal_6, R.drawable.animal_7,
            R.drawable.animal_8, R.drawable.animal_9, R.drawable.animal_10, R.drawable.animal_11,
            R.drawable.animal_12, R.drawable.animal_13, R.drawable.animal_14, R.drawable.animal_15,
            R.drawable.animal_16, R.drawable.animal_17, R.drawable.animal_18, R.drawable.animal_19,
            R.drawable.animal_20
    };

    /**
     * Subtitle for each index, read at the same position as ids.
     */
    public static String[] animalNames = {
            "",
            "mouse",
            "sheep",
            "cock",
            "",
            "",
            "rabiit",
            "duck",
            "camel",
            "elephant",
            "kangaroo",
            "peacock",
            "",
            "bird",
            "frog",
            "goat",
            "lion",
            "tortoise",
            "rhinoceros",
            "bear",
            "panda"
    };
    /**
     * Title for each index, copied into AnimResBean.title.
     */
    public static String[] chineseNames = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };
    /**
     * Raw outline resource for each index, stored as the bean's svgResId.
     */
    public static int[] scores = {
            R.raw.animal_outline_0, R.raw.animal_outline_1, R.raw.animal_outline_2, R.raw.animal_outline_3,
            R.raw.animal_outline_4, R.raw.animal_outline_5, R.raw.animal_outline_6, R.raw.animal_outline_7,
            R.raw.animal_outline_8, R.raw.animal_outline_9, R.raw.animal_outline_10, R.raw.animal_outline_11,
            R.raw.animal_outline_12, R.raw.animal_outline_13, R.raw.animal_outline_14, R.raw.animal_outline_15,
            R.raw.animal_outline_16, R.raw.animal_outline_17, R.raw.animal_outline_18, R.raw.animal_outline_19,
            R.raw.animal_outline_20
    };
    /**
     * Colored drawable for each animal index, aligned with ids.
     */
    public static int[] weights = {
            R.drawable.animal_color_0, R.drawable.animal_color_1, R.drawable.animal_color_2, R.drawable.animal_color_3,
            R.drawable.animal_color_4, R.drawable.animal_color_5, R.drawable.animal_color_6, R.drawable.animal_color_7,
            R.drawable.animal_color_8, R.drawable.animal_color_9, R.drawable.animal_color_10, R.drawable.animal_color_11,
            R.drawable.animal_color_12, R.drawable.animal_color_13, R.drawable.animal_color_14, R.drawable.animal_color_15,
            R.drawable.animal_color_16, R.drawable.animal_color_17, R.drawable.animal_color_18, R.drawable.animal_color_19,
            R.drawable.animal_color_20
    };
    public static String[] descriptions = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    /**
     * Builds a new list on every call, in index order, so a caller that adds to or removes from it
     * leaves the static arrays unchanged.
     */
    public final static List<AnimResBean> getAnimResList() {
        List<AnimResBean> animResBeanList = new ArrayList<>();
        // The loop bound comes only from ids, so if ids gains an entry that chineseNames,
        // animalNames or scores lacks, reading that index throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) {
            AnimResBean animResBean = new AnimResBean();
            animResBean.title = chineseNames[i];
            animResBean.subtitle = animalNames[i];
            animResBean.svgResId = scores[i];
            animResBean.imageResId = ids[i];
            // Cover and image both point at the same drawable.
            animResBean.cover = ids[i];
            animResBeanList.add(animResBean);
        }
        return animResBeanList;
    }

}
