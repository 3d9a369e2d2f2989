/*
 * A RelativeLayout that lets a two-finger gesture rotate and resize the child TextView whose
 * stored midpoint lies nearest the midpoint between the fingers. A one-finger swipe is reported to
 * a callback, and a short tap shows a hint. Each TextView is paired with a TextViewParams entry
 * through its tag. ACTION_POINTER_DOWN picks the entry and view and loads its saved angle and
 * size. ACTION_MOVE applies rotation and text scaling live, and ACTION_POINTER_UP writes the
 * view's rotation, size, position, text and color back into its entry.
 */
package com.solmelix.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hotpost.www.jyxcodelibrary.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MoveTextView extends RelativeLayout {
	/**
	 * Maps codes 0 to 4 to green, gray, black, red and white and applies that color to every
	 * TextView in textViews; any other code leaves all colors unchanged.
	 */
	public void setTextViewColor(int BackGroud) {

		for (TextView mtextView : textViews) {
            switch (BackGroud) {
                case 0:
                    mtextView.setTextColor(Color.GREEN);
                    break;
                case 1:
                    mtextView.setTextColor(Color.GRAY);
                    break;
                case 2:
                    mtextView.setTextColor(Color.BLACK);
                    break;
                case 3:
                    mtextView.setTextColor(Color.RED);
                    break;
                case 4:
                    mtextView.setTextColor(Color.WHITE);
                    break;
            }

		}
	}


    /**
     * Fed from ACTION_UP: onSlide gets 7 for a left-to-right swipe and 6 for a right-to-left one.
     */
    public interface RelativeTouchCallback{
         public void onSlide(int offset);

    }
    public RelativeTouchCallback getMyRelativeTouchCallBack() {
        return myRelativeTouchCallBack;
    }

    public void setMyRelativeTouchCallBack(RelativeTouchCallback myRelativeTouchCallBack) {
        this.myRelativeTouchCallBack = myRelativeTouchCallBack;
    }
    /**
     * May be null, in which case swipes are ignored; the tap toast does not depend on it.
     */
    private RelativeTouchCallback myRelativeTouchCallBack;
	// Text Size
	private float textSize = 0;

	// the View index
	private int currentIndex = 0;

	// the gesture setting
	private int primaryPointerId;
	/**
	 * -1 means no second finger; ACTION_MOVE only rotates and scales while both pointer ids differ
	 * from -1.
	 */
	private int secondaryPointerId;
	/**
	 * Finger spacing at the last applied scale step, used as the divisor for the next step's
	 * ratio.
	 */
	private float startDistance = 0;
	private Context context;
	private boolean touchActive;
	private int viewWidth;
	private int viewHeight;
	private float viewX;
	private float viewY;
	/**
	 * Second and first finger positions captured at ACTION_POINTER_DOWN; rotation is measured
	 * against the line between these fixed points for the whole gesture.
	 */
	private float pointerX;
	private float pointerY;
	private float anchorX;
	private float anchorY;
	private float rotation;
	private float scaleRatio;
	private float downX;
	private float downY;
	/**
	 * Saved angle of the selected entry; each move adds the gesture angle to it, so a new gesture
	 * continues from the last saved rotation.
	 */
	private float defaultAngle;

	// init the List and some parmas
	private List<TextView> textViews;
	/**
	 * One entry per text view, matched by tag string; replaced wholesale by setListTvParams.
	 */
	private List<TextViewParams> tvParamsList;
	/**
	 * Refilled at each ACTION_POINTER_DOWN with one distance per tvParamsList entry, in the same
	 * order.
	 */
	private List<Double> distances;
	private TextView selectedView;
	/**
	 * Pixels per size unit, e.g. 3.0 where 1sp is 3px, so a 48px text is stored as 16.
	 */
	private double baseTextSize = 1;
	public MoveTextView(Context context) {
		this(context, null);
	}

	public MoveTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoveTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Must run before any gesture, since updateParams divides by baseTextSize.
		measureBaseTextSize();

		// init the parmas
		initLists();
	}

	/**
	 * Sets a throwaway TextView to size 1 (sp) and reads back its pixel size, giving the
	 * sp-to-pixel factor for this display.
	 */
	private void measureBaseTextSize() {
		TextView tv = new TextView(context);
		tv.setTextSize(1);
		baseTextSize = tv.getTextSize();
		Log.e("HHHHHHH", "缩放倍数" + baseTextSize);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Zero means not yet seeded; the first touch after a selection takes the selected view's
		// pixel size.
		if(textSize==0&&selectedView!=null){
			textSize= selectedView.getTextSize();
		}

		// Masking strips the pointer index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
		// whichever finger caused them.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			Log.d("HHHH", "ACTION_DOWN");
			// Marks a one-finger gesture; a second finger clears it so ACTION_UP does not treat a
			// pinch as a tap or swipe.
			touchActive = true;
			downX = event.getX();
			downY = event.getY();
			float nowX = event.getX();
			float nowY = event.getY();

			primaryPointerId = event.getPointerId(event.getActionIndex());
			if (selectedView != null) {
				viewWidth = selectedView.getWidth();
				viewHeight = selectedView.getHeight();
				viewX = selectedView.getX();
				viewY = selectedView.getY();

				// if touch the select view，enter on the drag paltte
				if (event.getX() <= (viewX + viewWidth)
						&& event.getX() >= viewX
						&& event.getY() <= (viewY + viewHeight)
						&& event.getY() >= viewY) {
					nowX = event.getX();
					nowY = event.getY();
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			touchActive = false;
			// disable the drag op
			Log.d("HHHH", "ACTION_DOWN_POINTER");
			secondaryPointerId = event.getPointerId(event.getActionIndex());
			// Fingers are read by id through findPointerIndex because pointer indices can shift as
			// fingers go down and up.
			anchorX = event.getX(event.findPointerIndex(primaryPointerId));
			anchorY = event.getY(event.findPointerIndex(primaryPointerId));
			pointerX = event.getX(event.findPointerIndex(secondaryPointerId));
			pointerY = event.getY(event.findPointerIndex(secondaryPointerId));

			if (tvParamsList != null && !tvParamsList.isEmpty()) {
				distances.clear();
				// calc the dis
				for (int i = 0; i < tvParamsList.size(); i++) {

					// The finger midpoint is the same on every pass, so index i of distances
					// matches index i of tvParamsList.
					Point center = midPoint((int) pointerX, (int) pointerY,
							(int) anchorX, (int) anchorY);
					double distance = pointDistance(center,
							tvParamsList.get(i).getMidPoint());
					distances.add(distance);
				}

				if (textViews != null && !textViews.isEmpty()) {
					// Smallest distance wins; on a tie the lower index stays because only a
					// strictly smaller value replaces it, e.g. 40, 12, 12 selects index 1. The
					// index is then used on textViews, so both lists must hold the same views in
					// the same order.
					double nearestDistance = distances.get(0);
					currentIndex = 0;
					for (int i = 1; i < distances.size(); i++) {
						if (nearestDistance > distances.get(i)) {
							nearestDistance = distances.get(i);
							currentIndex = i;
						}
					}

					selectedView = null;
					selectedView = textViews.get(currentIndex);

					// get the current text View
					
					
					int centerX = midPoint((int) pointerX, (int) pointerY,
							(int) anchorX, (int) anchorY).x;
					float viewX = selectedView.getX();
					int centerY = midPoint((int) pointerX, (int) pointerY,
							(int) anchorX, (int) anchorY).y;
					float viewY = selectedView.getY();
					

					// Baseline for the first scale step in ACTION_MOVE.
					startDistance = spacing(event, primaryPointerId,
							secondaryPointerId);
					// comple params
					setTextViewParams(findParamsByView(selectedView));
				}
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			Log.d("HHHH", "ACTION_UP_POINTER");
			// Stops ACTION_MOVE from rotating or scaling with one finger left.
			secondaryPointerId = -1;
			if (textViews != null && !textViews.isEmpty())
				updateParams(textViews.get(currentIndex), rotation, scaleRatio);
			break;
		case MotionEvent.ACTION_UP:
			Log.d("HHHH", "ACTION_UP");
			// Movement under 10 pixels counts as a tap; otherwise a mostly horizontal movement is
			// a swipe, and a mostly vertical one or an exact tie is ignored. Example: down
			// (100,50), up (160,70): distance about 63, dx 60 > dy 20, rightward, so onSlide(7).
			if (touchActive) {
				double d=distanceBetween(downX, downY, event.getX(),
						event.getY());
				if(d<10){
					Toast.makeText(context, R.string.tip_move_view, Toast.LENGTH_SHORT).show();
				}else if(myRelativeTouchCallBack!=null){
					if( Math.abs(downX - event.getX())>Math.abs(downY - event.getY())){
						if(downX<event.getX()){
							Log.d("HHH", "你应该是在右滑吧");
							myRelativeTouchCallBack.onSlide(7);
						}else{
							Log.d("HHH", "你应该是在左滑吧");
							myRelativeTouchCallBack.onSlide(6);
						}
					}
				}
			}
			// Makes ACTION_MOVE's guard fail until the next ACTION_DOWN.
			primaryPointerId = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.d("HHHH", "ACTION_CANCEL");
			// Clears both ids without saving, so any rotation or scaling already shown on the view
			// is not written to its entry.
			primaryPointerId = -1;
			secondaryPointerId = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("HHHH", "ACTION_MOVE");
			if (selectedView != null && primaryPointerId != -1
					&& secondaryPointerId != -1) {
				// rotation
				float nfX = event.getX(event.findPointerIndex(primaryPointerId));
				float nfY = event.getY(event.findPointerIndex(primaryPointerId));
				float nsX = event.getX(event
						.findPointerIndex(secondaryPointerId));
				float nsY = event.getY(event
						.findPointerIndex(secondaryPointerId));
				// Passes stored second/first positions, then current second/first, so the result
				// is how far the finger line has turned since pointer-down, in degrees within
				// -180..180.
				float newRotation = angleBetween(pointerX, pointerY, anchorX,
						anchorY, nsX, nsY, nfX, nfY);
				// Set from the saved angle rather than accumulated, because newRotation is always
				// measured from the pointer-down positions.
				rotation = defaultAngle + newRotation;
				selectedView.setRotation(rotation);

				// scale
				float distance;
				distance = spacing(event, primaryPointerId, secondaryPointerId);
				// Ratio against the last applied step, not the gesture start. The 1-pixel dead
				// band below ignores jitter, and each step moves the baseline, so ratios compound.
				// Example: baseline 200, now 220 gives 1.1; textSize is multiplied by 1.1 and the
				// baseline becomes 220.
				float scale = distance / startDistance;
				scaleRatio = scale;
				if (distance > startDistance + 1) {
					scaleText(scale);
					startDistance = distance;
				}
				// Shrinking works the same way, e.g. 220 to 198 gives 0.9.
				if (distance < startDistance - 1) {
					scaleText(scaleRatio);
					startDistance = distance;
				}
				
			}

			break;
		}
		// Returning true for every event keeps the rest of each gesture coming to this layout.
		return true;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBackGroundBitmap(Bitmap bitmap) {
		// setBackground exists from API 16 (Jelly Bean), hence the annotation.
		setBackground(new BitmapDrawable(bitmap));
	}

	// init the list and view
	private void initLists() {
		// -1 is the no-pointer value tested in ACTION_MOVE.
		primaryPointerId = -1;
		secondaryPointerId = -1;
		textViews = new ArrayList<TextView>();
		tvParamsList = new ArrayList<TextViewParams>();
		distances = new ArrayList<Double>();
	}

	// if one move or state change，we should update the move state to the List
	@SuppressLint("NewApi")
	private void updateParams(TextView tv, float rotation, float scaleRatio) {
		// find the index then update the current View's params
		for (int i = 0; i < tvParamsList.size(); i++) {
			// A fresh entry replaces the matched one instead of mutating it, so references handed
			// out earlier by getListTvParams keep their old values.
			TextViewParams params = new TextViewParams();
			// The view's tag must be set, since toString is called on it.
			String viewTag = tv.getTag().toString();
			String paramsTag = tvParamsList.get(i).getTag();
			if (viewTag.equals(paramsTag)) {
				params.setRotation(rotation);
				// we should update the scale and the text size
				params.setTextSize((float) (tv.getTextSize()/baseTextSize));
				// Recomputed from the view's current position, so the next pointer-down picks
				// views by where they are now.
				params.setMidPoint(getCenter(tv));
				params.setScale(scaleRatio);
				textSize = tv.getTextSize() / 2;

				params.setWidth(tv.getWidth());
				params.setHeight(tv.getHeight());
				params.setPosX(tv.getX());
				params.setPosY(tv.getY());
				// set the flag
				params.setTag(tvParamsList.get(i).getTag());
				params.setContent(tv.getText().toString());
				params.setTextColor(tv.getCurrentTextColor());
				tvParamsList.set(i, params);

				break;
			}
		}
	}

	// if the click the View， get the View's params from the List
	private TextViewParams findParamsByView(TextView tv) {
		// Matches the decimal string of the view's tag, which must be a Long here, e.g. tag 42L
		// matches an entry tagged "42"; null when nothing matches.
		for (int i = 0; i < tvParamsList.size(); i++) {
			if (tvParamsList.get(i).getTag()
					.equals(String.valueOf(((Long) tv.getTag()).longValue()))) {
				return tvParamsList.get(i);
			}
		}
		return null;
	}

	// get a copy of the text view params
	public List<TextViewParams> getListTvParams() {

		// Shallow copy: the list is new but the entries are shared with this layout.
		List<TextViewParams> newImageList = new ArrayList<TextViewParams>();
		newImageList.addAll((Collection<? extends TextViewParams>) tvParamsList);
		return (List<TextViewParams>) newImageList;
	}

	// replace the text view params with a copy of the given list
	public void setListTvParams(List<TextViewParams> listTvParams) {
		// Later changes to the caller's list do not reach tvParamsList, though the entries stay
		// shared; textViews is not touched.
		List<TextViewParams> tempList = new ArrayList<MoveTextView.TextViewParams>();
		tempList.addAll(listTvParams);
		this.tvParamsList = tempList;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}



	// When click the view，the params we should set first,
	// and then update the current image params to the list
	private void setTextViewParams(TextViewParams para) {
		// textSize is taken in the same units setTextSize expects, so scaleText can multiply and
		// apply it directly.
		scaleRatio = para.getScale();
		textSize = para.getTextSize();
		defaultAngle = para.getRotation();
		// A pointer-up with no move saves the angle unchanged.
		rotation = defaultAngle;
		Log.d("HHH", "defaultAngle "+defaultAngle);
	}

	// calc the middle point
	private Point midPoint(int x1, int y1, int x2, int y2) {
		Point point = new Point();
		// Integer division truncates, e.g. x 3 and 6 give 4.
		int centerX = (x1 + x2) / 2;
		int centerY = (y1 + y2) / 2;
		point.set(centerX, centerY);

		return point;
	}

	// calc the center
	@SuppressLint("NewApi")
	private Point getCenter(View view) {
		Point point = new Point();
		if (view != null) {
			float left = view.getX();
			float top = view.getY();
			// Width is halved as an int before the float offset is added, e.g. width 101 at x 10.5
			// gives 60.
			int center_x = (int) (view.getWidth() / 2 + left);
			int center_y = (int) (view.getHeight() / 2 + top);

			point.set(center_x, center_y);
		} else {
			// A null view yields (0,0).
			point.set(0, 0);
		}

		return point;
	}

	private float angleBetween(float fX, float fY, float sX, float sY,
			float nfX, float nfY, float nsX, float nsY) {

		float angle1 = (float) Math.atan2(fY - sY, fX - sX);
		float angle2 = (float) Math.atan2(nfY - nsY, nfX - nsX);
		// Float % keeps the sign, giving -360..360, and the two checks fold it into -180..180,
		// e.g. 350 becomes -10.
		float angle = ((float) Math.toDegrees(angle1 - angle2)) % 360;
		if (angle < -180.f)
			angle += 360.0f;
		if (angle > 180.f)
			angle -= 360.0f;
		// Negated so the value is current angle minus original; with y pointing down this grows
		// clockwise, matching setRotation.
		return -angle;
	}

	/**
	 * Compounds on the running size; setTextSize reads the value as sp.
	 */
	private void scaleText(float f) {
		textSize = textSize * f;
		selectedView.setTextSize(textSize);
	}

	/**
	 * Any exception while reading either pointer yields 0.
	 */
	private float spacing(MotionEvent event, int idFirst, int idSecond) {
		try {
			float dx = event.getX(event.findPointerIndex(idFirst)) - event.getX(event.findPointerIndex(idSecond));
			float dy = event.getY(event.findPointerIndex(idFirst)) - event.getY(event.findPointerIndex(idSecond));
			return (float) Math.sqrt(dx * dx + dy * dy);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0.0f;
	}

	private double pointDistance(Point a, Point b) {
		double dx = a.x - b.x;
		double dy = a.y - b.y;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Used by ACTION_UP for the 10-pixel tap threshold.
	 */
	private double distanceBetween(float x1, float y1, float x2, float y2) {
		double dx = x1 - x2;
		double dy = y1 - y2;
		double dis = Math.sqrt(dx * dx + dy * dy);
		return dis;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Non-static inner class, so each instance holds a reference to a MoveTextView and must be
	 * created through one.
	 */
	public class TextViewParams {
		/**
		 * Lookup key, compared as a string with the view's tag.
		 */
		private String tag;
		/**
		 * Pixels divided by baseTextSize.
		 */
		private float textSize;
		/**
		 * Center of the view in layout coordinates, compared with the finger midpoint at
		 * pointer-down.
		 */
		private Point midPoint;
		private float rotation;
		/**
		 * Last step ratio of the gesture that wrote this entry.
		 */
		private float scale;
		private String content;
		private int width;
		private int height;
		private float x;
		private float y;
		private int textColor;

		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}

		@Override
		public String toString() {
			return "TextViewParams{" +
					"tag='" + tag + '\'' +
					", textSize=" + textSize +
					", midPoint=" + midPoint +
					", rotation=" + rotation +
					", scale=" + scale +
					", content='" + content + '\'' +
					", width=" + width +
					", height=" + height +
					", x=" + x +
					", y=" + y +
					", textColor=" + textColor +
					'}';
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public float getTextSize() {
			return textSize;
		}

		public void setTextSize(float textSize) {
			this.textSize = textSize;
		}

		public Point getMidPoint() {
			return midPoint;
		}

		public void setMidPoint(Point midPoint) {
			this.midPoint = midPoint;
		}

		public float getRotation() {
			return rotation;
		}

		public void setRotation(float rotation) {
			this.rotation = rotation;
		}

		public float getScale() {
			return scale;
		}

		public void setScale(float scale) {
			this.scale = scale;
		}

		public void setContent(String toString) {
			this.content = toString;

		}

		public void setWidth(int width) {
			this.width = width;

		}

		public void setHeight(int height) {
			this.height = height;

		}

		public void setPosX(float x) {
			this.x = x;

		}

		public void setPosY(float y) {
			this.y = y;

		}

	}
}
