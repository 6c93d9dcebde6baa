/*
 * Drives the maintenance app's equipment screens on a TestSupport phone under Robolectric,
 * checking what each screen shows, which toasts stop incomplete input, and which parameters reach
 * the backend. Each test gets a new phone in setUp and stops it in tearDown. Most tests open a
 * screen through open(), which logs in as the maintainer first. Taps go through tap(), which waits
 * for the app to go idle, so the request read next by phone.request has already been recorded.
 * Submissions are checked through the recorded request's params and attached files.
 */
package com.valtalia.ZhiHuiMaintain;

import static com.valtalia.ZhiHuiMaintain.TestSupport.PHOTO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceInspectionResultActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMaintainCheckActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceManageActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceRepairCheckActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceXjActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.ItemInspectionResultActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.MaintainTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RepairTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RunTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RunTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SelectTaskListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XJCheckItemListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XJCheckListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XJCheckTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjRunTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionForm;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/**
 * Equipment (jobs 67-73): the equipment menu and offline inspection forms, inspection forms and
 * their items, spot checks, maintenance, repair and run plans, with their acceptance.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {
    /**
     * The phone for the current test; setUp assigns a new instance before every test.
     */
    private TestSupport phone;

    @Before
    public void setUp() throws IOException {
        phone = TestSupport.phone();
    }

    @After
    public void tearDown() {
        // JUnit runs @After whether the test passed or failed, so every phone is stopped.
        phone.stop();
    }

    /** Logs in as the repair worker and opens a screen with the extras its opener gives. */
    private void open(Class<? extends android.app.Activity> screen, String... extras) {
        // Extras come as alternating key and value, so the count must be even because the loop
        // reads extras[i + 1]. For example, open(X, "id", "mt1", "type", "0") puts id=mt1 and
        // type=0.
        phone.login("maintainer");
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        // Waiting here lets the screen's first load finish, so the test can read its request and
        // text straight away.
        phone.open(screen, bundle);
        phone.waitIdle();
    }

    private void tap(String key) {
        // Waiting after every click means any request the click started is recorded before the
        // next phone.request call reads it.
        phone.click(key);
        phone.waitIdle();
    }

    private void back() {
        phone.back();
        phone.waitIdle();
    }

    private void toastIs(String text) {
        // Compares with what phone.toast() returns at this moment, so it must follow the tap that
        // raised the toast.
        assertEquals(text, phone.toast());
    }

    /** Adds the gallery's photo with the add cell of the screen's photo grid. */
    private void pickPhoto() {
        // iv_photo is the grid's add cell. The gallery pick in between is a plain click, and only
        // the final confirm waits for idle.
        tap("iv_photo");
        phone.click(PHOTO);
        tap("完成");
    }

    private static String param(Backend.Request request, String key) {
        // Params are compared as strings, so numeric values appear as, for example, "5".
        return request.params.get(key);
    }

    private boolean on(Class<?> screen) {
        // isInstance also accepts subclasses and gives false when no activity is current.
        return screen.isInstance(phone.current());
    }

    // ---- Job 67: the equipment menu, and offline inspection forms ----

    @Test
    public void job67_equipmentMenuOpensTheTaskListsAndSyncsOfflineForms() {
        // Each task list tells the backend its kind through workType: run tasks send 5,
        // maintenance tasks 3 and repair checks 4. Each value is checked on that list's own
        // request.
        phone.login("maintainer");
        tap("设施设备");
        assertTrue(on(DeviceManageActivity.class));
        assertEquals("设施设备管理", phone.text("id_title"));
        assertTrue(phone.has("保养核查"));
        tap("运行任务");
        assertTrue(on(CruiseTaskActivity.class));
        assertEquals("5", param(phone.request("/api/app/task/list"), "workType"));
        back();
        tap("保养任务");
        assertEquals("3", param(phone.request("/api/app/task/list"), "workType"));
        assertTrue(phone.has("1号楼客梯月度保养"));
        back();
        tap("检修核查");
        // Repair checks use a different path, /api/app/task/spot/list, with the same workType
        // parameter.
        assertEquals("4", param(phone.request("/api/app/task/spot/list"), "workType"));
        assertTrue(phone.has("2号楼消防泵检修核查"));
        back();

        // The app hides 同步; a build that shows it uploads the local forms, then downloads the
        // received ones into the phone's database.
        View sync = phone.current().findViewById(R.id.id_over);
        // First proves the app keeps the sync button hidden, then forces it visible to drive the
        // sync path.
        assertFalse(sync.isShown());
        sync.setVisibility(View.VISIBLE);
        tap("同步");
        assertEquals("同步成功", phone.toast());
        // With nothing stored yet, the upload sends an empty JSON array. The download then asks
        // for forms with currentStatus 2.
        assertEquals("[]", param(phone.request("/inspectionform/underLineSave"), "inspectionForms"));
        assertEquals("2", param(phone.request("/inspectionform/underLineInfo"), "currentStatus"));
        // LitePal's DataSupport reads the phone's database directly, showing that the download
        // stored exactly one form for user u1.
        List<InspectionForm> forms = DataSupport.where("inspectionUserId=?", "u1").find(InspectionForm.class);
        assertEquals(1, forms.size());
        assertEquals("2号楼消防泵房周巡检", forms.get(0).getName());

        // the downloaded form opens from the phone, as the offline list opens it
        Bundle extras = new Bundle();
        // The extras mirror what the offline list passes: the form id, the stored form as a
        // serializable bean, and the underline marker.
        extras.putString("id", "xf2");
        extras.putSerializable("bean", forms.get(0));
        extras.putString("underline", "underLine");
        phone.open(XjTaskDetailActivity.class, extras);
        phone.waitIdle();
        assertEquals("2号楼消防泵房周巡检", phone.text("tv_task_name"));
        assertTrue(phone.has("1号消防泵巡检"));
        assertEquals("0.5小时", phone.text("tv_work_time"));
        back();

        // the next sync uploads what is stored
        tap("同步");
        // The second sync's upload carries the stored items, so xfi5 from the download appears in
        // inspectionFormItems. One item row for u1 is still in the database afterwards.
        assertTrue(param(phone.request("/inspectionform/underLineSave"), "inspectionFormItems").contains("xfi5"));
        assertEquals(1, DataSupport.where("userId=?", "u1").find(InspectionFormItem.class).size());
    }

    // ---- Job 68: an inspection form: detail, receive, device lookup by QR code ----

    @Test
    public void job68_receiveAnInspectionFormAndFindADeviceByItsQrCode() throws Exception {
        // Before receiving, tapping an item only raises a toast. After 领取任务, the status text
        // changes and the receive request names the form by inspectionFormId.
        open(XjTaskDetailActivity.class, "id", "xf1");
        assertEquals("翠湖花园设备日巡检", phone.text("tv_task_name"));
        assertEquals("待处理", phone.text("tv_status"));
        assertEquals("xf1", param(phone.request("/inspectionform/get"), "id"));
        tap("配电房巡检");
        toastIs("请先领取任务");

        tap("领取任务");
        toastIs("领取成功");
        assertEquals("xf1", param(phone.request("/inspectionform/receivedForm"), "inspectionFormId"));
        assertEquals("已领取", phone.text("tv_status"));

        // cameraSees sets what the next scan reads. Here it is eq15, a device on form xf1, so the
        // lookup sends both the scanned equipmentId and the open form's id.
        TestSupport.cameraSees("eq15");
        tap("扫码巡检");
        assertTrue(on(DeviceInspectionResultActivity.class));
        Backend.Request lookup = phone.request("/equipmentRecord/getByQrcode");
        assertEquals("eq15", param(lookup, "equipmentId"));
        assertEquals("xf1", param(lookup, "inspectionFormId"));
        assertEquals("3号楼2号电梯", phone.text("sx_name_no"));
        // a scanned device opens ready to report a fault
        assertTrue(((android.widget.RadioButton) phone.find("act_cb2")).isChecked());
    }

    @Test
    public void job68_aCodeOfAnotherFormShowsItsMessage() throws Exception {
        // eq99 is not on form xf1, so the backend's answer becomes a toast and the app stays on
        // the detail screen instead of opening a result screen.
        open(XjTaskDetailActivity.class, "id", "xf1");
        tap("领取任务");
        TestSupport.cameraSees("eq99");
        tap("扫码巡检");
        toastIs("该设备不在本巡检单中");
        assertTrue(on(XjTaskDetailActivity.class));
    }

    @Test
    public void job68_legacyListsFindFormsByStatusAndPositionCode() throws Exception {
        open(XjListActivity.class);
        // The list opens on the pending tab with currentStatus 0; the received tab asks again with
        // 2.
        assertEquals("0", param(phone.request("/inspectionform/list"), "currentStatus"));
        assertTrue(phone.has("翠湖花园设备日巡检"));
        tap("已领取");
        assertEquals("2", param(phone.request("/inspectionform/list"), "currentStatus"));
        assertTrue(phone.has("2号楼消防泵房周巡检"));

        // a position with two forms offers both; one with a single form opens it
        TestSupport.cameraSees("ip2");
        tap("id_right_bt");
        assertEquals("ip2", param(phone.request("/inspectionform/listByQrcode"), "installPositionId"));
        assertTrue(on(SelectTaskListActivity.class));
        tap("2号楼消防泵房周巡检");
        assertTrue(on(XjTaskDetailActivity.class));
        assertEquals("已领取", phone.text("tv_status"));
        // Two backs leave the detail and then the chooser, returning to the list before the next
        // scan.
        back();
        back();
        TestSupport.cameraSees("ip1");
        tap("id_right_bt");
        assertTrue(on(XjTaskDetailActivity.class));
        assertEquals("翠湖花园设备日巡检", phone.text("tv_task_name"));
    }

    @Test
    public void job68_legacyDeviceFormShowsTheDeviceAndItsWork() {
        // The legacy screen takes only the form id and shows the form's device, person and
        // content. Its work-item tab lists the recorded problem.
        open(DeviceXjActivity.class, "id", "xf2");
        assertEquals("1号消防泵", phone.text("xj_name"));
        assertEquals("李工", phone.text("personName"));
        assertEquals("每周检查消防泵启停、出口压力及阀门状态，记录运行参数。", phone.text("content_tv"));
        tap("工作事项");
        assertTrue(phone.has("压力偏低"));
    }

    // ---- Job 69: an inspection item: sign, record results, submit ----

    @Test
    public void job69_signAnItemRecordItsResultsWithAPhotoAndSubmit() {
        // Signing in posts the item id to scanSign. Before opening the next item, the test taps
        // 领取任务 again on the detail screen, as it does after every return in these tests.
        open(XjTaskDetailActivity.class, "id", "xf1");
        tap("领取任务");
        tap("生活水泵房巡检");
        assertTrue(on(XjRunTaskDetailActivity.class));
        tap("签到");
        assertEquals("xfi1", param(phone.request("/inspectionFormItem/scanSign"), "id"));
        back();

        tap("领取任务");
        tap("配电房巡检");
        tap("巡检结果");
        assertTrue(on(ItemInspectionResultActivity.class));
        // Validation runs in a fixed order: first the text check item, then a photo once the item
        // shows 已填写. Each submit stops at the first missing piece with that piece's toast.
        tap("submit");
        toastIs("请输入检查项文本信息");
        phone.type("item_edt", "38");
        // Tapping an option marks it selected, and the submitted JSON carries "selected":true for
        // it.
        tap("绿灯常亮");
        tap("submit");
        assertEquals("已填写", phone.text("xj_state"));
        tap("submit");
        toastIs("请选择照片");
        pickPhoto();
        phone.type("report_content", "配电柜运行正常");
        tap("submit");
        toastIs("提交成功");
        // No 异常 was tapped, so checkResult is 0. The text entry and the chosen option both reach
        // inspectionItemRecords as JSON, and the one picked photo is the only attached file.
        Backend.Request submit = phone.request("/inspectionItemRecord/submit");
        assertEquals("xfi2", param(submit, "id"));
        assertEquals("0", param(submit, "checkResult"));
        assertEquals("配电柜运行正常", param(submit, "checkRecord"));
        assertTrue(param(submit, "inspectionItemRecords").contains("\"content\":\"38\""));
        assertTrue(param(submit, "inspectionItemRecords").contains("\"content\":\"绿灯常亮\",\"selected\":true"));
        assertEquals(1, submit.files.size());
        // A successful submit closes the result screen and returns to the form detail.
        assertTrue(on(XjTaskDetailActivity.class));
    }

    @Test
    public void job69_itemsWaitForSignInAndForTheirDevices() {
        // Results have two gates. An item not yet signed in gives 请先签到. An item with devices gives
        // 请先完成所有设备检查 until its devices are recorded, and the app stays on the item screen.
        open(XjTaskDetailActivity.class, "id", "xf1");
        tap("领取任务");
        tap("生活水泵房巡检");
        tap("巡检结果");
        toastIs("请先签到");
        back();
        tap("领取任务");
        tap("电梯机房巡检");
        tap("巡检结果");
        toastIs("请先完成所有设备检查");
        assertTrue(on(XjRunTaskDetailActivity.class));
    }

    @Test
    public void job69_recordADevicesParameters() {
        open(XjTaskDetailActivity.class, "id", "xf1");
        tap("领取任务");
        tap("电梯机房巡检");
        // 巡检记录 opens the record screen for the item's device, eq15.
        tap("巡检记录");
        assertTrue(on(DeviceInspectionResultActivity.class));
        assertEquals("3号楼2号电梯", phone.text("sx_name_no"));
        tap("submit");
        toastIs("请输入检查项文本信息");
        phone.type("item_edt", "62");
        tap("超差");
        // Choosing 异常 makes a problem description required; it is checked only after the text
        // entry passes.
        tap("异常");
        tap("submit");
        toastIs("请输入问题描述");
        phone.type("report_content", "平层误差约15mm");
        tap("submit");
        toastIs("提交成功");
        Backend.Request submit = phone.request("/equipmentRecord/submit");
        assertEquals("eq15", param(submit, "id"));
        assertEquals("xfi4", param(submit, "inspectionFormItemId"));
        assertEquals("xf1", param(submit, "inspectionFormId"));
        // checkResult is 1 because 异常 was chosen. parameterRecords carries the typed value as
        // paramValue and the chosen option with selected true.
        assertEquals("1", param(submit, "checkResult"));
        assertEquals("平层误差约15mm", param(submit, "questionContent"));
        assertTrue(param(submit, "parameterRecords").contains("\"paramValue\":\"62\""));
        assertTrue(param(submit, "parameterRecords").contains("\"content\":\"超差\",\"selected\":true"));
        // After this submit the app returns to the item screen, not the form detail.
        assertTrue(on(XjRunTaskDetailActivity.class));
    }

    // ---- Job 70: spot checks ----

    @Test
    public void job70_receiveASpotCheckSignAnItemAndSubmitItsResult() {
        // Spot checks have the same gates as inspections: receive before opening an item, sign in
        // before submitting, then the text entry, then a description because 异常 was chosen.
        open(XJCheckItemListActivity.class, "id", "sc1");
        assertEquals("设备机房周点检", phone.text("task_name"));
        tap("消防泵房点检");
        toastIs("请先领取任务");
        tap("领取任务");
        toastIs("领取成功");
        assertEquals("sc1", param(phone.request("/spotCheckform/receivedForm"), "spotCheckFormId"));

        tap("消防泵房点检");
        tap("submit");
        toastIs("请先签到");
        tap("签到");
        toastIs("签到成功");
        // The sign request names the item by spotCheckFormItemId, unlike the id parameter used by
        // inspection and maintenance sign-ins.
        assertEquals("sci1", param(phone.request("/spotCheckFormItem/sign"), "spotCheckFormItemId"));
        tap("submit");
        toastIs("请输入检查项文本信息");
        phone.type("item_edt", "28");
        tap("未全开");
        tap("异常");
        tap("submit");
        toastIs("请输入核查描述");
        phone.type("report_content", "出口阀门未全开，已调整");
        pickPhoto();
        tap("submit");
        toastIs("提交成功");
        // checkResult 1 comes from 异常. The text travels as description, not questionContent, and
        // the one picked photo is attached.
        Backend.Request submit = phone.request("/spotCheckFormItemRecord/submit");
        assertEquals("sci1", param(submit, "spotCheckFormItemId"));
        assertEquals("1", param(submit, "checkResult"));
        assertEquals("出口阀门未全开，已调整", param(submit, "description"));
        assertTrue(param(submit, "spotCheckFormItemRecords").contains("\"content\":\"28\""));
        assertEquals(1, submit.files.size());
        assertTrue(on(XJCheckItemListActivity.class));
    }

    @Test
    public void job70_theCheckedInspectionItemAndTheSpotCheckList() {
        open(XJCheckItemListActivity.class, "id", "sc1");
        tap("领取任务");
        tap("消防泵房点检");
        // 查看标准 opens the inspection item behind this spot check, loaded by its id xfi3 and already
        // shown as filled.
        tap("查看标准");
        assertTrue(on(XJCheckTaskDetailActivity.class));
        assertEquals("xfi3", param(phone.request("/inspectionFormItem/get"), "id"));
        assertEquals("已填写", phone.text("xj_state"));
        assertTrue(phone.has("1号消防泵"));
        back();
        // The backs leave every screen this test opened before the list is opened fresh.
        back();
        back();

        // A null bundle opens the list with no extras. Its first load asks for status 0; the done
        // tab asks for 3, has no forms and shows no_data.
        phone.open(XJCheckListActivity.class, null);
        phone.waitIdle();
        assertEquals("0", param(phone.request("/spotCheckform/list"), "status"));
        assertTrue(phone.has("设备机房周点检"));
        tap("已完成");
        assertEquals("3", param(phone.request("/spotCheckform/list"), "status"));
        assertTrue(phone.has("no_data"));
        tap("未开始");
        tap("设备机房周点检");
        assertTrue(on(XJCheckItemListActivity.class));
        // Opening a form from the list shows that form's number.
        assertEquals("DJ202612050001", phone.text("work_no"));
    }

    // ---- Job 71: maintenance forms, and their acceptance ----

    @Test
    public void job71_receiveAMaintenanceFormSignRecordAndSubmitAnItem() {
        // type 0 is passed as the list passes it. The receive request names the form by
        // maintainFormId, and signing an item posts the item's id.
        open(DeviceMainTainDetailActivity.class, "id", "mt1", "type", "0");
        assertEquals("3号楼电梯月度保养", phone.text("task_name"));
        tap("领取任务");
        toastIs("领取成功");
        assertEquals("mt1", param(phone.request("/maintainform/receivedForm"), "maintainFormId"));
        tap("曳引机保养");
        tap("签到");
        assertEquals("mti1", param(phone.request("/maintainFormItem/sign"), "id"));
        back();

        tap("领取任务");
        tap("控制柜保养");
        // For a maintenance item, the first gate is a chosen result (请选择检查项), then a photo.
        tap("submit");
        toastIs("请选择检查项");
        tap("正常");
        tap("submit");
        toastIs("请选择照片");
        pickPhoto();
        phone.type("report_content", "控制柜已清洁，端子已紧固");
        tap("submit");
        toastIs("提交成功");
        Backend.Request submit = phone.request("/maintainFormItem/submit");
        assertEquals("mti3", param(submit, "maintainFormItemId"));
        // maintainResult 0 follows from choosing 正常.
        assertEquals("0", param(submit, "maintainResult"));
        assertEquals("控制柜已清洁，端子已紧固", param(submit, "description"));
        assertEquals(1, submit.files.size());
    }

    @Test
    public void job71_recordAMaintainedDeviceWithAPhoto() {
        open(DeviceMainTainDetailActivity.class, "id", "mt1", "type", "0");
        tap("领取任务");
        tap("轿厢及门系统保养");
        tap("submit");
        // An item with devices refuses submission until its devices are recorded, so the test
        // opens 保养记录 from the same screen.
        toastIs("请先完成所有设备检查");
        tap("保养记录");
        tap("submit");
        toastIs("请输入检查项文本信息");
        phone.type("item_edt", "3.2");
        tap("需更换");
        tap("异常");
        tap("submit");
        toastIs("请输入问题描述");
        phone.type("report_content", "门机皮带老化");
        pickPhoto();
        tap("submit");
        toastIs("提交成功");
        // The device record goes to its own path and names the device, the item and the form.
        // checkResult is 1 because 异常 was chosen.
        Backend.Request submit = phone.request("/maintainFormApp/equipmentRecord/submit");
        assertEquals("eq31", param(submit, "equipmentId"));
        assertEquals("mti2", param(submit, "maintainFormItemId"));
        assertEquals("mt1", param(submit, "maintainFormId"));
        assertEquals("1", param(submit, "checkResult"));
        assertTrue(param(submit, "maintainCheckRecords").contains("\"content\":\"3.2\""));
        assertEquals(1, submit.files.size());
    }

    @Test
    public void job71_acceptAMaintainedItemWithAScore() {
        open(DeviceMaintainCheckActivity.class);
        // The acceptance list asks for status 3. Opening a form shows the acceptance title and the
        // person who did that form.
        assertEquals("3", param(phone.request("/maintainform/spotCheck/list"), "status"));
        tap("1号生活水泵季度保养");
        assertEquals("保养核查任务", phone.text("id_title"));
        assertEquals("李主管", phone.text("xj_person"));
        tap("水泵电机保养");
        tap("submit");
        toastIs("请输入评分");
        // A score is required and may not exceed 10: 12 is refused with a toast, then 9.5 is sent
        // as typed. So the second typed value replaces the first.
        phone.type("score_content", "12");
        tap("submit");
        toastIs("评分不能超过10分");
        phone.type("score_content", "9.5");
        phone.type("report_content", "保养记录完整，润滑到位");
        pickPhoto();
        tap("submit");
        toastIs("提交成功");
        Backend.Request submit = phone.request("/maintainFormItem/spotCheck/submit");
        assertEquals("mti5", param(submit, "maintainFormItemId"));
        assertEquals("9.5", param(submit, "score"));
        assertEquals("保养记录完整，润滑到位", param(submit, "spotCheckDescription"));
        assertEquals(1, submit.files.size());
    }

    // ---- Job 72: repair tasks, and their acceptance ----

    @Test
    public void job72_repairTasksFromTheWorkTab() {
        phone.login("maintainer");
        // 待检修 on the work tab opens the repair list, which asks for isComplate false.
        phone.click("act_main_work");
        phone.waitIdle();
        tap("待检修");
        assertTrue(on(MaintainTaskActivity.class));
        assertEquals("false", param(phone.request("/repairform/list"), "isComplate"));
        tap("1号生活水泵异响检修");
        tap("领取任务");
        toastIs("领取成功");
        // After receiving, back returns to the list so another form can be opened.
        assertEquals("rp1", param(phone.request("/repairform/receivedForm"), "repairFormId"));
        back();

        tap("3号楼电梯门机故障检修");
        tap("门机电机检修");
        tap("签到");
        assertEquals("rpi2", param(phone.request("/repairFormItem/sign"), "id"));
        back();
        tap("光幕检修");
        // With the fault option and a photo given, submit still asks for the overall description.
        // repairResult 1 follows from choosing 有故障.
        tap("有故障");
        pickPhoto();
        tap("submit");
        toastIs("请输入总体说明");
        phone.type("report_content", "光幕接收头积灰，已清洁");
        tap("submit");
        toastIs("提交成功");
        Backend.Request submit = phone.request("/repairFormItem/submit");
        assertEquals("rpi4", param(submit, "repairFormItemId"));
        assertEquals("1", param(submit, "repairResult"));
        assertEquals("光幕接收头积灰，已清洁", param(submit, "description"));
        assertEquals(1, submit.files.size());
    }

    // ---- Job 73: run plans ----

    @Test
    public void job73_submitARunPlansResult() {
        // The run detail takes an int state extra. The test builds the bundle itself because
        // open() only puts strings.
        Bundle extras = new Bundle();
        extras.putString("id", "rf1");
        extras.putInt("state", 10);
        phone.login("maintainer");
        phone.open(RunTaskDetailActivity.class, extras);
        phone.waitIdle();
        assertEquals("生活水泵房每日运行巡视", phone.text("task_name"));
        tap("运行设备");
        assertTrue(phone.has("2号生活水泵"));
        tap("任务内容");
        // 有问题 makes the fault description required. The submit then sends status 0 with the
        // description as runSituation and closes the detail.
        tap("有问题");
        tap("submit");
        toastIs("请输入故障描述");
        phone.type("report_content", "2号水泵出水压力偏低");
        tap("submit");
        toastIs("提交成功");
        Backend.Request submit = phone.request("/runform/submit");
        assertEquals("rf1", param(submit, "id"));
        assertEquals("0", param(submit, "status"));
        assertEquals("2号水泵出水压力偏低", param(submit, "runSituation"));
        assertFalse(on(RunTaskDetailActivity.class));
    }

    @Test
    public void job72_recordARepairedDevice() {
        // This has the same device gate as maintenance: submit is refused until 维修记录 records the
        // item's device, eq41.
        open(RepairTaskDetailActivity.class, "id", "rp2", "type", "0");
        tap("门刀门锁检修");
        tap("submit");
        toastIs("请先完成所有设备检查");
        tap("维修记录");
        tap("异常");
        tap("submit");
        toastIs("请输入问题描述");
        phone.type("report_content", "门锁滚轮磨损，已更换");
        pickPhoto();
        tap("submit");
        toastIs("提交成功");
        Backend.Request submit = phone.request("/repairFormApp/equipmentRecord/submit");
        assertEquals("eq41", param(submit, "equipmentId"));
        assertEquals("rpi3", param(submit, "repairFormItemId"));
        assertEquals("rp2", param(submit, "repairFormId"));
        assertEquals("1", param(submit, "checkResult"));
        assertEquals("门锁滚轮磨损，已更换", param(submit, "questionContent"));
        assertEquals(1, submit.files.size());
    }

    @Test
    public void job72_acceptARepairedItem() {
        // Repair acceptance needs a result, then a description because 不合格 was chosen.
        // spotCheckResult 1 is sent for that failing result.
        open(DeviceRepairCheckActivity.class);
        assertEquals("3", param(phone.request("/repairform/spotCheck/list"), "status"));
        tap("1号消防泵漏水检修");
        assertEquals("维修验收任务", phone.text("id_title"));
        tap("机械密封更换");
        tap("submit");
        toastIs("请选择验收结果");
        tap("不合格");
        tap("submit");
        toastIs("请输入验收描述");
        phone.type("report_content", "试压时仍有轻微渗漏");
        pickPhoto();
        tap("submit");
        toastIs("提交成功");
        Backend.Request submit = phone.request("/repairFormItem/spotCheck/submit");
        assertEquals("rpi5", param(submit, "repairFormItemId"));
        assertEquals("1", param(submit, "spotCheckResult"));
        assertEquals("试压时仍有轻微渗漏", param(submit, "spotCheckDescription"));
        assertEquals(1, submit.files.size());
    }

    @Test
    public void job73_runPlanListOpensPlansAndShowsDoneOnesReadOnly() {
        // The list loads pending plans with isComplate 0 and the done tab with 1. A done plan
        // opens with its recorded text and no submit button.
        open(RunTaskActivity.class);
        assertEquals("0", param(phone.request("/runform/list"), "isComplate"));
        assertTrue(phone.has("配电房每日运行记录"));
        tap("已完成");
        assertEquals("1", param(phone.request("/runform/list"), "isComplate"));
        tap("消防泵房每周运行试验");
        assertTrue(on(RunTaskDetailActivity.class));
        assertEquals("2号稳压泵启动频繁，已报修", phone.text("report_content"));
        assertFalse(phone.has("submit"));
    }

    @Test
    public void job73_morePlansKeepTheFirstPageAndARefreshStartsOver() {
        open(RunTaskActivity.class);
        // pull with true loads the next page: curPage 2 is requested and its plans are added after
        // the first page's.
        phone.pull("xrefresh", true);
        phone.waitIdle();
        assertEquals("2", param(phone.request("/runform/list"), "curPage"));
        assertTrue(phone.has("消防泵房每日运行巡视"));
        assertTrue(phone.has("配电房每日运行记录"));
        // pull with false refreshes: curPage goes back to 1, and the second page's plan is no
        // longer listed.
        phone.pull("xrefresh", false);
        phone.waitIdle();
        assertEquals("1", param(phone.request("/runform/list"), "curPage"));
        assertFalse(phone.has("消防泵房每日运行巡视"));
        assertTrue(phone.has("配电房每日运行记录"));
    }
}
