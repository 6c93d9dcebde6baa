/*
 * Robolectric tests that drive the app through a TestSupport handle named phone. Each test logs
 * in, taps views by id or by visible text, and waits for idle. It then checks toasts, shown text,
 * the current activity and the requests the Backend recorded. setUp builds a new phone before
 * every test and tearDown stops it afterwards, so each test starts from its own phone. Helper
 * methods bundle repeated tap sequences: the menu entry, the department-then-item picker, the
 * photo cell and the date picker. Some tests open an activity directly with a Bundle of extras,
 * and the offline tests read LitePal rows of CruiseCheckTask to see what a save or an upload
 * leaves on the device.
 */
package com.valtalia.ZhiHuiMaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskItemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskItemDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.AllCruiseProblemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseProblemDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseScanRecodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.FaqiCheckActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.ProblemListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SelectUploadPersonActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SolveRecodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseCheckTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * Patrol management (jobs 58, 59, 61-66): self-initiated patrols and their offline records,
 * audits, problems, records, item standards, quality and decoration patrols.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolManageTest {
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
        // JUnit runs @After even when a test fails, so the phone is stopped after every test.
        phone.stop();
    }

    /** Logs in and opens an entry of the home menu 巡查管理. */
    private void patrolMenu(String entry) {
        phone.login("maintainer");
        phone.click("巡查管理");
        // Each wait lets the menu screen, and then the entry's screen, finish loading before the
        // caller inspects it.
        phone.waitIdle();
        phone.click(entry);
        phone.waitIdle();
    }

    /** On 发起巡查: picks the department, then the item, each by its name in the picker. */
    private void chooseItem(String department, String item) {
        // The department must be chosen before the item picker can open; tapping ll_item_name
        // first only gives the 请先选择部门 toast.
        phone.click("ll_department");
        phone.click(department);
        phone.click("确定");
        // This wait lets the item list for the department arrive before ll_item_name is tapped;
        // tests later check that /api/app/item/list request for limitDepartment.
        phone.waitIdle();
        phone.click("ll_item_name");
        phone.click(item);
        phone.click("确定");
        phone.waitIdle();
    }

    /** Taps the first photo grid shown (its add cell): the camera takes a picture. */
    private void takePhoto() {
        phone.click("iv_photo");
        phone.waitIdle();
    }

    /**
     * Shorthand for every parameter check; it reads the recorded request's params by key.
     */
    private static String param(Backend.Request request, String key) {
        return request.params.get(key);
    }

    @Test
    public void job58_startPatrolAndSubmit() {
        patrolMenu("发起巡查");
        // The project is already shown before any input, so the test only asserts it.
        assertEquals("翠湖花园", phone.text("project"));
        phone.type("ed_address", "1号楼地下配电房");
        chooseItem("工程部", "配电房安全检查");
        // The item list is limited to the chosen department's id, which is dp1 for 工程部.
        assertEquals("dp1", param(phone.request("/api/app/item/list"), "limitDepartment"));
        // Choosing the item fills _step_name with its step.
        assertEquals("检查配电柜", phone.text("_step_name"));
        takePhoto();
        // Ticking act_cb2 makes report_content required, as the missing-entries test shows.
        phone.click("act_cb2");
        phone.type("report_content", "2号配电柜有焦糊味");
        phone.click("bt_submit");
        phone.waitIdle();
        assertEquals("任务提交成功", phone.toast());
        // A successful submit closes FaqiCheckActivity; the refused case below keeps it open.
        assertFalse(phone.current() instanceof FaqiCheckActivity);
        // The photo is uploaded separately, and the uploaded file name ends with -st111.jpg, which
        // ties it to step st111 of the chosen item.
        assertTrue(phone.request("/cyberway-msf-upload/api/upload/files").files.get(0).endsWith("-st111.jpg"));
        String body = phone.request("/api/app/patrolBySelf").body;
        // The patrol body must carry the item, address, place, step, report text and a /files/
        // path. Passing body as the message prints the whole JSON when the check fails.
        assertTrue(body, body.contains("\"itemId\":\"pi11\"") && body.contains("1号楼地下配电房")
                && body.contains("\"placeId\":\"pl8\"") && body.contains("\"itemStepId\":\"st111\"")
                && body.contains("2号配电柜有焦糊味") && body.contains("/files/"));
    }

    @Test
    public void job58_missingEntriesShowTheirMessages() {
        // The form's checks fire one at a time in a fixed order, and each fix exposes the next
        // message, so the steps must stay in this order.
        patrolMenu("发起巡查");
        phone.click("ll_item_name");
        assertEquals("请先选择部门", phone.toast());
        phone.click("bt_submit");
        assertEquals("请输入位置", phone.toast());
        phone.type("ed_address", "1号楼地下配电房");
        phone.click("bt_submit");
        assertEquals("请选择事项名称", phone.toast());
        chooseItem("工程部", "配电房安全检查");
        phone.click("bt_submit");
        assertEquals("请至少上传一张照片", phone.toast());
        takePhoto();
        phone.click("act_cb2");
        phone.click("bt_submit");
        assertEquals("请说明您遇到的问题", phone.toast());
        // None of these messages closes the screen.
        assertTrue(phone.current() instanceof FaqiCheckActivity);
    }

    @Test
    public void job58_refusedSubmitShowsTheServerMessage() {
        patrolMenu("发起巡查");
        phone.type("ed_address", "1号楼大堂");
        chooseItem("环境部", "公共区域卫生检查");
        takePhoto();
        phone.click("bt_submit");
        phone.waitIdle();
        // The backend refuses this item, and its message is shown as the toast while the form
        // stays open.
        assertEquals("该事项今日已巡查", phone.toast());
        assertTrue(phone.current() instanceof FaqiCheckActivity);
    }

    @Test
    public void job59_savedPatrolIsUploadedFromOfflineUpload() {
        patrolMenu("发起巡查");
        // This first photo is taken before any item is chosen. The saved record ends up with one
        // file, so only the photo taken after the item is kept.
        takePhoto();
        phone.type("ed_address", "2号楼消防泵房");
        chooseItem("工程部", "消防泵房检查");
        takePhoto();
        phone.click("bt_save");
        phone.waitIdle();
        assertEquals("保存成功", phone.toast());
        // Saving writes a LitePal CruiseCheckTask row for user u1 that holds exactly one file.
        assertEquals(1, DataSupport.where("userId=?", "u1").find(CruiseCheckTask.class).get(0).getFiles().size());

        phone.click("离线上传");
        phone.waitIdle();
        // The offline list shows the saved record with a non-empty time.
        assertFalse(phone.text("done_time_tv").isEmpty());
        // act_select ticks the record so bt_submit uploads it.
        phone.click("act_select");
        phone.click("bt_submit");
        phone.waitIdle();
        assertEquals("上传成功", phone.toast());
        Backend.Request upload = phone.request("/patrol/appInterface/underLine");
        // objectList carries the saved records as JSON, with the address, the item id and the item
        // name.
        String records = param(upload, "objectList");
        assertTrue(records, records.contains("2号楼消防泵房") && records.contains("\"itemId\":\"pi12\"")
                && records.contains("消防泵房检查"));
        // The record's single photo goes with the same request.
        assertEquals(1, upload.files.size());
        // After a successful upload the list shows its placeholder and the local row is gone.
        assertEquals("暂无离线记录", phone.text("no_data"));
        assertTrue(DataSupport.where("userId=?", "u1").find(CruiseCheckTask.class).isEmpty());
    }

    @Test
    public void job59_savedRecordReopensAndDeletes() {
        patrolMenu("离线上传");
        // The test starts with no saved records, goes back to the menu, then saves one through
        // 发起巡查.
        assertEquals("暂无离线记录", phone.text("no_data"));
        phone.back();
        phone.waitIdle();
        phone.click("发起巡查");
        phone.waitIdle();
        phone.type("ed_address", "3号楼屋顶水箱");
        chooseItem("工程部", "消防泵房检查");
        takePhoto();
        phone.click("bt_save");
        phone.waitIdle();
        phone.click("离线上传");
        phone.waitIdle();
        // Tapping the record's name reopens it in FaqiCheckActivity with its address and item
        // restored.
        phone.click("sx_name_tv");
        phone.waitIdle();
        assertTrue(phone.current() instanceof FaqiCheckActivity);
        assertEquals("3号楼屋顶水箱", phone.text("ed_address"));
        assertEquals("消防泵房检查", phone.text("item_name"));
        phone.back();
        phone.click("act_select");
        // Deleting a ticked record clears both the list and the local table.
        phone.click("bt_delete");
        assertEquals("暂无离线记录", phone.text("no_data"));
        assertTrue(DataSupport.where("userId=?", "u1").find(CruiseCheckTask.class).isEmpty());
    }

    @Test
    public void job59_reopenedRecordOffersTheItemsOfItsDepartment() {
        patrolMenu("发起巡查");
        phone.type("ed_address", "3号楼屋顶水箱");
        chooseItem("工程部", "消防泵房检查");
        takePhoto();
        phone.click("bt_save");
        phone.waitIdle();
        phone.click("离线上传");
        phone.waitIdle();
        phone.click("sx_name_tv");
        phone.waitIdle();
        // The reopened record reloads the item list for its saved department, dp1, so another item
        // can be picked without choosing the department again.
        assertEquals("dp1", param(phone.request("/api/app/item/list"), "limitDepartment"));
        phone.click("ll_item_name");
        phone.click("配电房安全检查");
        phone.click("确定");
        phone.waitIdle();
        assertEquals("配电房安全检查", phone.text("item_name"));
    }

    @Test
    public void job59_chooseTheUploadPerson() {
        phone.login("maintainer");
        // The screen is opened directly with no extras. It is kept so its result Intent can be
        // read after the submit.
        Activity screen = phone.open(SelectUploadPersonActivity.class, null).current();
        phone.click("pro_person_tv");
        // The person picker cannot open before a department is chosen.
        assertEquals("请先选择部门", phone.toast());
        phone.click("pro_depart_tv");
        phone.waitIdle();
        // Confirms the department picker's default, which the test expects to be 工程部, listed for
        // community c1.
        phone.click("确定");
        assertEquals("工程部", phone.text("pro_depart_tv"));
        assertEquals("c1", param(phone.request("/patrol/appInterface/getDepartmentList"), "communityId"));
        phone.click("pro_person_tv");
        phone.waitIdle();
        phone.click("孙工");
        phone.click("确定");
        // The person list is requested for the chosen department's id, dp1.
        assertEquals("dp1", param(phone.request("/patrol/appInterface/getUserList"), "departId"));
        phone.click("submit_btn");
        // submit_btn sets a result Intent with the chosen person's id and name for the screen that
        // opened it.
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("u6", result.getStringExtra("uploadPersonIdString"));
        assertEquals("孙工", result.getStringExtra("uploadPersonName"));
    }

    @Test
    public void job61_auditATask() {
        patrolMenu("巡查核查");
        assertEquals("巡航核查", phone.text("id_title"));
        Backend.Request list = phone.request("/api/app/task/spot/list");
        // The first tab asks for inspectResult 7 in community c1; job61_auditTabs checks the
        // values the other tabs send.
        assertEquals("7", param(list, "inspectResult"));
        assertEquals("c1", param(list, "communityId"));
        phone.click("翠湖花园安全巡查核查");
        phone.waitIdle();
        assertEquals("pa1", param(phone.request("/api/app/task/detail"), "taskId"));
        assertTrue(phone.has("未核查"));
        phone.click("1号楼电梯厅");
        phone.waitIdle();
        assertTrue(phone.current() instanceof CruiseTaskItemActivity);
        // With rb_second chosen a description is required, so the first submit only shows a toast.
        phone.click("rb_second");
        phone.click("tv_submit");
        assertEquals("请填写抽检描述", phone.toast());
        phone.type("edt_content", "电梯厅消防指示灯有一盏不亮");
        phone.click("tv_submit");
        phone.waitIdle();
        assertEquals("提交成功", phone.toast());
        Backend.Request submit = phone.request("/api/app/taskStep/submit");
        // The audit uses the same taskStep/submit endpoint as a patrol step, but with operation 2
        // where job56 sends 1; the chosen result goes in the body as inspectResult 9.
        assertEquals("2", param(submit, "operation"));
        assertTrue(submit.body, submit.body.contains("\"taskStepId\":\"pas1\"") && submit.body.contains("\"inspectResult\":\"9\"")
                && submit.body.contains("电梯厅消防指示灯有一盏不亮"));
    }

    @Test
    public void job61_auditTabs() {
        patrolMenu("巡查核查");
        phone.click("已核查");
        phone.waitIdle();
        assertTrue(phone.has("园区消防设施核查"));
        // 已核查 asks for inspectResult 8.
        assertEquals("8", param(phone.request("/api/app/task/spot/list"), "inspectResult"));
        phone.click("已过期");
        phone.waitIdle();
        // 已过期 shows the empty placeholder and drops the rows of the previous tab.
        assertEquals("暂无数据", phone.text("no_data"));
        assertFalse(phone.has("园区消防设施核查"));
    }

    @Test
    public void job62_completeAProblem() {
        patrolMenu("巡查问题");
        assertEquals("巡航问题", phone.text("id_title"));
        assertTrue(phone.has("地下车库入口"));
        phone.click("1号楼大堂");
        phone.waitIdle();
        // Opening a row fetches its detail by problemId pp1.
        assertEquals("pp1", param(phone.request("/api/app/problem/detail"), "problemId"));
        assertEquals("消防通道堆放了装修垃圾袋", phone.text("tv_desc"));
        phone.click("tv_submit");
        // Empty text fails first. With rb_second a handler is also required, so the test switches
        // back to rb_first before it can submit.
        assertEquals("请填写处理过程和意见", phone.toast());
        phone.click("rb_second");
        phone.type("edt_content", "已清理");
        phone.click("tv_submit");
        assertEquals("请选择处理人", phone.toast());
        phone.click("rb_first");
        phone.type("edt_content", "已清理消防通道内的垃圾袋");
        phone.click("tv_submit");
        phone.waitIdle();
        assertEquals("提交成功", phone.toast());
        String body = phone.request("/api/app/problem/completed").body;
        assertTrue(body, body.contains("\"problemId\":\"pp1\"") && body.contains("已清理消防通道内的垃圾袋"));
    }

    @Test
    public void job62_appointAProblemOfALegacyStep() {
        phone.login("maintainer");
        Bundle extras = new Bundle();
        extras.putString("stepId", "ls3");
        // Opened with a stepId, the list shows the problems of legacy step ls3.
        phone.open(ProblemListActivity.class, extras);
        phone.waitIdle();
        phone.click("南门围墙");
        phone.waitIdle();
        assertTrue(phone.current() instanceof CruiseProblemDetailActivity);
        // ll_appoint switches the detail to appointing, where bt_submit needs a person first.
        phone.click("ll_appoint");
        phone.click("bt_submit");
        assertEquals("请选择指派人", phone.toast());
        phone.click("ll_dept");
        // Both pickers are confirmed with their defaults: 工程部 for the department, then 张师傅 for the
        // person.
        phone.click("确定");
        phone.waitIdle();
        assertEquals("工程部", phone.text("tv_dept"));
        phone.click("ll_user");
        phone.click("确定");
        assertEquals("张师傅", phone.text("tv_user"));
        phone.type("edt_content", "请工程部修复南门围墙铁丝网");
        phone.click("bt_submit");
        phone.waitIdle();
        assertEquals("问题指派成功", phone.toast());
        Backend.Request appoint = phone.request("/patrol/appInterface/problemAppoint");
        assertEquals("lp1", param(appoint, "problemId"));
        // The person's id u1 and the text are sent as parameters, and after success the detail
        // closes back to ProblemListActivity.
        assertEquals("u1", param(appoint, "appointUserId"));
        assertEquals("请工程部修复南门围墙铁丝网", param(appoint, "workReport"));
        assertTrue(phone.current() instanceof ProblemListActivity);
    }

    @Test
    public void job62_completeALegacyProblemNeedsAnOpinion() {
        phone.login("maintainer");
        Bundle extras = new Bundle();
        extras.putString("id", "lp1");
        extras.putInt("status", 0);
        // The latest toast is read before opening. The equal check after loading shows that
        // opening the detail with status 0 shows no new toast.
        String shown = phone.toast();
        phone.open(CruiseProblemDetailActivity.class, extras);
        phone.waitIdle();
        assertEquals(shown, phone.toast());
        phone.click("bt_submit");
        // Completing needs text in edt_content.
        assertEquals("请输入处理意见", phone.toast());
        phone.type("edt_content", "已更换铁丝网");
        phone.click("bt_submit");
        phone.waitIdle();
        assertEquals("问题完成成功", phone.toast());
        Backend.Request done = phone.request("/patrol/appInterface/problemCompeleted");
        assertEquals("lp1", param(done, "problemId"));
        assertEquals("已更换铁丝网", param(done, "workReport"));
    }

    @Test
    public void job62_handlingRecordsAndFinishedProblems() {
        patrolMenu("巡查问题");
        phone.click("进行中");
        phone.waitIdle();
        phone.click("东门岗亭");
        phone.waitIdle();
        // tv_solve_recode opens SolveRecodeActivity with the problem's handling records.
        phone.click("tv_solve_recode");
        assertTrue(phone.current() instanceof SolveRecodeActivity);
        assertEquals("李调度", phone.text("tv_name"));
        assertEquals("已指派工程部张师傅处理", phone.text("tv_desc"));
        phone.back();
        // Two backs leave the record screen and then the detail, returning to the problem list.
        phone.back();
        phone.waitIdle();
        phone.click("已完成");
        phone.waitIdle();
        // 已完成 asks for status 9, and a finished problem's detail has no tv_submit.
        assertEquals("9", param(phone.request("/api/app/problem/list"), "status"));
        phone.click("中心花园");
        phone.waitIdle();
        assertEquals("儿童滑梯螺丝松动", phone.text("tv_desc"));
        assertFalse(phone.has("tv_submit"));
    }

    @Test
    public void job62_sameProblemsOfAnItem() {
        phone.login("maintainer");
        Bundle extras = new Bundle();
        extras.putString("itemStepId", "is11");
        extras.putString("workType", "1");
        // Opened with an itemStepId and a workType, the screen asks for problems of is11 with
        // status 0, so the 2号楼大堂 row is absent.
        phone.open(AllCruiseProblemActivity.class, extras);
        phone.waitIdle();
        assertEquals("is11", param(phone.request("/api/app/problem/list"), "itemStepId"));
        assertEquals("0", param(phone.request("/api/app/problem/list"), "status"));
        assertFalse(phone.has("2号楼大堂"));
        phone.click("1号楼大堂");
        phone.waitIdle();
        // A row opens CruiseTaskItemActivity, which still fetches /api/app/problem/detail for pp1.
        assertTrue(phone.current() instanceof CruiseTaskItemActivity);
        assertEquals("pp1", param(phone.request("/api/app/problem/detail"), "problemId"));
    }

    @Test
    public void job63_browseRecords() {
        patrolMenu("巡查记录");
        assertTrue(phone.has("南门岗亭"));
        phone.click("ll_item");
        // Filtering by this item and searching resends completedList with itemId pi21 and drops
        // the other rows.
        phone.click("园区夜间巡逻");
        phone.click("确定");
        phone.click("search");
        phone.waitIdle();
        assertEquals("pi21", param(phone.request("/api/app/taskStep/completedList"), "itemId"));
        assertFalse(phone.has("南门岗亭"));
        phone.click("东门岗亭");
        phone.waitIdle();
        // A record opens CruiseTaskItemDetailActivity for step ps3.
        assertTrue(phone.current() instanceof CruiseTaskItemDetailActivity);
        assertEquals("ps3", param(phone.request("/api/app/taskStep/detail"), "taskStepId"));
        assertEquals("一切正常", phone.text("tv_desc"));
    }

    @Test
    public void job63_recordsOfAnItemNotYetChecked() {
        patrolMenu("巡查记录");
        phone.click("ll_item");
        phone.click("消防泵房检查");
        phone.click("确定");
        phone.click("search");
        phone.waitIdle();
        // A second search with another item must replace the earlier itemId rather than add to it.
        // The exact query holds only community c1, item pi11 and workType 1.
        phone.click("ll_item");
        phone.click("配电房安全检查");
        phone.click("确定");
        phone.click("search");
        phone.waitIdle();
        assertEquals("communityId=c1&itemId=pi11&workType=1", phone.request("/api/app/taskStep/completedList").query);
        // An item with no records yet shows 未开始.
        assertEquals("未开始", phone.text("status"));
        // After a pull-to-refresh on xrefresh, the record 1号楼地下配电房 is listed.
        phone.pull("xrefresh", true);
        phone.waitIdle();
        assertTrue(phone.has("1号楼地下配电房"));
    }

    /** Picks a date on the date picker the row opens. */
    private void pickDate(String row, int year, int month, int day) {
        phone.click(row);
        // Reads the dialog that ShadowDialog saw last, so the row's click must have opened it.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 12 is passed as 11.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the chosen date reach the row before the next step.
        phone.settle();
    }

    @Test
    public void job63_recordsBetweenDates() {
        patrolMenu("巡查记录");
        pickDate("ll_start_time", 2026, 12, 12);
        // A start after the end (the 12th, then the 10th) is rejected on search with a toast,
        // before any request.
        pickDate("ll_end_time", 2026, 12, 10);
        phone.click("search");
        assertEquals("请选择合法的开始结束时间", phone.toast());
        pickDate("ll_start_time", 2026, 12, 10);
        pickDate("ll_end_time", 2026, 12, 12);
        phone.click("search");
        phone.waitIdle();
        Backend.Request list = phone.request("/api/app/taskStep/completedList");
        // Dates are sent as yyyy-MM-dd: 2026, 12, 10 becomes 2026-12-10.
        assertEquals("2026-12-10", param(list, "searchStart"));
        assertEquals("2026-12-12", param(list, "searchEnd"));
        assertTrue(phone.has("1号楼电梯厅"));
        assertFalse(phone.has("东门岗亭"));
    }

    @Test
    public void job63_scanHistoryOfAPoint() {
        phone.login("maintainer");
        Bundle extras = new Bundle();
        extras.putString("result", "CH-ZJ-02");
        // The result extra carries the scanned point code, which is sent as codeVal.
        phone.open(CruiseScanRecodeActivity.class, extras);
        phone.waitIdle();
        assertEquals("CH-ZJ-02", param(phone.request("/patrol/appInterface/placeCodeScanGetAll"), "codeVal"));
        assertTrue(phone.has("未开始"));
        // Tapping the 已完成 row opens CruiseTaskDetailActivity for step ls2.
        phone.click("已完成");
        phone.waitIdle();
        assertTrue(phone.current() instanceof CruiseTaskDetailActivity);
        assertEquals("ls2", param(phone.request("/patrol/appInterface/taskStepDetail"), "stepId"));
    }

    @Test
    public void job63_scanHistoryReloadsAfterMoreRows() {
        phone.login("maintainer");
        Bundle extras = new Bundle();
        extras.putString("result", "CH-ZJ-02");
        phone.open(CruiseScanRecodeActivity.class, extras);
        phone.waitIdle();
        phone.pull("xrefresh", true);
        phone.waitIdle();
        phone.click("已完成");
        phone.waitIdle();
        phone.back();
        phone.waitIdle();
        // After a refresh, a detail visit and back, the test expects exactly two children in
        // R.id.content.
        assertEquals(2, ((ViewGroup) phone.current().findViewById(R.id.content)).getChildCount());
    }

    @Test
    public void job64_browseStandards() {
        patrolMenu("事项标准");
        // The count shows all five standards before any filter.
        assertEquals("5", phone.text("totalNum_tv"));
        assertTrue(phone.has("其它"));
        phone.click("type_lv");
        phone.click("设备类");
        phone.click("确定");
        phone.click("search_btn");
        phone.waitIdle();
        // Choosing 设备类 filters by categoryId cat2, and the count drops to 2.
        assertEquals("cat2", param(phone.request("/patrol/appInterface/itemCategoryRootList"), "categoryId"));
        assertEquals("2", phone.text("totalNum_tv"));
        assertFalse(phone.has("园区夜间巡逻"));
        phone.click("配电房安全检查");
        phone.waitIdle();
        // A standard opens in H5Activity, titled with its name.
        assertTrue(phone.current() instanceof H5Activity);
        assertEquals("配电房安全检查", phone.text("id_title"));
    }

    @Test
    public void job64_standardsOfADepartment() {
        patrolMenu("事项标准");
        phone.click("环境类");
        // Tapping an empty category only shows a toast.
        assertEquals("暂无数据", phone.toast());
        phone.click("dept_lv");
        phone.click("秩序部");
        phone.click("确定");
        phone.click("search_btn");
        phone.waitIdle();
        // The department filter is sent by its name, not by an id.
        assertEquals("秩序部", param(phone.request("/patrol/appInterface/itemCategoryRootList"), "departmentName"));
        assertEquals("2", phone.text("totalNum_tv"));
        assertTrue(phone.has("周界巡更"));
        assertFalse(phone.has("配电房安全检查"));
    }

    @Test
    public void job65_qualityPatrolList() {
        phone.login("maintainer");
        phone.click("品质巡查");
        phone.waitIdle();
        assertTrue(phone.has("12月翠湖花园品质巡查"));
        // The tabs ask for status 0 and 40; 已取消 shows the placeholder.
        assertEquals("0", param(phone.request("/api/quality/app/task/list"), "status"));
        phone.click("已完成");
        phone.waitIdle();
        assertEquals("40", param(phone.request("/api/quality/app/task/list"), "status"));
        assertTrue(phone.has("11月翠湖花园品质巡查"));
        phone.click("已取消");
        phone.waitIdle();
        assertEquals("暂无数据", phone.text("no_data"));
        phone.click("未开始");
        phone.waitIdle();
        // id_over opens a search box. The typed community name is sent as communityName, and the
        // list shows only that community.
        phone.click("id_over");
        phone.type("comment_content_edt", "锦绣江南");
        phone.click("tv_ok");
        phone.waitIdle();
        assertEquals("锦绣江南", param(phone.request("/api/quality/app/task/list"), "communityName"));
        assertFalse(phone.has("12月翠湖花园品质巡查"));
        phone.click("12月锦绣江南品质巡查");
        phone.waitIdle();
        assertTrue(phone.current() instanceof H5Activity);
    }

    @Test
    public void job66_decorationPatrolLists() {
        phone.login("maintainer");
        phone.click("装修巡检");
        phone.waitIdle();
        phone.click("装修巡检任务");
        phone.waitIdle();
        assertEquals("装修巡查", phone.text("id_title"));
        // Decoration tasks and problems are both listed with workType 5.
        assertEquals("5", param(phone.request("/api/app/task/list"), "workType"));
        phone.click("3栋1202室装修巡查");
        phone.waitIdle();
        assertEquals("装修负责人姓名：刘先生", phone.text("tv_fz_name"));
        phone.back();
        phone.waitIdle();
        // Two backs leave the task detail and the task list, returning to the decoration menu.
        phone.back();
        phone.waitIdle();
        phone.click("装修巡检问题");
        phone.waitIdle();
        assertEquals("装修问题", phone.text("id_title"));
        assertEquals("5", param(phone.request("/api/app/problem/list"), "workType"));
        assertTrue(phone.has("3栋1202室装修巡查"));
        phone.back();
        phone.click("装修巡检核查");
        // This entry only shows a toast.
        assertEquals("暂未开放", phone.toast());
    }
}
