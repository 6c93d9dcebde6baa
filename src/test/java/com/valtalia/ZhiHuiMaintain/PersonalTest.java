/*
 * Robolectric tests that drive the app through the TestSupport phone harness and then check what
 * showed on screen and what the backend received. The flows covered are password change and SMS
 * reset, registration, logout and forced logout, profile and settings, the message and notice
 * centre, push-notification routing and the IM screen. Each test first calls one of three helpers
 * (loggedIn, atLogin, meTab), which store the harness in the shared phone field. Steps then click
 * or type by view id or visible text and wait with await until answers arrive. Finally the test
 * inspects the recorded requests, and tearDown stops whatever phone the test created.
 */
package com.valtalia.ZhiHuiMaintain;

import static com.valtalia.ZhiHuiMaintain.TestSupport.PHOTO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AESUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ComplainRecodeDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MainActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.PersonalSignatureActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.LoginActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.MessageActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.PersonInfoActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.UserProtocolActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.WebViewActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseProblemDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskCodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RepairTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XJCheckItemListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjTaskDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Account, personal centre, messages and push (jobs 5-8, 15, 16, 22-26). */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    /**
     * Shared by every helper and by tearDown; await, awaitToast, awaitScreen and lastRequest all
     * dereference it, so a test must call loggedIn, atLogin or meTab before using them.
     */
    private TestSupport phone;

    @After
    public void tearDown() {
        // Null when a test failed before any helper ran, so there is nothing to stop.
        if (phone != null) {
            phone.stop();
        }
    }

    /**
     * Logs in as the "maintainer" account; later assertions rely on its user id "u1", name 张师傅 and
     * community "c1".
     */
    private TestSupport loggedIn() throws Exception {
        phone = TestSupport.phone().login("maintainer");
        return phone;
    }

    /** From the launch to the login screen, privacy policy accepted before. */
    private TestSupport atLogin() throws Exception {
        phone = TestSupport.phone();
        // Written before launch so the launched app already sees the privacy policy as accepted
        // and goes straight to the login screen.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spFirstRun", "false");
        phone.launch();
        phone.waitIdle();
        return phone;
    }

    /** Logged in, on the me tab with its server menu shown. */
    private TestSupport meTab() throws Exception {
        // Opens the me tab and waits for 修改密码, the first sign that the server-supplied menu has
        // been rendered.
        loggedIn().click("act_main_preson");
        await(() -> phone.has("修改密码"));
        return phone;
    }

    /**
     * Returns whatever the harness recorded for a request whose path ends with pathEnd; callers
     * assert on its params, headers and method.
     */
    private Backend.Request lastRequest(String pathEnd) {
        return phone.request(pathEnd);
    }

    /** Runs the phone until the condition holds (answers arrive, screens open). */
    private void await(BooleanSupplier condition) {
        // Settles the phone before every check so queued main-thread work and network answers run;
        // the condition is evaluated only after that.
        TestSupport.until(() -> {
            phone.settle();
            return condition.getAsBoolean();
        });
    }

    private void awaitToast(String text) {
        // text.equals is called on the expected string, so a null toast just reads as not yet
        // shown.
        await(() -> text.equals(phone.toast()));
    }

    private void awaitScreen(Class<? extends Activity> screen) {
        // isInstance also accepts subclasses and returns false while no activity is current.
        await(() -> screen.isInstance(phone.current()));
    }

    // Job 5: 修改密码 from the me tab; the fields go out AES-encrypted.
    @Test
    public void changePassword() throws Exception {
        meTab().click("修改密码");
        // Confirmation 654320 differs from new 654321, so the mismatch toast is shown at once
        // without waiting, before any request goes out.
        phone.type("act_old_password", "123456").type("act_new_password", "654321")
                .type("act_confirm_password", "654320").click("act_next_btn");
        assertEquals("新密码和确认密码不一致", phone.toast());
        // With the confirmation fixed, old password 111111 is rejected by the server, so the toast
        // must be awaited and the screen stays open.
        phone.type("act_old_password", "111111").type("act_confirm_password", "654321").click("act_next_btn");
        awaitToast("原密码错误");
        assertTrue(phone.current() instanceof ModifyPassowdActivity);
        phone.type("act_old_password", "123456").click("act_next_btn");
        awaitToast("修改密码成功");
        awaitScreen(MainActivity.class);
        Backend.Request sent = lastRequest("/cyberway-msf-user/api/user/password/update");
        // Comparing against AESUtil.encrypt of the plain text only holds if encrypt returns the
        // same output for the same input.
        assertEquals(AESUtil.encrypt("123456"), sent.params.get("oldPassword"));
        assertEquals(AESUtil.encrypt("654321"), sent.params.get("newPassword"));
        assertEquals("u1", sent.params.get("userId"));
    }

    // Job 6: 忘记密码 on the login screen, SMS code, new password, back to login.
    @Test
    public void resetForgottenPasswordBySms() throws Exception {
        atLogin().click("act_login_forgetpassword");
        // Ten digits fail the local length check before any request is made.
        phone.type("act_phoneno", "1380013800").click("act_regaccount_ver");
        assertEquals("手机号长度错误", phone.toast());
        phone.type("act_phoneno", "13712345678").click("act_regaccount_ver");
        awaitToast("该手机号未注册");
        // A registered number passes, and the SMS step is followed by the code step.
        phone.type("act_phoneno", "13800138001").click("act_regaccount_ver");
        // Code 000000 is not rejected here; the error only comes back when the new password is
        // submitted.
        phone.type("act_register_ver", "000000").click("act_next_btn");
        phone.type("act_new_password", "888888").type("act_confirm_password", "888888").click("act_next_btn");
        awaitToast("验证码错误或已过期");
        // Compared by simple name because the set-password screen class is not imported.
        assertEquals("SetPasswordActivity", phone.current().getClass().getSimpleName());
        // Back to the code screen, where the right code 123456 is entered and the password step
        // repeated.
        phone.back();
        phone.type("act_register_ver", "123456").click("act_next_btn");
        phone.type("act_new_password", "888888").type("act_confirm_password", "888888").click("act_next_btn");
        awaitToast("重置成功");
        awaitScreen(LoginActivity.class);
        // The SMS request marks its purpose with businessType forget_password.
        assertEquals("forget_password", lastRequest("/api/phone/sendSms").params.get("businessType"));
        Backend.Request sent = lastRequest("/api/phone/forgetPassword");
        assertEquals("13800138001", sent.params.get("phoneNumber"));
        assertEquals("123456", sent.params.get("verificationCode"));
        assertEquals(AESUtil.encrypt("888888"), sent.params.get("newPassword"));
    }

    // Job 7: 注册账号 → code checked → password → home.
    @Test
    public void registerAccount() throws Exception {
        atLogin().click("tv_register");
        // An already registered number is refused when a code is requested.
        phone.type("act_phoneno", "13800138001").click("act_regaccount_ver");
        awaitToast("该手机号已注册");
        phone.type("act_phoneno", "13900139000").click("act_regaccount_ver");
        // Unlike the reset flow, a wrong code is rejected at the code step, so the screen stays on
        // RegisterActivity.
        phone.type("act_register_ver", "111111").click("act_next_btn");
        awaitToast("验证码错误或已过期");
        assertEquals("RegisterActivity", phone.current().getClass().getSimpleName());
        phone.requests();
        phone.type("act_register_ver", "123456").click("act_next_btn");
        // state_lv appearing marks that the password step is shown.
        await(() -> phone.has("state_lv"));
        phone.type("act_new_password", "888888").type("act_confirm_password", "888888").click("act_next_btn");
        awaitScreen(MainActivity.class);
        Backend.Request sent = lastRequest("/api/phone/register");
        assertEquals("13900139000", sent.params.get("phoneNumber"));
        assertEquals("123456", sent.params.get("verificationCode"));
        // Here the test expects the password exactly as typed, while the reset and change flows
        // expect AESUtil.encrypt output.
        assertEquals("888888", sent.params.get("newPassword"));
        assertEquals(1, phone.requests().stream().filter(r -> r.path.endsWith("/checkSmsCode")).count());
    }

    // Job 8: 退出登录 in the profile wipes the login and lands on the login screen.
    @Test
    public void logOut() throws Exception {
        meTab().click("ll_person_info");
        phone.click("bt_exit");
        awaitScreen(LoginActivity.class);
        // The stored token is expected to be an empty string after logout.
        assertEquals("", SharedPrefrenceUtil.getToken());
        // The logout request may still be in flight after the login screen opens, so the test
        // waits for it before reading it.
        await(() -> phone.backend.requests().stream().anyMatch(r -> r.path.endsWith("/web/logout")));
        // The test expects the logout call to go out without an Authorization header.
        assertFalse(lastRequest("/web/logout").headers.containsKey("Authorization"));
    }

    @Test
    public void loggedInElsewhereWipesLoginAndOpensLogin() throws Exception {
        loggedIn();
        // Posting a user_logout login-state event through JMessageClient puts the app in the same
        // state as being logged in elsewhere.
        JMessageClient.postEvent(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, null));
        awaitScreen(LoginActivity.class);
        assertEquals("", SharedPrefrenceUtil.getToken());
        // Both the token and the stored sp_userinfo are expected to be emptied.
        assertEquals("", SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_userinfo"));
    }

    // Job 15: profile header → PersonInfoActivity; a new avatar is uploaded and saved on the user.
    @Test
    public void profileShowsAndChangesAvatar() throws Exception {
        meTab().click("ll_person_info");
        // Profile fields fill in after the screen opens, so the test waits until job_type has text
        // before reading any field.
        await(() -> phone.has("job_type") && phone.text("job_type").length() > 0);
        assertEquals("张师傅", phone.text("name"));
        assertEquals("13800138001", phone.text("phone"));
        assertEquals("水电维修高级+空调维修中级", phone.text("job_type"));
        assertEquals("维修工", phone.text("tv_post"));
        // Taps the avatar row, picks the harness photo and confirms with 完成.
        phone.click("ll_head_img").click(PHOTO).click("完成");
        awaitToast("修改成功");
        // The saved avatarSrc ends with "-" plus the picked photo's name, sent in a PUT on user
        // u1.
        assertTrue(lastRequest("/cyberway-msf-user/api/user/u1").params.get("avatarSrc").endsWith("-" + PHOTO));
        assertEquals("PUT", lastRequest("/cyberway-msf-user/api/user/u1").method);
        assertTrue(phone.current() instanceof PersonInfoActivity);
    }

    @Test
    public void choosingTheCurrentPostIsRefused() throws Exception {
        meTab().click("ll_person_info");
        // Confirming without picking another post is refused at once with a toast.
        phone.click("ll_post").click("确定");
        assertEquals("当前登录岗位已是切换岗位", phone.toast());
    }

    // Job 15: the signature screen (opened by nothing in the app) puts the intro on the user.
    @Test
    public void editSignature() throws Exception {
        // Opened directly with no extras.
        loggedIn().open(PersonalSignatureActivity.class, null);
        // An empty signature is refused locally before any request.
        phone.click("btn_submit");
        assertEquals("请输入个性签名", phone.toast());
        phone.type("edt_signature", "用心服务每一户").click("btn_submit");
        awaitToast("修改成功");
        awaitScreen(MainActivity.class);
        Backend.Request sent = lastRequest("/cyberway-msf-user/api/user/u1");
        assertEquals("用心服务每一户", sent.params.get("intro"));
        // The PUT carries the user's existing fullName alongside the new intro.
        assertEquals("张师傅", sent.params.get("fullName"));
        assertEquals("PUT", sent.method);
    }

    // Job 16: 设置 → 检查版本 offers the newer version and opens its download link.
    @Test
    public void settingsChecksTheVersion() throws Exception {
        meTab().click("设置");
        // The installed version is shown as 1.0.0.
        assertEquals("当前版本：1.0.0", phone.text("tv_version"));
        phone.click("check_version");
        await(() -> phone.has("tvw_msg"));
        assertEquals("是否立即下载最新版本更新", phone.text("tvw_msg"));
        // The dialog button is found and clicked directly; the started download intent is then
        // read with peekNextStartedActivity.
        phone.find("立即更新").performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Expected link: the backend's apiUrl plus /files/wuguan-1.1.0.apk, opened as ACTION_VIEW.
        assertEquals(phone.backend.apiUrl() + "/files/wuguan-1.1.0.apk", download.getDataString());
        phone.settle();
        phone.click("clear_cache").click("立即清除");
        assertEquals("清除缓存成功", phone.toast());
        phone.click("message_switch");
        // After one click the switch's tag is expected to be the string "1".
        assertEquals("1", phone.find("message_switch").getTag());
        phone.click("llt_agree");
        assertTrue(phone.current() instanceof H5Activity);
    }

    // Job 16: about, FAQ and the agreement document.
    @Test
    public void aboutAndAgreement() throws Exception {
        meTab().click("关于我们");
        assertTrue(phone.current() instanceof H5Activity);
        // The same H5Activity serves both pages; only the doc parameter in the url extra differs,
        // staff here and question below.
        assertTrue(phone.current().getIntent().getStringExtra("url").endsWith("/comm/h5/about?doc=staff"));
        phone.back().click("常见问题");
        assertTrue(phone.current().getIntent().getStringExtra("url").endsWith("/comm/h5/about?doc=question"));
        phone.open(UserProtocolActivity.class, null);
        // Waits until the loaded web_content starts with the agreement title.
        await(() -> phone.has("web_content") && phone.text("web_content").startsWith("用户协议与隐私政策"));
    }

    // Job 22: the home tab shows the unread count on the message icon.
    @Test
    public void homeShowsUnreadBadge() throws Exception {
        loggedIn();
        await(() -> phone.has("badgeView"));
        // Waits for the badge view, then expects an unread count of 3.
        assertEquals("3", phone.text("badgeView"));
    }

    // Job 23: the message icon opens the message centre: categories with unread counts, notices.
    @Test
    public void messageAndNoticeCategories() throws Exception {
        loggedIn().click("ivw_msg");
        await(() -> phone.has("工单消息"));
        assertTrue(phone.has("租赁消息"));
        // The category list is expected to show a count of 2 in its tv_count view.
        assertEquals("2", phone.text("tv_count"));
        phone.click("tv_tab_notice");
        await(() -> phone.has("物业公告"));
        // After switching to the notice tab, the message categories are no longer shown.
        assertFalse(phone.has("工单消息"));
    }

    // Job 24: a category's messages; a tap marks it read and opens its business screen.
    @Test
    public void readMessagesAndOpenTheScreenOfTheirType() throws Exception {
        loggedIn().click("ivw_msg");
        await(() -> phone.has("工单消息"));
        phone.click("工单消息");
        await(() -> phone.has("新的维修工单"));
        // Opening 工单消息 requests its messages with categoryId mc1.
        assertEquals("mc1", lastRequest("/cyberway-msf-ms/api/message/list").params.get("categoryId"));
        phone.click("新的维修工单");
        Activity detail = phone.current();
        assertTrue(detail instanceof MyWordOrderDetailActivity);
        assertEquals("mf1", detail.getIntent().getStringExtra("id"));
        // From the message list the order screen gets type 10; the same order from a push gets
        // type 1.
        assertEquals(10, detail.getIntent().getIntExtra("type", 0));
        // The read mark is sent after the screen opens, so the test waits for the m101 request
        // before checking it.
        await(() -> phone.backend.requests().stream().anyMatch(r -> r.path.endsWith("/api/message/m101")));
        assertEquals("1", lastRequest("/cyberway-msf-ms/api/message/m101").params.get("isRead"));
        assertEquals("PUT", lastRequest("/cyberway-msf-ms/api/message/m101").method);
        // Each detail screen can sit at a different depth, so the test goes back until the message
        // centre is current.
        while (!(phone.current() instanceof MessageActivity)) {
            phone.back();
        }

        // Each row holds the category to open, the message title to tap, the exact screen
        // expected, the extra to read and its expected string value; for example, 巡查问题待处理 must
        // open CruiseProblemDetailActivity with id pp1.
        Object[][] routes = {
                {"工单消息", "加派人员申请", MyWordOrderDetailActivity.class, "addWorkerId", "aw1"},
                {"巡查消息", "巡查任务待执行", CruiseTaskCodeActivity.class, "id", "pt1"},
                {"巡查消息", "巡查问题待处理", CruiseProblemDetailActivity.class, "id", "pp1"},
                {"设备任务", "设备维修任务", RepairTaskDetailActivity.class, "id", "rf1"},
                {"设备任务", "设备保养任务", DeviceMainTainDetailActivity.class, "id", "emf1"},
                {"设备任务", "设备点检任务", XJCheckItemListActivity.class, "id", "sc1"},
                {"设备任务", "设备巡检任务", XjTaskDetailActivity.class, "id", "if1"},
                {"投诉与问卷", "新的业主投诉", ComplainRecodeDetailActivity.class, "id", "cp1"},
                {"投诉与问卷", "满意度调查", H5Activity.class, "url", "/survey/app/mobdetail?wid=sv1"},
                {"公告与预约", "停水通知", H5Activity.class, "url", "/ic/admin/dev/notice/detail?id=n1"},
                {"公告与预约", "装修入场预约", H5Activity.class, "isHideHead", "true"},
                {"租赁消息", "商铺租约即将到期", H5Activity.class, "url", "/ic/admin/dev/lease/detail?id=ls1"},
        };
        for (Object[] route : routes) {
            // After returning to the message centre the categories may reload, so the test waits
            // for each one before clicking.
            await(() -> phone.has((String) route[0]));
            phone.click((String) route[0]);
            await(() -> phone.has((String) route[1]));
            phone.click((String) route[1]);
            // Exact class equality, so a subclass of the expected screen would not count.
            await(() -> phone.current().getClass() == route[2]);
            // Read with getStringExtra, so every expected value must have been put as a String.
            assertEquals(route[4], phone.current().getIntent().getStringExtra((String) route[3]));
            while (!(phone.current() instanceof MessageActivity)) {
                phone.back();
            }
        }
    }

    @Test
    public void markAllRead() throws Exception {
        loggedIn().click("ivw_msg");
        await(() -> phone.has("工单消息"));
        phone.click("工单消息");
        await(() -> phone.has("新的维修工单"));
        // 全部已读 asks for confirmation before anything is sent.
        phone.click("全部已读").click("确定");
        // The button disappears once the category is marked read, which is what the wait keys on.
        await(() -> !phone.has("全部已读"));
        assertEquals("mc1", lastRequest("/cyberway-msf-ms/api/message/readed").params.get("categoryId"));
        phone.back();
        await(() -> phone.has("设备任务"));
        phone.click("设备任务");
        await(() -> phone.has("设备维修任务"));
        // In 设备任务 the button is not expected to be offered.
        assertFalse(phone.has("全部已读"));
    }

    // Job 24: community notices of a category, one opened as a page.
    @Test
    public void readNotices() throws Exception {
        loggedIn().click("ivw_msg");
        await(() -> phone.has("工单消息"));
        phone.click("tv_tab_notice");
        await(() -> phone.has("物业公告"));
        phone.click("物业公告");
        await(() -> phone.has("电梯年检安排"));
        // The notice list is requested with the logged-in user's communityId c1.
        assertEquals("c1", lastRequest("/api/app/notice/list").params.get("communityId"));
        phone.click("电梯年检安排");
        assertTrue(phone.current() instanceof WebViewActivity);
        // The notice opens in WebViewActivity with its body passed in the content extra.
        assertTrue(phone.current().getIntent().getStringExtra("content").contains("电梯依次年检"));
        // Two backs return to the notice categories.
        phone.back().back();
        await(() -> phone.has("温馨提示"));
        phone.click("温馨提示");
        // The 温馨提示 category is expected to be empty and to show 暂无数据.
        await(() -> phone.has("暂无数据"));
    }

    // Job 25: an opened push notification goes where MyReceiver routes its businessType.
    @Test
    public void pushNotificationOpensItsScreen() throws Exception {
        loggedIn();
        // Each call below pairs a businessType with the screen and extras the test expects the
        // notification to open.
        openNotification("{\"businessType\":\"1002\",\"ownObjId\":\"mf1\",\"messageId\":\"m101\"}");
        assertTrue(phone.current() instanceof MyWordOrderDetailActivity);
        assertEquals("mf1", phone.current().getIntent().getStringExtra("id"));
        assertEquals(1, phone.current().getIntent().getIntExtra("type", 0));
        openNotification("{\"businessType\":\"1011\",\"ownObjId\":\"pt1\"}");
        assertTrue(phone.current() instanceof CruiseTaskCodeActivity);
        assertEquals(10, phone.current().getIntent().getIntExtra("state", 0));
        openNotification("{\"businessType\":\"1014\",\"ownObjId\":\"ls1\"}");
        // This screen is awaited rather than checked at once, unlike the other pushes.
        awaitScreen(H5Activity.class);
        assertEquals("/ic/admin/dev/lease/detail?id=ls1", phone.current().getIntent().getStringExtra("url"));
        openNotification("{\"businessType\":\"1008\",\"ownObjId\":\"pr1\"}");
        assertTrue(phone.current() instanceof MainActivity);
        // This type returns to MainActivity carrying the object id as praise_id.
        assertEquals("pr1", phone.current().getIntent().getStringExtra("praise_id"));
    }

    @Test
    public void pushNotificationWithoutExtraOpensNothing() throws Exception {
        loggedIn();
        Activity shown = phone.current();
        openNotification(null);
        // Identity comparison: no screen, not even a new instance of the same one, may have been
        // opened.
        assertTrue(phone.current() == shown);
    }

    @Test
    public void messageWithoutPayloadOpensNothing() throws Exception {
        loggedIn().click("ivw_msg");
        await(() -> phone.has("租赁消息"));
        phone.click("租赁消息");
        await(() -> phone.has("租金缴纳提醒"));
        Activity list = phone.current();
        phone.click("租金缴纳提醒");
        // A message without a payload is expected to leave the list screen current.
        assertTrue(phone.current() == list);
    }

    @Test
    public void pushNotificationWithoutLoginOpensLogin() throws Exception {
        atLogin();
        openNotification("{\"businessType\":\"1002\",\"ownObjId\":\"mf1\"}");
        // Without a login the push leads to LoginActivity, and the order id is not passed along.
        assertTrue(phone.current() instanceof LoginActivity);
        assertNull(phone.current().getIntent().getStringExtra("id"));
    }

    private void openNotification(String extra) {
        // Builds the broadcast JPush sends when a notification is opened, addressed by the app's
        // package as category, with the JSON payload under cn.jpush.android.EXTRA and a fixed
        // notification id.
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intent.addCategory("com.valtalia.ZhiHuiMaintain");
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        // Sent to the application so the registered receiver handles it; settle then runs the
        // resulting screen start.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        phone.settle();
    }

    // Job 26: 我的消息 logs in to the IM service and opens its screen.
    @Test
    public void myMessagesOpensTheImScreen() throws Exception {
        meTab().click("我的消息");
        // Fully qualified because the app's own MainActivity is imported under the same name.
        awaitScreen(jiguang.chat.activity.MainActivity.class);
    }
}
