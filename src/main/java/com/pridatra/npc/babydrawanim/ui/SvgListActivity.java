/*
 * Swipe-back screen that shows activity_svg_list. Unlike SettingActivity, it applies the theme
 * after super.onCreate; clicks do nothing.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.os.Bundle;
import android.view.View;

import com.solmelix.baseactivity.BaseSwipeBackActivity;
import com.pridatra.npc.babydrawanim.R;

public class SvgListActivity extends BaseSwipeBackActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyTheme();
		setContentView( R.layout.activity_svg_list);
	}
	
	@Override
	public void onClick(View v) {
	} 
}
