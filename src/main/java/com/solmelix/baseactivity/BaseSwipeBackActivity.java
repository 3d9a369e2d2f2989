package com.solmelix.baseactivity;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.hotpost.www.jyxcodelibrary.R;

/**
 * A screen with an action bar that a swipe to the right, over a third of its width, or its back
 * arrow closes.
 */
public class BaseSwipeBackActivity extends AppCompatActivity {
    private float downX;

    /** The action-bar theme; call before the content is set. */
    public void applyTheme() {
        setTheme(R.style.AppTheme_ActionBar);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getX() - downX > getWindow().getDecorView().getWidth() / 3f) {
            finish();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
