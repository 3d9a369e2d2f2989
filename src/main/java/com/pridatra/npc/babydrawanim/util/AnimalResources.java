package com.pridatra.npc.babydrawanim.util;

import com.pridatra.npc.babydrawanim.model.AnimResBean2;

import java.util.ArrayList;
import java.util.List;

public class AnimalResources {
    public static int[] ids = new int[]{
    };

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
    public static int[] scores = {
    };
    public static int[] weights = {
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

    public final static List<AnimResBean2> getAnimResList() {
        List<AnimResBean2> animResBeanList = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            AnimResBean2 animResBean = new AnimResBean2();
            animResBean.chineseName = chineseNames[i];
            animResBean.animalName = animalNames[i];
            animResBean.score = scores[i];
            int aigt = weights[i];
            animResBean.id = ids[i];
            animResBean.description = "" + descriptions[i];
            animResBeanList.add(animResBean);
        }
        return animResBeanList;
    }

}
