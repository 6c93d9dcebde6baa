/*
 * These Robolectric tests drive the app's home-screen tools through a TestSupport phone. Each test
 * logs in as a role, taps views by their visible text or by view id, and then checks three things:
 * the screen on top, the intent extras that screen was opened with, and the parameters of the last
 * request Backend recorded for a path. setUp builds a fresh phone before every test, and tearDown
 * clears the location property and stops it, so no state carries between tests. The waitFor
 * helpers poll with TestSupport.until and settle the main looper on each pass. backTo presses back
 * a bounded number of times, which tolerates the extra step a loading dialog adds.
 */
package com.valtalia.ZhiHuiMaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.BacklogActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CaptureActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ComplainRecodeDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ContactActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskItemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MainActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ManageListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyDoorCardActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.OpenDoorActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.PinyinSwitchCommunityActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ReleaseBarDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ScanActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.SigninActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.SmartWorkOrderActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ThroughRecodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.VisitorApplyActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.WlanDoorActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunityBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.ScanPopwin;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.WebViewActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseProblemDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskCodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.MaintainItemAuditActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SignInRecodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SwitchCommunityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import jiguang.chat.activity.ChatActivity;
import me.iwf.photopicker.PhotoPickerActivity;

/** Home tools: backlog, community switch, contacts, buildings, clock-in, scan, doors, visitors. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * A location in latitude,longitude,address form. The clock-in test expects its three
     * comma-separated parts back as the latitudeStr, longitudeStr and address parameters of the
     * clock-in request.
     */
    private static final String FIX = "22.540503,113.934528,广东省深圳市南山区科技南路翠湖花园物业服务中心";
    /**
     * One phone per test, created in setUp and stopped in tearDown. Every helper below reads the
     * current activity and the recorded requests through it.
     */
    private TestSupport phone;

    @Before
    public void setUp() throws Exception {
        phone = TestSupport.phone();
    }

    @After
    public void tearDown() {
        // The clock-in test sets this property. Clearing it here keeps a later test in the same
        // JVM from starting with that test's location fix, even when the test failed partway.
        System.clearProperty("stub.location");
        phone.stop();
    }

    private Object extra(String key) {
        // An intent without extras yields null, so a missing key compares as null instead of
        // throwing. Values keep their stored type, so the String "1" and the Integer 0 are
        // different expectations.
        Bundle extras = phone.current().getIntent().getExtras();
        return extras == null ? null : extras.get(key);
    }

    private void assertScreen(Class<? extends Activity> screen) {
        // The check needs the exact class, not a subclass, unlike waitFor(Class), which uses
        // isInstance. The value of phone.show() becomes the failure message.
        assertEquals(phone.show(), screen, phone.current().getClass());
    }

    /** Waits until the text shows on top (the network answers on other threads). */
    private void waitFor(String text) {
        // Each poll settles the phone first, so UI work posted by a reply has run before the text
        // is looked for.
        TestSupport.until(() -> {
            phone.settle();
            return phone.has(text);
        });
    }

    /** Waits until this screen is on top. */
    private void waitFor(Class<? extends Activity> screen) {
        TestSupport.until(() -> {
            phone.settle();
            return screen.isInstance(phone.current());
        });
    }

    /** Back, as often as it takes (a loading dialog takes one), to this screen. */
    private void backTo(Class<? extends Activity> screen) {
        // Stops as soon as the screen is on top and never presses back more than three times. If
        // three presses are not enough, the assertScreen call that follows fails with the screen
        // that is showing.
        for (int i = 0; i < 3 && !screen.isInstance(phone.current()); i++) {
            phone.back();
        }
        assertScreen(screen);
    }

    /** The list row that shows this text. */
    private View rowOf(String text) {
        // The text must sit inside an AdapterView row. The climb stops at the child whose parent
        // is the list, so later findViewById calls search only that row's icons, not another
        // row's.
        View view = phone.find(text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Reads a value the app stored in its shared preferences, so tests can check what a screen
     * saved after an action.
     */
    private String sp(String key) {
        return SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, key);
    }

    // ---- job 10: backlog ----

    @Test
    public void backlogPreviewOnHomeAndFullListOpenTheirScreens() {
        // Logging in lands on MainActivity, whose backlog preview has already been requested with
        // a page size of five.
        phone.login("maintainer");
        assertEquals("5", phone.request("/cyberway-msf-ms/api/task/list").params.get("pageSize"));
        assertTrue(phone.has("报修工单待处理：3栋1单元702 厨房水管漏水"));
        assertTrue(phone.has("巡查任务待审核：锦绣江南设备房巡查"));
        // This backlog item is not in the home preview, though the full list shows it later.
        assertFalse(phone.has("报修工单待填写：5栋门禁读卡器失灵"));

        phone.click("投诉处理：业主投诉地下车库照明不足");
        assertScreen(ComplainRecodeDetailActivity.class);
        assertEquals("cp1", extra("id"));
        // The detail screen may sit under a loading dialog, so backTo is used. The home screen
        // then reloads, so the "more" link is awaited before it is tapped.
        backTo(MainActivity.class);
        waitFor("更多");
        phone.click("更多");
        waitFor("报修工单待处理：3栋1单元702 厨房水管漏水");
        assertScreen(BacklogActivity.class);
        // The full backlog list asks for ten rows with an empty name, which means all projects.
        // The list count matches that page size.
        Backend.Request list = phone.request("/cyberway-msf-ms/api/task/list");
        assertEquals("10", list.params.get("pageSize"));
        assertEquals("", list.params.get("name"));
        assertEquals(10, ((ListView) phone.find("lvw_list")).getCount());
        phone.click("报修工单待处理：3栋1单元702 厨房水管漏水");
        assertScreen(MyWordOrderDetailActivity.class);
        assertEquals("wf1", extra("id"));
        assertEquals("maintain", extra("handType"));
    }

    @Test
    public void backlogRowsOpenTheScreenOfTheirType() {
        phone.login("maintainer");
        phone.click("更多");
        // Each row holds the item text, the screen it should open, the extra key to read, and the
        // expected value. The state value is an Integer 0, so a String "0" extra would fail.
        Object[][] rows = {
                {"巡查任务：翠湖花园夜间安全巡查", CruiseTaskActivity.class, "id", "pt1"},
                {"巡查问题：2号楼消防通道堆放杂物", CruiseProblemDetailActivity.class, "id", "pp1"},
                {"巡查任务待审核：锦绣江南设备房巡查", CruiseTaskCodeActivity.class, "type", "audit"},
                {"追加工人待审核：3栋1单元702 水管维修", MyWordOrderDetailActivity.class, "addWorkerId", "aw1"},
                {"维修项目待审核：更换厨房角阀", MaintainItemAuditActivity.class, "state", 0},
                {"物料领用待审批：PPR水管及配件", CheckMaterialOrderDetailActivity.class, "id", "mr1"},
        };
        for (Object[] row : rows) {
            // Coming back from a detail screen rebuilds the list, so the title view is awaited
            // before each row is looked for.
            waitFor("tv_tittle");
            // A ListView only has views for its visible rows, so the row is scrolled into view
            // before it is clicked.
            phone.scroll("lvw_list", (String) row[0]);
            phone.click((String) row[0]);
            assertScreen((Class<? extends Activity>) row[1]);
            // The row text is the assertion message, so a failure names the backlog item that
            // opened the wrong extras.
            assertEquals((String) row[0], row[3], extra((String) row[2]));
            backTo(BacklogActivity.class);
        }
    }

    @Test
    public void backlogPullUpLoadsTheNextPage() {
        phone.login("maintainer");
        phone.click("更多");
        waitFor("tv_tittle");
        ListView list = (ListView) phone.find("lvw_list");
        // A pull-up on the refresh layout asks for the next page. The ten new rows are appended to
        // the first ten, giving the twenty counted below.
        phone.pull("xrefresh", true);
        TestSupport.until(() -> list.getCount() == 20);
        // The second load asks for page number 2.
        assertEquals("2", phone.request("/cyberway-msf-ms/api/task/list").params.get("pageNum"));
        phone.scroll("lvw_list", "追加工人：会所空调维修");
        phone.click("追加工人：会所空调维修");
        assertScreen(MyWordOrderDetailActivity.class);
        assertEquals("aw1", extra("addWorkerId"));
    }

    @Test
    public void backlogFiltersByProject() {
        phone.login("maintainer");
        phone.click("更多");
        waitFor("tv_tittle");
        // Tapping the project name opens a name box. Confirming it reloads the list with that name
        // as the name parameter and shows the name in tv_cname.
        phone.click("tv_cname");
        phone.type("edt_name", "锦绣");
        phone.click("完成");
        waitFor("抽检保养：2号楼消防水泵");
        assertEquals("锦绣江南", phone.request("/cyberway-msf-ms/api/task/list").params.get("name"));
        assertEquals("锦绣江南", phone.text("tv_cname"));
        assertEquals(5, ((ListView) phone.find("lvw_list")).getCount());
        phone.click("抽检保养：2号楼消防水泵");
        assertScreen(DeviceMainTainDetailActivity.class);
        assertEquals("mt2", extra("id"));
        // The type extra is the String "1", not a number.
        assertEquals("1", extra("type"));
        backTo(BacklogActivity.class);
        waitFor("装修巡查问题");
        phone.click("装修巡查问题");
        assertScreen(CruiseTaskItemActivity.class);
        // The extra key is spelled as the app sends it.
        assertEquals("pb2", extra("prblemId"));
        assertEquals("5", extra("workType"));
        backTo(BacklogActivity.class);
        waitFor("tv_cname");

        phone.click("tv_cname");
        phone.type("edt_name", "阳光");
        phone.click("完成");
        // An empty result has no row text to wait for, so the test waits for the phone to go idle
        // instead.
        phone.waitIdle();
        assertEquals("阳光水岸", phone.request("/cyberway-msf-ms/api/task/list").params.get("name"));
        assertEquals(0, ((ListView) phone.find("lvw_list")).getCount());

        // The "all" choice clears the filter: the full list returns and the label goes back to the
        // all-projects text.
        phone.click("全部");
        waitFor("报修工单待处理：3栋1单元702 厨房水管漏水");
        assertEquals("全部项目", phone.text("tv_cname"));
    }

    // ---- job 12: community switch ----

    @Test
    public void switchingTheCommunityChangesWhatHomeOpens() {
        phone.login("maintainer");
        // Choosing a community in SwitchCommunityActivity returns to MainActivity and stores the
        // choice. Later requests then carry its id.
        phone.click("projectName");
        assertScreen(SwitchCommunityActivity.class);
        assertTrue(phone.has("阳光水岸"));
        phone.click("锦绣江南");
        assertScreen(MainActivity.class);
        // The stored value is JSON, so the quoted id is matched inside it rather than parsed.
        assertTrue(sp("sp_zhujiang_community").contains("\"c2\""));
        phone.waitIdle();
        // The home task list is requested again with the new community id.
        assertEquals("c2", phone.request("/cyberway-property-patrol/api/app/task/all/list").params.get("communityId"));

        phone.click("门禁");
        waitFor("锦绣江南北门");
        assertEquals("c2", phone.request("/doorApp/doorType").params.get("communityId"));
        // The door list now holds only the chosen community's doors, so a door of the first
        // community is absent.
        assertFalse(phone.has("翠湖花园东门"));
    }

    @Test
    public void communitySearchFiltersAndShowsNoData() {
        phone.login("maintainer");
        phone.click("projectName");
        // The search button filters the shown communities by the typed text.
        phone.type("edt_name", "阳光");
        phone.click("bt_search");
        assertTrue(phone.has("阳光水岸"));
        assertFalse(phone.has("翠湖花园"));
        // A name that matches no community shows the no_data view.
        phone.type("edt_name", "滨江");
        phone.click("bt_search");
        assertTrue(phone.has("no_data"));
        // An empty search brings back the full list.
        phone.type("edt_name", "");
        phone.click("bt_search");
        assertTrue(phone.has("翠湖花园"));
    }

    @Test
    public void pinyinCommunityListByLetterOpensHomeForTheChoice() {
        phone.login("maintainer");
        // The screen is opened directly with no extras. It loads communities grouped under a city
        // header and letter index entries.
        phone.open(PinyinSwitchCommunityActivity.class, null);
        waitFor("翠湖花园");
        waitFor("深圳市");
        assertTrue(phone.has("Y"));
        // The keyboard is shown by hand, so the test can check that typing keeps it open and that
        // the enter key closes it.
        InputMethodManager keyboard = (InputMethodManager) phone.current().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(phone.find("city_search_edittext"), 0);
        phone.type("city_search_edittext", "锦");
        phone.type("city_search_edittext", "锦绣");
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertFalse(phone.has("翠湖花园"));
        phone.enter("city_search_edittext");
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        phone.click("锦绣江南");
        assertScreen(MainActivity.class);
        // MainActivity receives the choice as a CommunityBean extra. The selection is also saved
        // as a string under its own preference key.
        CommunityBean chosen = (CommunityBean) extra("communityBean");
        assertEquals("c2", chosen.getId());
        assertTrue(sp("sp_currentSelectCommunityString").contains("锦绣江南"));
    }

    // ---- job 18: clock in and out ----

    @Test
    public void clockInAndOutThenSeeTheRecords() {
        // a fix without an address first
        System.setProperty("stub.location", "22.540503,113.934528");
        // Login happens after the property is set, so the first sign-in attempt gets a fix with
        // only latitude and longitude.
        phone.login("maintainer");
        phone.click("智慧工单");
        assertScreen(SmartWorkOrderActivity.class);
        phone.click("btn_duty");
        assertScreen(SigninActivity.class);
        assertEquals("上班打卡", phone.text("id_title"));
        phone.click("点击签到");
        // A fix without an address ends in an error toast, and the sign-in button stays enabled so
        // the user can try again.
        assertEquals("定位出错", phone.toast());
        assertTrue(phone.find("bt_sign_in").isEnabled());
        backTo(SmartWorkOrderActivity.class);
        // The property changes while SigninActivity is closed, and the screen is opened again to
        // sign in with the full fix.
        System.setProperty("stub.location", FIX);
        waitFor("btn_duty");
        phone.click("btn_duty");
        phone.click("点击签到");
        waitFor("签到成功");
        Backend.Request in = phone.request("/maintainApp/clockIn");
        assertEquals("广东省深圳市南山区科技南路翠湖花园物业服务中心", in.params.get("address"));
        assertEquals("22.540503", in.params.get("latitudeStr"));
        assertEquals("113.934528", in.params.get("longitudeStr"));
        // After a successful clock-in, tv_voice shows the time the server returned followed by the
        // success text, and the button is disabled.
        assertEquals("2025-03-18 08:52:36签到成功", phone.text("tv_voice"));
        assertFalse(phone.find("bt_sign_in").isEnabled());
        // The stored sign flag is "1" after clocking in and "0" after clocking out. The next open
        // shows the clock-out title and the last sign-in time.
        assertEquals("1", sp("sp_sign"));
        backTo(SmartWorkOrderActivity.class);
        waitFor("btn_duty");
        phone.click("btn_duty");
        assertEquals("下班打卡", phone.text("id_title"));
        assertEquals("上次签到时间：2025-03-18 08:52:36", phone.text("tv_voice"));
        phone.click("点击签退");
        waitFor("签退成功");
        assertEquals("113.934528", phone.request("/maintainApp/clockOut").params.get("longitudeStr"));
        assertEquals("0", sp("sp_sign"));

        // The title bar's right button opens the records screen, which requests page 1 first.
        phone.click("id_right_btn");
        waitFor("2025-03-17 08:49:15");
        assertScreen(SignInRecodeActivity.class);
        assertEquals("1", phone.request("/maintainApp/clockRecord").params.get("page"));
        assertTrue(phone.has("广东省深圳市南山区海德三道锦绣江南北门岗亭"));
    }

    @Test
    public void clockRecordsFromTheWorkTabNeedBothDates() {
        phone.login("maintainer");
        phone.click("act_main_work");
        // The work tab offers a second way into the same records screen.
        waitFor("打卡记录");
        phone.click("打卡记录");
        waitFor("2025-03-17 18:03:27");
        assertScreen(SignInRecodeActivity.class);
        // Searching without choosing a start date is refused with a toast, and no date range is
        // applied.
        phone.click("search");
        assertEquals("请选择开始时间", phone.toast());
    }

    // ---- job 19: contacts ----

    @Test
    public void contactsListByDepartmentAndSearch() {
        phone.login("maintainer");
        phone.click("通讯录");
        waitFor("张师傅");
        assertScreen(ContactActivity.class);
        assertTrue(phone.has("环境部"));
        phone.click("客服部");
        assertTrue(phone.has("王晓梅"));
        assertFalse(phone.has("张师傅"));

        // type and enter return the phone, so the calls chain. The search sends the typed text as
        // the name parameter, and the department headers give way to matching people.
        phone.type("et_search", "王").enter("et_search").waitIdle();
        assertFalse(phone.has("维修部"));
        assertEquals("王", phone.request("/api/employee/linkList").params.get("name"));
        assertTrue(phone.has("王管家"));

        // The reference is kept because tapping a contact finishes ContactActivity, which is
        // checked through isDestroyed.
        Activity contacts = phone.current();
        phone.click("王晓梅");
        assertTrue(contacts.isDestroyed());
    }

    // ---- job 20: buildings ----

    @Test
    public void buildingsListHousesAndChatWithOwner() {
        // This test uses the housekeeper role, whose work tab offers the managed-buildings entry.
        phone.login("housekeeper");
        phone.click("act_main_work");
        waitFor("管理楼栋");
        phone.click("管理楼栋");
        waitFor("刘德明");
        assertScreen(ManageListActivity.class);
        assertEquals("翠湖花园", phone.text("community_name"));
        assertTrue(phone.has("3栋"));
        // An owner row whose chat icon is GONE offers no chat.
        assertEquals(View.GONE, rowOf("黄秀兰").findViewById(R.id.chat_iv).getVisibility());
        // The phone icon on a row without a number shows a toast instead of dialing.
        rowOf("林小燕").findViewById(R.id.phone_iv).performClick();
        assertEquals("暂无号码", phone.toast());
        // Tapping a building tab replaces the list with that building's households.
        phone.click("2栋");
        assertTrue(phone.has("罗美玲"));
        assertFalse(phone.has("刘德明"));
        rowOf("罗美玲").findViewById(R.id.chat_iv).performClick();
        // ChatActivity opens asynchronously, so the test waits for the class. The chat target id
        // and the title come from the tapped row.
        waitFor(ChatActivity.class);
        assertEquals("yz_c1_2-1-302", extra("targetId"));
        assertEquals("罗美玲", extra("conv_title"));
    }

    // ---- jobs 21 and 82: scan, visitors ----

    @Test
    public void scanningAVisitorCodeOpensTheApplicationAndReleasesIt() throws Exception {
        // a release the server refuses keeps the application open
        TestSupport.cameraSees("applyId=va3");
        // The camera content is set before the scan icon is tapped, and the scanner returns it as
        // the decoded code.
        phone.login("maintainer");
        phone.click("ivw_scan");
        waitFor("访客：赵一鸣");
        phone.click("act_btn_ok");
        // A refused release sends the request but leaves VisitorApplyActivity on top.
        phone.waitIdle();
        assertEquals("va3", phone.request("/visitorApply/app/release").params.get("id"));
        assertScreen(VisitorApplyActivity.class);
        backTo(MainActivity.class);

        // releasing outside the window asks first
        TestSupport.cameraSees("applyId=va1");
        waitFor("ivw_scan");
        // The recorded requests are read and dropped before this scan. The later count expects one
        // release call, so cancelling the confirm dialog must send nothing.
        phone.requests();
        phone.click("ivw_scan");
        waitFor("授权截止时间：2025-03-18 18:00:00");
        phone.click("act_btn_ok");
        assertTrue(phone.has("确认通过"));
        phone.click("取消");
        phone.click("act_btn_ok");
        // Only confirming sends the release, after which the app returns to MainActivity.
        phone.click("确认通过");
        waitFor(MainActivity.class);
        assertEquals(1, phone.requests().stream().filter(r -> r.path.endsWith("/app/release")).count());
        assertEquals("va1", phone.request("/visitorApply/app/release").params.get("id"));

        TestSupport.cameraSees("applyId=va2");
        waitFor("ivw_scan");
        phone.click("ivw_scan");
        waitFor("访客：李秀珍（家政）");
        assertScreen(VisitorApplyActivity.class);
        assertEquals("va2", extra("id"));
        // The application is fetched by GET with its id in the path. Inside its time window, OK
        // releases it at once and shows a success toast.
        assertEquals("GET", phone.request("/cyberway-property-customer/api/visitorApply/va2").method);
        assertEquals("授权截止时间：2035-12-31 23:59:59", phone.text("tv_end_time"));
        phone.click("act_btn_ok");
        waitFor(MainActivity.class);
        assertEquals("va2", phone.request("/visitorApply/app/release").params.get("id"));
        assertEquals("授权成功", phone.toast());
    }

    @Test
    public void scannedCodesOpenTheScreenTheyName() throws Exception {
        phone.login("maintainer");
        // A code with an id and a barCode type opens ReleaseBarDetailActivity, tagged as coming
        // from a scan.
        TestSupport.cameraSees("id=rb1&type=barCode");
        phone.click("ivw_scan");
        assertScreen(ReleaseBarDetailActivity.class);
        assertEquals("rb1", extra("id"));
        assertEquals("scan", extra("tag"));
        backTo(MainActivity.class);
        // Plain text that names no screen opens WebViewActivity with the text as its content
        // extra.
        TestSupport.cameraSees("设备编号：FJ-2024-017");
        waitFor("ivw_scan");
        phone.click("ivw_scan");
        assertScreen(WebViewActivity.class);
        assertEquals("设备编号：FJ-2024-017", extra("content"));
    }

    @Test
    public void scanPopupOpensTheScanner() {
        phone.login("maintainer");
        // The popup is shown directly, anchored to the scan icon at the bottom. Its scan item
        // opens ScanActivity.
        new ScanPopwin(phone.current()).showAtLocation(phone.find("ivw_scan"), Gravity.BOTTOM, 0, 0);
        phone.click("扫一扫");
        assertScreen(ScanActivity.class);
        assertEquals("扫一扫", phone.text("id_title"));
    }

    @Test
    public void olderScannerOffersTheAlbum() {
        // The phone is on silent, so the scanner plays no beep.
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        phone.login("maintainer");
        // CaptureActivity is opened directly. Its album button opens PhotoPickerActivity, and that
        // picker's finish button returns to the scanner.
        phone.open(CaptureActivity.class, null);
        assertEquals("扫一扫", phone.text("id_title"));
        phone.click("相册");
        assertScreen(PhotoPickerActivity.class);
        phone.click("完成");
        assertScreen(CaptureActivity.class);
    }

    @Test
    public void withoutTheCameraPermissionScanAsksForIt() {
        phone.login("maintainer");
        // With the camera permission denied after login, tapping scan stays on MainActivity and
        // asks for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        phone.click("ivw_scan");
        assertScreen(MainActivity.class);
        assertTrue(shadowOf(phone.current()).getLastRequestedPermission() != null);
    }

    // ---- job 81: doors ----

    @Test
    public void doorsListAndARemoteOpenIsSent() {
        phone.login("maintainer");
        phone.click("门禁");
        waitFor("地下车库电梯厅");
        assertScreen(OpenDoorActivity.class);
        // The door list is requested for the default community, c1.
        assertEquals("c1", phone.request("/doorApp/doorType").params.get("communityId"));
        waitFor("蓝牙门禁列表");
        phone.click("翠湖花园东门");
        phone.waitIdle();
        Backend.Request open = phone.request("/doorApp/remoteOpenDoor");
        // The community id travels in the query string, while the door id and the user name travel
        // as parameters.
        assertEquals("communityId=c1", open.query);
        assertEquals("dr1", open.params.get("id"));
        assertEquals("张师傅", open.params.get("userName"));
        assertEquals("开门成功", phone.toast());
        // A failed open shows the failure text from the reply as a toast.
        phone.click("地下车库电梯厅");
        phone.waitIdle();
        assertEquals("communityId=c1", phone.request("/doorApp/remoteOpenDoor").query);
        assertEquals("门禁设备离线，请稍后重试", phone.toast());
    }

    @Test
    public void aCommunityWithoutDoorsSaysSo() {
        phone.login("maintainer");
        // Writing the community JSON straight into preferences makes the doors screen use c3
        // without going through the switch screen.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_zhujiang_community", "{\"id\":\"c3\",\"name\":\"阳光水岸\"}");
        phone.click("门禁");
        phone.waitIdle();
        assertEquals("c3", phone.request("/doorApp/doorType").params.get("communityId"));
        assertTrue(phone.has("暂无可用门禁"));
        assertFalse(phone.has("远程开门"));
    }

    @Test
    public void aBluetoothDoorOutOfReachFailsAndIsLogged() {
        phone.login("maintainer");
        phone.click("门禁");
        waitFor("蓝牙门禁列表");
        phone.click("蓝牙门禁列表");
        assertScreen(WlanDoorActivity.class);
        assertTrue(phone.has("2栋1单元大堂门"));
        phone.click("1栋1单元大堂门");
        // Advances the main looper clock by six seconds so that callbacks delayed by the Bluetooth
        // attempt run. The failure is then logged with the device name, status "2" and the user's
        // phone number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        phone.waitIdle();
        assertEquals("开门失败", phone.toast());
        Backend.Request log = phone.request("/doorApp/log");
        assertEquals("YX-CH-0101", log.params.get("deviceName"));
        assertEquals("2", log.params.get("status"));
        assertEquals("13800138001", log.params.get("mobilePhone"));
    }

    @Test
    public void aBluetoothDoorOpensWhenTheLockAnswers() {
        // A lock with this device name answers. Entering the doors screen opens it on its own, and
        // the log request records status "1".
        TestSupport.lock("YX-CH-0101");
        phone.login("maintainer");
        // the doors screen opens the Bluetooth door in reach by itself
        phone.click("门禁");
        waitFor("蓝牙门禁列表");
        phone.waitIdle();
        assertEquals("1", phone.request("/doorApp/log").params.get("status"));
        // The requests are cleared here, so findFirst below picks the log of the manual open
        // rather than the automatic one.
        phone.requests();

        phone.click("蓝牙门禁列表");
        phone.click("1栋1单元大堂门");
        phone.waitIdle();
        assertEquals("开门成功", phone.toast());
        Backend.Request log = phone.requests().stream().filter(r -> r.path.endsWith("/doorApp/log")).findFirst().get();
        assertEquals("YX-CH-0101", log.params.get("deviceName"));
        assertEquals("1", log.params.get("status"));
    }

    @Test
    public void doorCardOpensItsAccessRecords() {
        phone.login("maintainer");
        // The door card screen is opened directly. Its access-records item opens
        // ThroughRecodeActivity.
        phone.open(MyDoorCardActivity.class, null);
        assertEquals("我的门卡", phone.text("id_title"));
        phone.click("通行记录");
        assertScreen(ThroughRecodeActivity.class);
        assertEquals("通行记录", phone.text("id_title"));
    }
}
