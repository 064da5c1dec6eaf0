/*
 * Robolectric tests for the page bridge and the JavaScript dialogs. Notices are sent through the
 * view's "JsBridge" interface and checked against the last script the view evaluated. Dialogs are
 * driven directly through the view's JsChromeClient, with their latest AlertDialog clicked.
 * JsPromptResult instances count every answer in the answers field. After each notice or click,
 * the main looper is idled so that posted work runs before the assertions.
 */
package com.cynovia.app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.JsPromptResult;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cynovia.app.MainActivity;
import com.limingdaohun.yxm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JsWebViewTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final JsWebView view = (JsWebView) ((FrameLayout) activity.findViewById(R.id.fl_webview)).getChildAt(0);
    private final JsChromeClient client = (JsChromeClient) shadowOf(view).getWebChromeClient();
    /**
     * Counts how many times the page has been answered across all results made by result().
     */
    private int answers;

    /** Sends a notice as the page would and returns the last script the view ran. */
    private String notice(String message) {
        ((NoticeBridge) shadowOf(view).getJavascriptInterface("JsBridge")).notice(message);
        // The bridge hands the notice to the main-looper handler, and answers are posted again.
        // Idling runs both steps before the script is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when no script has run on this test's fresh view.
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    /** Counts answers to the page; Robolectric's shadow records cancel() in wasCancelled() instead. */
    private JsPromptResult result() {
        // The receiver runs once per confirm() and also counts cancellations.
        return new JsPromptResult(r -> answers++);
    }

    private AlertDialog press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking goes through the button's listener, just as a user tap would.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void containsAnswersWhetherHandlerIsRegistered() {
        // The data names another notice, and the answer says whether a handler by that name is
        // registered.
        assertEquals("window.onNoticeResult({\"callbackId\":\"1\",\"data\":true})",
                notice("{\"name\":\"contains\",\"data\":\"setEnabled\",\"callbackId\":\"1\"}"));
        assertEquals("window.onNoticeResult({\"callbackId\":\"2\",\"data\":false})",
                notice("{\"name\":\"contains\",\"data\":\"open\",\"callbackId\":\"2\"}"));
    }

    @Test
    public void closeGoesBackUnlessListenerVetoes() {
        // Moves the paused clock past its start so the first close is not taken as a quick second
        // press.
        SystemClock.sleep(5000);
        view.closeListener = () -> false;
        // The listener returns false, so the close stops there and no exit toast appears.
        notice("{\"name\":\"close\"}");
        assertNull(ShadowToast.getTextOfLatestToast());

        view.closeListener = null;
        // With no listener, close behaves like back with no history: the first call warns and the
        // second call finishes.
        notice("{\"name\":\"close\"}");
        assertEquals("再次点击退出游戏", ShadowToast.getTextOfLatestToast());
        notice("{\"name\":\"close\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setEnabledSwitchesDialogsWithoutAnswer() {
        // Null shows that setEnabled sends no script, even though the flag changed.
        assertNull(notice("{\"name\":\"setEnabled\",\"data\":false}"));
        assertFalse(view.jsDialogEnabled);
        notice("{\"name\":\"setEnabled\",\"data\":true}");
        assertTrue(view.jsDialogEnabled);
    }

    @Test
    public void unknownHandlerChangesNothing() {
        // An unknown name runs nothing and leaves the flag at its default of true.
        assertNull(notice("{\"name\":\"open\",\"data\":false,\"callbackId\":\"3\"}"));
        assertTrue(view.jsDialogEnabled);
    }

    @Test
    public void alertShowsMessageAndOkConfirms() {
        JsPromptResult alert = result();
        assertTrue(client.onJsAlert(view, "", "hello", alert));
        assertEquals("hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The page is not answered until a button is pressed.
        assertEquals(0, answers);
        assertFalse(press(AlertDialog.BUTTON_POSITIVE).isShowing());
        assertEquals(1, answers);
        assertTrue(alert.getResult());
    }

    @Test
    public void confirmOkConfirmsAndCancelCancels() {
        JsPromptResult ok = result();
        assertTrue(client.onJsConfirm(view, "", "sure?", ok));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ok.getResult());

        JsPromptResult cancel = result();
        client.onJsConfirm(view, "", "sure?", cancel);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shadowOf(cancel).wasCancelled());
    }

    @Test
    public void promptOkAnswersTypedTextAndCancelCancels() {
        JsPromptResult ok = result();
        assertTrue(client.onJsPrompt(view, "", "name?", "guest", ok));
        EditText input = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("guest", input.getText().toString());
        input.setText("player");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("player", ok.getStringResult());

        JsPromptResult cancel = result();
        client.onJsPrompt(view, "", "name?", "guest", cancel);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shadowOf(cancel).wasCancelled());
    }

    @Test
    public void switchedOffDialogsAnswerAtOnceAndButtonsAnswerNothing() {
        // Dialogs are switched off through the page's own notice, as the page would do it.
        notice("{\"name\":\"setEnabled\",\"data\":false}");
        JsPromptResult alert = result();
        client.onJsAlert(view, "", "hello", alert);
        // The alert is answered as soon as it is shown, before any button press.
        assertEquals(1, answers);
        assertFalse(press(AlertDialog.BUTTON_POSITIVE).isShowing());

        JsPromptResult confirm = result();
        client.onJsConfirm(view, "", "sure?", confirm);
        press(AlertDialog.BUTTON_NEGATIVE);
        // Cancel does not cancel a result that was already confirmed.
        assertFalse(shadowOf(confirm).wasCancelled());

        JsPromptResult prompt = result();
        client.onJsPrompt(view, "", "name?", "guest", prompt);
        press(AlertDialog.BUTTON_POSITIVE);
        // OK adds no text, and the result keeps the empty answer given at show time.
        assertNull(prompt.getStringResult());
        // Three answers for three dialogs: one each at show time, and none from the buttons.
        assertEquals(3, answers);
    }
}
