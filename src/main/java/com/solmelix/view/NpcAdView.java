/*
 * A LinearLayout that inflates a banner and, while being constructed, fetches a list of app
 * entries over HTTP to show as banner pages. The J_data array is turned into maps and posted
 * through updateHandler, which makes the banner visible, loads the pages and starts it. Tapping a
 * page tries to open the named activity in the named package. If that throws, the entry is passed
 * to DownService unless that service is already running. The banner is hidden when the request
 * fails or J_return is false.
 */
package com.solmelix.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.hotpost.www.jyxcodelibrary.R;
import com.solmelix.uitl.DateUtil;
import com.solmelix.uitl.DownService;
import com.solmelix.view.holder.ViewHolderCreator;
import com.solmelix.view.impl.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NpcAdView extends LinearLayout {
	private Context context;
	private ConvenientBanner banner;

	public NpcAdView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.npc_adview_ui, this, true);

		banner = (ConvenientBanner) findViewById(R.id.convenientBanner);
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		banner.setActivity((Activity) this.context);
		getdata();
	}

	public NpcAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.npc_adview_ui, this, true);
		banner = (ConvenientBanner) findViewById(R.id.convenientBanner);
		banner.setActivity((Activity) this.context);
		getdata();

	}

	private void getdata() {
		FinalHttp fh = new FinalHttp();
		String url = ("https://apps.example/getUrl/getmm_adview.php?name=%22mmapk%22");
		fh.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				banner.setVisibility(GONE);
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(Object t) {
				try {
					JSONObject obj = new JSONObject(t.toString());
					// A missing J_return throws JSONException, caught below, leaving the banner as
					// it is.
					Boolean jreturn = obj.getBoolean("J_return");
					if (jreturn) {
						JSONArray jsarray = obj.getJSONArray("J_data");
						List<Map<String, String>> data = new ArrayList<Map<String, String>>();
						// A message is posted after each entry is added, each carrying the same
						// growing list, so the banner is rebuilt once per entry and ends with all
						// of them.
						for (int i = 0; i < jsarray.length(); i++) {
							JSONObject nobj = (JSONObject) jsarray.get(i);
							String app_display_name = nobj.getString("name");
							String app_name = nobj.getString("apkname");
							String app_packname = nobj.getString("path");
							String app_logo = nobj.getString("startActivity");
							String app_url = nobj.getString("apkPackage");
							String app_comment = nobj.getString("img");
							Map<String, String> map = new HashMap<String, String>();

							// Each value is stored under the key it was read from; the click
							// handler later reads apkPackage and startActivity.
							map.put("apkname", app_name);
							map.put("path", app_packname);
							map.put("startActivity", app_logo);
							map.put("apkPackage", app_url);
							map.put("img", app_comment);
							data.add(map);
							Message msg = new Message();
							msg.obj = data;
							updateHandler.sendMessage(msg);
						}
					} else {

						banner.setVisibility(GONE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * The no-argument constructor binds this Handler to the Looper of the thread building the
	 * view, normally the main thread, where handleMessage updates the banner.
	 */
	private Handler updateHandler = new Handler() {

		public void handleMessage(Message msg) {
			banner.setVisibility(VISIBLE);
			// Built as List<Map> but read as List<HashMap>; the unchecked cast holds because every
			// element is a HashMap.
			List<HashMap<String, String>> mdata = (List<HashMap<String, String>>) msg.obj;
			showAds(mdata);
			super.handleMessage(msg);

		}
	};
	/**
	 * Each call resets the pages, indicator and click listener and calls start again.
	 */
	private void showAds(final List<HashMap<String, String>> data) {
		banner.setPages(new ViewHolderCreator<ImageHolder>() {

			@Override
			public ImageHolder createHolder() {
				return new ImageHolder();
			}
		}, data);
		banner.setPageIndicator(new int[]{R.drawable.point_normal, R.drawable.point_select});
		banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
		banner.start();
		banner.setOnItemClickListener(new ItemClickListener() {

			@Override
			public void onItemClick(int position) {
				// Reads the banner's own data, so the position indexes whatever pages it currently
				// holds.
				List<HashMap<String, String>> objls = banner.getdata();
				try {
					// Any exception here, such as an activity that is not installed, leads to the
					// download branch.
					launchActivity(context, objls.get(position).get("apkPackage"), objls.get(position).get("startActivity"));

				} catch (Exception e) {
					e.printStackTrace();
					// the app is not installed, download it unless the download service is already running
					if (!DateUtil.isServiceRunning(context, "com.solmelix.uitl.DownService")) {
						Intent intent = new Intent();
						// Passed as a Serializable extra; HashMap is Serializable.
						intent.putExtra("value", objls.get(position));
						intent.setClass(context, DownService.class);
						context.startService(intent);
					} else {
						Log.i("aa", "=======================已经在下载中....");
					}

				}
			}
		});
	}

	/**
	 * Explicit intent from package and class names; startActivity throws if no such activity
	 * exists.
	 */
	private void launchActivity(Context context, String pakagename, String activityname) {
		Intent intent = new Intent();
		intent.setClassName(pakagename, activityname);
		context.startActivity(intent);

	}

}
