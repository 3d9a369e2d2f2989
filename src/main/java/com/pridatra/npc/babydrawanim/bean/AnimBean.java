package com.pridatra.npc.babydrawanim.bean;

import java.io.Serializable;

/** One animal of assets/json/anim_list_txt.json; the file names are on the content server. */
public class AnimBean implements Serializable {
    public String icon;
    public String b_strokes;
    public String txt;
    public String en_txt;
    public String call;
    public String draw_path;
    public String color_img;
}
