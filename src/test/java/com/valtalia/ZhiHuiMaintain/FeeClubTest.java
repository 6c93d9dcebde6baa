/*
 * Logs in as housekeeper, clubmanager or clubleader and drives fee bills, receipts and invoices,
 * release passes and clubhouse screens on a TestSupport phone. It asserts screen text, toasts and
 * the parameters of recorded backend requests. Native graphics mode makes drawn bitmaps hold real
 * pixels, which qr() needs to decode the codes the app shows. The helpers at the end do several
 * jobs: find views by exact text in visible subtrees, tap the nearest clickable ancestor, find a
 * view inside the same list row, pick wheel options and dates, and build the room extras the bill
 * screen expects.
 */
package com.valtalia.ZhiHuiMaintain;

import static com.valtalia.ZhiHuiMaintain.TestSupport.PHOTO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bigkoo.pickerview.lib.WheelView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AuditReleaseBarListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ExamineReleaseBarActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.PayPropertyActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.PaymentCenterActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ReleaseBarDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ScreeningRoomActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.PayForPropertyFilterMonthAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.CheckInvoiceListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.ClubAuditActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.ClubExamineActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.HchActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.OppointTimeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SubMemberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Fees and invoices, release passes and the clubhouse (jobs 78-80, 83-88). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeeClubTest {
    /**
     * A new phone for every test, assigned in setUp and stopped in tearDown.
     */
    private TestSupport phone;

    @Before
    public void setUp() throws Exception {
        phone = TestSupport.phone();
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    // ---- fees ----

    @Test
    public void job78_roomBillsForTheChosenMonthThenSortedByItem() {
        // Submitting the room screen with nothing picked only shows a toast. The test then opens
        // the bill screen directly with the extras the room screen would pass.
        phone.login("housekeeper");
        phone.click("物业缴费");
        assertTrue(phone.current() instanceof ScreeningRoomActivity);
        phone.click("bt_submit");
        assertEquals("请选择项目", phone.toast());
        // what the room screen hands on once a room and a month are picked
        phone.open(PayPropertyActivity.class, room("h1011", "2026-11", "pay", true));
        phone.waitIdle();
        // The first load sends the house and the chosen month, so only that month's bills show:
        // 2026-11 appears and 2026-10 does not.
        Backend.Request load = phone.request("appGetFeeReceivableList");
        assertEquals("h1011", load.params.get("houseId"));
        assertEquals("2026-11", load.params.get("accountingDate"));
        assertEquals("翠湖花园1栋1单元101", phone.text("tvw_house_name"));
        assertTrue(phone.has("2026-11"));
        assertFalse(phone.has("2026-10"));

        phone.click("ll_select");
        // Sorting by fee item reloads with orderByName feeItem.name and no accountingDate, so the
        // month filter is dropped and the late fee appears.
        phone.click("按收费项目");
        phone.waitIdle();
        load = phone.request("appGetFeeReceivableList");
        assertEquals("feeItem.name", load.params.get("orderByName"));
        assertNull(load.params.get("accountingDate"));
        assertEquals("按收费项目", phone.text("id_title"));
        assertTrue(phone.has("滞纳金"));
    }

    @Test
    public void job79_rentPaymentShowsItsQrAndTheBillStaysUnpaid() throws Exception {
        phone.login("housekeeper");
        // Rent mode, with isPay false and no month, totals 25500.00 over the listed rent bills.
        phone.open(PayPropertyActivity.class, room("h1011", "", "rent", false));
        phone.waitIdle();
        assertEquals("25500.00", phone.text("tvw_count"));
        phone.click("btn_confirm");
        // Picking WeChat and committing saves the receivables. The three bill ids are joined with
        // commas, methodName asks for a QR code, and feeType is 1 for this rent payment.
        phone.click("ivw_weixin");
        phone.click("btn_commit");
        phone.waitIdle();

        Backend.Request pay = phone.request("wgSaveReceivable");
        assertEquals("z100,z101,z102", pay.params.get("receivableId"));
        assertEquals("weixinQRCode", pay.params.get("methodName"));
        assertEquals("1", pay.params.get("feeType"));
        assertEquals("微信支付", phone.text("id_title"));
        assertEquals("￥25500.00", phone.text("tvw_account"));
        final ImageView code = (ImageView) phone.find("ig_code");
        // The code image is drawn only after the response arrives, so the test waits until the
        // view holds a bitmap before decoding, because qr() casts to BitmapDrawable.
        TestSupport.until(() -> code.getDrawable() instanceof BitmapDrawable);
        // The decoded payment link carries the same comma-joined ids as the save request.
        assertTrue(qr(code).contains("/pay/PO000001?receivableId=z100,z101,z102"));

        // Committing on the QR screen returns to the bill list without marking anything paid, so
        // the total stays 25500.00.
        phone.click("btn_commit");
        phone.waitIdle();
        assertTrue(phone.current() instanceof PayPropertyActivity);
        assertEquals("25500.00", phone.text("tvw_count"));
        // the payer pays the October rent; a pull on the list shows it gone
        phone.backend.markPaid("z100");
        ((XRefreshView) phone.find("xrefresh")).startRefresh();
        // Once z100 is marked paid and the list is pulled, the total drops to 17000.00. So z100
        // was the 8500.00 October bill.
        phone.waitIdle();
        assertEquals("17000.00", phone.text("tvw_count"));
        assertFalse(phone.has("2026-10"));
    }

    @Test
    public void collectingInPayModeIsOfflineOnlyAndStillUnpaid() {
        // Pay mode offers select-all and only offline collection. Committing shows success and
        // sends methodName offline, yet the bill is still listed afterwards.
        phone.login("housekeeper");
        phone.open(PayPropertyActivity.class, room("h1012", "", "pay", true));
        phone.waitIdle();
        assertTrue(phone.has("全选"));
        phone.click("btn_confirm");
        assertTrue(phone.has("线下收款"));
        assertFalse(phone.has("ivw_weixin"));
        phone.click("btn_commit");
        phone.waitIdle();
        assertEquals("收费成功", phone.toast());
        assertEquals("offline", phone.request("wgSaveReceivable").params.get("methodName"));
        assertTrue(phone.current() instanceof PayPropertyActivity);
        assertTrue(phone.has("物业管理费"));
    }

    @Test
    public void aRecycledFilterTileReportsTheMonthItShows() {
        // getView(1, tile0) rebinds the tile built for position 0 to position 1, as a recycling
        // grid would. The click must report 2026-11, the month the tile now shows, and nothing
        // else.
        List<String> picked = new ArrayList<>();
        PayForPropertyFilterMonthAdapter adapter = new PayForPropertyFilterMonthAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("2026-10", "2026-11"), "");
        adapter.setOnItemSelectListener(picked::add);
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        View tile = adapter.getView(1, adapter.getView(0, null, grid), grid);
        tile.findViewById(R.id.llt_bg).performClick();
        assertEquals(Arrays.asList("2026-11"), picked);
    }

    @Test
    public void billsErrorsAndNoBills() {
        phone.login("housekeeper");
        // For h1023 the load fails with the backend's message and no house header. h1013 loads a
        // house with no bills, so confirming shows 请选择账单 and the app does not move to the payment
        // center.
        phone.open(PayPropertyActivity.class, room("h1023", "", "pay", true));
        phone.waitIdle();
        assertEquals("该房屋未设置收费标准", phone.toast());
        assertFalse(phone.has("tvw_house_name"));
        phone.open(PayPropertyActivity.class, room("h1013", "", "pay", true));
        phone.waitIdle();
        assertEquals("翠湖花园1栋1单元201", phone.text("tvw_house_name"));
        phone.click("btn_confirm");
        assertEquals("请选择账单", phone.toast());
        assertFalse(phone.current() instanceof PaymentCenterActivity);
    }

    @Test
    public void job80_receiptOfAPaidBillAndItsInvoice() {
        // Marking f121 paid before login puts its receipt in the charge records. The receipt is
        // expected to show today's date as yyyy-MM-dd and no invoice yet.
        phone.backend.markPaid("f121");
        phone.login("housekeeper");
        phone.click("收费记录");
        phone.waitIdle();
        assertEquals("物业管理费(2026-12)", phone.text("tv_vivitor"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), phone.text("tv_detail_time"));
        assertEquals("未开电子票", phone.text("status"));
        phone.click("申请电子发票");
        phone.waitIdle();
        // The invoice request is a PUT naming the receipt rf121, and the app then shows a QR code
        // for issuing the invoice.
        Backend.Request invoice = phone.request("eleInvoiceApp/sendRequest");
        assertEquals("PUT", invoice.method);
        assertEquals("rf121", invoice.params.get("receivedId"));
        assertEquals("扫码开具发票", phone.text("tvw_title"));
    }

    @Test
    public void invoiceOfSeveralCodesAFailedRequestAndReceiptsWithoutOne() {
        // Two bills are marked paid. The 2026-11 management-fee receipt leads to a list of several
        // invoice codes, while rf112's invoice request fails and the backend's message is shown.
        phone.backend.markPaid("f111");
        phone.backend.markPaid("f112");
        phone.login("housekeeper");
        phone.click("收费记录");
        phone.waitIdle();
        tap(rowView("物业管理费(2026-11)", "btn_commit"));
        phone.waitIdle();
        assertTrue(phone.current() instanceof CheckInvoiceListActivity);
        assertEquals("申请电子发票", phone.text("id_title"));
        assertTrue(phone.has("第2张发票"));
        phone.click("btn_commit");
        assertEquals("扫码开具发票", phone.text("tvw_title"));
        phone.back();
        phone.waitIdle();
        phone.back();
        phone.waitIdle();
        tap(rowView("公摊水电费(2026-11)", "btn_commit"));
        phone.waitIdle();
        assertEquals("rf112", phone.request("eleInvoiceApp/sendRequest").params.get("receivedId"));
        assertEquals("税控设备离线，请稍后再申请", phone.toast());
        // an old receipt, a deposit and one already invoiced
        tap(rowView("物业管理费(2026-05)", "btn_commit"));
        // Refused receipts each show their reason: one is past the 90-day window and one is a
        // deposit. An already invoiced receipt opens the view-invoice screen instead.
        assertEquals("已超过90天开票有效期", phone.toast());
        tap(rowView("装修押金", "btn_commit"));
        assertEquals("押金类费用不能开具电子发票", phone.toast());
        tap(rowView("物业管理费(2026-06)", "btn_commit"));
        phone.waitIdle();
        assertEquals("查看电子发票", phone.text("id_title"));
        phone.click("btn_commit");
        assertEquals("扫码查看发票", phone.text("tvw_title"));
    }

    // ---- release passes ----

    @Test
    public void job83_listReleasePassesAndShowOnesQr() throws Exception {
        phone.login("housekeeper");
        phone.click("act_main_work");
        phone.waitIdle();
        phone.click("放行条");
        phone.waitIdle();
        // The pass list first loads unused passes for community c1; the used tab asks again with
        // tag used.
        Backend.Request list = phone.request("releasePass/datas");
        assertEquals("notUse", list.params.get("tag"));
        assertEquals("c1", list.params.get("communityId"));
        assertEquals("旧沙发一套、书柜一个", phone.text("tv_release_goods"));
        phone.click("btn_code");
        // The pass QR code holds the pass id and the barCode type as a query string, the same text
        // the gate scan in job84 feeds in.
        assertEquals("id=rp1&type=barCode", qr((ImageView) phone.find("ivw_qrcode")));
        phone.click("tvw_close");
        phone.click("已使用");
        phone.waitIdle();
        assertEquals("used", phone.request("releasePass/datas").params.get("tag"));
        assertEquals("电动车一辆", phone.text("tv_release_goods"));
    }

    @Test
    public void cancelAReleasePassNeedsAReason() {
        phone.login("housekeeper");
        phone.click("act_main_work");
        phone.waitIdle();
        phone.click("放行条审核");
        phone.waitIdle();
        // The cancel dialog refuses an empty reason. Reopening it and typing one sends the pass id
        // with the reason as content.
        phone.click("取消放行");
        phone.click("submit_tv");
        assertEquals("请输入取消原因", phone.toast());
        phone.click("取消放行");
        phone.type("comment_content_edt", "业主申请撤回");
        phone.click("submit_tv");
        phone.waitIdle();
        Backend.Request cancel = phone.request("/releasepass/api/cancelSave");
        assertEquals("rp1", cancel.params.get("id"));
        assertEquals("业主申请撤回", cancel.params.get("content"));
        assertEquals("取消成功", phone.toast());
    }

    @Test
    public void cancelAfterBackingOutCancelsTheTappedPass() {
        phone.login("housekeeper");
        phone.click("act_main_work");
        phone.waitIdle();
        phone.click("放行条审核");
        phone.waitIdle();
        // Opening the first pass's cancel and backing out must not leave that pass chosen: the
        // cancel after the second tap names rp7, the pass of that row.
        tap(rowView("旧沙发一套、书柜一个", "btn_display"));
        phone.back();
        tap(rowView("钢琴一台", "btn_display"));
        phone.type("comment_content_edt", "业主改期");
        phone.click("submit_tv");
        phone.waitIdle();
        assertEquals("rp7", phone.request("/releasepass/api/cancelSave").params.get("id"));
    }

    @Test
    public void job84_auditAPendingPass() {
        phone.login("housekeeper");
        phone.click("act_main_work");
        phone.waitIdle();
        phone.click("放行条审核");
        phone.waitIdle();
        phone.click("钢琴一台");
        phone.waitIdle();
        assertEquals("待审核", phone.text("tv_status"));
        phone.click("tv_to_examine");
        // Refusing needs an opinion. Agreeing with one sends result 1, shows success and returns
        // to the audit list.
        phone.click("iv_disagree");
        phone.click("submit_tv");
        assertEquals("请输入审核意见", phone.toast());
        phone.click("iv_agree");
        phone.type("comment_content_edt", "物品与申请一致");
        phone.click("submit_tv");
        phone.waitIdle();
        Backend.Request audit = phone.request("releasePass/audit");
        assertEquals("rp7", audit.params.get("id"));
        assertEquals("1", audit.params.get("result"));
        assertEquals("物品与申请一致", audit.params.get("opinion"));
        assertEquals("审核成功", phone.toast());
        assertTrue(phone.current() instanceof AuditReleaseBarListActivity);
    }

    @Test
    public void job84_confirmAScannedPassAtAGate() throws Exception {
        // The scan reads the pass's QR text. An approved pass opens its detail, and tv_to_examine
        // there opens the gate screen.
        TestSupport.cameraSees("id=rp2&type=barCode");
        phone.login("housekeeper");
        phone.click("ivw_scan");
        phone.waitIdle();
        assertTrue(phone.current() instanceof ReleaseBarDetailActivity);
        assertEquals("审核通过", phone.text("tv_status"));
        phone.click("tv_to_examine");
        assertTrue(phone.current() instanceof ExamineReleaseBarActivity);
        phone.click("tv_to_examine");
        // The gate screen's own tv_to_examine requires a gate first. The gate list is loaded for
        // community c1, and the chosen gate ends up in content.
        assertEquals("请选择放行门口", phone.toast());
        phone.click("tv_text");
        phone.waitIdle();
        assertEquals("c1", phone.request("releasePass/places").params.get("communityId"));
        phone.click("北门");
        phone.click("确定");
        phone.click("tv_to_examine");
        phone.waitIdle();
        Backend.Request pass = phone.request("releasePass/passSave");
        assertEquals("rp2", pass.params.get("id"));
        assertEquals("1", pass.params.get("result"));
        assertEquals("放行地点:小区北门", pass.params.get("content"));
        assertEquals("审核成功", phone.toast());
        assertTrue(phone.current() instanceof ReleaseBarDetailActivity);
    }

    // ---- clubhouse ----

    @Test
    public void job85_managerApprovesAnApplicationWithAnAdvisor() {
        // The manager's list opens on filterStatus 1. Approving loads the club's advisors and
        // refuses to submit without one.
        openClub("clubmanager", "入会审核");
        assertEquals("1", phone.request("joinClubList").params.get("filterStatus"));
        phone.click("林晓峰");
        phone.click("bt_submit");
        phone.waitIdle();
        assertEquals("club1", phone.request("advisorList").params.get("clubId"));
        phone.click("bt_submit");
        assertEquals("请选择会籍顾问", phone.toast());
        phone.click("ll_name");
        phone.click("王顾问");
        phone.click("确定");
        // The two dates are checked against each other: an end 5 days out before an activation 10
        // days out is refused, and the app stays on the audit screen.
        pickDate("ll_active_date", 10);
        pickDate("ll_end_date", 5);
        phone.click("bt_submit");
        assertEquals("有效期要大于激活日期", phone.toast());
        assertTrue(phone.current() instanceof ClubAuditActivity);
        // Activation tomorrow and an end 366 days out pass. The request carries the advisor id and
        // exactly the dates the pickers returned.
        String start = pickDate("ll_active_date", 1);
        String end = pickDate("ll_end_date", 366);
        phone.click("bt_submit");
        phone.waitIdle();
        Backend.Request audit = phone.request("joinClubAudit");
        assertEquals("ca1", audit.params.get("id"));
        assertEquals("true", audit.params.get("pass"));
        assertEquals("ad1", audit.params.get("advisorId"));
        assertEquals(start, audit.params.get("activateDate"));
        assertEquals(end, audit.params.get("endDate"));
        assertEquals("审核成功", phone.toast());
        assertTrue(phone.current() instanceof ClubExamineActivity);
    }

    @Test
    public void leaderSeesOtherTabsAndApprovesWithTheGivenAdvisor() {
        openClub("clubleader", "入会审核");
        // The leader's list opens on filterStatus 3, and the agreed tab asks for 2.
        assertEquals("3", phone.request("joinClubList").params.get("filterStatus"));
        phone.click("已同意");
        phone.waitIdle();
        assertEquals("2", phone.request("joinClubList").params.get("filterStatus"));
        phone.click("待审核");
        phone.waitIdle();
        phone.click("吴佩琳");
        phone.click("bt_submit");
        // A leader's approval shows the application's advisor already filled in and sends status 3
        // with no end date.
        assertEquals("王顾问", phone.text("tv_name"));
        phone.click("img_disagree");
        phone.click("bt_submit");
        // Rejecting requires a reason before submit.
        assertEquals("请输入拒绝原因", phone.toast());
        phone.click("img_agree");
        phone.click("bt_submit");
        phone.waitIdle();
        Backend.Request audit = phone.request("joinClubAudit");
        assertEquals("3", audit.params.get("status"));
        assertEquals("ad1", audit.params.get("advisorId"));
        assertNull(audit.params.get("endDate"));
    }

    @Test
    public void applicationDetailShowsFamilyMembers() {
        openClub("clubmanager", "入会审核");
        phone.click("周建国");
        // A family-card application lists its sub-members, with names and phone numbers, on a
        // separate screen.
        assertEquals("家庭卡", phone.text("tv_card_type"));
        phone.click("ll_people");
        assertTrue(phone.current() instanceof SubMemberActivity);
        assertTrue(phone.has("林小雨"));
        assertTrue(phone.has("13912345602"));
    }

    @Test
    public void job86_approveAndStartCoachBookings() {
        openClub("housekeeper", "预约审核");
        // The booking list asks for isEnd false. 同意 sends booking cb1 with flag yes, and 开始上课
        // starts bespeak bs2.
        assertEquals("false", phone.request("coachAuditList").params.get("isEnd"));
        phone.click("同意");
        phone.waitIdle();
        Backend.Request approve = phone.request("auditApprove");
        assertEquals("cb1", approve.params.get("auditId"));
        assertEquals("yes", approve.params.get("flag"));
        phone.click("开始上课");
        phone.waitIdle();
        assertEquals("bs2", phone.request("startCoachLesson").params.get("bespeakId"));
    }

    @Test
    public void refuseCancelAndEndCoachBookings() {
        openClub("housekeeper", "预约审核");
        // Refusing sends flag no with the typed cause. Cancelling goes through a confirm dialog.
        // Ending a lesson sends a remark and one photo for bespeak bs3.
        phone.click("拒绝");
        phone.type("comment_content_edt", "教练请假");
        phone.click("submit_tv");
        phone.waitIdle();
        Backend.Request refuse = phone.request("auditApprove");
        assertEquals("no", refuse.params.get("flag"));
        assertEquals("教练请假", refuse.params.get("cause"));
        phone.click("取消预约");
        phone.click("确定");
        phone.waitIdle();
        assertEquals("bs1", phone.request("cancelBespeak").params.get("bespeakId"));
        phone.click("结束上课");
        phone.click("add_iv");
        phone.click(PHOTO);
        phone.click("完成");
        phone.type("comment_content_edt", "完成自由泳换气练习");
        phone.click("submit_tv");
        phone.waitIdle();
        Backend.Request end = phone.request("endCoachLesson");
        assertEquals("bs3", end.params.get("bespeakId"));
        assertEquals("完成自由泳换气练习", end.params.get("remark"));
        assertEquals(1, end.files.size());
    }

    @Test
    public void job87_setCoachTimeSlots() {
        openClub("housekeeper", "预约时间设置");
        assertTrue(phone.has("周日"));
        phone.click("add_iv");
        // Wheel 0 is the start time and wheel 1 the end. A start after its end is refused with a
        // toast.
        tap(wheelRow(0, "10:00"));
        tap(wheelRow(1, "08:00"));
        phone.click("确定");
        assertEquals("时间段选择不合法", phone.toast());
        phone.click("add_iv");
        tap(wheelRow(0, "08:00"));
        tap(wheelRow(1, "10:00"));
        phone.click("确定");
        // A valid slot is saved right after 确定, and it lands before the existing 09:00-10:00 slot
        // in Monday's list.
        phone.waitIdle();
        assertTrue(phone.request("configCoachPlanTime").params.get("json").contains("\"monday\":{\"time\":[\"08:00-10:00\",\"09:00-10:00\""));
        // After a delete, the explicit submit saves Monday's remaining slots with checked true,
        // shows success and returns to the club menu.
        phone.click("删除");
        phone.click("submit");
        phone.waitIdle();
        String saved = phone.request("configCoachPlanTime").params.get("json");
        assertTrue(saved.contains("\"monday\":{\"time\":[\"14:00-15:00\",\"19:00-20:00\"],\"checked\":true}"));
        assertEquals("预约时间段保存成功", phone.toast());
        assertTrue(phone.current() instanceof HchActivity);
    }

    @Test
    public void job87_aFailedSaveKeepsTheSlotsOnScreen() throws Exception {
        openClub("housekeeper", "预约时间设置");
        // A backend built from this route table answers the save with an error code and a public
        // message. It is stopped after the app goes idle, and the app shows that message and stays
        // on the time screen.
        Backend failing = TestSupport.backend("{\"POST /clubApp/configCoachPlanTime\":"
                + "{\"_public\":true,\"_code\":\"50001\",\"_message\":\"保存失败，请稍后重试\"}}");
        phone.click("submit");
        phone.waitIdle();
        failing.stop();
        assertEquals("保存失败，请稍后重试", phone.toast());
        assertTrue(phone.current() instanceof OppointTimeActivity);
    }

    @Test
    public void job88_addAHealthRecordWithAPhoto() {
        openClub("housekeeper", "健康档案");
        // Validation runs in order: member, then age, then test time.
        phone.click("submit");
        assertEquals("请选择会员名称", phone.toast());
        phone.click("ll_name");
        phone.waitIdle();
        // A search for 张 finds no members and shows the empty text. 周 finds one, and the request
        // carries the typed text as memberName.
        phone.type("edt_name", "张");
        phone.click("bt_submit");
        phone.waitIdle();
        assertTrue(phone.has("暂无数据"));
        assertFalse(phone.has("tv_phone"));
        phone.type("edt_name", "周");
        phone.click("bt_submit");
        phone.waitIdle();
        assertEquals("周", phone.request("memberList").params.get("memberName"));
        phone.click("周敏");
        assertEquals("周敏", phone.text("tv_name"));
        phone.click("submit");
        assertEquals("请输入年龄", phone.toast());
        phone.type("edt_age", "40");
        phone.click("submit");
        assertEquals("请选择体测时间", phone.toast());
        phone.click("ll_test_time");
        // Confirming the date dialog unchanged picks today, so checkTime must equal today's date.
        phone.click("OK");
        phone.type("edt_tall", "165");
        phone.type("edt_weight", "58.5");
        phone.click("add_iv");
        phone.click(PHOTO);
        phone.click("完成");
        phone.click("submit");
        phone.waitIdle();
        Backend.Request add = phone.request("addHealth");
        assertEquals("m6", add.params.get("memberId"));
        assertEquals("40", add.params.get("age"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), add.params.get("checkTime"));
        // Height and weight go out under the parameter names hight and wight, with the values as
        // typed.
        assertEquals("165", add.params.get("hight"));
        assertEquals("58.5", add.params.get("wight"));
        assertEquals(1, add.files.size());
        assertEquals("提交成功", phone.toast());
        assertTrue(phone.current() instanceof HchActivity);
    }

    // ---- helpers ----

    /** The extras ScreeningRoomActivity gives PayPropertyActivity. */
    private static Bundle room(String houseId, String month, String type, boolean isPay) {
        // Project and building are fixed. Only house, month, type and isPay vary between tests;
        // the rent test, for example, passes type rent with isPay false.
        Bundle bundle = new Bundle();
        bundle.putString("projectName", "翠湖花园");
        bundle.putString("storiedBuilding", "1栋");
        bundle.putString("houseId", houseId);
        bundle.putString("month", month);
        bundle.putString("type", type);
        bundle.putBoolean("isPay", isPay);
        return bundle;
    }

    /** Logs in and opens the clubhouse menu cell on home, then an entry. */
    private void openClub(String user, String entry) {
        // Waits after each click so the clubhouse menu and the entry's first load are ready.
        phone.login(user);
        phone.click("会所");
        phone.waitIdle();
        phone.click(entry);
        phone.waitIdle();
    }

    /** A finger on the view or its nearest parent that takes clicks. */
    private void tap(View view) {
        View v = view;
        // A matched label may sit inside a clickable row, so the tap goes to the first clickable
        // ancestor. If none is found, it clicks the topmost view reached.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        phone.settle();
    }

    private static List<View> all(View root, String text) {
        // Matches are collected depth-first in child order, so get(0) is the earliest match in
        // layout order.
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<View> found) {
        // A view that is not visible cuts off its whole subtree, so text under hidden parents is
        // never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only exact whole-text matches count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The view with this id in the same list row as the text. */
    private View rowView(String rowText, String id) {
        // Starts from the first visible view with the row's text and climbs parents until one
        // contains the id. That ancestor is the enclosing row when every row repeats the same ids.
        View row = all(phone.screen(), rowText).get(0);
        // The id is resolved by name from the app's resources, which lets tests pass ids as
        // strings.
        int target = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        while (row.findViewById(target) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(target);
    }

    /** The option with this text on the n-th wheel of the showing picker. */
    private View wheelRow(int wheel, String text) {
        List<WheelView> wheels = new ArrayList<>();
        wheels(phone.screen(), wheels);
        // Wheels are numbered in layout order.
        return all(wheels.get(wheel), text).get(0);
    }

    private static void wheels(View view, List<WheelView> found) {
        // The search does not descend into a WheelView, so each wheel is counted once.
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Opens a date row's picker, turns it to today plus some days and confirms; the date chosen. */
    private String pickDate(String row, int days) {
        phone.click(row);
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over months and years; for example, 5 days from the 30th of a 31-day
        // month gives the 4th of the next. Calendar.MONTH is zero-based, as
        // DatePickerDialog.updateDate expects.
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        phone.click("OK");
        // The returned string uses yyyy-MM-dd, so tests compare it directly with request params.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** The text of the QR code an image view shows. */
    private static String qr(ImageView view) throws Exception {
        Drawable drawable = view.getDrawable();
        // The drawable must be a BitmapDrawable, which is why callers wait for one.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // Pixels pass through a luminance source and a hybrid binarizer to the QR reader. decode
        // throws when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
