/*
 * Runs a handwritten arithmetic quiz and keeps a per-day record of the attempts. After onResume
 * starts a one-second timer, countdownHandler shows a random single-digit addition or subtraction
 * question on the UI thread. When the check button is pressed, the drawing area and the whole
 * screen are captured and saved as JPEGs on background threads. saveHandler then sends the drawing
 * to text recognition, or adds the screenshot to the record grid and rewrites today's JSON record
 * file. recognizeCallback cleans up the recognized text, compares it with expectedAnswer and shows
 * a correct or wrong dialog.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.g.a.d_2;

import com.solmelix.uitl.DateUtil;
import com.solmelix.uitl.ExplosionField;
import com.solmelix.uitl.FileNameUtil;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.adapter.DrawRecordAdapter;
import com.pridatra.npc.babydrawanim.bean.DrawImageBean;
import com.pridatra.npc.babydrawanim.ocr.RecognizeTextTask;
import com.pridatra.npc.babydrawanim.util.AnimalResources;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;
import com.pridatra.npc.babydrawanim.util.SoundService;
import com.pridatra.npc.babydrawanim.util.SoundServiceConnection;
import com.pridatra.npc.babydrawanim.view.PaintView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 算术题手写测验界面
 */
public class CountTestActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Directory under external storage that holds both the saved JPEGs and the dated JSON record
	 * files; it is static so the static file helpers can build the same paths.
	 */
	public static String folderName = "draw_image";

	private PaintView paintView;
	private ExplosionField explosionField;
	private GridView gridView;
	private DrawRecordAdapter recordAdapter;

	/**
	 * Ticks left before the first question appears. It is decremented once per second and is not
	 * reset, so after reaching zero it keeps going negative and no further question is generated,
	 * even after a later resume.
	 */
	int countdownSeconds = 2;
	/**
	 * Created with the no-argument Handler during activity construction, so it runs on the main
	 * thread, and generateQuestion can touch questionText even though the timer thread sends the
	 * message.
	 */
	private Handler countdownHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 1:
				generateQuestion();

				break;
			}
		};
	};
	private FrameLayout drawContainer;
	private int screenWidth;
	private int screenHeight;
	private int markValue;

	private int styleIndex;
	Timer countdownTimer;
	TimerTask countdownTask;
	private RelativeLayout rootLayout;
	private TextView questionText;
	/**
	 * Decimal string of the current question's answer, for example "-5" for 3 - 8. It stays null
	 * until the first question is generated.
	 */
	private String expectedAnswer;

	// 使用Handler接收消息并处理对应的消息
	private Handler saveHandler = new Handler() {
		// what 1 carries a full-screen capture to be recorded. Any other what carries the
		// drawing-area capture to be recognized, so only the record path resets the canvas.
		public void handleMessage(android.os.Message msg) {
			String imagepath = msg.obj.toString();
			if (msg.what == 1) {// 保存图片成功
				DrawImageBean mBean = new DrawImageBean();
				mBean.datatime = DateUtil.getDate();
				mBean.imagepath = imagepath;
				Log.i("aa",imagepath+"============");
				// Inserting at index 0 shows the newest attempt first in the grid and puts it
				// first in the JSON written below.
				recordAdapter.list.add(0, mBean);
				recordAdapter.notifyDataSetChanged();
				explosionField.explodeView(paintView);
				paintView.clear();
				drawContainer.removeView(paintView);
				// The old PaintView is exploded, cleared and removed, then a fresh full-screen one
				// takes its place.
				resetPaintView();

				try {
					new Thread() {
						@Override
						public void run() {
							// Serializes the whole list, not just the new entry, because writeFile
							// replaces today's file rather than appending to it.
							String jsonarray = com.alibaba.fastjson.JSON
									.toJSONString(recordAdapter.list);
							Log.i("aa", jsonarray);
							writeFile(
									jsonarray,
									Environment.getExternalStorageDirectory()
											+ "/" + folderName, DateUtil.getDate());

							super.run();
						}
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				new RecognizeTextTask(CountTestActivity.this,recognizeCallback,imagepath).execute();
			}
			
			super.handleMessage(msg);
		}
	};
	private SoundServiceConnection soundConnection;
	
	/**
	 * Receives the recognition result for the drawing area; only onResult affects the quiz
	 * outcome.
	 */
	private RecognizeTextTask.OcrListener recognizeCallback = new RecognizeTextTask.OcrListener() {
		// 结果提示的粒子动画
		d_2 tipPopup;
		@Override
		public void onResult(String recognizeResult) {
			Log.i("aa", recognizeResult+"==???????=="+expectedAnswer);
			// Empty recognition counts as a wrong answer and skips the tip animation below.
			if(TextUtils.isEmpty(recognizeResult)){
				showResultDialog(0);
				return;
			}
			// Maps letters that look like digits to those digits and the various dash characters
			// to "-". For example, recognized "I7" becomes "17", and "—5" becomes "-5", which
			// matches the answer to 3 - 8.
			String newresult = recognizeResult.replace("i", "1").replace("I", "1").replace("o", "0")
					.replace("O", "0").replace("z", "2").replace("Z", "2").replace("s", "5").replace("S", "5").replace("q", "9")
					.replace("g", "9").replace("B", "8").replace("b", "6").replace("D", "0").replace("Q", "0").replace("a", "0")
					.replace("P", "9").replace("p", "9").replace("--","-").replace("一", "-").replace("——","-").replace("—", "-");

			// The minus sign is kept because subtraction answers can be negative.
			String regEx = "[^0-9-]"; // 匹配数字和减号以外的字符
			Pattern p = Pattern.compile(regEx);
			// With "-" kept, a stray dash can still spoil an exact match. The contains test below
			// only passes it if the answer's digits appear in sequence.
			String result = p.matcher(newresult).replaceAll("").trim();
			Log.i("aa", result+"==???????[[[[[[=="+expectedAnswer);
			// A result that merely contains the answer also passes, e.g. "17" is accepted for 7.
			// expectedAnswer is null until the first question has been generated, and nothing
			// passes then.
			if(expectedAnswer != null && (result.equals(expectedAnswer)||result.contains(expectedAnswer))){
				//显示正确对话框
				showResultDialog(1);
				
			}else{
				//显示错误对话框
				ToastUtil.showToast(CountTestActivity.this, "识别出来的文字为："+result, 2000);
				// The toast shows the cleaned text so the child can see what was read.
				showResultDialog(0);
			}
			
			// Any previous tip instance is passed to d() and released before a new one replaces
			// it.
			if (tipPopup != null) {
				tipPopup.d();
				tipPopup = null;
			}

			tipPopup = new d_2(CountTestActivity.this, 500, R.mipmap.reading_read_tip, 4000);
			tipPopup.o(0.7f, 1.3f);
			tipPopup.p(0.1f, 0.25f);
			tipPopup.n(90, 180);
			tipPopup.m(200, new AccelerateInterpolator());
			// The tip is anchored to the view open_ocr_quicksearch.
			tipPopup.k(findViewById(R.id.open_ocr_quicksearch), 70);
		}
		
		@Override
		public void onProgress(Bitmap bitmap) {
			
		}
		
		@Override
		public void onError(String errorInfo) {
			Toast.makeText(CountTestActivity.this, errorInfo, Toast.LENGTH_LONG).show();
			Log.i("aa", errorInfo);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView because requestWindowFeature must be
		// called before any content is added.
		configureWindow();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_count_test);
		
		explosionField = ExplosionField.attach(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.clear).setOnClickListener(this);
		findViewById(R.id.check_answer).setOnClickListener(this);
		drawContainer = (FrameLayout) findViewById(R.id.draw_container);
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		// Screen size is read before resetPaintView, which sizes each PaintView to the full
		// screen.
		screenWidth = mDisplayMetrics.widthPixels;
		screenHeight = mDisplayMetrics.heightPixels;
		resetPaintView();
		questionText = (TextView) findViewById(R.id.question_text);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		getSharedPreferences("com.iflytek.setting",
				MODE_PRIVATE);
		gridView = (GridView) findViewById(R.id.gridView1);
		recordAdapter = new DrawRecordAdapter();
		recordAdapter.setContext(this);
		// Runs after the adapter exists so the stored records can be loaded into it.
		loadRecords();
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			SoundEffectPlayer.getInstance(this).playClick();
			finish();
			break;
		case R.id.clear:
			SoundEffectPlayer.getInstance(this).playClick();
			explosionField.explodeView(paintView);
			paintView.clear();
			drawContainer.removeView(paintView);
			resetPaintView();
			break;
		case R.id.save:
			// Wraps the style index, so if AnimalResources.ids has 5 entries, index 4 moves on to
			// 0.
			int nextIndex = styleIndex + 1;
			if (nextIndex > AnimalResources.ids.length - 1) {
				nextIndex = 0;
			}
			SoundEffectPlayer.getInstance(this).playClick();
			intent.setClass(this, DrawIngActivity.class);
			intent.putExtra("intentkey_mark", markValue);
			intent.putExtra("intentkey_value_j", nextIndex);
			startActivity(intent);
			finish();
			break;
		case R.id.check_answer:
			SoundEffectPlayer.getInstance(this).playClick();
			// These are two independent captures, both taken here on the UI thread. The drawing area
			// goes to a fixed file and then to text recognition. The whole screen goes to a
			// timestamped file and into the record list. The saving threads may finish in either
			// order.
			final Bitmap area = captureView(drawContainer), screen = captureView(rootLayout);
			// Flag 2 saves to the fixed file and leads to recognition.
			new Thread() {
				@Override
				public void run() {
					saveBitmap(CountTestActivity.this, area, 2);
				}
			}.start();
			new Thread() {
				@Override
				public void run() {
					// Flag 0 saves under a timestamp name and leads to a new record entry.
					saveBitmap(CountTestActivity.this, screen, 0);
				}
			}.start();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("InlinedApi")
	public void configureWindow() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("aa", "stop");
		// Pairs with the bindService in onResume, which creates a new connection each time.
		unbindService(soundConnection);
		// Stops the question timer. The null checks let onDestroy repeat this without harm.
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		soundConnection = new SoundServiceConnection();
		Intent intent = new Intent(this, SoundService.class);
		bindService(intent, soundConnection, BIND_AUTO_CREATE);
		
		// The first tick runs at once and takes countdownSeconds from 2 to 1. The second tick, one
		// second later, reaches 0 and triggers the question.
		countdownTimer = new Timer();
		countdownTask = new TimerTask() {
			@Override
			public void run() {
				if (--countdownSeconds == 0) {
					
					countdownHandler.sendEmptyMessage(1);
				}
			}
		};
		countdownTimer.schedule(countdownTask, 0, 1000); // 立即执行，之后每1000ms执行一次
	}

	/**
	 * 截取view的画面
	 */
	private Bitmap captureView(View v) {
		Bitmap bitmap;
		// Drops any old cache first, so the capture reflects the current contents.
		v.destroyDrawingCache();
		v.setDrawingCacheEnabled(false);
		int specW = View.MeasureSpec.makeMeasureSpec(v.getWidth(),
				View.MeasureSpec.EXACTLY); // 先按模式判断宽
		int specH = View.MeasureSpec.makeMeasureSpec(v.getHeight(),
				View.MeasureSpec.EXACTLY); // 先按模式判断高
		// Forces an exact measure and layout at the view's current size before the cache is
		// rebuilt.
		v.measure(specW, specH); // 测量view宽和高
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		bitmap = v.getDrawingCache();
		// Returns a new bitmap made from the cache, so the result does not depend on the view's
		// drawing cache, which the next capture destroys.
		return Bitmap.createBitmap(bitmap);
	}

	public void saveBitmap(Context context, Bitmap bmp, int flag) {
		File appDir = new File(Environment.getExternalStorageDirectory(),
				folderName);
		if (!appDir.exists()) {
			// mkdir creates only the last directory, under the existing external storage root.
			appDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		if (flag == 2) {
			// Recognition input always overwrites the same file. Record screenshots get unique
			// millisecond names.
			fileName = "recode.jpg";
		}
		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// On a write failure no message is sent, so neither recognition nor a new record
			// happens for that capture.
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// Once written, flag 2 sends what 2 so the handler runs recognition; any other flag sends
		// what 1.
		if (flag == 2) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = file.getAbsolutePath();
			saveHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = file.getAbsolutePath();
			saveHandler.sendMessage(msg);
		}
	}

	private void resetPaintView() {
		// Each reset builds a new full-screen canvas; callers remove the old one from
		// drawContainer first.
		paintView = new PaintView(this, screenWidth, screenHeight);
		drawContainer.addView(paintView);
		paintView.requestFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Records are kept one file per day, named by passing today's date through FileNameUtil.
	 */
	public static boolean hasRecordFile(Context mContent) {
		String filepath = Environment.getExternalStorageDirectory() + "/"
				+ folderName + "/" + FileNameUtil.toFileName(DateUtil.getDate());
		File df = new File(filepath);
		return df.exists();
	}

	public static void writeFile(String str, String appdir, String filename) {
		File f = new File(appdir + "/" + FileNameUtil.toFileName(filename));
		// Deleting first means the append-mode stream below starts from an empty file, so the file
		// holds only the latest JSON.
		if (f.exists()) {
			f.delete();
		}

		try {

			f.createNewFile();

		} catch (IOException e) {

			e.printStackTrace();

		}

		try {

			FileOutputStream fos = new FileOutputStream(f, true);

			// getBytes uses the platform default charset.
			fos.write(str.getBytes());

			fos.close();

		} catch (IOException e) {

			e.printStackTrace();

		}

	}

	public static String readFile(String appdir, String fileName) {
		String filepath = appdir + "/" + FileNameUtil.toFileName(fileName);
		File file = new File(filepath);
		StringBuilder sb = new StringBuilder();
		try {

			BufferedReader br = new BufferedReader(new FileReader(file));

			String s;
			// Each line is re-joined with a trailing "\n". If reading fails, whatever was read so
			// far is returned, possibly an empty string.
			while ((s = br.readLine()) != null) {

				sb.append(s + "\n");

			}
			br.close();

		} catch (Exception e) {

			e.printStackTrace();

		}
		String str = sb.toString();
		return str;
	}

	private void loadRecords() {
		if (hasRecordFile(this)) {
			String jsonarray = readFile(Environment.getExternalStorageDirectory()
					+ "/" + folderName, DateUtil.getDate());
			Log.i("aa", jsonarray);
			// The JSON array is turned back into DrawImageBean entries, matching what writeFile
			// stored.
			List<DrawImageBean> datas = com.alibaba.fastjson.JSON.parseArray(jsonarray,
					DrawImageBean.class);
			recordAdapter.setList(datas);
		} else {
			Log.i("aa", "false===========");
			recordAdapter.setList(new ArrayList<DrawImageBean>());
		}
		// The list is set before the adapter is attached, so the grid shows the stored records
		// straight away.
		gridView.setAdapter(recordAdapter);
		recordAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result where both the request code and the result code are 1 closes this screen.
		if (requestCode == 1 && resultCode == 1) {
			finish();
		}
	}

	/**
	 * 产生题目
	 */
	private void generateQuestion(){
		Random rd = new Random();
		// Operands are 0 to 9, so sums range from 0 to 18 and differences from -9 to 9.
		int rand_value_one = rd.nextInt(10);
		int rand_value_two = rd.nextInt(10);
		// nextInt(2) gives only 0 or 1, so one of the two cases always sets a question and an
		// answer.
		int operation = rd.nextInt(2);
		String myQuestion = null;
		switch (operation) {
		case 0:
			myQuestion = rand_value_one + " + " + rand_value_two + " = ";
			questionText.setText(myQuestion);
			expectedAnswer = (rand_value_one + rand_value_two) + "";
			break;
		case 1:
			myQuestion = rand_value_one + " - " + rand_value_two + " = ";
			questionText.setText(myQuestion);
			expectedAnswer = (rand_value_one - rand_value_two) + "";
			break;

		default:
			break;
		}
	}

	private void showResultDialog(int mark) {
		// 弹出结果提示框
		ResultDialog dialog = new ResultDialog(this, R.style.mDialog);
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Stretches the dialog to the full display width. This is set after show().
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		// Only mark 1 counts as correct; any other value plays the wrong sound and shows the wrong
		// image.
		if (mark == 1) {
			SoundEffectPlayer.getInstance(this).playReward();
			dialog.setResultImage(R.mipmap.correct);
		} else {
			SoundEffectPlayer.getInstance(this).playWrong();
			dialog.setResultImage(R.mipmap.wrong);
		}

	}
}
