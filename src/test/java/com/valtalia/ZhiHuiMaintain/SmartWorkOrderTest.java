/*
 * Drives the app's work-order and complaint screens through TestSupport and checks both what the
 * screens show and what the backend was sent. Each test logs in as "maintainer", either through
 * hub() and complaints() or directly, then moves between screens by tapping views by id name or
 * visible text. After each tap, the helpers tap, tapUntilToast and until keep settling the phone
 * until a view or toast appears. quiet() then waits until no call is running and the main looper
 * is idle, so request(path) sees the requests a step sent before the next assertion. Checks read
 * either the form params or the JSON body of the last request whose path ends with the given text.
 */
package com.valtalia.ZhiHuiMaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.http.OkHttpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ComplainRecodeDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ComplaintRecodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ContactActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ExecuteWorkActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MineWorkOrderActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ProblemFollowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Smart work orders (hub, my orders, grab, pool, execute, spot check, problems) and complaints. */
@RunWith(RobolectricTestRunner.class)
public class SmartWorkOrderTest {
    /**
     * A new phone is built for each test, so each test starts with no screen open and its own
     * backend and recorded requests.
     */
    private TestSupport phone;

    @Before
    public void setUp() throws IOException {
        // Starts the backend and points the app's base URLs at it; no screen is open until a test
        // logs in or opens one.
        phone = TestSupport.phone();
    }

    @After
    public void tearDown() {
        // Drains running calls and due main-thread work first, so no callback of this test runs
        // after its backend is stopped.
        quiet();
        phone.stop();
        // Only the sign-in test sets this property; clearing it in tearDown keeps it out of later
        // tests even when that test fails.
        System.clearProperty("stub.location");
    }

    // ---- job 45: the hub with its counts ----

    @Test
    public void hubShowsTheCountsOfTheCommunity() {
        // hub() waits only for the 工单池 entry; the counts arrive later from the network, so the
        // next line waits until a badge view shows.
        hub();
        until(() -> phone.has("grab_order_bv2"));
        // badge() reads the count beside the entry's label and also asserts that its badge is
        // visible.
        assertEquals("3", badge("我的工单"));
        assertEquals("2", badge("问题跟进"));
        assertEquals("2", badge("工单核查"));
        assertEquals("5", badge("工单报表"));
        // request() returns the last matching request, so these are the first counts, sent for the
        // community the user starts in.
        assertEquals("c1", phone.request("/workForm/index").params.get("communityId"));
        assertEquals("c1", phone.request("/workForm/problemListSum").params.get("communityId"));

        // the counts follow the community switched to
        tap("切换项目", "锦绣江南");
        // The tap opens the project picker and waits for the option; this click picks it, and
        // waitIdle lets both count requests go out again.
        phone.click("锦绣江南");
        phone.waitIdle();
        // Both count requests have been sent again after the switch, so the last ones now carry
        // c2.
        assertEquals("c2", phone.request("/workForm/index").params.get("communityId"));
        assertEquals("c2", phone.request("/workForm/problemListSum").params.get("communityId"));
    }

    // ---- job 46: my work orders ----

    @Test
    public void myWorkOrdersListThePendingOnesThenTheRecords() {
        hub();
        tap("我的工单", "1号楼消防栓月度检查");
        assertTrue(phone.has("中心花园路灯巡查"));
        // The pending tab asks for two statuses at once, joined by a comma.
        assertEquals("10,20", phone.request("/workForm/list").params.get("status"));

        tap("工单记录", "3号楼电梯月度保养");
        // The records tab replaces the pending rows instead of adding to them.
        assertFalse(phone.has("1号楼消防栓月度检查"));
        assertEquals("40", phone.request("/workForm/list").params.get("status"));
        // A third tab, reached by its id name, asks for status 30.
        tap("act_main_preson", "5号楼门禁读卡器更换");
        assertEquals("30", phone.request("/workForm/list").params.get("status"));
    }

    @Test
    public void returningAnOrderNeedsAReason() {
        hub();
        tap("我的工单", "1号楼消防栓月度检查");
        phone.click("tv_return");
        // With the reason empty, sure only toasts and sends nothing.
        phone.click("btn_sure");
        assertEquals("请输入退回原因", phone.toast());
        phone.type("comment_content_edt", "非本人负责区域");
        tapUntilToast("btn_sure", "回退成功");
        // This path is lowercase "workform" with the form id inside it, unlike the list paths.
        Backend.Request sent = phone.request("/workform/wf1/return");
        assertEquals("非本人负责区域", sent.params.get("returnReason"));
        assertEquals("wf1", sent.params.get("id"));
    }

    // ---- job 47: grab an order ----

    @Test
    public void grabbingAnOrderFromThePool() {
        hub();
        // The grab entry rl_rob_order appears on the my-orders screen; tapping it opens the list
        // of orders open for grabbing.
        tap("我的工单", "rl_rob_order");
        tap("rl_rob_order", "北门岗亭空调不制冷");
        assertEquals("抢单", phone.text("id_title"));
        // The grab button is found by its text.
        tapUntilToast("我要抢", "抢单成功");
        assertEquals("wf8", phone.request("/workForm/grab").params.get("formId"));
        // A successful grab brings the user back to the my-orders screen.
        until(() -> phone.current() instanceof MineWorkOrderActivity);
    }

    // ---- job 48: the work-order pool ----

    @Test
    public void assigningAnOrderOfThePool() {
        hub();
        tap("工单池", "6号楼屋面防水检查");
        // The pool's first tab lists orders with assignStatus 0.
        assertEquals("0", phone.request("/workForm/poolList").params.get("assignStatus"));
        phone.click("分配");
        // 分配 opens the contact screen; pick() chooses the department, then the person, and waits
        // for that screen to close.
        pick("工程部", "李调度");
        // The confirmation quotes the name picked on the contact screen.
        assertTrue(phone.has("确定分配给李调度?"));
        tapUntilToast("确定", "分配成功");
        assertEquals("e2", phone.request("/workform/wf11/assign").params.get("employeeId"));
    }

    @Test
    public void closingAnOrderNeedsAReasonAndTabsFilterThePool() {
        hub();
        tap("工单池", "6号楼屋面防水检查");
        phone.click("关闭");
        phone.click("btn_sure");
        // An empty reason only toasts the field's name.
        assertEquals("关闭原因", phone.toast());
        phone.type("comment_content_edt", "业主已自行处理");
        tapUntilToast("btn_sure", "关闭成功");
        assertEquals("业主已自行处理", phone.request("/workform/wf11/close").params.get("reason"));

        // This tab sends inspectStatus 0 to the same pool list.
        tap("已完成待核查", "3号楼电梯月度保养");
        assertEquals("0", phone.request("/workForm/poolList").params.get("inspectStatus"));
        // The 未开始 tab fetches a different list, returnApproveList, for the current community.
        tap("未开始", "1号楼消防栓月度检查");
        assertEquals("c1", phone.request("/workForm/returnApproveList").params.get("communityId"));
    }

    // ---- job 49: execute a work form ----

    @Test
    public void executingAFormStepByStepAndSubmittingIt() {
        hub();
        tap("我的工单", "2号楼二次供水水箱清洗");
        // The form's detail lists its steps; tapping a step opens its entry screen.
        tap("2号楼二次供水水箱清洗", "关闭进水阀并排空水箱");
        tap("关闭进水阀并排空水箱", "ed_input");
        assertEquals("步骤1", phone.text("id_title"));
        // The field opens with the step's saved value of 35.
        assertEquals("35", phone.text("ed_input"));
        // The reference line has two spaces after 参考值; the wait matches the text exactly.
        tap("下一步", "参考值  150~250");
        assertEquals("步骤2", phone.text("id_title"));
        assertEquals("有问题", phone.text("tv_question_status"));
        // Two backs leave the step screens for the form's detail; quiet() lets any reload there
        // finish before the problem type is chosen.
        phone.back();
        phone.back();
        quiet();

        phone.click("tv_choose_question");
        // Choosing 紧急问题 fills tv_assign with 指派给部门经理 and is sent as problemType "2".
        phone.click("紧急问题");
        phone.click("确定");
        assertEquals("指派给部门经理", phone.text("tv_assign"));
        phone.type("report_content", "水箱人孔盖密封条老化，已临时加固");
        phone.click("submit");
        // The body is read only once the app has returned to the my-orders screen.
        until(() -> phone.current() instanceof MineWorkOrderActivity);
        JsonObject body = json(phone.request("/workForm/submit").body);
        assertEquals("wf2", body.get("id").getAsString());
        JsonObject problem = body.getAsJsonArray("problemAppVos").get(0).getAsJsonObject();
        assertEquals("2", problem.get("problemType").getAsString());
        assertEquals("水箱人孔盖密封条老化，已临时加固", problem.get("description").getAsString());
    }

    @Test
    public void stepsWaitForTheSignInWhichSendsThePlace() {
        // The value is a latitude, a longitude, then an address; it is set before the app starts,
        // and only the address is checked in the request.
        System.setProperty("stub.location", "22.5405,113.9345,广东省深圳市南山区科技南路18号");
        hub();
        tap("我的工单", "1号楼消防栓月度检查");
        tap("1号楼消防栓月度检查", "检查消防栓外观");
        // Clicked before signing in, the step toasts and the app stays on the execute screen.
        phone.click("检查消防栓外观");
        assertEquals("请先签到", phone.toast());
        assertTrue(phone.current() instanceof ExecuteWorkActivity);
        tapUntilToast("btn_sign", "签到成功");
        Backend.Request sent = phone.request("/workForm/signIn");
        assertEquals("wf1", sent.params.get("formId"));
        assertEquals("广东省深圳市南山区科技南路18号", sent.params.get("signPlace"));
    }

    @Test
    public void confirmingAStepSendsItsResultAndRecord() {
        hub();
        tap("我的工单", "中心花园路灯巡查");
        tap("中心花园路灯巡查", "检测线路绝缘");
        tap("检测线路绝缘", "参考值  ≥0.5");
        // The submit button reads 完成确认 on this step screen.
        assertEquals("完成确认", phone.text("submit"));
        // With act_cb2 checked, the step's row is sent with checkResult "1".
        phone.click("act_cb2");
        phone.type("report_content", "3号灯杆线路绝缘电阻偏低");
        phone.click("submit");
        // Submitting returns to the execute screen before the body is read.
        until(() -> phone.current() instanceof ExecuteWorkActivity);
        JsonObject body = json(phone.request("/itemStep/submit").body);
        assertEquals("st32", body.get("id").getAsString());
        assertEquals("wf3", body.get("formId").getAsString());
        JsonObject row = body.getAsJsonArray("itemStepAppItemVos").get(0).getAsJsonObject();
        assertEquals("1", row.get("checkResult").getAsString());
        assertEquals("3号灯杆线路绝缘电阻偏低", row.get("checkRecord").getAsString());
    }

    // ---- job 50: spot checks ----

    @Test
    public void spotCheckingACompletedOrder() {
        hub();
        tap("工单核查", "3号楼电梯月度保养");
        // 核查 opens the check screen; the wait is for its submit button.
        tap("核查", "btn_check");
        // The app checks the score first and the photo second; each failing check only toasts.
        phone.click("btn_check");
        assertEquals("请输入核查评分", phone.toast());
        phone.type("edt_score", "95");
        phone.type("check_content", "保养记录完整，机房整洁");
        phone.click("btn_check");
        assertEquals("请上传图片", phone.toast());
        // A photo is added here; the body then lists one attachment whose url ends in .jpg.
        phone.click("iv_photo");
        tapUntilToast("btn_check", "核查成功");
        JsonObject body = json(phone.request("/spot/submit").body);
        assertEquals("wf4", body.get("formId").getAsString());
        assertEquals("95", body.get("inspectScore").getAsString());
        assertEquals("保养记录完整，机房整洁", body.get("inspectDescription").getAsString());
        assertTrue(body.getAsJsonArray("inspectAttachInfos").get(0).getAsJsonObject().get("url").getAsString().endsWith(".jpg"));
    }

    @Test
    public void spotCheckRecordsShowTheResult() {
        hub();
        tap("工单核查", "3号楼电梯月度保养");
        tap("核查记录", "地下车库排水沟清理");
        // The records tab asks for inspectStatus 1, and its rows show the result in apply_tiem.
        assertEquals("1", phone.request("/spot/list").params.get("inspectStatus"));
        assertEquals("合格", phone.text("apply_tiem"));
        tap("查看", "tv_check_result");
        // The label and value are separated by three spaces, which must match exactly.
        assertEquals("核查结果   合格", phone.text("tv_check_result"));
    }

    // ---- job 51: follow up problems ----

    @Test
    public void handlingAndAssigningAProblemWithAPhoto() {
        hub();
        tap("问题跟进", "WT202405190001");
        // The problem list first asks for status 0.
        assertEquals("0", phone.request("/problem/list").params.get("status"));
        // 处理 opens the handling screen, which shows the problem's description.
        tap("处理", "btn_submit");
        assertEquals("水箱人孔盖密封条老化，有渗水", phone.text("question_des"));
        phone.type("edt_hand_opinion", "已更换人孔盖密封条");
        phone.click("iv_photo");
        phone.click("btn_submit");
        until(() -> phone.current() instanceof ProblemFollowActivity);
        JsonObject body = json(phone.request("/problem/completed").body);
        assertEquals("p1", body.get("problemId").getAsString());
        // Left at its default choice, the handling is sent as solveResult "2"; the assign branch
        // below, with act_cb2 checked, sends "1".
        assertEquals("2", body.get("solveResult").getAsString());
        assertEquals("已更换人孔盖密封条", body.get("description").getAsString());
        assertEquals(1, body.getAsJsonArray("attachInfos").size());

        // assigning it to another needs a handler
        until(() -> phone.has("WT202405190001"));
        quiet();
        tap("处理", "btn_submit");
        phone.click("act_cb2");
        phone.click("btn_submit");
        // Choosing to assign makes a handler required; submitting without one only toasts.
        assertEquals("请选择处理人", phone.toast());
        phone.click("tv_person");
        pick("工程部", "李调度");
        assertEquals("李调度", phone.text("tv_person"));
        phone.type("edt_hand_opinion", "需电梯维保单位处理");
        phone.click("iv_photo");
        phone.click("btn_submit");
        until(() -> phone.current() instanceof ProblemFollowActivity);
        JsonObject assign = json(phone.request("/problem/assign").body);
        // The same pick that sent employeeId e2 to the pool's assign gives handlePersonId u2 here.
        assertEquals("u2", assign.get("handlePersonId").getAsString());
        assertEquals("1", assign.get("solveResult").getAsString());
    }

    @Test
    public void aProblemOfAnotherHandlerOnlyShowsItsRecords() {
        hub();
        tap("问题跟进", "WT202405180002");
        tap("查看", "hander_result");
        // A problem held by another handler opens read-only: there is no submit button, only the
        // recorded result and opinion.
        assertFalse(phone.has("btn_submit"));
        assertEquals("指派他人", phone.text("hander_result"));
        assertEquals("需电梯维保单位处理，转调度安排", phone.text("tv_hand_opinion"));
    }

    // ---- job 74: complaint list ----

    @Test
    public void complaintsListByStatus() {
        complaints();
        assertTrue(phone.has("开放日内"));
        // filters is sent as a JSON string, so the status filter is matched as a substring; the
        // first tab filters status Eq 0.
        assertTrue(phone.request("/complaint/list").params.get("filters").contains("\"field\":\"status\",\"fieldType\":\"Integer\",\"operation\":\"Eq\",\"value\":\"0\""));
        tap("已完成", "楼下绿化带树枝遮挡窗户。");
        // The 已完成 tab sends an IsNotNull filter instead of a status value.
        assertTrue(phone.request("/complaint/list").params.get("filters").contains("\"operation\":\"IsNotNull\""));
    }

    @Test
    public void anEmptyComplaintListShowsItsEmptyView() throws IOException {
        // A second backend answers only the list route with no rows; building it points the app's
        // URLs at it, and it is stopped in finally, while the phone's own backend is stopped in
        // tearDown.
        Backend empty = TestSupport.backend("{\"POST /cyberway-property-customer/api/complaint/list\": {\"_public\": true, \"_data\": {\"rows\": []}}}");
        try {
            // The list opens directly, without logging in.
            phone.open(ComplaintRecodeActivity.class, null);
            // With no rows, no_data shows and the content view is hidden.
            until(() -> phone.has("no_data"));
            assertFalse(phone.has("content"));
        } finally {
            empty.stop();
        }
    }

    // ---- job 75: complaint detail ----

    @Test
    public void aComplaintShowsItsDetailAndActions() {
        complaints();
        tap("楼上住户每晚十点后仍在装修敲打，影响休息，请物业尽快处理。", "TS202405200001");
        // The detail is fetched by the complaint's id, cp1.
        assertEquals("cp1", phone.request("/complaint/detail").params.get("id"));
        assertEquals("待受理", phone.text("tv_status"));
        assertEquals("刘女士", phone.text("tv_name"));
        assertEquals("2024-05-20", phone.text("tv_time"));
        // This complaint carries a voice record.
        assertTrue(phone.has("ll_voice"));
        assertEquals("业主提交投诉", phone.text("tv_title"));
        // On this pending complaint, opened from the list, the logged-in user gets the accept and
        // cancel actions.
        assertTrue(phone.has("tv_deal"));
        assertTrue(phone.has("tv_cancel"));
    }

    @Test
    public void actionsHideFromMessagesOtherApproversAndClosedComplaints() {
        phone.login("maintainer");
        // Opened from a message with type "msg", even this pending complaint shows no button bar.
        detail("cp1", "msg");
        assertEquals("待受理", phone.text("tv_status"));
        assertFalse(phone.has("ll_button"));
        // With no type, the in-progress cp8 and the completed cp7 also show no buttons.
        detail("cp8", null);
        assertEquals("处理中", phone.text("tv_status"));
        assertFalse(phone.has("ll_button"));
        detail("cp7", null);
        assertEquals("已完成", phone.text("tv_status"));
        assertFalse(phone.has("ll_button"));
    }

    // ---- job 76: accept, assign ----

    @Test
    public void acceptingAComplaint() {
        complaints();
        // an accept the server refuses shows its message
        tap("5栋门口垃圾桶两天没有清运，气味很大。", "tv_deal");
        tap("tv_deal", "tv_dissatisfied");
        tapUntilToast("tv_submit", "该投诉已由王管家受理");
        assertEquals("1", phone.request("/complaint/accept").params.get("operate"));
        // After the refusal, submit stays enabled on the same 受理操作 screen.
        assertTrue(phone.find("tv_submit").isEnabled());
        assertEquals("受理操作", phone.text("id_title"));
        // Two backs return to the list, and quiet() drains before the second complaint is opened.
        phone.back();
        phone.back();
        quiet();
        tap("楼上住户每晚十点后仍在装修敲打，影响休息，请物业尽快处理。", "tv_deal");
        tap("tv_deal", "tv_dissatisfied");
        assertEquals("受理操作", phone.text("id_title"));
        // Choosing tv_dissatisfied makes an opinion required and is sent as operate "0"; the
        // refused accept above sent "1".
        phone.click("tv_dissatisfied");
        phone.click("tv_submit");
        assertEquals("输入审核意见", phone.toast());
        phone.type("edt_report", "已联系装修住户，要求晚十点后停工");
        tapUntilToast("tv_submit", "提交成功");
        Backend.Request sent = phone.request("/complaint/accept");
        assertEquals("cp1", sent.params.get("id"));
        assertEquals("0", sent.params.get("operate"));
        assertEquals("已联系装修住户，要求晚十点后停工", sent.params.get("opinion"));
        // A successful accept returns to the complaint's detail.
        until(() -> phone.current() instanceof ComplainRecodeDetailActivity);
    }

    @Test
    public void assigningAComplaintNeedsAnAssignee() {
        complaints();
        // The 待分配 tab lists complaints waiting for an assignee.
        tap("待分配", "我的固定车位被外来车辆占用。");
        tap("我的固定车位被外来车辆占用。", "tv_assign");
        tap("tv_assign", "ll_name");
        phone.click("tv_submit");
        // Without a person picked, submit only toasts.
        assertEquals("请选择指派人", phone.toast());
        phone.click("ll_name");
        pick("工程部", "李调度");
        assertEquals("李调度", phone.text("tv_name"));
        phone.type("edt_report", "请安排秩序维护员处理");
        tapUntilToast("tv_submit", "提交成功");
        Backend.Request sent = phone.request("/complaint/assign");
        assertEquals("cp3", sent.params.get("id"));
        // The person picked is sent as userId e2.
        assertEquals("e2", sent.params.get("userId"));
        assertEquals("请安排秩序维护员处理", sent.params.get("opinion"));
    }

    // ---- job 77: return visit, cancel, follow and complete ----

    @Test
    public void recordingAReturnVisit() {
        complaints();
        tap("待回访", "建议小区东门增加快递柜。");
        tap("建议小区东门增加快递柜。", "tv_visit");
        tap("tv_visit", "edt_channel");
        phone.click("tv_submit");
        // The visitor's name is checked first; channel and report are typed after the toast.
        assertEquals("请输入回访人", phone.toast());
        phone.type("edt_name", "王管家");
        phone.type("edt_channel", "电话");
        phone.type("edt_report", "业主对处理结果满意");
        tapUntilToast("tv_submit", "提交成功");
        JsonObject body = json(phone.request("/complaint/review").body);
        assertEquals("cp6", body.get("id").getAsString());
        // Without any result option clicked, askResult is sent as "1".
        assertEquals("1", body.get("askResult").getAsString());
        assertEquals("电话", body.get("askWay").getAsString());
        assertEquals("王管家", body.get("operatorName").getAsString());
        assertEquals("业主对处理结果满意", body.get("opinion").getAsString());
    }

    @Test
    public void cancellingAComplaintNeedsAReason() {
        complaints();
        tap("5栋门口垃圾桶两天没有清运，气味很大。", "tv_cancel");
        tap("tv_cancel", "edt_reason");
        phone.click("tv_submit");
        // The reason is checked before the remark; each missing field only toasts.
        assertEquals("请输入撤单原因", phone.toast());
        phone.type("edt_reason", "业主已撤回投诉");
        phone.click("tv_submit");
        assertEquals("请输入备注说明", phone.toast());
        phone.type("edt_remark", "电话确认");
        tapUntilToast("tv_submit", "提交成功");
        Backend.Request sent = phone.request("/complaint/cancel");
        assertEquals("cp2", sent.params.get("id"));
        assertEquals("业主已撤回投诉", sent.params.get("cancelReason"));
        assertEquals("电话确认", sent.params.get("remark"));
        // needReply is sent as "false" without any choice made on the screen.
        assertEquals("false", sent.params.get("needReply"));
    }

    @Test
    public void followingThenCompletingAComplaint() {
        complaints();
        tap("待处理", "2栋电梯按键失灵，按了没有反应。");
        tap("2栋电梯按键失灵，按了没有反应。", "tv_finish");
        tap("tv_finish", "edt_opinion");
        // On this complaint, tv_finish opens the follow step, titled 跟进操作.
        assertEquals("跟进操作", phone.text("id_title"));
        phone.click("tv_submit");
        assertEquals("请输入跟进意见", phone.toast());
        phone.type("edt_opinion", "已通知电梯维保单位今日上门");
        tapUntilToast("tv_submit", "提交成功");
        // The follow step was sent only with the opinion typed after the empty-field toast.
        assertEquals("已通知电梯维保单位今日上门", phone.request("/complaint/follow").params.get("opinion"));

        // Opened straight to cp5, the same tv_finish button opens the complete step, titled 完成操作.
        detail("cp5", null);
        tap("tv_finish", "edt_opinion");
        assertEquals("完成操作", phone.text("id_title"));
        phone.type("edt_opinion", "楼上防水层已修复");
        phone.click("tv_submit");
        // Completing returns to the detail before the request is read.
        until(() -> phone.current() instanceof ComplainRecodeDetailActivity);
        Backend.Request sent = phone.request("/complaint/complete");
        assertEquals("cp5", sent.params.get("id"));
        assertEquals("楼上防水层已修复", sent.params.get("opinion"));
    }

    // ---- helpers ----

    private void hub() {
        // Logs in, then opens the work-order hub and waits for its 工单池 entry.
        phone.login("maintainer");
        tap("智慧工单", "工单池");
    }

    private void complaints() {
        // Logs in, then opens the complaint list and waits for its first complaint's text.
        phone.login("maintainer");
        tap("投诉建议", "楼上住户每晚十点后仍在装修敲打，影响休息，请物业尽快处理。");
    }

    /** A complaint opened the way the backlog and the messages open it. */
    private void detail(String id, String type) {
        // type may be null; it is put as-is, and the detail test passes "msg" to open the
        // complaint as a message does.
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("type", type);
        phone.open(ComplainRecodeDetailActivity.class, extras);
        // tv_code is filled only when the detail's answer has arrived, so waiting for a non-empty
        // code waits for the fetch.
        until(() -> phone.has("tv_code") && !phone.text("tv_code").isEmpty());
        quiet();
    }

    /** Runs the phone until the condition holds (answers arrive, screens start and finish). */
    private void until(BooleanSupplier condition) {
        // Settling inside the condition follows screens started or finished between polls;
        // TestSupport.until also idles the looper and sleeps 10 ms, and fails after 10 seconds.
        TestSupport.until(() -> {
            phone.settle();
            return condition.getAsBoolean();
        });
    }

    /** Runs the phone until no request is on its way and nothing is due on the main thread. */
    private void quiet() {
        // runningCallsCount counts only calls on the framework's client, and the main looper must
        // also have nothing due.
        until(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private void tap(String key, String shown) {
        // click() first waits out the gap between taps, then taps the list row or the nearest
        // clickable view.
        phone.click(key);
        until(() -> phone.has(shown));
        // quiet() after the wait lets requests the new screen sent arrive before the test reads
        // them.
        quiet();
    }

    private void tapUntilToast(String key, String toast) {
        phone.click(key);
        // Compares the latest toast by equals; if the latest toast already has this text, the wait
        // passes at once.
        until(() -> toast.equals(phone.toast()));
        quiet();
    }

    /** The count on the badge of a hub entry. */
    private String badge(String entry) {
        // The label's parent cell also holds the badge; for 我的工单 it reads "3".
        ViewGroup cell = (ViewGroup) phone.find(entry).getParent();
        View badge = cell.findViewById(R.id.grab_order_bv1);
        if (badge == null) {
            // A cell holds either bv1 or bv2, so bv2 is tried when bv1 is missing.
            badge = cell.findViewById(R.id.grab_order_bv2);
        }
        // The badge's own parent must be visible, so a hidden badge fails instead of returning a
        // stale count.
        assertTrue(((View) badge.getParent()).getVisibility() == View.VISIBLE);
        return ((TextView) badge).getText().toString();
    }

    /** Picks a person on the contact screen: the department, then the name; the screen closes. */
    private void pick(String department, String name) {
        // Fails at once if the previous click did not open the contact screen.
        assertTrue(phone.current() instanceof ContactActivity);
        tap(department, name);
        phone.click(name);
        // quiet() lets the contact screen finish and hand its pick back to the screen below.
        quiet();
    }

    private static JsonObject json(String body) {
        // The body must be a JSON object; getAsJsonObject throws on an array or a bare value.
        return JsonParser.parseString(body).getAsJsonObject();
    }
}
