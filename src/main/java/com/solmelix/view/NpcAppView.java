/*
 * A RelativeLayout that inflates a list layout and, while being constructed, requests the app
 * entries listed for this app's package name. It shows them in a ListView through AppListAdapter.
 * Each J_data entry becomes a map keyed app_name, app_packname, app_logo, app_url and app_comment.
 * The growing list is sent to updateHandler, which sets it on the adapter and attaches the
 * adapter. Request failures are ignored, leaving the list empty.
 */
package com.solmelix.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hotpost.www.jyxcodelibrary.R;
import com.solmelix.baseadapter.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NpcAppView extends RelativeLayout {
	private Context context;
	private ListView listView;
	private AppListAdapter adapter;

	public NpcAppView(Context context) {
		this(context, null);
	}

	public NpcAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.app_push_ui, this, true);
		listView = (ListView) findViewById(R.id.mlist);
		adapter = new AppListAdapter();
		// The context must be an Activity, since it is cast here.
		adapter.setActivity((Activity) this.context);
		getdata();

	}

	private void getdata() {
		FinalHttp fh = new FinalHttp();
		// The query carries this app's own package name.
		String url = ("http://apps.example/OldCode/select_apps_url.php?"
				+ "app_packname=" + context.getPackageName());
		fh.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(Object t) {
				try {
					JSONObject obj = new JSONObject(t.toString());
					JSONArray jsarray = obj.getJSONArray("J_data");
					List<Map<String, String>> data = new ArrayList<Map<String, String>>();
					// One message per entry is posted with the same growing list, so the adapter
					// is reset once per entry and ends with all of them.
					for (int i = 0; i < jsarray.length(); i++) {
						JSONObject nobj = (JSONObject) jsarray.get(i);
						String app_name = nobj.getString("app_name");
						String app_packname = nobj.getString("app_packname");
						String app_logo = nobj.getString("app_logo");
						String app_url = nobj.getString("app_url");
						String app_comment = nobj.getString("app_comment");
						Map<String, String> map = new HashMap<String, String>();
						map.put("app_name", app_name);
						map.put("app_packname", app_packname);
						map.put("app_logo", app_logo);
						map.put("app_url", app_url);
						map.put("app_comment", app_comment);

						data.add(map);
						Log.i("aa", app_name + "=======" + app_packname
								+ "====" + app_logo + "===" + app_url);
						Message msg = new Message();
						msg.obj = data;
						updateHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Bound to the Looper of the thread constructing the view, where the list and adapter are
	 * updated.
	 */
	private Handler updateHandler = new Handler() {

		public void handleMessage(Message msg) {
			List<Map<String, String>> mdata = (List<Map<String, String>>) msg.obj;
			adapter.setData(mdata);
			// Repeated on each message, rebinding the list to the adapter with the latest data.
			listView.setAdapter(adapter);
			super.handleMessage(msg);

		}
	};

}
