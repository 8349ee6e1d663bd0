package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import res.ResIdMain;
import strings.AppStrings;

/** The toasts, the connection-timing logs and the password rules of CommonUtils. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void toastsShowTheirTextForTheirDuration() {
        CommonUtils.showShortToast(context, "saved");
        Toast shortToast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_SHORT, shortToast.getDuration());
        assertEquals("saved", ((TextView) shortToast.getView().findViewById(ResIdMain.tv_text)).getText().toString());
        CommonUtils.showLongToast(context, "read me");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        CommonUtils.showToast(context, "plain");
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskTimesAreLoggedFromTheirStart() {
        long now = System.currentTimeMillis();
        CommonUtils.csdsStartTime = now - 1000;
        CommonUtils.lptagStartTime = now - 1000;
        CommonUtils.configurationFetcherStartTime = now - 1000;
        CommonUtils.concurrentTasksStartTime = now - 1000;
        CommonUtils.logCsdsTaskTime();
        CommonUtils.logLptagTaskTime();
        CommonUtils.logConfigurationFetchTime();
        CommonUtils.logConcurrentTasksTime();
        int lines = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AmsConnectionAnalytics")) {
            long millis = Long.parseLong(item.msg.replaceAll(".*task time = (\\d+) millis", "$1"));
            assertTrue(item.msg, millis >= 1000 && millis < 60000);
            lines++;
        }
        assertEquals(4, lines);
    }

    @Test
    public void passwordRules() {
        assertEquals(AppStrings.err_password_empty, CommonUtils.getPasswordError(""));
        assertEquals(AppStrings.err_password_empty, CommonUtils.getConfirmPasswordError("abcdefgh", ""));
        assertEquals(AppStrings.err_dont_match, CommonUtils.getConfirmPasswordError("abcdefgh", "abcdefgi"));
        assertEquals(0, CommonUtils.getConfirmPasswordError("abcdefgh", "abcdefgh"));
        assertEquals(0, CommonUtils.getPasswordError("abcd1234"));
    }
}
