/*
 * Drives the repair work order screens end to end under Robolectric, logged in as "maintainer" or
 * "alloter", and checks both what the screens show and the requests sent to the test backend. Keys
 * given to the phone are either view ids such as "receive_btn" or visible text such as "接单". The
 * wait helpers settle the phone over and over until a condition holds, so asynchronous answers,
 * toasts and screen changes have landed before an assertion runs. sent() reads the backend's
 * request log forward from a cursor, so repeated calls for the same path return successive
 * requests whose params, query or body the tests inspect.
 */
package com.valtalia.ZhiHuiMaintain;

import static com.valtalia.ZhiHuiMaintain.TestSupport.PHOTO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AddPersonActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AuditActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ChangePresonActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.DoneWorkingReportActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ExamineOrderActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.FeeListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWlActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWorkOrderActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.OrderCheckActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.WorkOrderListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ZyWorkOrderListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.MaintainItemAuditActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SelectWorkerActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.WaitAllotOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Repair work orders: receive, my orders, detail actions, added workers, allot, audits, acceptance, report. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderTest {
    /**
     * Set by maintainer() or alloter() at the start of each test; tearDown stops it.
     */
    private TestSupport phone;

    @After
    public void tearDown() {
        phone.stop();
    }

    /**
     * The role string picks the login TestSupport performs; tests that use the dispatcher menus
     * log in through alloter() instead.
     */
    private void maintainer() throws IOException {
        phone = TestSupport.phone().login("maintainer");
    }

    private void alloter() throws IOException {
        phone = TestSupport.phone().login("alloter");
    }

    /** Work tab, then a menu entry. */
    private void workMenu(String entry) {
        // The tab is clicked at once, but the menu entry is awaited before its click, since it
        // only has to exist after the tab has settled.
        phone.click("act_main_work");
        seen(entry);
        phone.click(entry);
    }

    /**
     * Wait-then-click. Plain phone.click is used instead where the key is already on screen, such
     * as a submit button pressed straight after an earlier step.
     */
    private void tap(String key) {
        seen(key);
        phone.click(key);
    }

    /** Waits until no dialog (a progress one included) is up. */
    private void noDialog() {
        // Counts a latest dialog that exists but is no longer showing as gone, and null as no
        // dialog at all. Tests call it after a request that reloads a screen, so the next tap or
        // back comes after the loading dialog has closed.
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the phone until the condition holds (answers arrive, screens open and close). */
    private void await(BooleanSupplier condition) {
        // Settling runs before every check, so each retry first lets pending work on the phone
        // proceed; how long retries go on is decided by TestSupport.until.
        TestSupport.until(() -> {
            phone.settle();
            return condition.getAsBoolean();
        });
    }

    private void seen(String key) {
        await(() -> phone.has(key));
    }

    private void on(Class<? extends Activity> screen) {
        // isInstance also accepts subclasses of the expected screen and is false while current()
        // is null.
        await(() -> screen.isInstance(phone.current()));
    }

    private void toastIs(String text) {
        // Calling equals on the expected text keeps a null toast from throwing; it just means the
        // toast has not come yet.
        await(() -> text.equals(phone.toast()));
    }

    /** The next request to a path ending so, after the one this returned last. */
    private Backend.Request sent(String pathEnd) {
        // Example: with mark 0 and log [".../receiveFormList", ".../receiveMaintainForm"],
        // sent("/receiveMaintainForm") returns entry 1 and sets mark to 2, so a later call only
        // sees requests logged after it.
        await(() -> next(pathEnd) >= 0);
        // Searched again after the wait because the lambda's result is not kept.
        int index = next(pathEnd);
        mark = index + 1;
        return phone.backend.requests().get(index);
    }

    /**
     * Starts at 0 for each test, as JUnit 4 makes a new instance per test method. Because sent()
     * moves it past every skipped entry, a request for another path logged before a matched one
     * can no longer be found.
     */
    private int mark;

    /**
     * Matching on the path's end lets tests give only the tail; "/receiveMaintainForm" does not
     * match ".../receiveFormList". Returns -1 when nothing from mark onward matches.
     */
    private int next(String pathEnd) {
        List<Backend.Request> all = phone.backend.requests();
        for (int i = mark; i < all.size(); i++) {
            if (all.get(i).path.endsWith(pathEnd)) {
                return i;
            }
        }
        return -1;
    }

    // Job 32: receive an order from the home menu 接单.
    @Test
    public void receiveOpensTheOrder() throws IOException {
        maintainer();
        // The badge count "2" matches the two orders the receive list then shows.
        assertEquals("2", phone.text("grab_order_bv2"));
        tap("接单");
        seen("大堂吸顶灯不亮，晚上住户进出看不清");
        assertTrue(phone.has("卫生间洗手盆水龙头一直滴水，关不紧"));
        tap("receive_btn");
        // Receiving posts the form id of the order whose button was hit, then the detail screen
        // opens and loads that same id, ending in status 已接单.
        assertEquals("mf1", sent("/receiveMaintainForm").params.get("formId"));
        on(MyWordOrderDetailActivity.class);
        assertEquals("mf1", sent("/getMaintainFormDetailApp").params.get("formId"));
        seen("现场签到");
        assertEquals("已接单", phone.text("status"));
    }

    @Test
    public void ignoredOrderStaysHiddenAndRefusedReceiveShowsWhy() throws IOException {
        maintainer();
        tap("接单");
        seen("卫生间洗手盆水龙头一直滴水，关不紧");
        // Ignoring hides the row at once and stores its id, mf1, under "ignoreWorkingString" in
        // the app's shared preferences; the remaining row's receive then sends mf2.
        tap("ignore_btn");
        assertFalse(phone.has("卫生间洗手盆水龙头一直滴水，关不紧"));
        assertEquals("mf1", SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "ignoreWorkingString"));
        tap("receive_btn");
        assertEquals("mf2", sent("/receiveMaintainForm").params.get("formId"));
        // The backend turns down mf2; its message shows as a toast and the app stays on the list.
        toastIs("该工单已被其他维修工接单");
        assertTrue(phone.current() instanceof WorkOrderListActivity);
        phone.back();
        tap("接单");
        // The list is fetched again, and mf1 stays hidden because the stored ignored id still
        // filters the fresh answer.
        sent("/receiveFormList");
        seen("大堂吸顶灯不亮，晚上住户进出看不清");
        assertFalse(phone.has("卫生间洗手盆水龙头一直滴水，关不紧"));
    }

    // Job 33: my orders by status, from the work tab.
    @Test
    public void myOrdersByStatus() throws IOException {
        maintainer();
        workMenu("处理中");
        on(MyWorkOrderActivity.class);
        // The 处理中 tab asks for status "0" and the 已完成 tab for status "2".
        assertEquals("0", sent("/wuGuanWorkerFormList").params.get("status"));
        seen("厨房水槽下水道堵塞，水排不下去");
        assertTrue(phone.has("卫生间洗手盆水龙头一直滴水，关不紧"));
        tap("已完成");
        assertEquals("2", sent("/wuGuanWorkerFormList").params.get("status"));
        seen("B区12号消防栓阀门渗水");
        assertFalse(phone.has("厨房水槽下水道堵塞，水排不下去"));
        tap("B区12号消防栓阀门渗水");
        assertEquals("wf3", sent("/getMaintainFormDetailApp").params.get("formId"));
        seen("tv_finish");
        assertEquals("已完成", phone.text("status"));
    }

    // Job 34: sign in on site with a photo.
    @Test
    public void signInUploadsThePhotoThenSigns() throws IOException {
        maintainer();
        workMenu("处理中");
        tap("卫生间洗手盆水龙头一直滴水，关不紧");
        tap("现场签到");
        assertEquals("拍照签到", phone.text("title_tv"));
        // Submitting with no photo only gives a toast.
        tap("submit_tv");
        assertEquals("图片不能为空", phone.toast());
        // Picks a photo: the photo button, TestSupport's PHOTO entry, then 完成.
        phone.click("iv_photo").click(PHOTO).click("完成");
        tap("submit_tv");
        // The upload has to come first: sent() moves mark past it, so workerSign is found only if
        // it is logged later. Its query carries the form id, and its body carries a URL under the
        // backend's /files/ path.
        Backend.Request upload = sent("/cyberway-msf-upload/api/upload/files");
        assertEquals(1, upload.files.size());
        Backend.Request sign = sent("/workerSign");
        assertEquals("formId=mf1", sign.query);
        assertTrue(sign.body, sign.body.contains("\"url\":\"" + phone.backend.root() + "/files/"));
        toastIs("签到成功");
    }

    // Job 34: return and hang up, each with a reason; activate a hung-up order.
    @Test
    public void returnHangUpAndActivate() throws IOException {
        maintainer();
        workMenu("处理中");
        tap("厨房水槽下水道堵塞，水排不下去");
        tap("挂单");
        // Empty hang-up reason is rejected; the 退单 button is still reachable right after the
        // toast.
        phone.click("submit_tv");
        assertEquals("请输入挂单理由", phone.toast());
        tap("退单");
        assertEquals("退单理由", phone.text("title_tv"));
        phone.click("submit_tv");
        assertEquals("请输入退单理由", phone.toast());
        tap("退单");
        phone.type("comment_content_edt", "业主改约下周");
        phone.click("submit_tv");
        Backend.Request back = sent("/returnForm");
        assertEquals("wf1", back.params.get("id"));
        assertEquals("业主改约下周", back.params.get("reason"));
        toastIs("申请退单提交成功");
        // The detail reloads after the return request; noDialog waits out its loading before 挂单 is
        // tapped.
        sent("/getMaintainFormDetailApp");
        noDialog();
        tap("挂单");
        phone.type("comment_content_edt", "需要购买配件，等配件到货");
        phone.click("submit_tv");
        Backend.Request hangUp = sent("/hangupForm");
        assertEquals("wf1", hangUp.params.get("id"));
        assertEquals("需要购买配件，等配件到货", hangUp.params.get("reason"));
        toastIs("申请挂单提交成功");
        sent("/getMaintainFormDetailApp");
        noDialog();
        phone.back();
        // Switches to the hung-up tab, where wf2 can be reactivated.
        tap("已挂单");
        tap("客厅空调开机不制冷，需等厂家配件");
        tap("重新激活");
        assertEquals("wf2", sent("/activateForm").params.get("id"));
        toastIs("激活成功");
    }

    @Test
    public void detailRemovesAnAddedItemAndOpensMaterialAndFee() throws IOException {
        maintainer();
        workMenu("处理中");
        tap("厨房水槽下水道堵塞，水排不下去");
        tap("bt_del");
        // bt_del removes added repair item fi32, the same item the dispatcher audits in
        // addedRepairItemsAudit.
        assertEquals("fi32", sent("/removeMaintainItem").params.get("formItemId"));
        toastIs("删除成功");
        noDialog();
        tap("物料单");
        on(MyWlActivity.class);
        // Waits for the material screen's loading to end before going back.
        noDialog();
        phone.back();
        tap("追加费用");
        on(FeeListActivity.class);
    }

    // Job 35: ask for an added worker, and the audit choosing who and how much.
    @Test
    public void addWorkerRequest() throws IOException {
        maintainer();
        workMenu("处理中");
        tap("厨房水槽下水道堵塞，水排不下去");
        tap("增员");
        // Pressing push_btn with no reason gives a toast and sends nothing that this test checks.
        phone.click("push_btn");
        assertEquals("请输入原因", phone.toast());
        phone.type("comment_content_edt", "管道太长需要两人配合");
        phone.click("push_btn");
        Backend.Request add = sent("/addWorker");
        assertEquals("wf1", add.params.get("formId"));
        assertEquals("管道太长需要两人配合", add.params.get("workerReason"));
        toastIs("增员申请成功");
    }

    @Test
    public void addWorkerAuditPicksTheWorkerAndShare() throws IOException {
        alloter();
        // These extras stand for a backlog row: add-worker id, type 2 and handType
        // "addWorkerAudit". In this mode the detail request carries aw1 as its formId, while the
        // worker list below asks for wf1, the real form.
        Bundle backlogRow = new Bundle();
        backlogRow.putString("addWorkerId", "aw1");
        backlogRow.putInt("type", 2);
        backlogRow.putString("handType", "addWorkerAudit");
        phone.open(MyWordOrderDetailActivity.class, backlogRow);
        assertEquals("aw1", sent("/getMaintainFormDetailApp").params.get("formId"));
        seen("需要再加一名水工拆装橱柜");
        tap("bt_audit");
        on(AddPersonActivity.class);
        assertEquals("wf1", sent("/workerListForAdd").params.get("formId"));
        seen("刘师傅");
        // Submitting before any worker is added is refused with 请先申请增员.
        phone.click("submit");
        assertEquals("请先申请增员", phone.toast());
        // add_iv adds the listed worker, so the count reads 共1人; iv opens the share entry, where
        // 40 is typed, and back leaves it before submit. The audit then sends workerId e7 with
        // performance "40".
        phone.click("add_iv");
        assertEquals("共1人", phone.text("total_fee_tv"));
        phone.click("iv");
        phone.type("item_pro_process_tv", "40");
        phone.back();
        phone.click("submit");
        Backend.Request audit = sent("/auditAddWorker");
        assertEquals("wf1", audit.params.get("formId"));
        assertEquals("aw1", audit.params.get("addWorkerId"));
        assertEquals("e7", audit.params.get("workerId"));
        assertEquals("40", audit.params.get("performance"));
        toastIs("审核成功");
        on(MyWordOrderDetailActivity.class);
    }

    @Test
    public void invitedWorkerAcceptsTheReinforcement() throws IOException {
        maintainer();
        Bundle backlogRow = new Bundle();
        backlogRow.putString("id", "wf8");
        backlogRow.putString("handType", "addWorker");
        backlogRow.putString("addWorkerId", "aw3");
        backlogRow.putInt("type", 2);
        phone.open(MyWordOrderDetailActivity.class, backlogRow);
        seen("zy_pro_tv");
        // The invited worker sees the offered share as "40%" before agreeing.
        assertEquals("40%", phone.text("zy_pro_tv"));
        phone.click("receive_btn");
        // Agreeing on the detail screen sends isAllow "true"; the same action from the list below
        // is checked through its id parameter instead.
        assertEquals("true", sent("/allowAddWorker").params.get("isAllow"));
        toastIs("同意增员");
        noDialog();
        // The list of orders awaiting reinforcement (no screen of the app opens it).
        phone.open(ZyWorkOrderListActivity.class, null);
        tap("receive_btn");
        assertEquals("wf8", sent("/allowAddWorker").params.get("id"));
    }

    // Job 36: the dispatcher allots an order to a chosen worker.
    @Test
    public void dispatcherAllotsAnOrder() throws IOException {
        alloter();
        workMenu("待审批");
        on(WaitAllotOrderActivity.class);
        // The same list screen serves two menus: 待审批 titles it 待分配工单, while 已审批 titles it 待验收工单.
        assertEquals("待分配工单", phone.text("id_title"));
        tap("卧室墙角有渗水痕迹，墙皮起鼓");
        tap("分配");
        // Allotting before a worker is chosen gives a toast.
        assertEquals("请选择维修工", phone.toast());
        phone.click("ll_allot_worker");
        on(SelectWorkerActivity.class);
        assertEquals("wf5", sent("/allotWorkerList").params.get("formId"));
        // Workers are picked by group, then by name; add_iv returns to the detail screen with the
        // name shown.
        tap("土建组");
        tap("孙师傅");
        phone.click("add_iv");
        on(MyWordOrderDetailActivity.class);
        seen("孙师傅");
        tap("分配");
        Backend.Request allot = sent("/allot");
        assertEquals("wf5", allot.params.get("formId"));
        // The request carries form wf5 and the chosen worker's id e9; after 分配成功 the app is back
        // on the list.
        assertEquals("e9", allot.params.get("workerId"));
        toastIs("分配成功");
        on(WaitAllotOrderActivity.class);
    }

    @Test
    public void dispatcherCancelsAndCloses() throws IOException {
        alloter();
        workMenu("待审批");
        tap("卧室墙角有渗水痕迹，墙皮起鼓");
        tap("工单取消");
        phone.click("submit_tv");
        // Cancelling needs a reason; the reason is sent under the workReport key.
        assertEquals("请输入取消理由", phone.toast());
        tap("工单取消");
        phone.type("comment_content_edt", "业主已自行修好");
        phone.click("submit_tv");
        Backend.Request cancel = sent("/maintainFormCancel");
        assertEquals("wf5", cancel.params.get("formId"));
        assertEquals("业主已自行修好", cancel.params.get("workReport"));
        toastIs("取消成功");
        sent("/getMaintainFormDetailApp");
        noDialog();
        phone.back();
        // Closing takes an optional note.
        tap("东门道闸抬杆不动，车辆需人工放行");
        tap("关单");
        phone.click("submit_tv");
        Backend.Request close = sent("/closeMaintainForm");
        assertEquals("wf7", close.params.get("formId"));
        // Unlike cancel, closing with an empty note is accepted and sends workReport as an empty
        // string.
        assertEquals("", close.params.get("workReport"));
        toastIs("关单成功");
    }

    @Test
    public void examineNeedsItemsAndKeepsTheOrdersUrgency() throws IOException {
        alloter();
        workMenu("待审批");
        tap("卧室墙角有渗水痕迹，墙皮起鼓");
        tap("审核");
        on(ExamineOrderActivity.class);
        assertEquals("审核", phone.text("id_title"));
        // The examine screen carries over the order's urgency 紧急 and refuses a submit with no
        // repair items chosen.
        assertEquals("紧急", phone.text("tv_urgency"));
        phone.click("bt_submit");
        assertEquals("请选择维修项目", phone.toast());
        // Two backs leave the examine screen and then the order detail, ending on the list.
        phone.back();
        phone.back();
        tap("南门到5栋的三盏路灯不亮，晚上路段很黑");
        tap("审核");
        on(ExamineOrderActivity.class);
        // For this other order the same screen is titled 分配 and shows its checker.
        assertEquals("分配", phone.text("id_title"));
        assertEquals("王管家", phone.text("tv_checker"));
    }

    @Test
    public void changeWorkerSendsTheChosenWorker() throws IOException {
        alloter();
        workMenu("待审批");
        tap("燃气热水器点不着火");
        tap("更换维修工");
        on(ChangePresonActivity.class);
        phone.click("bt_submit");
        assertEquals("请选择维修工", phone.toast());
        phone.click("ll_name");
        tap("空调组");
        tap("周师傅");
        phone.click("add_iv");
        on(ChangePresonActivity.class);
        assertEquals("周师傅", phone.text("tv_name"));
        phone.type("edt_content", "周师傅熟悉燃气热水器");
        phone.click("bt_submit");
        // The change is sent as one JSON body with id, workerId, workerName and workReport in that
        // order, so the whole string is compared.
        assertEquals("{\"id\":\"wf6\",\"workerId\":\"e11\",\"workerName\":\"周师傅\",\"workReport\":\"周师傅熟悉燃气热水器\"}",
                sent("/changeWorker").body);
        toastIs("更换成功");
        on(MyWordOrderDetailActivity.class);
    }

    // Job 37: audit a return request, then a hang-up.
    @Test
    public void dispatcherAuditsAReturnAndAHangUp() throws IOException {
        alloter();
        workMenu("待审批");
        tap("燃气热水器点不着火");
        tap("退单审核");
        on(AuditActivity.class);
        assertEquals("退单审核", phone.text("id_title"));
        phone.click("bt_submit");
        // Checks run in order: an audit result first, then an opinion once 拒绝 is chosen.
        assertEquals("审核结果不能为空", phone.toast());
        phone.click("ll_audit_result");
        phone.click("拒绝");
        phone.click("确定");
        phone.click("bt_submit");
        assertEquals("请输入审核意见", phone.toast());
        phone.type("edt_content", "厂家保修范围内，请联系厂家");
        phone.click("bt_submit");
        Backend.Request audit = sent("/auditReturnForm");
        assertEquals("wf6", audit.params.get("id"));
        // Choosing 拒绝 then 确定 sends auditResult "false" together with the typed opinion.
        assertEquals("false", audit.params.get("auditResult"));
        assertEquals("厂家保修范围内，请联系厂家", audit.params.get("reason"));
        toastIs("审核成功");
        on(WaitAllotOrderActivity.class);
        // A hang-up audit agreed without an opinion sends "-1".
        tap("东门道闸抬杆不动，车辆需人工放行");
        tap("挂单审核");
        on(AuditActivity.class);
        phone.click("ll_audit_result");
        // Confirming without picking an option sends agreement, auditResult "true", and the empty
        // opinion goes out as "-1".
        phone.click("确定");
        phone.click("bt_submit");
        Backend.Request hangUp = sent("/auditHangupForm");
        assertEquals("wf7", hangUp.params.get("id"));
        assertEquals("true", hangUp.params.get("auditResult"));
        assertEquals("-1", hangUp.params.get("reason"));
    }

    @Test
    public void addedRepairItemsAudit() throws IOException {
        alloter();
        workMenu("维修项待审核");
        on(MaintainItemAuditActivity.class);
        // The pending tab asks for status "0" and the 已审核 tab for status "1".
        assertEquals("0", sent("/maintainFormItemList").params.get("status"));
        tap("存水弯更换");
        on(AuditActivity.class);
        assertEquals("维修项目审核", phone.text("id_title"));
        phone.click("ll_audit_result");
        phone.click("确定");
        phone.click("bt_submit");
        Backend.Request audit = sent("/auditAddMaintainItem");
        assertEquals("fi32", audit.params.get("formItemId"));
        // After the audit the app returns to the item list and reloads the pending tab.
        assertEquals("true", audit.params.get("auditResult"));
        on(MaintainItemAuditActivity.class);
        assertEquals("0", sent("/maintainFormItemList").params.get("status"));
        noDialog();
        tap("已审核");
        assertEquals("1", sent("/maintainFormItemList").params.get("status"));
        seen("已拒绝");
        phone.click("猫眼更换");
        // An item already audited does not open an audit screen; the app stays on the list.
        assertTrue(phone.current() instanceof MaintainItemAuditActivity);
    }

    // Job 38: a failed acceptance needs a reason; accept a finished order with a photo.
    @Test
    public void acceptWithAPhoto() throws IOException {
        alloter();
        workMenu("已审批");
        on(WaitAllotOrderActivity.class);
        assertEquals("待验收工单", phone.text("id_title"));
        tap("B区12号消防栓阀门渗水");
        tap("验收");
        on(OrderCheckActivity.class);
        // act_cb2 marks the check as failed, which needs a reason and sends checkPass "0".
        phone.click("act_cb2");
        phone.click("submit_btn");
        assertEquals("请输入原因", phone.toast());
        phone.type("done_report_content", "阀门仍有渗水");
        phone.click("submit_btn");
        Backend.Request failed = sent("/checkMaintainForm");
        assertEquals("0", failed.params.get("checkPass"));
        assertEquals("阀门仍有渗水", failed.params.get("workReport"));
        on(WaitAllotOrderActivity.class);

        tap("B区12号消防栓阀门渗水");
        tap("验收");
        on(OrderCheckActivity.class);
        phone.click("submit_btn");
        // A passing check needs a photo of the finished work.
        assertEquals("请选择验收通过后照片", phone.toast());
        phone.click("iv_photo").click(PHOTO).click("完成");
        // Here the photo uploads as soon as it is picked, shown by its own toast, while the
        // sign-in photo uploads only on submit.
        toastIs("图片上传成功");
        phone.type("done_report_content", "阀门已更换，无渗漏");
        phone.click("submit_btn");
        Backend.Request check = sent("/checkMaintainForm");
        assertEquals("wf3", check.params.get("formId"));
        assertEquals("1", check.params.get("checkPass"));
        assertEquals("阀门已更换，无渗漏", check.params.get("workReport"));
        // A pass sends checkPass "1", the report text and the uploaded photo's URL in the body.
        assertTrue(check.body, check.body.contains("\"url\":\"" + phone.backend.root() + "/files/"));
        toastIs("验收成功");
        on(WaitAllotOrderActivity.class);
    }

    // Job 39: the completion report with a repair photo.
    @Test
    public void completionReport() throws IOException {
        maintainer();
        workMenu("处理中");
        tap("厨房水槽下水道堵塞，水排不下去");
        tap("完成维修");
        on(DoneWorkingReportActivity.class);
        phone.click("tv_submit");
        // An empty report is refused with a toast.
        assertEquals("请填写完工报告", phone.toast());
        phone.click("tv_add_repair").click(PHOTO).click("完成");
        phone.type("edt_report", "已疏通下水道并更换存水弯，试水正常");
        phone.click("tv_submit");
        Backend.Request report = sent("/handledMaintainForm");
        assertEquals("wf1", report.params.get("formId"));
        assertEquals("已疏通下水道并更换存水弯，试水正常", report.params.get("workReport"));
        // The body holds the repair photo's URL, so the photo picked through tv_add_repair is
        // uploaded before handledMaintainForm is sent.
        assertTrue(report.body, report.body.contains("\"url\":\"" + phone.backend.root() + "/files/"));
        toastIs("提交成功");
        on(MyWordOrderDetailActivity.class);
    }
}
