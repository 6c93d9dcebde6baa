/*
 * Robolectric tests of patrol tasks, driven through TestSupport. They cover the task lists and
 * their tabs, a task's detail with step receipt and point scanning, and a step's check-in, items
 * and submit. They also cover the offline path and the legacy task screens. A scan is faked by
 * setting what the camera sees before the scan button is tapped, and some screens are opened
 * directly with the extras their callers pass. The offline tests read the greenDAO copy of a task
 * and LitePal tables to show what stays on the phone and what is removed once the backend accepts
 * it.
 */
package com.valtalia.ZhiHuiMaintain;

import static com.valtalia.ZhiHuiMaintain.TestSupport.PHOTO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Environment;

import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskItemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskCodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** Patrol tasks (jobs 52-57, 60): lists, task detail, steps and their items, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {
    /**
     * Handle to the emulated device and its backend; setUp replaces it before every test.
     */
    private TestSupport phone;

    @Before
    public void setUp() throws IOException {
        phone = TestSupport.phone();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even after a failure, so the phone is always stopped.
        phone.stop();
    }

    /** Logs in and opens 我的巡查 from the home menu 巡查管理. */
    private void myPatrols() {
        phone.login("maintainer");
        phone.click("巡查管理");
        phone.waitIdle();
        phone.click("我的巡查");
        phone.waitIdle();
    }

    /** From the list, task pt1, then the point of its step ps1 scanned: the step screen. */
    private void scanFirstStep() throws Exception {
        myPatrols();
        phone.click("翠湖花园日常安全巡查");
        phone.waitIdle();
        // The camera result must be set before the tap. The URL's placeId pl1 is the point of step
        // ps1.
        TestSupport.cameraSees("http://wy.cuihu.example/patrol?placeId=pl1");
        phone.click("ivw_scan");
        phone.waitIdle();
    }

    /** The step screen as ScanActivity opens it for a scanned point. */
    private void openStep(String id, String name, String workType) {
        phone.login("maintainer");
        Bundle extras = new Bundle();
        // These are the extras the step screen reads. Tests pass workType 1 for ps1 and 2 for ps8.
        extras.putString("cruiseStatus", "0");
        extras.putString("id", id);
        extras.putString("name", name);
        extras.putString("workType", workType);
        phone.open(CruiseTaskItemActivity.class, extras);
        phone.waitIdle();
    }

    /** Taps 未填写 on the item row at this index of the step screen. */
    private void fillItem(int index) {
        // The row is reached by its index in lv, so the tv_fill_state of that exact row is
        // clicked.
        android.view.ViewGroup rows = phone.current().findViewById(R.id.lv);
        rows.getChildAt(index).findViewById(R.id.tv_fill_state).performClick();
        // settle runs the pending click, and waitIdle waits for the item screen to load.
        phone.settle();
        phone.waitIdle();
    }

    /** The local (offline) copy of a task. */
    private static InspectionBean local(String id) {
        // Queries the greenDAO InspectionBean table by id. It returns null when no row matches,
        // which tests use to prove a task was removed.
        List<InspectionBean> list = MApplication.getInstance().getDaoSession().getInspectionBeanDao().queryBuilder()
                .where(com.valtalia.ZhiHuiMaintain.greendao.gen.InspectionBeanDao.Properties.Id.eq(id)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private static String param(Backend.Request request, String key) {
        return request.params.get(key);
    }

    @Test
    public void job52_taskListPerWorkTypeAndStatus() {
        myPatrols();
        assertEquals("巡航任务", phone.text("id_title"));
        assertTrue(phone.has("翠湖花园日常安全巡查"));
        Backend.Request list = phone.request("/api/app/task/list");
        // The first tab asks for community c1, workType 1 and status 0, and the counts request
        // uses the same workType.
        assertEquals("c1", param(list, "communityId"));
        assertEquals("1", param(list, "workType"));
        assertEquals("0", param(list, "status"));
        assertEquals("1", param(phone.request("/api/app/task/statusNum"), "workType"));

        phone.click("已完成");
        phone.waitIdle();
        assertTrue(phone.has("园区消防设施巡查"));
        assertFalse(phone.has("翠湖花园日常安全巡查"));
        // 已完成 asks for status 40; 已取消 shows the placeholder.
        assertEquals("40", param(phone.request("/api/app/task/list"), "status"));

        phone.click("已取消");
        phone.waitIdle();
        assertEquals("暂无数据", phone.text("no_data"));
    }

    @Test
    public void job52_workTabEntries() {
        phone.login("maintainer");
        phone.click("act_main_work");
        phone.waitIdle();
        phone.click("待巡查");
        phone.waitIdle();
        assertTrue(phone.has("地下车库夜间巡查"));
        // 待巡查 asks for status 10, and 已巡查 asks for 40.
        assertEquals("10", param(phone.request("/api/app/task/list"), "status"));
        phone.back();
        phone.click("已巡查");
        phone.waitIdle();
        assertTrue(phone.has("园区消防设施巡查"));
        assertEquals("40", param(phone.request("/api/app/task/list"), "status"));
        phone.back();

        // quality patrol: its task opens from the list
        phone.click("品质巡查待处理");
        phone.waitIdle();
        // The quality entry lists workType 6, and its task opens through the same detail request.
        assertEquals("6", param(phone.request("/api/app/task/list"), "workType"));
        phone.click("3栋公共区域品质巡查");
        phone.waitIdle();
        assertEquals("pt6", param(phone.request("/api/app/task/detail"), "taskId"));
        assertTrue(phone.has("3栋大堂及电梯厅"));
    }

    @Test
    public void job53_taskDetailReceiveStepAndScanPoint() throws Exception {
        myPatrols();
        phone.click("翠湖花园日常安全巡查");
        phone.waitIdle();
        assertEquals("pt1", param(phone.request("/api/app/task/detail"), "taskId"));
        // The detail shows who has received each step.
        assertTrue(phone.has("张师傅已领取"));
        assertTrue(phone.has("王管家已领取"));

        // 领取 receives the still-open step, ps2.
        phone.click("领取");
        phone.waitIdle();
        assertEquals("领取成功", phone.toast());
        assertEquals("ps2", param(phone.request("/api/app/taskStep/received"), "taskStepId"));

        phone.click("1号楼大堂");
        // Points cannot be opened by tapping; they need a scan.
        assertEquals("请扫码进入", phone.toast());
        TestSupport.cameraSees("http://wy.cuihu.example/patrol?placeId=pl4");
        phone.click("ivw_scan");
        phone.waitIdle();
        // Scanning pl4 is refused with the toast, and the task stays on screen.
        assertEquals("该任务已被他人领取，您无权操作", phone.toast());
        assertFalse(phone.current() instanceof CruiseTaskItemActivity);
        TestSupport.cameraSees("http://wy.cuihu.example/patrol?placeId=pl1");
        phone.click("ivw_scan");
        phone.waitIdle();
        // Scanning pl1 opens the step screen for ps1.
        assertTrue(phone.current() instanceof CruiseTaskItemActivity);
        assertEquals("1号楼大堂", phone.text("id_title"));
        assertEquals("ps1", param(phone.request("/api/app/taskStep/detail"), "taskStepId"));
    }

    @Test
    public void job56_stepCheckInResultAndSubmit() throws Exception {
        scanFirstStep();
        phone.click("tv_submit");
        // Submitting is refused until check-in.
        assertEquals("请先签到", phone.toast());
        phone.click("tv_sign");
        phone.waitIdle();
        assertEquals("签到成功", phone.toast());
        Backend.Request checkin = phone.request("/api/app/taskStep/checkin");
        assertEquals("ps1", param(checkin, "taskStepId"));
        // Check-in sends both the step id and the task id.
        assertEquals("pt1", param(checkin, "taskId"));

        phone.click("tv_add_photo");
        // PHOTO is the picture TestSupport offers in the picker; it is tapped, then confirmed with
        // 完成.
        phone.click(PHOTO);
        phone.click("完成");
        phone.click("rb_second");
        phone.type("edt_content", "大堂吊灯有一盏不亮");
        phone.click("tv_submit");
        phone.waitIdle();
        assertEquals("提交成功", phone.toast());
        // The photo upload runs before the step submit, and its first recorded file entry starts
        // with file=.
        assertTrue(phone.request("/cyberway-msf-upload/api/upload/files").files.get(0).startsWith("file="));
        Backend.Request submit = phone.request("/api/app/taskStep/submit");
        // operation is 1 for a patrol step; the audit in job61 sends 2.
        assertEquals("1", param(submit, "operation"));
        String body = submit.body;
        assertTrue(body, body.contains("ps1") && body.contains("大堂吊灯有一盏不亮") && body.contains("/files/"));
    }

    @Test
    public void job56_finishedStepOpensItsReadOnlyDetail() {
        myPatrols();
        phone.click("翠湖花园日常安全巡查");
        phone.waitIdle();
        phone.click("东门岗亭");
        phone.waitIdle();
        assertEquals("ps3", param(phone.request("/api/app/taskStep/detail"), "taskStepId"));
        assertEquals("张师傅", phone.text("tv_name"));
        assertEquals("一切正常", phone.text("tv_desc"));
        // A finished step opens read-only, so act_cb2 is disabled.
        assertFalse(phone.find("act_cb2").isEnabled());
    }

    @Test
    public void job57_fillCommonItemWithPhoto() throws Exception {
        scanFirstStep();
        // The first 未填写 opens the common item 消防通道检查.
        phone.click("未填写");
        phone.waitIdle();
        assertEquals("消防通道检查", phone.text("device_no"));
        phone.click("act_cb2");
        phone.type("report_content", "消防通道堆放了纸箱");
        phone.click("iv_photo");
        phone.click("submit");
        phone.waitIdle();
        assertEquals("提交成功", phone.toast());
        // After the submit the app is back on the step screen.
        assertTrue(phone.current() instanceof CruiseTaskItemActivity);
        Backend.Request submit = phone.request("/api/app/taskItemStep/submit");
        assertTrue(submit.body, submit.body.contains("消防通道堆放了纸箱") && submit.body.contains("is11")
                && submit.body.contains("/files/"));
    }

    @Test
    public void job57_environmentItem() throws Exception {
        openStep("ps1", "1号楼大堂", "1");
        // The second row of ps1 is the environment item is12.
        fillItem(1);
        assertEquals("公共区域环境", phone.text("device_no"));
        assertEquals("is12", param(phone.request("/api/app/taskItemStep/detail"), "itemStepId"));
        phone.click("submit");
        // ed_status is required.
        assertEquals("照明情况不能为空", phone.toast());
        phone.type("ed_status", "楼道灯全部正常");
        phone.click("submit");
        phone.waitIdle();
        assertEquals("提交成功", phone.toast());
        String body = phone.request("/api/app/taskItemStep/submit").body;
        // The body also holds 整洁, which the test never typed.
        assertTrue(body, body.contains("楼道灯全部正常") && body.contains("is12") && body.contains("整洁"));
    }

    @Test
    public void job57_equipmentItem() throws Exception {
        openStep("ps8", "1号配电房", "2");
        // The third row of ps8 lists its devices. Each device is filled on its own screen and
        // submitted with the step id to equipment/submit.
        fillItem(2);
        assertEquals("is83", param(phone.request("/api/app/taskItemStep/detail"), "itemStepId"));
        assertTrue(phone.has("1号楼消火栓"));
        phone.click("未填写");
        phone.waitIdle();
        assertEquals("eq1", param(phone.request("/api/app/taskItemStep/equipment/detail"), "equipmentId"));
        phone.click("rb_no");
        phone.type("edt_desc", "消火栓箱门锁损坏");
        phone.click("tv_submit");
        phone.waitIdle();
        assertEquals("提交成功", phone.toast());
        Backend.Request submit = phone.request("/api/app/taskItemStep/equipment/submit");
        assertTrue(submit.body, submit.body.contains("eq1") && submit.body.contains("消火栓箱门锁损坏")
                && submit.body.contains("ps8"));
    }

    @Test
    public void job54_stepDoneOfflineIsKeptAndUploadedLater() throws Exception {
        phone.login("maintainer");
        // Login already stored a local copy of pt2 with status 10.
        assertEquals("10", local("pt2").getStatus());
        phone.offline();
        phone.click("巡查管理");
        phone.click("我的巡查");
        phone.waitIdle();
        phone.click("进行中");
        phone.waitIdle();
        phone.click("id_over");
        // While offline, id_over only shows the network toast.
        assertEquals("网络不可用，请检查您的网络！", phone.toast());
        phone.click("地下车库夜间巡查");
        phone.waitIdle();
        // The task and its points still open from the local copy.
        assertTrue(phone.has("车库A区"));
        TestSupport.cameraSees("http://wy.cuihu.example/patrol?placeId=pl5");
        phone.click("ivw_scan");
        phone.waitIdle();
        assertEquals("车库A区", phone.text("id_title"));
        phone.click("tv_sign");
        phone.waitIdle();
        // Check-in works offline and says so in the toast.
        assertEquals("网络不可用，已离线签到", phone.toast());

        // the environment item, the second of the step, is kept on the phone
        phone.click("未填写 #2");
        phone.waitIdle();
        assertEquals("车库环境", phone.text("device_no"));
        phone.type("ed_status", "两盏灯偏暗");
        phone.click("submit");
        assertEquals("保存成功", phone.toast());
        phone.back();
        phone.click("未填写");
        phone.waitIdle();
        phone.click("act_cb2");
        phone.type("report_content", "A区3号车位地面积水");
        phone.click("iv_photo");
        phone.click("submit");
        phone.waitIdle();
        // The common item is kept too, and its row now reads 已填写.
        assertEquals("已填写", phone.text("tv_fill_state"));

        phone.click("tv_add_photo");
        phone.click(PHOTO);
        phone.click("完成");
        phone.type("edt_content", "车库A区巡查完毕");
        // tv_save keeps the whole step on the phone.
        phone.click("tv_save");
        phone.waitIdle();
        CruiseItemDetailBean kept = local("pt2").getTaskSteps().get(0);
        // The kept step has status 5, its record, the first item's description and the second
        // item's status 5, and id_over now reads 提交.
        assertEquals("5", kept.getStatus());
        assertEquals("车库A区巡查完毕", kept.getCheckRecord());
        assertEquals("A区3号车位地面积水", kept.getItemSteps().get(0).getDescription());
        assertEquals("5", kept.getItemSteps().get(1).getStatus());
        assertEquals("提交", phone.text("id_over"));

        phone.online();
        // a refused submit keeps the patrol on the phone for another try
        Backend refusing = TestSupport.backend("{\"POST /cyberway-property-patrol/api/app/task/offline/submit\":"
                + "{\"_public\":true,\"_code\":\"50000\",\"_message\":\"系统繁忙，请稍后再试\"}}");
        phone.click("id_over");
        phone.waitIdle();
        refusing.stop();
        // The refusing backend is stopped and baseURL is pointed back at the phone's backend, so
        // the retry reaches a backend that accepts.
        AppConfig.baseURL = phone.backend.apiUrl();
        assertEquals("系统繁忙，请稍后再试", phone.toast());
        // Both kept photos, the item's and the step's, were uploaded before the refused submit.
        assertEquals(2, refusing.requests().stream().filter(r -> r.path.endsWith("/upload/files")).findFirst().get().files.size());
        // A refused submit keeps the local copy for another try.
        assertNotNull(local("pt2"));
        phone.click("id_over");
        phone.waitIdle();
        assertEquals("提交成功", phone.toast());
        String body = phone.request("/api/app/task/offline/submit").body;
        assertTrue(body, body.contains("pt2") && body.contains("车库A区巡查完毕") && body.contains("A区3号车位地面积水")
                && body.contains("两盏灯偏暗"));
        // Once the submit is accepted, the local copy is deleted.
        assertNull(local("pt2"));
    }

    @Test
    public void job55_syncLegacyOfflineData() {
        phone.login("maintainer");
        phone.click("巡查管理");
        // 同步 sends the legacy offline data as a tasks parameter and stores the legacy tasks it
        // receives in LitePal, such as lt1.
        phone.click("同步");
        phone.waitIdle();
        assertEquals("同步成功", phone.toast());
        assertTrue(phone.request("/patrol/appInterface/offlineDataSubmit").params.containsKey("tasks"));
        List<Task> tasks = DataSupport.where("taskId=?", "lt1").find(Task.class);
        assertEquals("翠湖花园周界巡更", tasks.get(0).getName());

        // A second sync sends the task stored by the first, with its id and name.
        phone.click("同步");
        phone.waitIdle();
        String sent = phone.request("/patrol/appInterface/offlineDataSubmit").params.get("tasks");
        assertTrue(sent, sent.contains("lt1") && sent.contains("翠湖花园周界巡更"));
    }

    @Test
    public void job55_syncKeepsTheUsersOwnPhotos() throws IOException {
        // A picture in external Pictures must still exist after syncing.
        File own = new File(new File(Environment.getExternalStorageDirectory(), "Pictures"), "holiday.jpg");
        own.getParentFile().mkdirs();
        Files.write(own.toPath(), new byte[] {1});
        phone.login("maintainer");
        phone.click("巡查管理");
        phone.click("同步");
        phone.waitIdle();
        assertEquals("同步成功", phone.toast());
        assertTrue(own.exists());
    }

    /** The legacy step list of a task as the backlog opens it. */
    private void legacyTask(String id) {
        phone.login("maintainer");
        Bundle extras = new Bundle();
        extras.putString("id", id);
        // state 10 and backlog true are the extras the backlog passes.
        extras.putInt("state", 10);
        extras.putBoolean("backlog", true);
        phone.open(CruiseTaskCodeActivity.class, extras);
        phone.waitIdle();
    }

    /** A legacy task's row of the to-do list, in the list of its project 锦绣江南. */
    private void legacyRow(String name) {
        phone.login("maintainer");
        phone.click("更多");
        phone.waitIdle();
        // Filters the list by typing 锦绣, then scrolls lvw_list until the row is visible before
        // tapping it.
        phone.click("tv_cname").type("edt_name", "锦绣").click("完成");
        phone.waitIdle();
        phone.scroll("lvw_list", name).click(name);
        phone.waitIdle();
    }

    @Test
    public void job60_legacyStepListAndReceive() {
        legacyRow("巡更任务：锦绣江南周界巡更");
        assertEquals("lt3", param(phone.request("/patrol/appInterface/taskStepList"), "taskId"));
        assertEquals("锦绣江南周界巡更", phone.text("tv_title"));
        assertTrue(phone.has("南门围栏"));
        phone.click("id_right_bt");
        // Scanning is refused until the task is received.
        assertEquals("请先领取任务", phone.toast());

        // status receives the task lt3.
        phone.click("status");
        phone.waitIdle();
        assertEquals("领取成功", phone.toast());
        assertEquals("lt3", param(phone.request("/patrol/appInterface/receivedTask"), "taskId"));
    }

    @Test
    public void job60_legacyScanPointOpensItsCheck() throws Exception {
        legacyRow("巡更任务：锦绣江南地库巡更");
        TestSupport.cameraSees("JX-ZJ-99");
        phone.click("id_right_bt");
        phone.waitIdle();
        // An unknown code only shows a toast.
        assertEquals("未找到该巡更点", phone.toast());
        TestSupport.cameraSees("JX-ZJ-03");
        phone.click("id_right_bt");
        phone.waitIdle();
        Backend.Request scan = phone.request("/patrol/appInterface/placeCodeScan");
        assertEquals("lt4", param(scan, "taskId"));
        assertEquals("JX-ZJ-03", param(scan, "codeVal"));
        // A known code sends taskId and codeVal and opens CruiseCheckTaskActivity, checked here by
        // its simple name.
        assertEquals("CruiseCheckTaskActivity", phone.current().getClass().getSimpleName());
        assertEquals("地库B1层", phone.text("step_name"));

        phone.click("status");
        phone.waitIdle();
        assertEquals("签到成功", phone.toast());
        // status here checks in to step ls8.
        assertEquals("ls8", param(phone.request("/patrol/appInterface/stepCheckIn"), "stepId"));
        phone.click("iv_photo");
        phone.click(PHOTO);
        phone.click("完成");
        phone.click("act_cb2");
        phone.type("report_content", "地库B1层消防通道被车辆占用");
        phone.click("tv_save");
        // tv_save refuses an online task; only submit sends it.
        assertEquals("在线任务无法暂存，请直接提交", phone.toast());
        phone.click("submit");
        phone.waitIdle();
        assertEquals("任务提交成功", phone.toast());
        Backend.Request submit = phone.request("/patrol/appInterface/taskStepSubmit");
        assertEquals("ls8", param(submit, "stepId"));
        // checkResult is 1, with the act_cb2 problem text and the one photo file.
        assertEquals("1", param(submit, "checkResult"));
        assertEquals("地库B1层消防通道被车辆占用", param(submit, "questionDescription"));
        assertEquals(1, submit.files.size());
    }

    @Test
    public void job60_finishedStepOpensItsDetail() {
        // Task lt2 is opened the way the backlog opens it.
        legacyTask("lt2");
        phone.click("地库出口");
        phone.waitIdle();
        assertEquals("ls4", param(phone.request("/patrol/appInterface/taskStepDetail"), "stepId"));
        assertEquals("地库出口", phone.text("tv_address"));
    }
}
