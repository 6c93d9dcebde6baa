/*
 * Robolectric tests for repair orders: filing a repair through its type, address, item, fault,
 * photo and video pickers, adding an item to a work order, following, urging and cancelling one's
 * own repairs, and the housekeeper's list of owners' repairs. Most tests log in and drive the real
 * screens from home. The rest open one activity directly with extras and answer its calls from a
 * second Backend, built from a JSON map of method and path to a response. openAddRepair must run
 * first; pickAddress and pickItem then fill in the form. tearDown stops the phone and, when a test
 * built one, the extra backend.
 */
package com.valtalia.ZhiHuiMaintain;

import static com.valtalia.ZhiHuiMaintain.TestSupport.PHOTO;
import static com.valtalia.ZhiHuiMaintain.TestSupport.PHOTO2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.valtalia.ZhiHuiMaintain.backend.Backend;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ManagerOrderListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyRepairActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyRepairDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.RepairItemActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Repairs: file a repair (address, items, photo, video), follow my repairs, the owners' list. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {
    private TestSupport phone;
    /**
     * Extra stub backend with responses for one test; it stays null unless a test builds it, hence
     * the check in tearDown.
     */
    private Backend other;

    @After
    public void tearDown() {
        phone.stop();
        if (other != null) {
            other.stop();
        }
    }

    /** Logs in, opens 报修 from the home menu and picks 入户维修. */
    private void openAddRepair() throws Exception {
        phone = TestSupport.phone().login("maintainer");
        phone.click("报修");
        phone.waitIdle();
        // The type picker applies 入户维修 only after 确定.
        phone.click("ll_type").click("入户维修").click("确定");
    }

    /**
     * Picks building 1栋 and room 1单元101 in the default community and confirms, which gives the
     * address 翠湖花园1栋1单元101 and house h1011 checked on submit.
     */
    private void pickAddress() {
        phone.click("ll_address");
        phone.click("ld_edt");
        phone.waitIdle();
        phone.click("1栋").click("确定");
        phone.click("room_no_edt");
        phone.waitIdle();
        phone.click("1单元101").click("确定");
        phone.waitIdle();
        phone.click("bt_submit");
    }

    /**
     * Walks the three-level item tree down to 水龙头维修, whose id mi111 goes out with the order.
     */
    private void pickItem() {
        phone.click("ll_select_item");
        phone.waitIdle();
        phone.click("水电维修").click("给排水").click("水龙头维修");
    }

    // job 27
    @Test
    public void filesRepairWithAddressItemDescriptionAndPhoto() throws Exception {
        openAddRepair();
        pickAddress();
        pickItem();
        // Both photos picked together go up in a single request to the multi-file endpoint, so its
        // files list holds two entries.
        phone.click("img_photo").click(PHOTO).click(PHOTO2).click("完成");
        phone.waitIdle();
        assertEquals("图片上传成功", phone.toast());
        assertEquals(2, phone.request("/cyberway-msf-upload/api/upload/files").files.size());

        // With address, item and photos set, the content is the field still missing, so the submit
        // stops with a toast.
        phone.click("submit");
        assertEquals("报修内容不能为空", phone.toast());
        phone.type("content", "厨房水龙头一直滴水，关不紧").click("submit");
        phone.waitIdle();

        assertEquals("提交成功", phone.toast());
        Backend.Request sent = phone.request("/maintainApp/createMaintainApp");
        // The address joins community, building and room names with no separators.
        assertEquals("翠湖花园1栋1单元101", sent.params.get("address"));
        assertEquals("h1011", sent.params.get("houseId"));
        assertEquals("c1", sent.params.get("communityId"));
        assertEquals("mi111", sent.params.get("displayMaintainItemId"));
        assertEquals("厨房水龙头一直滴水，关不紧", sent.params.get("contentText"));
        assertTrue(sent.params.get("attachInfos"), sent.params.get("attachInfos").contains("/files/"));
        // A successful submit closes the form back to MainActivity, matched by simple class name.
        assertEquals("MainActivity", phone.current().getClass().getSimpleName());
    }

    // job 27: a photo deleted before submitting is not sent with the order
    @Test
    public void deletedPhotoIsNotSentWithTheRepair() throws Exception {
        openAddRepair();
        pickAddress();
        pickItem();
        phone.click("img_photo").click(PHOTO).click(PHOTO2).click("完成");
        phone.waitIdle();
        phone.click("ivw_del #2");
        phone.waitIdle();
        phone.type("content", "厨房水龙头一直滴水，关不紧").click("submit");
        phone.waitIdle();

        assertEquals("提交成功", phone.toast());
        String attachInfos = phone.request("/maintainApp/createMaintainApp").params.get("attachInfos");
        // Counts /files/ occurrences: split with limit -1 keeps trailing empty parts, so n
        // occurrences give n+1 parts; one photo left gives 2 parts, and 2 - 1 = 1.
        assertEquals(attachInfos, 1, attachInfos.split("/files/", -1).length - 1);
    }

    // job 27: a short video through the recorder, uploaded, then played
    @Test
    public void recordsUploadsAndPlaysVideo() throws Exception {
        openAddRepair();
        // Videos go to the single-file endpoint, not the multi-file one used for photos.
        phone.click("img_video").click("tv_record");
        phone.waitIdle();

        assertEquals("视频上传成功", phone.toast());
        assertTrue(phone.request("/cyberway-msf-upload/api/upload/file").files.get(0).endsWith(".mp4"));
        phone.click("ivw_photo");
        assertEquals("VideoPlayerActivity", phone.current().getClass().getSimpleName());
    }

    // job 28
    @Test
    public void picksAddressFromProjectBuildingRoomAndOwner() throws Exception {
        openAddRepair();
        // Opening the room picker before a building is chosen only shows a toast.
        phone.click("ll_address").click("room_no_edt");
        assertEquals("请选择楼栋编号", phone.toast());
        phone.waitIdle();
        // Switching the project to 锦绣江南 (community c2) scopes the building list that follows.
        phone.click("pro_edt");
        phone.waitIdle();
        phone.click("锦绣江南").click("确定");
        phone.waitIdle();
        phone.click("ld_edt");
        phone.waitIdle();
        phone.click("B座").click("确定");
        phone.waitIdle();
        phone.click("room_no_edt");
        phone.waitIdle();
        phone.click("1单元201").click("确定");
        phone.waitIdle();

        // Choosing a room fills in its owner, fetched by the house id h2023.
        assertEquals("蔡建国", phone.text("tv_company"));
        assertEquals("c2", phone.request("/estate/building/list").params.get("communityId"));
        assertEquals("h2023", phone.request("/houseMember/getCustomerList").params.get("houseId"));
        phone.click("bt_submit");
        // bt_submit writes the joined project, building and room into the form's address.
        assertEquals("锦绣江南B座1单元201", phone.text("address"));
    }

    // job 29
    @Test
    public void picksItemThroughThreeLevelsAndItsFaults() throws Exception {
        openAddRepair();
        // The fault picker refuses until an item has been chosen.
        phone.click("ll_select_trouble");
        assertEquals("先选择维修项目", phone.toast());
        pickItem();
        // The item tree is requested with formType 0.
        assertEquals("0", phone.request("/maintainItem/tree").params.get("formType"));
        assertEquals("水龙头维修", phone.text("tv_select_item"));

        phone.click("ll_select_trouble");
        assertTrue(phone.has("出水小") && phone.has("无法关闭"));
        phone.click("act_select").click("bt_submit");
        assertEquals("漏水", phone.text("tv_select_trouble"));
    }

    // job 29: adding an item to a work order, as its detail screen opens the picker
    @Test
    public void addsItemToWorkOrder() throws Exception {
        phone = TestSupport.phone();
        // The second backend answers only the item tree and addMaintainItem, since this test never
        // logs in and opens the picker directly.
        other = TestSupport.backend("{\"POST /cyberway-property-maintain/api/maintainItem/tree?formType=0\":{\"_public\":true,"
                + "\"_data\":[{\"id\":\"mi3\",\"name\":\"墙面维修\",\"parent\":true,\"children\":"
                + "[{\"id\":\"mi31\",\"name\":\"墙面渗水\",\"parent\":false}]}]},"
                + "\"POST /cyberway-property-maintain/api/maintainApp/addMaintainItem\":{\"_public\":true,\"_data\":\"\"}}");
        // These extras open RepairItemActivity as a work order's detail would: all three types 0
        // and the order id mf1 as itemId.
        Bundle extras = new Bundle();
        extras.putString("formType", "0");
        extras.putString("type", "0");
        extras.putString("itemType", "0");
        extras.putString("itemId", "mf1");
        phone.open(RepairItemActivity.class, extras);
        phone.waitIdle();
        // Picking the leaf 墙面渗水 adds it to the order at once.
        phone.click("墙面维修").click("墙面渗水");
        phone.waitIdle();

        assertEquals("添加成功", phone.toast());
        // Calls to this test's backend are read from other, not from the phone's backend; the
        // first addMaintainItem call is taken.
        Backend.Request sent = other.requests().stream().filter(r -> r.path.endsWith("/addMaintainItem")).findFirst().get();
        assertEquals("mf1", sent.params.get("formId"));
        // The itemId passed in comes back as formId, and the chosen leaf as maintainItemId.
        assertEquals("mi31", sent.params.get("maintainItemId"));
    }

    // job 30
    @Test
    public void followsMyRepairThenUrgesAndCancelsIt() throws Exception {
        phone = TestSupport.phone().login("maintainer");
        phone.click("act_main_work");
        phone.waitIdle();
        phone.click("我的报修");
        phone.waitIdle();
        // My repairs opens on the pending tab with formStatus 0; 已处理 later sends 1.
        assertEquals("0", phone.request("/maintainApp/workerReportFormList").params.get("formStatus"));
        phone.click("厨房水龙头一直滴水，关不紧");
        phone.waitIdle();
        assertEquals("mf101", phone.request("/getMaintainFormDetailApp").params.get("formId"));
        assertEquals("BX20240520001", phone.text("order_number"));
        assertEquals("翠湖花园1栋1单元101", phone.text("repair_address"));

        phone.click("bt_urge");
        phone.waitIdle();
        assertEquals("mf101", phone.request("/maintainApp/urgeOrder").params.get("formId"));

        // The reason typed in the cancel box is sent as workReport, and a successful cancel
        // returns to the list.
        phone.click("btn_cancel").type("comment_content_edt", "已自行修好").click("submit_tv");
        phone.waitIdle();
        assertEquals("撤销成功", phone.toast());
        Backend.Request sent = phone.request("/maintainApp/maintainFormCancel");
        assertEquals("mf101", sent.params.get("formId"));
        assertEquals("已自行修好", sent.params.get("workReport"));
        assertEquals("MyRepairActivity", phone.current().getClass().getSimpleName());

        phone.click("已处理");
        phone.waitIdle();
        assertEquals("1", phone.request("/maintainApp/workerReportFormList").params.get("formStatus"));
        phone.click("卫生间马桶堵塞，冲水无力");
        phone.waitIdle();
        assertEquals("马桶维修", phone.text("problem"));
        // A handled repair shows no cancel button.
        assertFalse(phone.has("btn_cancel"));
    }

    @Test
    public void cancelNeedsAReasonAndShowsTheServerRefusal() throws Exception {
        phone = TestSupport.phone();
        // showCancel true makes the cancel button appear; the cancel call answers with code 30001,
        // and the app shows its message as the toast.
        other = TestSupport.backend("{\"GET /cyberway-property-maintain/api/maintainApp/getMaintainFormDetailApp\":"
                + "{\"_public\":true,\"_data\":{\"id\":\"mf5\",\"formType\":\"1\",\"showCancel\":true}},"
                + "\"POST /cyberway-property-maintain/api/maintainApp/maintainFormCancel\":"
                + "{\"_public\":true,\"_code\":\"30001\",\"_message\":\"工单已派工，不能撤单\"}}");
        Bundle extras = new Bundle();
        extras.putString("formId", "mf5");
        phone.open(MyRepairDetailActivity.class, extras);
        phone.waitIdle();

        phone.click("btn_cancel").click("submit_tv");
        assertEquals("请输入撤单原因", phone.toast());
        // After an empty reason the cancel button stays enabled for another try.
        assertTrue(phone.find("btn_cancel").isEnabled());

        phone.click("btn_cancel").type("comment_content_edt", "不需要了").click("submit_tv");
        phone.waitIdle();
        assertEquals("工单已派工，不能撤单", phone.toast());
        // A refused cancel leaves the user on the detail screen.
        assertEquals("MyRepairDetailActivity", phone.current().getClass().getSimpleName());
    }

    @Test
    public void emptyListsShowTheirEmptyView() throws Exception {
        phone = TestSupport.phone();
        // Both list endpoints return empty arrays, so each screen shows its no_data view.
        other = TestSupport.backend("{\"POST /cyberway-property-maintain/api/maintainApp/workerReportFormList\":"
                + "{\"_public\":true,\"_data\":[]},"
                + "\"POST /maintainApp/houseKeeperFormList\":{\"_public\":true,\"_data\":[]}}");
        phone.open(MyRepairActivity.class, null);
        phone.waitIdle();
        assertTrue(phone.has("no_data"));
        // back() returns the phone, so the next screen opens in the same chain.
        phone.back().open(ManagerOrderListActivity.class, null);
        phone.waitIdle();
        assertTrue(phone.has("no_data"));
    }

    // job 31
    @Test
    public void housekeeperSeesOwnersRepairsByStatus() throws Exception {
        phone = TestSupport.phone().login("housekeeper");
        phone.click("act_main_work");
        phone.waitIdle();
        phone.click("业主报修");
        phone.waitIdle();
        assertTrue(phone.has("厨房下水道堵了，水排不下去") && phone.has("客厅插座松动，插头插不紧"));

        // The 已关单 tab sends status 9 and keeps only the closed repair.
        phone.click("已关单");
        phone.waitIdle();
        assertEquals("9", phone.request("/maintainApp/houseKeeperFormList").params.get("status"));
        assertTrue(phone.has("客厅插座松动，插头插不紧"));
        assertFalse(phone.has("厨房下水道堵了，水排不下去"));

        // a row opens its repair's detail, with what the housekeeper can do on it
        phone.click("处理中");
        phone.waitIdle();
        phone.click("阳台墙面渗水，墙皮起鼓");
        phone.waitIdle();
        assertEquals("mf203", phone.request("/getMaintainFormDetailApp").params.get("formId"));
        // The detail shows the assigned worker and the 验收 action open to the housekeeper.
        assertEquals("于海涛", phone.text("repair_man"));
        assertTrue(phone.has("验收"));
    }
}
