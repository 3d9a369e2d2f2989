/*
 * Drives the npclib screens and dialogs through their user flows. These cover the privacy consent
 * that blocks the main screen until accepted, the rule dialog's checkbox gate, feedback submission
 * to the server, and the update dialog's path from download to install prompt. For the download,
 * the test acts as the download manager itself: it copies the file to the request's destination,
 * marks the request successful and sends the completion broadcast.
 */
package com.pridatra.npc.babydrawanim;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alvazo.npclib.www.FeedBackActivity;
import com.alvazo.npclib.www.LibWebActivity;
import com.alvazo.npclib.www.MainActivity;
import com.alvazo.npclib.www.PrivateLibWebActivity;
import com.alvazo.npclib.www.dialog.AppVersionDialog;
import com.alvazo.npclib.www.dialog.PrivateRuleDialog;
import com.alvazo.npclib.www.model.AppVersionBean;
import com.alvazo.npclib.www.util.OnViewBackLinstener;
import com.solmelix.uitl.DownService;
import com.solmelix.view.util.DownloadPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NpclibTest {

    @Test
    public void consentIsAskedUntilAccepted() {
        // On a first start, the main screen opens the consent page with the rules URL as an extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent rules = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivateLibWebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("https://npclib.example/web/about_compay.html", rules.getStringExtra(PrivateLibWebActivity.RUEL_URL_KEY));

        boolean[] accepted = {false};
        // Registering the listener starts the same consent intent again, so the next started
        // activity equals rules. The array lets the callback record the acceptance.
        PrivateLibWebActivity.startLibPrivateActivity(rules, main, new OnViewBackLinstener() {
            public void onOkListener() {
                accepted[0] = true;
            }

            public void onNoListener() {
            }
        });
        assertEquals(rules, shadowOf(main).getNextStartedActivity());
        PrivateLibWebActivity consent = Robolectric.buildActivity(PrivateLibWebActivity.class, rules).setup().get();
        Spanned message = (Spanned) ((TextView) consent.findViewById(R.id.iv_msgcontent)).getText();
        String key = consent.getString(R.string.PrivateCelueLib_key_rule_key_p);
        // lastIndexOf picks the last occurrence of the rule key in the message. That occurrence
        // must be both red and clickable.
        int at = message.toString().lastIndexOf(key);
        assertEquals(Color.RED, message.getSpans(at, at + key.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        // Clicking the span opens the plain web screen with the same rules URL, moved from
        // RUEL_URL_KEY to URL_KEY.
        message.getSpans(at, at + key.length(), ClickableSpan.class)[0].onClick(null);
        Intent page = shadowOf(consent).getNextStartedActivity();
        assertEquals(LibWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(rules.getStringExtra(PrivateLibWebActivity.RUEL_URL_KEY), page.getStringExtra(LibWebActivity.URL_KEY));

        // Accepting calls onOkListener and closes the consent page. A new main screen then starts
        // nothing, so the acceptance outlives the activity that recorded it.
        consent.findViewById(R.id.start_app).performClick();
        assertTrue(accepted[0]);
        assertTrue(consent.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void ruleDialogNeedsTheBoxTicked() {
        Context context = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The rule dialog is built with an empty map of extra texts.
        PrivateRuleDialog dialog = new PrivateRuleDialog(context, new HashMap<String, String>());
        boolean[] ok = {false};
        dialog.setOkOnLinstener(v -> ok[0] = true);
        dialog.show();
        // With the box unticked, OK only shows a toast: the callback does not run and the dialog
        // stays.
        dialog.findViewById(R.id.iv_ok).performClick();
        assertEquals("请勾选隐私协议", ShadowToast.getTextOfLatestToast());
        assertFalse(ok[0]);
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.iv_ok).performClick();
        assertTrue(ok[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackRejectsShortTextAndSendsTheRest() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText text = feedback.findViewById(R.id.iv_ed);
        // A four-letter text is refused with a toast, and the submit button stays enabled so the
        // user can retry.
        text.setText("good");
        feedback.findViewById(R.id.iv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.findViewById(R.id.iv_submit).isEnabled());

        // The nano time makes the message unique, so the later log check can only match this run's
        // submission.
        String message = "The colours are lovely " + System.nanoTime();
        text.setText(message);
        feedback.findViewById(R.id.iv_submit).performClick();
        assertTrue(AppRunner.waitFor(10, feedback::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String log = new String(Files.readAllBytes(Paths.get("target/stub-server/feedback.log")), "UTF-8");
        // The server log line joins the app name, an _android suffix, a tab and the message.
        assertTrue(log.contains(feedback.getString(R.string.app_name) + "_android\t" + message));
    }

    @Test
    public void updateDialogDownloadsAndInstallsTheApk() throws Exception {
        Context context = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppVersionBean bean = new AppVersionBean();
        bean.J_data = new AppVersionBean.Data();
        bean.J_data.app_Name = "newer.apk";
        bean.J_data.downUrl = "http://apps.example/apk/newer.apk";
        bean.J_data.comment = "Now with more animals";
        AppVersionDialog dialog = new AppVersionDialog(context, bean);
        dialog.show();
        assertEquals("Now with more animals", ((TextView) dialog.findViewById(R.id.iv_content)).getText().toString());
        // OK hands the download to DownService through a serializable map under value, whose path
        // entry is the download URL.
        dialog.findViewById(R.id.iv_ok).performClick();

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownService.class.getName(), start.getComponent().getClassName());
        assertEquals(bean.J_data.downUrl, ((Map<?, ?>) start.getSerializableExtra("value")).get("path"));
        // The first start, carrying the intent, enqueues one request. The second start has a null
        // intent, as a sticky restart would, and adds none, so the count stays 1.
        Robolectric.buildService(DownService.class, start).create().startCommand(0, 1);
        // a sticky restart brings no intent
        Robolectric.buildService(DownService.class).create().get().onStartCommand(null, 0, 2);
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The service stores the request's id under downloadId, and that id is how the request is
        // found here and in the completion broadcast.
        long id = DownloadPrefs.getLong(context, "downloadId");
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(bean.J_data.downUrl, shadowOf(request).getUri().toString());

        // the host's part: the download manager fetches the file and says it is done
        File apk = new File(shadowOf(request).getDestination().getPath());
        try (InputStream in = new URL(bean.J_data.downUrl).openStream()) {
            Files.copy(in, apk.toPath());
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The completion receiver runs on the main looper, so idling it delivers the broadcast
        // before the install intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent points at a content URI with read permission granted, and it must
        // serve the same bytes that were written to the destination.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = context.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(Files.readAllBytes(apk.toPath()), in.readAllBytes());
        }
    }
}
