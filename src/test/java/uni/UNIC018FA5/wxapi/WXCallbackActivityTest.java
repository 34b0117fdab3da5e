/*
 * Checks that both WeChat callback activities are declared under package uni.UNIC018FA5 in the
 * manifest Robolectric loads, are exported, and are finishing right after being created with that
 * explicit intent.
 */
package uni.UNIC018FA5.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat starts these activities by name: each must be declared exported and handle the call. */
@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivityTest {

    private static void assertWeChatReaches(Class<? extends Activity> activity) {
        Intent intent = new Intent().setComponent(new ComponentName("uni.UNIC018FA5", activity.getName()));
        // resolveActivity gives null for an activity the manifest lacks, so an undeclared activity
        // fails here with NullPointerException.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertTrue(info.exported);
        assertTrue(Robolectric.buildActivity(activity, intent).setup().get().isFinishing());
    }

    @Test
    public void loginAndShareReachWXEntryActivity() {
        assertWeChatReaches(WXEntryActivity.class);
    }

    @Test
    public void paymentReachesWXPayEntryActivity() {
        assertWeChatReaches(WXPayEntryActivity.class);
    }
}
