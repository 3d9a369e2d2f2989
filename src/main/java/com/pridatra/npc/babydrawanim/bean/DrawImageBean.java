package com.pridatra.npc.babydrawanim.bean;

import java.io.Serializable;

/** One saved answer sheet of the sums screen. */
public class DrawImageBean implements Serializable {
    public String datatime;
    public String imagepath;
}
