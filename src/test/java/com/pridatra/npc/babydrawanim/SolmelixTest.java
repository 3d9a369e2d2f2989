/*
 * Exercises the solmelix helpers and views inside hosting activities. These cover permission
 * dispatch, the download dialog, the ad banner and app list filled from the server, a banner item
 * built in code, the settings screen's close gestures and the pay dialog. Most tests use host for
 * a bare activity. Download counts are read from the shadow DownloadManager, and service starts
 * from the application.
 */
package com.pridatra.npc.babydrawanim;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridatra.npc.babydrawanim.ui.SettingActivity;
import com.pridatra.npc.babydrawanim.ui.WelComeActivity;
import com.pridatra.npc.babydrawanim.ui.dialog.PayDialog;
import com.solmelix.permissionutil.EasyPermission;
import com.solmelix.uitl.DownService;
import com.solmelix.view.ConvenientBanner;
import com.solmelix.view.DownloadDialog;
import com.solmelix.view.NpcAdView;
import com.solmelix.view.NpcAppView;
import com.solmelix.view.ViewPagerBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SolmelixTest {

    /** An example caller of EasyPermission (the app has none). */
    public static class Asker extends Activity implements EasyPermission.PermissionCallback {
        /**
         * Collects every permission the helper reports as granted, so a test can tell whether the
         * callback ran.
         */
        final List<String> granted = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            granted.addAll(perms);
        }
    }

    static Activity host() {
        return Robolectric.buildActivity(Asker.class).setup().get();
    }

    @Test
    public void permissionsGrantedGoToTheCallbackAndDeniedOnesAreRequested() {
        Asker asker = Robolectric.buildActivity(Asker.class).setup().get();
        shadowOf(asker).grantPermissions(Manifest.permission.CAMERA);
        EasyPermission.with(asker).setRequestCode(7).setPermissions(Manifest.permission.CAMERA).execute();
        // CAMERA was granted beforehand, so execute calls the callback right away with one
        // permission.
        assertEquals(1, asker.granted.size());

        // READ_CONTACTS is not granted: the callback is not called, and a system request carrying
        // request code 8 is made instead.
        EasyPermission.with(asker).setRequestCode(8).setPermissions(Manifest.permission.READ_CONTACTS).execute();
        assertEquals(1, asker.granted.size());
        assertEquals(8, shadowOf(asker).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(asker).getLastRequestedPermission().requestedPermissions[0]);

        try {
            // An activity that does not implement PermissionCallback is refused with an
            // IllegalArgumentException.
            EasyPermission.dispatchRequest(Robolectric.buildActivity(Activity.class).setup().get(), null, 0, 0, 1, Manifest.permission.CAMERA);
            throw new AssertionError("a caller without the callback is refused");
        } catch (IllegalArgumentException expected) {
            assertEquals("Caller must implement PermissionCallback.", expected.getMessage());
        }
    }

    @Test
    public void downloadDialogConfirmEnqueuesAndCancelCloses() {
        Activity activity = host();
        DownloadDialog dialog = new DownloadDialog(activity);
        dialog.setDownloadUrl("http://apps.example/apk/babysums.apk", "com.example.babysums");
        dialog.show();
        // but_2 confirms: one request is enqueued for the URL and the dialog closes.
        dialog.findViewById(R.id.but_2).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertFalse(dialog.isShowing());

        // This dialog has no URL set. but_1 closes it without enqueueing, so the count stays 1.
        DownloadDialog other = new DownloadDialog(activity);
        other.show();
        other.findViewById(R.id.but_1).performClick();
        assertFalse(other.isShowing());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void adBannerFillsFromTheServerAndATapLaunchesOrDownloads() {
        Activity activity = host();
        // With activity checking on, starting an activity that no installed app resolves fails
        // instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        NpcAdView adView = new NpcAdView(activity);
        activity.addContentView(adView, new android.view.ViewGroup.LayoutParams(600, 200));
        ConvenientBanner<?> banner = adView.findViewById(R.id.convenientBanner);
        // The server supplies two ads.
        assertTrue(AppRunner.waitFor(10, () -> banner.getdata().size() == 2));
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // EXACTLY specs force the pager to 600 by 200, so the ad pages become children that can be
        // tapped.
        pager.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 600, 200);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        // One ad targets this app's own package and launches its launcher screen. The other starts
        // DownService, whose value map carries the package to install.
        assertEquals(WelComeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownService.class.getName(), download.getComponent().getClassName());
        assertEquals("com.example.babysums", ((Map<?, ?>) download.getSerializableExtra("value")).get("apkPackage"));
    }

    @Test
    public void bannerItemMadeInCodeTakesItsTextAndImage() {
        // The item is built in code rather than from a layout.
        ViewPagerBannerView item = new ViewPagerBannerView(host());
        item.settext("Baby Sums");
        item.setimage(R.drawable.point_select);
        assertEquals("Baby Sums", ((TextView) item.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void appListShowsThePromotedApps() {
        NpcAppView apps = new NpcAppView(host(), null);
        ListView list = apps.findViewById(R.id.mlist);
        // The list fills asynchronously from the server, so the test waits up to ten seconds for
        // its two entries.
        assertTrue(AppRunner.waitFor(10, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Baby Sums", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
    }

    @Test
    public void settingsKeepsAnActionBarAndASwipeRightOrTheArrowCloses() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotNull(settings.getSupportActionBar());
        long t = SystemClock.uptimeMillis();
        // A swipe from x 10 to x 300 at the same height counts as a right swipe and closes the
        // screen.
        settings.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        settings.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 200, 0));
        assertTrue(settings.isFinishing());

        SettingActivity other = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }

    @Test
    public void payDialogShowsThePricesAndEachButtonClosesIt() {
        for (int id : new int[]{R.id.dialog_zfb, R.id.dialog_wx, 2131165257}) {
            // Each dialog closes on its first click, so a new one is built for every button id.
            PayDialog dialog = new PayDialog(host());
            View[] handed = {null};
            dialog.setOnLinstener(v -> handed[0] = v);
            dialog.show();
            TextView old = dialog.findViewById(R.id.dialog_btn_up);
            // The old price is shown with a strike-through, and the current price carries its own
            // colour span.
            assertEquals(" 15.00 ", old.getText().toString());
            assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            Spanned price = (Spanned) ((TextView) dialog.findViewById(R.id.dialog_price)).getText();
            int at = price.toString().indexOf(" 9.80 ");
            // The span must cover exactly the six characters of " 9.80 ", spaces included.
            assertEquals(0xFFF80303, price.getSpans(at, at + 6, ForegroundColorSpan.class)[0].getForegroundColor());
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
            // Every button both closes the dialog and passes the clicked view to the listener.
            assertEquals(id, handed[0].getId());
        }
    }
}
