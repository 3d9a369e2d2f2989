package com.pridatra.npc.babydrawanim;

public class AppConfig {
    /** Turns on draw.log.DebugLog. */
    public static final boolean DEBUG = false;
}
