/*
 * Settings screen on a swipe-back base. It applies the theme before super.onCreate, shows the home
 * and up arrow in the action bar with an empty title, then sets activity_setting as content;
 * clicks do nothing.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.solmelix.baseactivity.BaseSwipeBackActivity;
import com.pridatra.npc.babydrawanim.R;

/**
 * 系统设置
 */
public class SettingActivity extends BaseSwipeBackActivity implements
		View.OnClickListener {

	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		applyTheme();
		super.onCreate(savedInstanceState);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setTitle("");

		setContentView( R.layout.activity_setting);
	}

	@Override
	public void onClick(View v) {
	} 
}
