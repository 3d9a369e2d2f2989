/*
 * Shows a color picker: a hue ring drawn with a sweep gradient and, inside it, a triangle whose
 * corners are the pure hue, white and black. onTouchEvent offers each new pointer to the ring
 * first and to the triangle only if the ring rejects it. Each selector remembers the pointer it
 * accepted and ignores moves from others. Both selectors write the shared hue, saturation and
 * value fields, rebuild the triangle through updateVertices when the hue changes, and report
 * getColor to every registered listener. onMeasure must run before drawing, because it builds the
 * ring and sets the triangle scale and the handle sizes.
 */
package com.pridatra.npc.babydrawanim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pridatra.npc.babydrawanim.util.ColorUtils;
import com.pridatra.npc.babydrawanim.util.HueWheel;

import java.util.ArrayList;

public class ColorView extends View {
    private final TriangleSelector triangleSelector;
    private final RingSelector ringSelector;
    private ArrayList<ColorChangeListener> listeners;
    private final Paint strokePaint; // outline paint for the selection handles
    private float handleRadius;
    /**
     * Color model shared by both selectors: hue is a fraction of a turn in [0, 1), value is the
     * lowest channel and saturation the spread up to the highest, so each channel is the hue
     * color's channel times saturation plus value.
     */
    private float hue, saturation, value;

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        listeners = new ArrayList<>();
        triangleSelector = new TriangleSelector();
        ringSelector = new RingSelector();
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size when the parent does not fix the height: 1080 * 6 / 5 = 1296 pixels.
        final int desiredHeight = 1080 * 6 / 5;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width, height;
        // With an exact height, the width is only limited to that height under AT_MOST; otherwise
        // the height is the preferred size, capped by any AT_MOST limit.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            if (widthMode == MeasureSpec.UNSPECIFIED) width = widthSize;
            else if (widthMode == MeasureSpec.AT_MOST) width = Math.min(height, widthSize);
            else if (widthMode == MeasureSpec.EXACTLY) width = widthSize;
            else width = widthSize;
        } else {
            if (heightMode == MeasureSpec.AT_MOST) height = Math.min(desiredHeight, heightSize);
            else if (heightMode == MeasureSpec.UNSPECIFIED) height = desiredHeight;
            else height = desiredHeight;

            if (widthMode == MeasureSpec.UNSPECIFIED) width = height;
            else if (widthMode == MeasureSpec.AT_MOST) {
                // A narrower AT_MOST width shrinks both sides to a square, e.g. AT_MOST 1000 wide
                // and AT_MOST 2000 tall gives height 1296, then 1000 by 1000.
                if (widthSize < height) width = height = widthSize;
                else width = height;
            } else if (widthMode == MeasureSpec.EXACTLY) width = widthSize;
            else width = widthSize;
        }

        // Set first, so the ring and triangle below are centred in the new size.
        setMeasuredDimension(width, height);
        // Everything is sized from the shorter side; for 1000 the ring spans radius 500 down to
        // 400, the triangle's unit corners are scaled by 400 so they touch the ring's inner edge,
        // handles get radius 15.625 and outlines about 8.3.
        float size = Math.min(width, height);
        ringSelector.setRadii(size / 2f, size * 2 / 5f);
        triangleSelector.resize(ringSelector.innerRadius);

        handleRadius = size / 64f;
        strokePaint.setStrokeWidth(size / 120f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        ringSelector.draw(canvas);
        triangleSelector.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The masked action is applied to every pointer in the event, except that a pointer going
        // down or up affects only that pointer.
        for (int i = 0; i < event.getPointerCount(); i++) {
            if ((action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) && i != event.getActionIndex()) continue;
            int pointerId = event.getPointerId(i);
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_DOWN:
                    // A new pointer goes to the ring first, and only when it lands outside the
                    // ring band does the triangle get a chance, so one pointer never drives both.
                    if (!ringSelector.startTouch(event.getX(i), event.getY(i), pointerId)) triangleSelector.startTouch(event.getX(i), event.getY(i), pointerId);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Every pointer is sent to both selectors; each ignores pointers other than
                    // the one it accepted.
                    ringSelector.moveTouch(event.getX(i), event.getY(i), pointerId);
                    triangleSelector.moveTouch(event.getX(i), event.getY(i), pointerId);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ringSelector.endTouch(pointerId);
                    triangleSelector.endTouch(pointerId);
                    break;
                default:
                    super.onTouchEvent(event);
                    break;
            }
        }
        // Consuming ACTION_DOWN is what keeps later events of the gesture arriving here.
        return true;
    }

    /**
     * Sets the color without notifying listeners; e.g. channels 0.8, 0.5 and 0.2 give value 0.2
     * (the lowest) and saturation 0.6 (highest minus lowest), and updateVertices turns the
     * triangle to the new hue.
     */
    public void setColor(int color) {
        float[] argb = ColorUtils.unpackArgb(color, new float[3]);
        hue = HueWheel.getHue(argb[0], argb[1], argb[2]);
        value = Math.min(Math.min(argb[0], argb[1]), argb[2]);
        saturation = Math.max(Math.max(argb[0], argb[1]), argb[2]) - value;
        triangleSelector.updateVertices();
        requestLayout();
        invalidate();
    }

    /**
     * Inverse of setColor: scales the pure hue color by saturation and lifts it by value; with
     * saturation 0 every channel equals value, a grey.
     */
    public int getColor() {
        float r = HueWheel.getRed(hue);
        float g = HueWheel.getGreen(hue);
        float b = HueWheel.getBlue(hue);
        r = r * saturation + value;
        g = g * saturation + value;
        b = b * saturation + value;
        return ColorUtils.toArgb(r, g, b);
    }

    public void addColorListener(ColorChangeListener colorChangeListener) {
        listeners.add(colorChangeListener);
    }

    public interface ColorChangeListener {
        void onColorChanged(int color);
    }

    /**
     * Hue ring: the band between innerRadius and outerRadius around the view centre, with a handle
     * on its middle circle at the current hue angle.
     */
    class RingSelector {
        private Paint huePaint;
        private Path ringPath;
        float outerRadius, innerRadius;
        /**
         * Id of the pointer that started inside the band, or -1 when none.
         */
        private int activePointer = -1;

        void setRadii(float outer, float inner) {
            outerRadius = outer;
            innerRadius = inner;
            buildRing();
            requestLayout();
            invalidate();
        }

        boolean startTouch(float x, float y, int pointer) {
            return trackTouch(x, y, pointer, true);
        }

        boolean moveTouch(float x, float y, int pointer) {
            return trackTouch(x, y, pointer, false);
        }

        boolean endTouch(int pointer) {
            if (activePointer != pointer) return false;
            activePointer = -1;
            return true;
        }

        /**
         * A start is accepted only inside the band, compared on squared distances to avoid a
         * square root; later moves of the same pointer may leave the band since only the angle is
         * used.
         */
        boolean trackTouch(float x, float y, int pointer, boolean init) {
            if (!init && activePointer != pointer) return false;
            x -= getWidth() / 2f;
            y -= getHeight() / 2f;
            if (init) {
                float dSquared = (x * x + y * y);
                if (dSquared < innerRadius * innerRadius) return false;
                if (outerRadius * outerRadius < dSquared) return false;
                activePointer = pointer;
            }
            // Hue as a fraction of a full turn, normalized to [0, 1)
            float hueAngle = (float) (Math.atan2(y, x) / (2 * Math.PI));
            // atan2 yields -0.5 to 0.5 of a turn; adding 1 to negatives maps, for example, -0.25
            // (straight up, as screen y grows downward) to 0.75.
            hue = hueAngle < 0 ? hueAngle + 1 : hueAngle;
            triangleSelector.updateVertices();
            requestLayout();
            invalidate();
            for (ColorChangeListener listener : listeners)
                listener.onColorChanged(getColor());
            return true;
        }

        void draw(Canvas canvas) {
            canvas.drawPath(ringPath, huePaint);
            // The handle sits halfway between the two radii at the angle atan2 produced, so hue 0
            // is at the right and hue grows clockwise on screen.
            float handleX = (float) (Math.cos(hue * 2 * Math.PI) * (outerRadius + innerRadius) / 2);
            float handleY = (float) (Math.sin(hue * 2 * Math.PI) * (outerRadius + innerRadius) / 2);
            canvas.drawCircle(getWidth() / 2f + handleX, getHeight() / 2f + handleY, handleRadius, strokePaint);
        }

        void buildRing() {
            // The extra slot repeats the first color so the sweep closes without a seam; with null
            // positions the N+1 colors are spread evenly, putting color i at i/N of a turn,
            // matching the hue angle.
            int colors[] = new int[HueWheel.getColorCount() + 1];
            for (int i = 0; i < HueWheel.getColorCount(); i++) {
                float hue = i / (float) HueWheel.getColorCount();
                float r = HueWheel.getRed(hue);
                float g = HueWheel.getGreen(hue);
                float b = HueWheel.getBlue(hue);
                colors[i] = ColorUtils.toArgb(r, g, b);
            }
            colors[HueWheel.getColorCount()] = colors[0];
            SweepGradient hueGradient = new SweepGradient(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f,
                    colors, null);
            huePaint = new Paint();
            huePaint.setStyle(Paint.Style.FILL);
            huePaint.setShader(hueGradient);
            ringPath = new Path();
            ringPath.addCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, outerRadius, Path.Direction.CW);
            ringPath.addCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, innerRadius, Path.Direction.CW);
            // Even-odd fill leaves the inner disc unpainted, so only the band is filled.
            ringPath.setFillType(Path.FillType.EVEN_ODD);
        }

    }

    /**
     * Triangle selector in unit coordinates: its corners lie on the unit circle and are mapped to
     * view pixels by scale (the ring's inner radius) and origin (the view centre).
     */
    class TriangleSelector {
        Paint fillPaint;
        Path trianglePath;
        float hueX, hueY;

        float whiteX, whiteY;
        float blackX, blackY;
        float originX, originY;
        float scale;
        int activePointer = -1;
        /**
         * -1 while the touch is inside; 0, 1 or 2 once it passes the hue, white or black corner.
         * Past an edge but not a corner it keeps its last value.
         */
        private int region = -1;

        TriangleSelector() {
            fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);
            trianglePath = new Path();
        }

        float toScreenX(float x) {
            return x * scale + originX;
        }

        float toScreenY(float y) {
            return y * scale + originY;
        }

        float fromScreenX(float x) {
            return (x - originX) / scale;
        }

        float fromScreenY(float y) {
            return (y - originY) / scale;
        }

        void draw(Canvas canvas) {
            canvas.drawPath(trianglePath, fillPaint);
            // Handle position as the weighted sum of the hue, white and black vertices
            float v1 = 1 - saturation - value;
            float handleX = hueX * saturation + whiteX * value + blackX * v1;
            float handleY = hueY * saturation + whiteY * value + blackY * v1;
            canvas.drawCircle(toScreenX(handleX), toScreenY(handleY), handleRadius, strokePaint);
        }

        boolean startTouch(float x, float y, int pointer) {
            return trackTouch(x, y, pointer, true);
        }

        void moveTouch(float x, float y, int pointer) {
            trackTouch(x, y, pointer, false);
        }

        void endTouch(int pointer) {
            if (activePointer == pointer) activePointer = -1;
        }

        /**
         * Updates saturation and value from a touch at view coordinates vx/vy.
         * An initial touch is only accepted inside the triangle.
         */
        boolean trackTouch(float vx, float vy, int pointer, boolean initialTouch) {
            if (!initialTouch && activePointer != pointer) return false;

            float x = fromScreenX(vx), y = fromScreenY(vy);

            // Barycentric weights: V1 for the hue vertex, V2 for white, V3 for black
            float det = (whiteY - blackY) * (hueX - blackX) + (blackX - whiteX) * (hueY - blackY),
                    V1 = ((whiteY - blackY) * (x - blackX) + (blackX - whiteX) * (y - blackY)) / det,
                    V2 = ((blackY - hueY) * (x - blackX) + (hueX - blackX) * (y - blackY)) / det,
                    V3 = 1 - V1 - V2;
            if (initialTouch) {
                // Written as !(V >= 0) so that a NaN weight also rejects the touch.
                if (!(V1 >= 0)) return false;
                if (!(V2 >= 0)) return false;
                if (!(V3 >= 0)) return false;
                activePointer = pointer;
            }

            if (V1 >= 0 && V2 >= 0 && V3 >= 0) region = -1;
            // Beyond the hue corner
            if (V2 <= 0 && V3 <= 0) {
                V1 = 1;
                V2 = 0;
                V3 = 0;
                region = 0;
            }
            // Beyond the white corner
            if (V1 <= 0 && V3 <= 0) {
                V1 = 0;
                V2 = 1;
                V3 = 0;
                region = 1;
            }
            // Beyond the black corner
            if (V1 <= 0 && V2 <= 0) {
                V1 = 0;
                V2 = 0;
                V3 = 1;
                region = 2;
            }
            // Past an edge, the negative weight is split equally between the other two and zeroed,
            // keeping the sum 1; e.g. 0.7, 0.5, -0.2 becomes 0.6, 0.4, 0.
            if (V3 < 0) {
                V1 += V3 / 2;
                V2 += V3 / 2;
                V3 = 0;
            }
            if (V2 < 0) {
                V1 += V2 / 2;
                V3 += V2 / 2;
                V2 = 0;
            }
            if (V1 < 0) {
                V2 += V1 / 2;
                V3 += V1 / 2;
                V1 = 0;
            }
            // Only the hue and white weights are kept; the black weight is the remainder, and the
            // clamps hold both in [0, 1].
            saturation = Math.max(0, Math.min(1, V1));
            value = Math.max(0, Math.min(1, V2));
            // Dragged past a corner: rotate the hue so that this corner follows the finger
            if (region != -1) {
                // Black sits 1/3 turn after the hue corner and white 2/3, so adding region thirds
                // puts the dragged corner at the finger's angle; e.g. past black at angle 0 gives
                // hue 2/3, whose black corner lands at 1, which wraps to 0.
                hue = (float) ((Math.atan2(y, x) + region * 2 * Math.PI / 3) / 2 / Math.PI);
                hue -= Math.floor(hue);
                updateVertices();
            }
            for (ColorChangeListener l : listeners) {
                l.onColorChanged(getColor());
            }
            requestLayout();
            invalidate();
            return true;
        }

        void updateVertices() {
            // Black is the hue corner rotated by 120 degrees (cosine -0.5, sine √3/2) and white is
            // black rotated again, so the corners sum to zero and their centroid is the view
            // centre.
            float sqrt32 = (float) (Math.sqrt(3) / 2);
            float half = -0.5f;
            hueX = (float) Math.cos(hue * 2 * Math.PI);
            hueY = (float) Math.sin(hue * 2 * Math.PI);
            blackX = hueX * half - sqrt32 * hueY;
            blackY = hueX * sqrt32 + hueY * half;
            whiteX = blackX * half - sqrt32 * blackY;
            whiteY = blackX * sqrt32 + blackY * half;
            rebuildGradient();
        }

        /**
         * Must run again whenever the hue, scale or origin changes, because path and shaders hold
         * screen coordinates.
         */
        void rebuildGradient() {
            trianglePath.rewind();
            trianglePath.moveTo(toScreenX(hueX), toScreenY(hueY));
            trianglePath.lineTo(toScreenX(whiteX), toScreenY(whiteY));
            trianglePath.lineTo(toScreenX(blackX), toScreenY(blackY));
            trianglePath.close();
            // (-hueX / 2, -hueY / 2) is the midpoint of the white-black edge since the corners sum
            // to zero; the hue color fades to black there.
            LinearGradient cbGradient = new LinearGradient(
                    toScreenX(hueX), toScreenY(hueY),
                    toScreenX(-hueX / 2), toScreenY(-hueY / 2),
                    HueWheel.getColor(hue), Color.BLACK, Shader.TileMode.CLAMP);
            LinearGradient wbGradient = new LinearGradient(
                    toScreenX(whiteX), toScreenY(whiteY),
                    toScreenX(-whiteX / 2), toScreenY(-whiteY / 2),
                    Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
            // Adding the fades gives the hue color at its corner, white at the white corner and
            // black at the black one, since each corner lies on the far, black edge of the other
            // gradient.
            ComposeShader shader = new ComposeShader(cbGradient, wbGradient, PorterDuff.Mode.ADD);
            fillPaint.setShader(shader);
        }

        /**
         * Called from onMeasure after setMeasuredDimension, so the origin is the new centre.
         */
        void resize(float radius) {
            originX = getMeasuredWidth() / 2f;
            originY = getMeasuredHeight() / 2f;
            scale = radius;
            rebuildGradient();
        }
    }
}
