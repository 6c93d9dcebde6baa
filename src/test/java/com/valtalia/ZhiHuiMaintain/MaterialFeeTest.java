/*
 * Robolectric tests that sign a user in through TestSupport, drive the work-order material and fee
 * screens by clicking and typing on views found by key, and check both what the screens show and
 * the requests the fake backend records. Every test calls as first, directly or through
 * drainOrder, so phone is set before tearDown stops it. The helpers all wait through await, which
 * settles the phone between checks, rather than asserting at once. sent and next share the mark
 * cursor, so each sent call consumes the next matching request and calls must follow the order in
 * which requests go out. Some tests build a separate Backend from a JSON map of one route to its
 * response and stop it in a finally block so it ends even when an assertion fails.
 */
package com.valtalia.ZhiHuiMaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Checkable;
import android.widget.ImageView;

import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.FeeListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ManageOrderListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyApplayMatresActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWlActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.QrcodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.UseMatersActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CheckMaterialOrderActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceInspectionResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Work-order materials, charges and manager lists (jobs 40-44). */
@RunWith(RobolectricTestRunner.class)
public class MaterialFeeTest {
    /**
     * Title of order wf1 as it shows in the maintainer's 处理中 list; drainOrder taps it to open that
     * order.
     */
    private static final String DRAIN = "厨房水槽下水道堵塞，水排不下去";
    /**
     * Set only by as; holds the signed-in phone whose views, toasts and backend requests every
     * helper reads.
     */
    private TestSupport phone;
    /**
     * Index just past the last request sent returned; it starts at 0 in each test because JUnit
     * makes a new instance per test method.
     */
    private int mark;

    @After
    public void tearDown() {
        // Runs after every test, so it depends on as having set phone earlier in that test.
        phone.stop();
    }

    private void as(String user) throws IOException {
        // Replaces the phone, so a second as call would switch user on a fresh phone.
        phone = TestSupport.phone().login(user);
    }

    /** Work tab, then a menu entry. */
    private void workMenu(String entry) {
        // Switches to the work tab first so that the menu entry is on screen before tap looks for
        // it.
        phone.click("act_main_work");
        tap(entry);
    }

    /** The maintainer's order wf1 (in repair, materials awaiting audit), from 处理中. */
    private void drainOrder() throws IOException {
        // Lands on the detail of wf1; waiting for 追加费用 means the detail has loaded before the
        // caller clicks 物料单 or 追加费用.
        as("maintainer");
        workMenu("处理中");
        tap(DRAIN);
        on(MyWordOrderDetailActivity.class);
        seen("追加费用");
    }

    private void tap(String key) {
        // Waits until the key is present so the click happens after the screen has loaded rather
        // than on an empty layout.
        seen(key);
        phone.click(key);
    }

    private void await(BooleanSupplier condition) {
        // TestSupport.until repeats the lambda; settling before each check lets queued UI work and
        // replies move on between rounds.
        TestSupport.until(() -> {
            phone.settle();
            return condition.getAsBoolean();
        });
    }

    private void seen(String key) {
        await(() -> phone.has(key));
    }

    /** The text of a view once it shows on top (a progress dialog may cover it for a while). */
    private String text(String id) {
        seen(id);
        return phone.text(id);
    }

    private void on(Class<? extends Activity> screen) {
        // isInstance also accepts a subclass of the expected screen.
        await(() -> screen.isInstance(phone.current()));
    }

    private void toastIs(String text) {
        // equals is called on the expected text, so a missing toast just counts as not yet shown.
        await(() -> text.equals(phone.toast()));
    }

    /** The next request to a path ending so, after the one this returned last. */
    private Backend.Request sent(String pathEnd) {
        // Waits for a match at or after mark, then looks it up again to get its index. For
        // example, with requests [formCost, materialCategoryList, materialList] and mark 0,
        // sent("/materialList") returns index 2 and sets mark to 3, so a second
        // sent("/materialList") waits for a newer request.
        await(() -> next(pathEnd) >= 0);
        int index = next(pathEnd);
        mark = index + 1;
        return phone.backend.requests().get(index);
    }

    private int next(String pathEnd) {
        List<Backend.Request> all = phone.backend.requests();
        // Matches by suffix, so "/inspectionApp/formList" finds the request whatever prefix its
        // full path has; -1 means nothing matching is there yet.
        for (int i = mark; i < all.size(); i++) {
            if (all.get(i).path.endsWith(pathEnd)) {
                return i;
            }
        }
        return -1;
    }

    // Job 40: the orders to close, from the work tab 待关闭.
    @Test
    public void ordersToCloseOpenTheOrder() throws IOException {
        as("alloter");
        workMenu("待关闭");
        on(ManageOrderListActivity.class);
        // The list screen reached from 待关闭 asks for status 7; the title is read only after that
        // request.
        assertEquals("7", sent("/managerFormList").params.get("status"));
        assertEquals("待关闭工单", text("id_title"));
        seen("客厅空调开机不制冷，需等厂家配件");
        tap("东门道闸抬杆不动，车辆需人工放行");
        on(MyWordOrderDetailActivity.class);
        assertEquals("wf7", sent("/getMaintainFormDetailApp").params.get("formId"));
        seen("关单");
    }

    // Job 40: an equipment's orders, from the fault count of its inspection record.
    @Test
    public void ordersOfAnEquipment() throws IOException {
        as("alloter");
        // Opens the inspection record screen directly, with the equipment, form and item ids in
        // its extras.
        Bundle record = new Bundle();
        record.putString("id", "eq11");
        record.putString("inspectionFormId", "xf1");
        record.putString("inspectionFormItemId", "xfi2");
        phone.open(DeviceInspectionResultActivity.class, record);
        // 1 条 is the fault count shown for eq11; tapping tv_count opens the order list filtered by
        // that equipment.
        seen("1 条");
        tap("tv_count");
        on(ManageOrderListActivity.class);
        assertEquals("eq11", sent("/inspectionApp/formList").params.get("equipmentId"));
        assertEquals("工单列表", text("id_title"));
        tap("1号低压配电柜出线端子发热，柜内有焦味");
        on(MyWordOrderDetailActivity.class);
        assertEquals("mf3", sent("/getMaintainFormDetailApp").params.get("formId"));
        seen("WX20261208017");
    }

    @Test
    public void equipmentWithoutOrdersShowsNoData() throws IOException {
        as("alloter");
        Bundle equipment = new Bundle();
        equipment.putString("equipmentId", "eq1");
        equipment.putString("type", "1");
        // Equipment id with type 1 sends the inspection formList request; for eq1 the list is
        // empty, so no_data shows and content does not.
        phone.open(ManageOrderListActivity.class, equipment);
        sent("/inspectionApp/formList");
        seen("no_data");
        assertFalse(phone.has("content"));
    }

    // Job 41: see an order's materials, then apply for more.
    @Test
    public void applyForMaterialsOnAnOrder() throws IOException {
        drainOrder();
        phone.click("物料单");
        on(MyWlActivity.class);
        assertEquals("wf1", sent("/formCost").params.get("formId"));
        seen("PVC存水弯-DN50");
        // The order's own material total, before the cart is opened.
        assertEquals("15.00元", text("total_fee_tv"));
        phone.click("id_over");
        on(MyApplayMatresActivity.class);
        sent("/materialCategoryList");
        assertEquals("mc1", sent("/materialList").params.get("categoryId"));
        // the order's materials are in the cart already
        seen("PPR球阀 DN20");
        // The cart starts with the order's two materials: badgeView counts distinct materials (2),
        // total_num_tv counts pieces (3).
        assertEquals("2", text("badgeView"));
        assertEquals("共3件", text("total_num_tv"));
        phone.click("电工材料");
        assertEquals("mc2", sent("/materialList").params.get("categoryId"));
        seen("LED吸顶灯 24W");
        // Adding one LED lamp makes a third material; the total then reads 83.00.
        phone.click("add_iv");
        assertEquals("3", text("badgeView"));
        assertEquals("总价83.00元", text("total_fee_tv"));
        phone.click("submit");
        Backend.Request save = sent("/saveFormMaterial");
        assertEquals("wf1", save.params.get("formId"));
        // The ids and counts go as comma-joined lists in the same order, the newly added s21 first
        // with its count 1, then s12 with 1 and s13 with 2.
        assertEquals("s21,s12,s13", save.params.get("stockIds"));
        assertEquals("1,1,2", save.params.get("useNums"));
        // After saving, the screen returns to the material list, which loads formCost again.
        on(MyWlActivity.class);
        sent("/formCost");
    }

    @Test
    public void searchAndEmptyCart() throws IOException {
        drainOrder();
        phone.click("物料单");
        tap("id_over");
        on(MyApplayMatresActivity.class);
        sent("/materialList");
        seen("PPR球阀 DN20");
        // Typing sends a new materialList request with the text as name; the await checks that the
        // result shows the match and drops 生料带.
        phone.type("search_edittext", "球阀");
        assertEquals("球阀", sent("/materialList").params.get("name"));
        await(() -> phone.has("PPR球阀 DN20") && !phone.has("生料带"));
        // iv opens the 已选择 panel of cart contents.
        phone.click("iv");
        seen("已选择");
        // After three minus taps the cart is empty, the panel is gone and the piece count is 共0件.
        phone.click("minus_iv");
        phone.click("minus_iv");
        phone.click("minus_iv");
        assertFalse(phone.has("已选择"));
        assertEquals("共0件", text("total_num_tv"));
        // An empty cart is refused with a toast and no saveFormMaterial request; iv then no longer
        // opens the panel.
        phone.click("submit");
        assertEquals("请先申请物料", phone.toast());
        phone.click("iv");
        assertFalse(phone.has("已选择"));
        assertTrue(next("/saveFormMaterial") < 0);
    }

    @Test
    public void minusOnAClearedCountDropsTheMaterial() throws IOException {
        drainOrder();
        phone.click("物料单");
        tap("id_over");
        on(MyApplayMatresActivity.class);
        seen("PPR球阀 DN20");
        assertEquals("2", text("badgeView"));
        phone.click("iv");
        seen("已选择");
        // With the count field cleared, a minus tap removes that material, so the badge drops from
        // 2 to 1 once the panel is closed.
        phone.type("num", "");
        phone.click("minus_iv");
        phone.back();
        assertEquals("1", text("badgeView"));
    }

    // Job 41: cancel the order's materials.
    @Test
    public void cancelTheMaterials() throws IOException {
        drainOrder();
        phone.click("物料单");
        on(MyWlActivity.class);
        seen("生料带-18mm×20m");
        // Revoking asks for confirmation; only after 确定 is cancelFormMaterial sent, and the screen
        // goes back to the order detail.
        phone.click("tv_revoke");
        assertEquals("确定撤销物料单吗?", text("message_tv"));
        phone.click("确定");
        assertEquals("wf1", sent("/cancelFormMaterial").params.get("formId"));
        toastIs("撤销成功");
        on(MyWordOrderDetailActivity.class);
    }

    @Test
    public void aFractionalQuantityIsListed() throws IOException {
        as("maintainer");
        // The only route is formCost for wf9, whose single material has a fractional count of 1.5
        // kg at 60.
        Backend wl = TestSupport.backend("{\"POST /cyberway-property-maintain/api/maintainApp/formCost?formId=wf9\":"
                + "{\"_public\":true,\"_data\":{\"maiterialCostList\":[{\"formMaterialId\":\"fm91\",\"materialId\":\"m31\","
                + "\"stockId\":\"s31\",\"name\":\"冷媒\",\"specModel\":\"R410A\",\"warehouseName\":\"锦绣江南维修库\","
                + "\"num\":\"1.5\",\"unit\":\"kg\",\"price\":\"60\",\"priceUnit\":\"元\"}]}}}");
        try {
            Bundle order = new Bundle();
            order.putString("id", "wf9");
            phone.open(MyWlActivity.class, order);
            seen("冷媒-R410A");
            // The count is shown as number and unit together.
            assertEquals("1.5kg", text("num"));
            // 1.5 × 60 = 90, shown with two decimals.
            assertEquals("90.00元", text("total_fee_tv"));
        } finally {
            wl.stop();
        }
    }

    // Job 42: audit a material request, from the work tab 物料审核.
    @Test
    public void auditAMaterialRequest() throws IOException {
        as("alloter");
        workMenu("物料审核");
        on(CheckMaterialOrderActivity.class);
        sent("/materialFormAuditList");
        tap("卫生间马桶一直漏水，进水阀关不住");
        on(CheckMaterialOrderDetailActivity.class);
        // The detail request uses the request's own id, mr2, as formId.
        assertEquals("mr2", sent("/getMaintainFormDetailApp").params.get("formId"));
        seen("马桶进水阀-通用型");
        assertEquals("WX20250609012", text("order_number"));
        tap("bt_audit");
        phone.type("comment_content_edt", "库存充足，同意领用");
        // Pass is the choice already set when the dialog opens, so pass is sent as true with the
        // typed remark.
        phone.click("submit_tv");
        Backend.Request audit = sent("/auditFormMaterial");
        assertEquals("mr2", audit.params.get("formId"));
        assertEquals("true", audit.params.get("pass"));
        assertEquals("库存充足，同意领用", audit.params.get("remark"));
        toastIs("审核成功");
        on(CheckMaterialOrderActivity.class);
    }

    @Test
    public void refusalNeedsAReasonAndANewDialogStartsAtPass() throws IOException {
        as("alloter");
        workMenu("物料审核");
        tap("2栋楼道照明回路空开老是跳闸");
        on(CheckMaterialOrderDetailActivity.class);
        tap("bt_audit");
        // act_cb2 chooses refusal, which needs a reason, so submitting with an empty reason only
        // shows a toast.
        phone.click("act_cb2");
        phone.click("submit_tv");
        assertEquals("请输入审核理由", phone.toast());
        phone.click("bt_audit");
        // Reopening the dialog resets the choice to pass, so the next submit goes through without
        // a reason.
        assertTrue(((Checkable) phone.find("act_cb1")).isChecked());
        phone.click("submit_tv");
        Backend.Request audit = sent("/auditFormMaterial");
        assertEquals("mr3", audit.params.get("formId"));
        assertEquals("true", audit.params.get("pass"));
    }

    @Test
    public void cancelAnAudit() throws IOException {
        as("alloter");
        workMenu("物料审核");
        on(CheckMaterialOrderActivity.class);
        tap("已审核");
        sent("/materialFormCancelAuditList");
        tap("5栋大堂吸顶灯灯罩脱落");
        tap("bt_cancel_audit");
        // Cancelling an audit also needs a reason; an empty one only shows a toast.
        phone.click("submit_tv");
        assertEquals("请输入反审核理由", phone.toast());
        phone.click("bt_cancel_audit");
        phone.type("comment_content_edt", "灯具型号领错，需重新申领");
        phone.click("submit_tv");
        Backend.Request cancel = sent("/cancelAuditFormMaterial");
        assertEquals("mr5", cancel.params.get("formId"));
        assertEquals("灯具型号领错，需重新申领", cancel.params.get("remark"));
        toastIs("反审核成功");
    }

    @Test
    public void backlogRowOpensTheRequest() throws IOException {
        as("alloter");
        Bundle row = new Bundle();
        // type 0 opens the request for auditing, so only bt_audit is offered and bt_cancel_audit
        // is not.
        row.putString("type", "0");
        row.putString("id", "mr1");
        phone.open(CheckMaterialOrderDetailActivity.class, row);
        assertEquals("mr1", sent("/getMaintainFormDetailApp").params.get("formId"));
        seen("PVC存水弯-DN50");
        assertEquals("WX20250608003", text("order_number"));
        assertTrue(phone.has("bt_audit"));
        assertFalse(phone.has("bt_cancel_audit"));
    }

    // Job 43: edit the materials used, from the fee list 编辑.
    @Test
    public void editTheMaterialsUsed() throws IOException {
        drainOrder();
        phone.click("追加费用");
        on(FeeListActivity.class);
        seen("PVC存水弯");
        phone.click("id_over");
        on(UseMatersActivity.class);
        assertEquals("wf1", sent("/formCost").params.get("formId"));
        seen("生料带");
        // One bt_add raises the total from 160.00 to 172.00; a second tap is refused at the
        // maximum count that may be drawn.
        assertEquals("160.00元", text("total_fee_tv"));
        phone.click("bt_add");
        assertEquals("172.00元", text("total_fee_tv"));
        phone.click("bt_add");
        assertEquals("已达到最大领用数量", phone.toast());
        phone.click("save_btn");
        Backend.Request change = sent("/changeUsedMateriel");
        assertEquals("wf1", change.params.get("id"));
        // Materials and work items go as two pairs of comma-joined lists, each id list matched by
        // position to its count list.
        assertEquals("fm1,fm2", change.params.get("formMaterielIdArray"));
        assertEquals("2,2", change.params.get("formMaterielNumArray"));
        assertEquals("fi31,fi32", change.params.get("formItemIdArray"));
        assertEquals("1,1", change.params.get("formItemNumArray"));
        // Saving returns to the fee list, which loads formCost again.
        on(FeeListActivity.class);
        sent("/formCost");
    }

    @Test
    public void noMaterialsNoBillToEdit() throws IOException {
        as("maintainer");
        Bundle order = new Bundle();
        // materialStatus 0 marks an order with no materials, so the material fee block is hidden.
        order.putInt("materialStatus", 0);
        order.putString("workId", "wf8");
        phone.open(FeeListActivity.class, order);
        assertEquals("wf8", sent("/formCost").params.get("formId"));
        seen("生活水泵更换");
        assertFalse(phone.has("ll_maters_fee"));
        phone.click("id_over");
        // Editing then shows a dialog instead of opening the edit screen, and confirming it leaves
        // the fee list open.
        assertEquals("没有账单可修改", text("message_tv"));
        phone.click("确认");
        assertTrue(phone.current() instanceof FeeListActivity);
    }

    @Test
    public void reductionStaysWhenALaterItemIsFullPrice() throws IOException {
        as("maintainer");
        // The first item is cut from 80 to 65 and the second is at full price 45; the reply's
        // reduction is 15.
        Backend fees = TestSupport.backend("{\"POST /cyberway-property-maintain/api/maintainApp/formCost?formId=wf9\":"
                + "{\"_public\":true,\"_data\":{\"allCost\":\"130.00\",\"callOutCharge\":\"20\",\"reductionPrice\":\"15\","
                + "\"maiterialCostList\":[],\"maintainItemList\":["
                + "{\"id\":\"fi91\",\"name\":\"下水道疏通\",\"workNum\":\"1\",\"workPay\":65,\"orginalWorkPay\":80,\"workMoney\":65},"
                + "{\"id\":\"fi92\",\"name\":\"存水弯更换\",\"workNum\":\"1\",\"workPay\":45,\"orginalWorkPay\":45,\"workMoney\":45}]}}}");
        try {
            Bundle order = new Bundle();
            order.putString("workId", "wf9");
            phone.open(FeeListActivity.class, order);
            seen("存水弯更换");
            // The reduction still shows 15.00 though the last item read has no cut; the row is
            // already drawn after seen, so the view is read directly.
            assertEquals("15.00", phone.text("tv_reduce_money"));
        } finally {
            fees.stop();
        }
    }

    // Job 44: add a negotiated cost and push the bill.
    @Test
    public void addACostAndPushIt() throws IOException {
        drainOrder();
        phone.click("追加费用");
        on(FeeListActivity.class);
        seen("160.00");
        // act_check3 selects a negotiated cost, which sets the total to 0.00 until an amount is
        // typed.
        phone.click("act_check3");
        assertEquals("0.00", text("total_fee_tv"));
        phone.click("push_fee_btn");
        // The checks run in order: an amount first, then a reason; each missing one only shows a
        // toast.
        assertEquals("请输入费用金额", phone.toast());
        phone.type("ed_money", "150");
        assertEquals("150.00", text("total_fee_tv"));
        phone.click("push_fee_btn");
        assertEquals("请输入协商理由", phone.toast());
        phone.type("report_content", "老客户，上门费免收");
        phone.click("push_fee_btn");
        Backend.Request bill = sent("/appMaintainFromSaveReceivable");
        assertEquals("wf1", bill.params.get("maintainFormId"));
        // The typed 150 is sent as 150.00 both as customFee and as workPay.
        assertEquals("150.00", bill.params.get("customFee"));
        assertEquals("150.00", bill.params.get("workPay"));
        assertEquals("老客户，上门费免收", bill.params.get("remark"));
        toastIs("费用单推送成功");
        on(MyWordOrderDetailActivity.class);
    }

    @Test
    public void aCostTypedAfterTheMaterialsIconIsPushed() throws IOException {
        drainOrder();
        phone.click("追加费用");
        on(FeeListActivity.class);
        seen("160.00");
        // Here act_check is tapped instead, and the amount typed after it is still sent as
        // customFee.
        phone.click("act_check");
        phone.type("ed_money", "150");
        assertEquals("150.00", text("total_fee_tv"));
        phone.type("report_content", "老客户，上门费免收");
        phone.click("push_fee_btn");
        assertEquals("150.00", sent("/appMaintainFromSaveReceivable").params.get("customFee"));
    }

    // Job 44: the payment QR code, Alipay then WeChat.
    @Test
    public void paymentQrCode() throws IOException {
        drainOrder();
        phone.click("追加费用");
        on(FeeListActivity.class);
        tap("create_qrcode_btn");
        on(QrcodeActivity.class);
        // Opening the QR screen first asks for an Alipay code on the same receivable endpoint,
        // with isQRCode 1.
        Backend.Request alipay = sent("/appMaintainFromSaveReceivable");
        assertEquals("wf1", alipay.params.get("maintainFormId"));
        assertEquals("1", alipay.params.get("isQRCode"));
        assertEquals("alipayQRCode", alipay.params.get("methodName"));
        // The image is set only after the reply, so the test waits for a drawable instead of
        // checking at once.
        await(() -> ((ImageView) phone.find("qrcodeIv")).getDrawable() != null);
        assertEquals("支付宝支付", text("id_title"));
        // Switching sends a new request for the WeChat code; the button then offers to switch back
        // to Alipay.
        phone.click("pay_method");
        assertEquals("weixinQRCode", sent("/appMaintainFromSaveReceivable").params.get("methodName"));
        assertEquals("微信支付", text("id_title"));
        assertEquals("切换到支付宝二维码", text("pay_method"));
        // The switch button is disabled while a code loads; once it is enabled again the new image
        // must be present.
        await(() -> phone.find("pay_method").isEnabled());
        assertNotNull(((ImageView) phone.find("qrcodeIv")).getDrawable());
    }

    @Test
    public void refusedQrCodeShowsWhy() throws IOException {
        as("maintainer");
        Bundle order = new Bundle();
        order.putString("workId", "wf8");
        phone.open(FeeListActivity.class, order);
        tap("create_qrcode_btn");
        on(QrcodeActivity.class);
        assertEquals("wf8", sent("/appMaintainFromSaveReceivable").params.get("maintainFormId"));
        // The backend refuses to make a code for wf8, and its reason shows as a toast.
        toastIs("该工单暂无应收费用，无需收款");
    }
}
