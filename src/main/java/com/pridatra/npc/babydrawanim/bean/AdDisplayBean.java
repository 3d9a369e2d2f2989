package com.pridatra.npc.babydrawanim.bean;

/** The ad switch server's answer: true turns the splash ad off. */
public class AdDisplayBean {
    public boolean J_return;
}
