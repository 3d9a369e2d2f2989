/*
 * Serializable model: its J_data field holds a nested Data object of three public strings.
 */
package com.alvazo.npclib.www.model;

import java.io.Serializable;

public class AppVersionBean implements Serializable {
    public Data J_data;

    public static class Data implements Serializable {
        public String app_Name;
        public String downUrl;
        public String comment;
    }
}
