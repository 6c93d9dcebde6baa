/*
 * Starts each activity in a fixed list, logged in as "maintainer" with no extras, and collects
 * every failure instead of stopping at the first. Each name is resolved under the
 * com.valtalia.ZhiHuiMaintain.classes.module package, opened through TestSupport, run until idle
 * and then left with back. Any Throwable is recorded next to the screen name. One final assertion
 * then reports all broken screens together.
 */
package com.valtalia.ZhiHuiMaintain;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The screens that nothing in the app opens start without error when the system opens them. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {
    /**
     * Names are relative to the module package, so "main.activity.CaptureActivity" becomes
     * com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CaptureActivity; there are 24
     * entries.
     */
    private static final String[] SCREENS = {
            "main.activity.CaptureActivity", "main.activity.DeviceCheckActivity", "main.activity.DeviceMaintainActivity",
            "main.activity.FeeSanActivity", "main.activity.MyDoorCardActivity", "main.activity.OrderSignInActivity",
            "main.activity.PinyinSwitchCommunityActivity", "main.activity.SurePaymentActivity",
            "main.activity.UnFinishProblemsActivity", "main.activity.ZyWorkOrderListActivity",
            "personalcenter.activity.AboutActivity", "main.activity.PersonalSignatureActivity",
            "personalcenter.activity.UserProtocolActivity",
            "work.activity.DeviceMaintainCheckActivity", "work.activity.DeviceRepairCheckActivity",
            "work.activity.DeviceXjActivity", "work.activity.MaterialOrderActivity", "work.activity.SelectCruiseListActivity",
            "work.activity.SelectUploadPersonActivity", "work.activity.StandardDetailActivity",
            "work.activity.WaitCheckOrderActivity", "work.activity.WorkReportActivity", "work.activity.XJCheckListActivity",
            "work.activity.XjListActivity"};
    private TestSupport phone;

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void eachStartsWithNoExtras() throws Exception {
        phone = TestSupport.phone().login("maintainer");
        List<String> failed = new ArrayList<>();
        for (String screen : SCREENS) {
            try {
                // Class.forName fails for a misspelled name, and asSubclass throws
                // ClassCastException for a class that is not an Activity; both end up in the
                // failure list like a crash in the screen itself.
                phone.open(Class.forName("com.valtalia.ZhiHuiMaintain.classes.module." + screen).asSubclass(Activity.class), null);
                phone.waitIdle();
                // Leaves the screen before the next one in the list is opened.
                phone.back();
            } catch (Throwable e) {
                // Catching Throwable rather than Exception keeps the loop going past Errors too,
                // so one bad screen never hides the rest.
                failed.add(screen + ": " + e);
            }
        }
        // Comparing with an empty list instead of checking isEmpty puts every "screen: error"
        // entry into the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
