/*
 * Plain mutable holder with public fields; GridAdapter reads imageResId and title.
 */
package com.pridatra.npc.babydrawanim.bean;

/** One animal of util.AnimalResources. */
public class AnimResBean {
    public String title;
    public String subtitle;
    public int svgResId;
    public int imageResId;
    public Object cover;
}
