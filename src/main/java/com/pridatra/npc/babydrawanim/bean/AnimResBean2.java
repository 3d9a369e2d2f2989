package com.pridatra.npc.babydrawanim.bean;

/** One animal of util.AnimalResources. */
public class AnimResBean2 {
    public String title;
    public String subtitle;
    public int svgResId;
    public int imageResId;
    public Object cover;
}
