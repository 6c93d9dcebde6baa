/*
 * Robolectric tests drive the app from launch through privacy consent, tenant choice, login, the
 * expired-password check, the three main tabs, H5 and X5 pages and the update offer. They check
 * both what the screens show and what the app sent to the stub backend. Each test gets a new
 * TestSupport phone in setUp and stops it in tearDown. Views are reached by resource name or by
 * shown text, backend traffic through the recorded requests, and saved state through the app's
 * shared preferences via sp. Tests that must skip the consent dialog first write the first-run
 * flag as "false", then launch.
 */
package com.valtalia.ZhiHuiMaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MainActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.SelectOrgActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.X5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.LoginActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.SettingActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;
import com.valtalia.ZhiHuiMaintain.config.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch, privacy consent, tenant, login, forced password change, the three tabs, update check. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The simulated device with its stub backend for the current test; it is replaced before every
     * test.
     */
    private TestSupport phone;

    @Before
    public void setUp() throws Exception {
        // Created anew before each test, so each test starts from its own phone and request log.
        phone = TestSupport.phone();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed or not, because JUnit always calls @After methods.
        phone.stop();
    }

    /**
     * Reads a stored value through the same helper and preferences object the app uses, so
     * assertions see exactly what the app wrote.
     */
    private static String sp(String key) {
        return SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, key);
    }

    /**
     * Fills both fields, ticks the agreement and submits, then waits for the phone to go idle so
     * the login response is handled before the caller asserts.
     */
    private void typeLogin(String username, String password) {
        phone.type("act_login_account", username);
        phone.type("act_login_pwd", password);
        // Without the ticked agreement the login stops with a toast, as the field-check test
        // shows.
        phone.click("act_agreement");
        phone.click("act_btn_login");
        phone.waitIdle();
    }

    /**
     * Scans every recorded request and keeps overwriting found, so when several match, the latest
     * one is returned; the assertNotNull makes a missing request fail the test with the path and
     * query in its message.
     */
    private Backend.Request request(String pathEnd, String query) {
        Backend.Request found = null;
        for (Backend.Request r : phone.backend.requests()) {
            // A request may carry no query string; the null check skips it instead of throwing.
            if (r.path.endsWith(pathEnd) && r.query != null && r.query.contains(query)) {
                found = r;
            }
        }
        assertNotNull("no request to " + pathEnd + "?" + query, found);
        return found;
    }

    /**
     * Reads the URL last loaded into the wvb_h5 WebView of the activity in front, through
     * Robolectric's shadow; it only works while such an activity is current.
     */
    private String loadedUrl() {
        return shadowOf((WebView) phone.current().findViewById(R.id.wvb_h5)).getLastLoadedUrl();
    }

    /** Job 1: the first launch asks for consent; accepting leads to login, the next launch asks no more. */
    @Test
    public void firstLaunchShowsPrivacyDialogAndAcceptingLeadsToLogin() {
        phone.launch();
        assertEquals("用户协议与隐私政策", phone.text("tv_content"));
        phone.click("同意");
        phone.waitIdle();
        assertTrue(phone.current() instanceof LoginActivity);
        // Accepting stores the first-run flag as the string "false", and the second launch below
        // then shows no dialog.
        assertEquals("false", sp(Constants.spFirstRun));

        // Leaving and relaunching checks that a second launch goes straight to login.
        phone.back();
        phone.launch();
        phone.waitIdle();
        assertFalse(phone.has("同意"));
        assertTrue(phone.current() instanceof LoginActivity);
    }

    @Test
    public void privacyPolicyLinkOpensItsPage() {
        phone.launch();
        // tv_text2 is the link inside the consent dialog; it opens the agreement page without
        // accepting.
        phone.click("tv_text2");
        assertTrue(phone.current() instanceof H5Activity);
        assertEquals("用户协议与隐私政策", phone.text("id_title"));
        // Only the path suffix with the PRIVACY_POLICY_WG code is checked, not the host.
        assertTrue(loadedUrl().endsWith("previewing?code=PRIVACY_POLICY_WG"));
    }

    /**
     * Job 2: empty fields, the agreement and a wrong password stop the login; the right password
     * lands on the home tab, and the chain of requests carries the token.
     */
    @Test
    public void loginChecksFieldsThenTheRightPasswordOpensHome() {
        // With first run marked done, the launch skips the consent dialog and lands on login.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, Constants.spFirstRun, "false");
        phone.launch();
        phone.waitIdle();
        // The checks fire in order: username, then password, then agreement; each click with one
        // more field filled reaches the next check.
        phone.click("act_btn_login");
        assertEquals("用户名不能为空", phone.toast());
        phone.type("act_login_account", "maintainer");
        phone.click("act_btn_login");
        assertEquals("密码不能为空", phone.toast());
        phone.type("act_login_pwd", "123456");
        phone.click("act_btn_login");
        assertEquals("请同意用户协议和隐私协议", phone.toast());
        phone.requests();

        // 654321 is the wrong password for this account, so the login stays on LoginActivity and
        // the token key stays empty.
        typeLogin("maintainer", "654321");
        assertEquals("用户名或密码错误", phone.toast());
        assertTrue(phone.current() instanceof LoginActivity);
        assertEquals("", sp("sp_token_key"));

        // Only the password is retyped; the account and the ticked agreement from typeLogin stay
        // in place.
        phone.type("act_login_pwd", "123456");
        phone.click("act_btn_login");
        phone.waitIdle();
        // An update offer shows after login; 忽略 dismisses it so the home tab can be checked.
        phone.click("忽略");
        assertTrue(phone.current() instanceof MainActivity);
        assertTrue(phone.has("act_main_first"));
        assertEquals("张师傅", phone.text("name"));

        String body = phone.request("/api/admin/login").body;
        assertTrue(body.contains("\"username\":\"maintainer\""));
        // The password is sent as the lowercase MD5 hex of 123456, the same digest MD5UtilTest
        // checks.
        assertTrue(body.contains("\"password\":\"e14fcd72fc01736928c70c08a0328de5\""));
        // No tenant was picked in this test, yet the body still carries tenant code 01 and user
        // type 5.
        assertTrue(body.contains("\"tenantCode\":\"01\"") && body.contains("\"userType\":\"5\""));
        String token = sp("sp_token_key");
        assertFalse(token.isEmpty());
        assertEquals("u1", sp("sp_userid"));
        // The token saved from the login is sent as the bare Authorization value, with no prefix,
        // on both follow-up calls, each keyed by the user id u1.
        assertEquals(token, phone.request("/api/user/userInfo/u1").headers.get("Authorization"));
        assertEquals(token, phone.request("/api/user/forcedChangePassword/u1").headers.get("Authorization"));
    }

    /** Job 3: a tenant picked from the list shows on the login screen and is kept. */
    @Test
    public void tenantPickedShowsOnLogin() {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, Constants.spFirstRun, "false");
        phone.launch();
        phone.waitIdle();
        phone.click("ll_rent");
        phone.waitIdle();
        assertTrue(phone.current() instanceof SelectOrgActivity);
        // The tenant list request filters on the enabled field.
        assertTrue(phone.request("/api/tenant/list").body.contains("\"field\":\"enabled\""));
        phone.click("锦程物业管理有限公司");
        assertTrue(phone.current() instanceof LoginActivity);
        assertEquals("锦程物业管理有限公司", phone.text("tv_rent_account"));
        // Only containment is checked, since the stored company value may hold more than the name.
        assertTrue(sp("sp_company").contains("锦程物业管理有限公司"));
    }

    /** Job 4: an expired password stops the login with a dialog leading to the change screen. */
    @Test
    public void expiredPasswordAtLoginLeadsToChangePassword() {
        // The expired account stops on LoginActivity with the expiry message in a dialog, and its
        // 确定 opens the change screen.
        phone.login("expired");
        assertTrue(phone.current() instanceof LoginActivity);
        assertEquals("密码已过期，请修改后才能正常使用", phone.text("message_tv"));
        phone.click("确定");
        assertTrue(phone.current() instanceof ModifyPassowdActivity);
    }

    @Test
    public void expiredPasswordAtLaunchShowsTheDialogOnHome() {
        // The first login leaves the session stored, so the relaunch goes straight to
        // MainActivity, where the same expiry check runs again.
        phone.login("expired");
        phone.launch();
        phone.waitIdle();
        assertTrue(phone.current() instanceof MainActivity);
        // the update offer answers on its own request and may show above it
        if (phone.has("忽略")) {
            phone.click("忽略");
        }
        assertEquals("密码已过期，请修改后才能正常使用", phone.text("message_tv"));
        // On the home dialog, cancel_tv is the button that leads to the change screen, unlike 确定
        // at login.
        phone.click("cancel_tv");
        assertTrue(phone.current() instanceof ModifyPassowdActivity);
    }

    /** Job 9: the three tabs show their server menus; home shows the unread and receive-order badges. */
    @Test
    public void tabsShowTheirMenusAndHomeBadges() {
        // The menu entries and the badge counts 3 and 2 come from the stub backend's data for this
        // account.
        phone.login("maintainer");
        assertTrue(phone.has("报修") && phone.has("接单") && phone.has("新房交付"));
        assertEquals("3", phone.text("badgeView"));
        assertEquals("2", phone.text("grab_order_bv2"));
        // Each tab asks for the menu tree with its own type: APP_SHORTCUT for home, APP_NAV for
        // work and APP_USER for me.
        assertEquals("APP_SHORTCUT", request("/api/menu/type/tree", "type=APP_SHORTCUT").params.get("type"));
        // the chosen tab reads in the checked colour, the others not
        int checked = tabColour("act_main_first");
        assertNotEquals(checked, tabColour("act_main_work"));

        // Switching tabs moves the checked colour: work now matches what home had, and home loses
        // it.
        phone.click("act_main_work");
        phone.waitIdle();
        assertEquals(checked, tabColour("act_main_work"));
        assertNotEquals(checked, tabColour("act_main_first"));
        assertTrue(phone.has("维修工单") && phone.has("处理中") && phone.has("维修报表"));
        // The work tab asks for its receive-form count with type worker.
        assertEquals("worker", phone.request("/receiveFormNumber").params.get("type"));
        // request() asserts by itself, so this line only checks that the APP_NAV menu call was
        // made.
        request("/api/menu/type/tree", "type=APP_NAV");

        phone.click("act_main_preson");
        phone.waitIdle();
        assertTrue(phone.has("修改密码") && phone.has("设置") && phone.has("看房记录"));
        assertEquals("张师傅", phone.text("name"));
        request("/api/menu/type/tree", "type=APP_USER");
        // The home menu is stored under a key ending in the user id u1; the offline test rebuilds
        // home from this copy.
        assertTrue(sp("sp_index_menuu1").contains("maintenance_home_entry_repair"));
    }

    /**
     * Only equality between tabs matters here, not the actual colour value.
     */
    private int tabColour(String id) {
        return ((TextView) phone.find(id)).getCurrentTextColor();
    }

    /** Job 9: with no network, home rebuilds its menu from the copy kept at the last login. */
    @Test
    public void offlineHomeShowsTheCachedMenu() {
        phone.login("maintainer");
        // Leaving the app and cutting the network before the relaunch makes home build its menu
        // with no server answer.
        phone.back();
        phone.offline();
        phone.launch();
        phone.waitIdle();
        assertTrue(phone.current() instanceof MainActivity);
        assertTrue(phone.has("报修") && phone.has("新房交付"));
    }

    /** Job 11: home refreshes the cached profile and the community list. */
    @Test
    public void homeRefreshesProfileAndCommunities() {
        phone.login("maintainer");
        assertTrue(sp("sp_user_info").contains("\"department\":\"维修部\""));
        assertTrue(sp("sp_all_community").contains("阳光水岸"));
        // Community c1 stored here is the one later sent in the H5 links and the photo-limit
        // lookups.
        assertTrue(sp("sp_zhujiang_community").contains("\"id\":\"c1\""));
        // The community list is requested for company co1.
        assertEquals("co1", phone.request("/api/estate/community/list").params.get("companyId"));
        assertEquals("维修部", phone.text("department"));
    }

    /** Job 13: a newer version offers the update, which opens the download in the browser. */
    @Test
    public void newerVersionOffersUpdate() {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, Constants.spFirstRun, "false");
        phone.launch();
        phone.waitIdle();
        // The update offer appears once this form login completes.
        typeLogin("maintainer", "123456");
        assertEquals("是否立即下载最新版本更新", phone.text("tvw_msg"));
        // The version check asks for the Android app settings.
        assertEquals("Android", phone.request("/api/system/appSettings/list").params.get("appType"));
        phone.find("立即更新").performClick();
        // Robolectric records started activities; the next one is the browser intent for the apk
        // URL, built from baseURL plus the file path.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AppConfig.baseURL + "/files/wuguan-1.1.0.apk", browser.getDataString());
    }

    @Test
    public void settingsCheckVersionOffersUpdate() {
        phone.login("maintainer");
        phone.click("act_main_preson");
        phone.waitIdle();
        phone.click("设置");
        phone.waitIdle();
        assertTrue(phone.current() instanceof SettingActivity);
        // check_version repeats the version query and shows the same dialog text as after login.
        phone.click("check_version");
        phone.waitIdle();
        assertEquals("是否立即下载最新版本更新", phone.text("tvw_msg"));
        assertTrue(phone.has("立即更新"));
    }

    /** Job 14: the photo limits of the current community are fetched and kept. */
    @Test
    public void photoLimitsOfTheCommunityAreKept() {
        phone.login("maintainer");
        // Two limits are kept side by side: 6 for the eam key and 9 for the maintain key.
        assertEquals("6", sp("sp_eam_allowSelectPhoto"));
        assertEquals("9", sp("sp_maintain_allowSelectPhoto"));
        // Each limit is looked up for the current community: sourceId c1 with the community
        // model's class name as sourceType.
        Backend.Request config = request("/api/configuration/getStringByType", "key=maintain_allowSelectPhoto");
        assertEquals("c1", config.params.get("sourceId"));
        assertEquals("com.cyberway.property.resource.model.estates.Community", config.params.get("sourceType"));
    }

    /** Job 17: H5 entries of the home and me tabs open their pages, some with the token. */
    @Test
    public void h5EntriesOpenTheirPages() {
        phone.login("maintainer");
        phone.click("问卷调查");
        assertTrue(phone.current() instanceof H5Activity);
        assertEquals("问卷调查", phone.text("id_title"));
        // The survey page gets the employee id e1 in its hash route.
        assertEquals(AppConfig.baseH5URL + "/#/surveyList?employeeId=e1", loadedUrl());
        phone.back();

        phone.click("验房");
        // The inspection link carries user, community and company ids, with the stored token
        // appended last as Access-Token; the check is split in two around that token.
        assertTrue(loadedUrl().startsWith(AppConfig.baseH5 + "/h5/#/pages/inspection/inspectionList?userId=u1&communityId=c1&companyId=co1"));
        assertTrue(loadedUrl().endsWith("&Access-Token=" + sp("sp_token_key")));
        phone.back();

        phone.click("act_main_preson");
        phone.waitIdle();
        phone.click("常见问题");
        assertEquals("常见问题", phone.text("id_title"));
        // Entries on the me tab build on baseURL, not on baseH5URL.
        assertEquals(AppConfig.baseURL + "/comm/h5/about?doc=question", loadedUrl());
    }

    @Test
    public void x5EntryOpensItsPageWithoutTitleBar() {
        phone.login("maintainer");
        // 新房交付 opens X5Activity, which hides its title bar and loads into its own web_view instead
        // of wvb_h5.
        phone.click("新房交付");
        assertTrue(phone.current() instanceof X5Activity);
        assertEquals(View.GONE, phone.current().findViewById(R.id.id_head_bg).getVisibility());
        WebView web = phone.current().findViewById(R.id.web_view);
        assertEquals(AppConfig.baseH5 + "/zjStaffH5/#/newHouse", shadowOf(web).getLastLoadedUrl());
    }
}
