/*
 * Gathers the app's shared string identifiers in one class: keys whose values mostly begin with
 * "sp_", status codes "0" to "7", identifiers for home, job and user menu entries, and four
 * storage paths. Most members are static final Strings set from a literal, so Java copies each
 * value into every class that reads it, and a changed value takes effect only after those classes
 * are recompiled. The four paths and the two non-final fields are set when Constants itself is
 * first initialized. Any match is on the string value, not the field name, so a field can be
 * renamed freely but its value cannot.
 */
package com.valtalia.ZhiHuiMaintain.config;

import android.os.Environment;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance would carry
 * nothing, since every field is static.
 */
public class Constants {

    /**
     * These three values repeat the field name exactly, while most keys below add an "sp_" prefix
     * to the name, so searching by name and by value can give different hits.
     */
    public static final String ignoreWorkingString="ignoreWorkingString";
    public static final String validateCommunityString="validateCommunityString";
    public static final String sp_currentSelectCommunityString="sp_currentSelectCommunityString";
    /**
     * The value is the name with "sp_" in front. Editing the string stops it matching any text
     * saved earlier under the old value, while renaming the field changes nothing at run time.
     */
    public static final String userIsValidate="sp_userIsValidate";
    /**
     * The field name and its value "sp_all_community" share little text, so trace this key by both
     * when looking for where it is used.
     */
    public static final String commusp_all_communitynity = "sp_all_community";
    /**
     * The value "sp_zhujiang_community" is not built from the field name, and it is a separate key
     * from the "sp_all_community" one just above.
     */
    public static final String community = "sp_zhujiang_community";
    public static final String accountInfo="sp_accountinfo";
    /**
     * user_info ("sp_user_info") here and userinfo ("sp_userinfo") further down differ only by an
     * underscore in both name and value. They are two separate keys, so the wrong one reads or
     * writes a different entry.
     */
    public static final String user_info = "sp_user_info";

    public static final String userid = "sp_userid";
    public static final String maintainId = "sp_maintainId";
    public static final String maintainName = "sp_maintainName";

    /**
     * spISFirstRun holds "sp_isFirstRun", while spFirstRun near the end holds "spFirstRun" with no
     * underscore, so the two never collide despite their similar names.
     */
    public static final String spISFirstRun = "sp_isFirstRun";
    public static final String sp_sign = "sp_sign";

    public static final String add_person = "sp_add_person";

    /**
     * These three hold key names, not the counts themselves; the count is whatever is stored under
     * the key.
     */
    public static final String maintain_allowSelectPhoto = "sp_maintain_allowSelectPhoto";// 设备维修允许选择照片凭证的最大张数
    public static final String patrol_allowSelectPhoto = "sp_patrol_allowSelectPhoto";// 巡更允许选择照片凭证的最大张数
    public static final String eam_allowSelectPhoto = "sp_eam_allowSelectPhoto";// 巡查允许选择照片凭证的最大张数

    public static final String userinfo = "sp_userinfo";// 用户信息

    public static final String personInfo = "sp_personInfo";

    public static final String company = "sp_company";

    /**
     * The status codes run through the single-digit strings "0" to "7" with no gaps and no
     * repeats. Because they are Strings, test them with equals: == on two Strings compares
     * references. A code that arrives as a number must become text first, for example 5 becomes
     * "5", which matches EXPIRED.
     */
    public static final String TO_BEALLOCATED = "0";// 待领取
    public static final String RETURN_ORDER="1";//退单
    public static final String FINISH_CHECK="2";//完成
    public static final String NOT_START="3";//未开始
    public static final String ONGOING="4";//进行中
    public static final String EXPIRED="5";//过期
    public static final String CHECKED="6";//暂停
    public static final String AUTO_CHECKED="7";//重启

    /**
     * From here on, most home entry identifiers use the field name as the value, so the name can
     * also be searched as text. A few differ, such as index_cruise_code, whose value is
     * "maintenance_home_entry_inspection".
     */
    public static final String maintenance_home_entry_call = "maintenance_home_entry_call";// 预约查房

    public static final String maintenance_home_entry_complain = "maintenance_home_entry_complain";// iOS_人事发布

    public static final String maintenance_home_entry_service = "maintenance_home_entry_service";// 公告天地

    public static final String maintenance_home_entry_deviceMonitor= "maintenance_home_entry_deviceMonitor";// 巡更新版

    public static final String maintenance_home_entry_callGuest= "maintenance_home_entry_callGuest";// 我的预约

    public static final String maintenance_home_entry_door_report= "maintenance_home_entry_door_report";// 门征报表

    public static final String maintenance_home_entry_zjLease= "maintenance_home_entry_zjLease";//租赁

    public static final String maintenance_home_entry_repair= "maintenance_home_entry_repair";// 维修工单

    public static final String maintenance_home_entry_workOrder= "maintenance_home_entry_workOrder";// 费用查询

    public static final String maintenance_home_entry_survey= "maintenance_home_entry_survey";// 问卷调查

    /**
     * receiveOrder and maintenance_home_entry_appointment further down carry the same trailing
     * comment but different values, so each one matches only its own string.
     */
    public static final String maintenance_home_entry_receiveOrder= "maintenance_home_entry_receiveOrder";// 接待预约

    public static final String maintenance_home_entry_club= "maintenance_home_entry_club";// 会所预约

    public static final String maintenance_home_entry_quality_patrol= "maintenance_home_entry_quality_patrol";// 质量巡查的id

    public static final String maintenance_home_entry_customer= "maintenance_home_entry_customer"; //客户模块

    public static final String maintenance_home_entry_equipment= "maintenance_home_entry_equipment"; //设备

    public static final String maintenance_home_entry_select= "maintenance_home_entry_select"; //选址上报

    public static final String maintenance_home_entry_patrol="maintenance_home_entry_patrol";//巡检报修

    /**
     * The task entries marked for the customer module keep the maintenance_home_entry_ prefix, so
     * the prefix alone does not set them apart from the other home entries.
     */
    public static final String maintenance_home_entry_equipment_maintain_task="maintenance_home_entry_equipment_maintain_task";//设备保养任务(客户模块)

    public static final String maintenance_home_entry_equipment_repair_task="maintenance_home_entry_equipment_repair_task";//设备维修任务(客户模块)

    public static final String maintenance_home_entry_equipment_inspection_task="maintenance_home_entry_equipment_inspection_task";//设备巡检任务(客户模块)

    public static final String maintenance_home_entry_quality_question="maintenance_home_entry_quality_question";//问题反馈(客户模块)

    public static final String maintenance_home_entry_equipment_run_task="maintenance_home_entry_equipment_run_task";//设备运行(客户模块)

    public static final String maintenance_home_entry_quality_patrol_my_task="maintenance_home_entry_quality_patrol_my_task";//我的质量巡查

    public static final String maintenance_home_entry_quality_patrol_check_task="maintenance_home_entry_quality_patrol_check_task";//质量巡查检查(客户模块)

    public static final String maintenance_home_entry_equipment_check_task="maintenance_home_entry_equipment_check_task";//设备查看(客户模块)

    public static final String maintenance_home_entry_equipment_file="maintenance_home_entry_equipment_file";//设备档案(客户模块)

    public static final String maintenance_home_entry_equipment_maintain_check_task="maintenance_home_entry_equipment_maintain_check_task";//巡检保养检查(客户模块)

    public static final String maintenance_home_entry_equipment_repair_check_task="maintenance_home_entry_equipment_repair_check_task";//巡检报修完成(客户模块)

    public static final String maintenance_home_entry_fitment_patrol_my_task="maintenance_home_entry_fitment_patrol_my_task";//我的装修巡查

    public static final String maintenance_home_entry_fitment_patrol="maintenance_home_entry_fitment_patrol";//装修巡查

    public static final String maintenance_home_entry_fitment_patrol_cruise_question="maintenance_home_entry_fitment_patrol_cruise_question";//装修巡查解决重发

    public static final String maintenance_home_entry_patrol_my_task="maintenance_home_entry_patrol_my_task";//我的巡更

    public static final String maintenance_home_entry_patrol_start_cruise="maintenance_home_entry_patrol_start_cruise";//开始巡更

    public static final String maintenance_home_entry_patrol_offline_upload="maintenance_home_entry_patrol_offline_upload";//离线上传

    public static final String maintenance_home_entry_patrol_item_standard="maintenance_home_entry_patrol_item_standard";//巡检项样板

    /**
     * Values starting with maintenance_job_section_ name sections, and those starting with
     * maintenance_job_row_ further down name rows. This prefix is the only thing in this class
     * that separates the two kinds.
     */
    public static final String maintenance_job_section_patrol = "maintenance_job_section_patrol";//巡检

    public static final String maintenance_job_section_repairOrder = "maintenance_job_section_repairOrder";//维修单

    public static final String maintenance_job_section_bespeak = "maintenance_job_section_bespeak";//预约管理

    public static final String maintenance_job_section_approval = "maintenance_job_section_approval";//审批管理

    public static final String maintenance_job_section_equipmentMaintain = "maintenance_job_section_equipmentMaintain";//设备保养

    public static final String maintenance_job_section_equipmentRepair = "maintenance_job_section_equipmentRepair";//设备维修

    public static final String maintenance_job_section_equipmentInspection = "maintenance_job_section_equipmentInspection";//设备巡检

    /**
     * This value, maintenance_job_row_other_entry_myPerformance and
     * maintenance_job_row_performance_me share one trailing comment but hold three different
     * strings.
     */
    public static final String maintenance_job_section_performance="maintenance_job_section_performance";//我的绩效

    public static final String maintenance_job_section_other="maintenance_job_section_other";//其他

    public static final String maintenance_job_row_other_entry_signRecord="maintenance_job_row_other_entry_signRecord";//签到记录

    public static final String maintenance_job_row_other_entry_myPerformance="maintenance_job_row_other_entry_myPerformance";//我的绩效

    public static final String maintenance_job_row_other_entry_building="maintenance_job_row_other_entry_building";//环境管理

    public static final String maintenance_job_row_other_entry_material="maintenance_job_row_other_entry_material";//物料登记

    public static final String maintenance_job_row_other_entry_myRepair="maintenance_job_row_other_entry_myRepair";//我的维修

    public static final String maintenance_job_row_other_entry_commission="maintenance_job_row_other_entry_commission";//佣金管理

    public static final String maintenance_job_row_other_entry_contact="maintenance_job_row_other_entry_contact";//通讯录

    public static final String maintenance_job_row_other_entry_barList="maintenance_job_row_other_entry_barList";//交易列表

    public static final String maintenance_job_row_other_entry_baraudit="maintenance_job_row_other_entry_baraudit";//保证金审核

    public static final String maintenance_job_row_performance_task="maintenance_job_row_performance_task";//维修任务

    public static final String maintenance_job_row_performance_me="maintenance_job_row_performance_me";//我的绩效

    public static final String maintenance_job_row_report_entry_maintain="maintenance_job_row_report_entry_maintain";//保养报表

    public static final String maintenance_job_row_report_entry_complaint="maintenance_job_row_report_entry_complaint";//投诉报表

    public static final String maintenance_job_row_approval_entry_all="maintenance_job_row_approval_entry_all";//全部审批

    /**
     * door_control here and doorControl further down differ only in case and an underscore, and
     * they hold different values, so one does not stand in for the other.
     */
    public static final String maintenance_home_entry_door_control= "maintenance_home_entry_door_control";// 访客记录改造

    public static final String maintenance_home_entry_club_health_file="maintenance_home_entry_club_health_file";//健康档案

    public static final String maintenance_home_entry_club_bespeak_time_set="maintenance_home_entry_club_bespeak_time_set";//会所预约设置时间

    public static final String maintenance_home_entry_newHouse= "maintenance_home_entry_newHouse";// 拓新建筑

    public static final String maintenance_home_entry_houseLegal= "maintenance_home_entry_houseLegal";// 验房

    /**
     * These two values start with property_fee_ rather than maintenance_, so a search or filter on
     * the maintenance_ prefix would not include them.
     */
    public static final String property_fee_rent_services_app = "property_fee_rent_services_app";// 租金查询

    public static final String property_fee_payment_services_app = "property_fee_payment_services_app";// 应收查询

    /**
     * APP_NAV, APP_SHORTCUT, is_fill and APP_USER each use the field name unchanged as the value,
     * with no prefix.
     */
    public static final String APP_NAV = "APP_NAV";

    public static final String APP_SHORTCUT = "APP_SHORTCUT";

    public static final String is_fill = "is_fill";

    public static final String APP_USER = "APP_USER";

    /**
     * The four refresh values, and refreshWlAction further down, are short lowercase strings that
     * do not repeat the field name. Whatever sends one and whatever checks for it must use the
     * same constant, since a one-character difference gives no match.
     */
    public static final String refreshFeeListAction = "refresh_feelist";

    public static final String refreshWorkerListAction = "refresh_workerlist";

    public static final String refreshWorkerDetailAction = "refresh_workerDetail";

    public static final String refreshWorkOrderListAction = "refresh_workorderlist";

    public static final String maintenance_home_entry_patrol_cruise_record="maintenance_home_entry_patrol_cruise_record";//巡检记录

    public static final String maintenance_home_entry_patrol_cruise_question="maintenance_home_entry_patrol_cruise_question";//问题反馈

    public static final String maintenance_home_entry_patrol_cruise_audit="maintenance_home_entry_patrol_cruise_audit";//巡更审核

    public static final String maintenance_home_entry_patrol_community_switch="maintenance_home_entry_patrol_community_switch";//巡更社区切换

    public static final String maintenance_home_entry_workorder_my_order="maintenance_home_entry_workorder_my_order";//我的工单

    public static final String maintenance_home_entry_workorder_work_pool="maintenance_home_entry_workorder_work_pool";//工单任务池

    public static final String maintenance_home_entry_workorder_report="maintenance_home_entry_workorder_report";//工单报表

    public static final String maintenance_home_entry_workorder_order_check="maintenance_home_entry_workorder_order_check";//工单审核

    public static final String maintenance_home_entry_workorder_question="maintenance_home_entry_workorder_question";//工单问题反馈

    public static final String maintenance_home_entry_workorder_community_switch="maintenance_home_entry_workorder_community_switch";//工单社区切换

    public static final String refreshWlAction = "refresh_wl";

    //租赁
    public static final String index_rent_msg_code="maintenance_home_entry_tenant";//租赁跟进客户code

    /**
     * The field name starts with index_ while the value is a maintenance_home_entry_ code, so
     * match on the value.
     */
    public static final String index_maintenance_home_entry_zhuangxiu="maintenance_home_entry_zhuangxiu";//装修code

    /**
     * The value "maintenance_home_entry_inspection" differs from every
     * maintenance_home_entry_patrol_ value above, despite the field name.
     */
    public static final String index_cruise_code="maintenance_home_entry_inspection";//巡更code

    /**
     * index_menu_key holds "index_menu_key", while sp_index_menu and menu_key further down hold
     * "sp_index_menu" and "sp_menu_key". These are three separate keys.
     */
    public static final String index_menu_key="index_menu_key";

    public static final String sp_index_menu="sp_index_menu";

    public static final String maintenance_home_entry_appointment="maintenance_home_entry_appointment";//接待预约

    public static final String maintenance_home_entry_appointment_my_task="maintenance_home_entry_appointment_my_task";//我的接待预约

    public static final String maintenance_home_entry_club_apply_check="maintenance_home_entry_club_apply_check";//会所活动申请审核

    public static final String maintenance_home_entry_club_bespeak_check="maintenance_home_entry_club_bespeak_check";//会所预约管理

    /**
     * Each topic in this block has a row ending in _handling and a row ending in _finish, so
     * finding one suffix for a topic means the other exists too.
     */
    public static final String maintenance_job_row_auditItem_entry_handling="maintenance_job_row_auditItem_entry_handling";//待领取的审批

    public static final String maintenance_job_row_auditItem_entry_finish="maintenance_job_row_auditItem_entry_finish";//已领取的审批

    public static final String maintenance_job_row_inspection_entry_handling="maintenance_job_row_inspection_entry_handling";//待处理的巡检

    public static final String maintenance_job_row_inspection_entry_finish="maintenance_job_row_inspection_entry_finish";//已处理的巡检

    public static final String maintenance_job_row_repair_entry_handling="maintenance_job_row_repair_entry_handling";//待处理的维修

    public static final String maintenance_job_row_repair_entry_finish="maintenance_job_row_repair_entry_finish";//已处理的维修

    public static final String maintenance_job_row_order_entry_handling="maintenance_job_row_order_entry_handling";//待处理的工单

    public static final String maintenance_job_row_order_entry_finish="maintenance_job_row_order_entry_finish";//已处理的工单

    public static final String maintenance_job_row_quality_patrol_entry_handling="maintenance_job_row_quality_patrol_entry_handling";//待处理的质量巡查

    public static final String maintenance_job_row_quality_patrol_entry_finish="maintenance_job_row_quality_patrol_entry_finish";//已处理的质量巡查

    public static final String maintenance_job_row_patrol_entry_handling="maintenance_job_row_patrol_entry_handling";//待处理的装修巡查

    public static final String maintenance_job_row_patrol_entry_finish="maintenance_job_row_patrol_entry_finish";//已处理的装修巡查

    /**
     * Its _finish partner, maintenance_job_row_approval_entry_finish, comes further down next to
     * the approval close and AuditMaterial rows, not right after it.
     */
    public static final String maintenance_job_row_approval_entry_handling="maintenance_job_row_approval_entry_handling";

    public static final String maintenance_job_row_maintain_entry_finish="maintenance_job_row_maintain_entry_finish";//已处理的保养

    public static final String maintenance_job_row_maintain_entry_handling="maintenance_job_row_maintain_entry_handling";//待处理的保养

    public static final String maintenance_job_row_club_entry_finish="maintenance_job_row_club_entry_finish";//已处理的预约

    public static final String maintenance_job_row_club_entry_handling="maintenance_job_row_club_entry_handling";//待处理的预约

    public static final String maintenance_job_row_other_entry_owerRepair="maintenance_job_row_other_entry_owerRepair";//业主报修

    /**
     * The two pay rows share the maintenance_job_row_pay_entry_ prefix and differ only in the last
     * word, select or pay.
     */
    public static final String maintenance_job_row_pay_entry_select= "maintenance_job_row_pay_entry_select";//用户首次选择缴费项目
    public static final String maintenance_job_row_pay_entry_pay= "maintenance_job_row_pay_entry_pay";

    public static final String maintenance_home_entry_doorControl="maintenance_home_entry_doorControl";//访客登记改造

    public static final String maintenance_job_row_approval_entry_close= "maintenance_job_row_approval_entry_close";//已关闭的任务
    public static final String maintenance_job_row_approval_entry_finish= "maintenance_job_row_approval_entry_finish";//已完成巡检任务
    public static final String maintenance_job_row_approval_entry_AuditMaterial= "maintenance_job_row_approval_entry_AuditMaterial";//长函
    //我的
    public static final String maintenance_user_entry_mydeal="maintenance_user_entry_mydeal";//我的交易

    public static final String maintenance_user_entry_mymassage="maintenance_user_entry_mymassage";//我的短信

    /**
     * The value ends in "rentalFollowList" while the field name ends in "rentalfollow", so code
     * that matches by text must use the value.
     */
    public static final String maintenance_user_entry_rentalfollow="maintenance_user_entry_rentalFollowList";//租赁跟进

    public static final String maintenance_user_entry_kanfang="maintenance_user_entry_kanfang";//看房登记

    public static final String maintenance_user_entry_room="maintenance_user_entry_room";//营销空间

    public static final String maintenance_user_entry_client="maintenance_user_entry_client";//我的客户

    public static final String maintenance_user_entry_modifyPassword="maintenance_user_entry_modifyPassword";//修改密码

    public static final String maintenance_user_entry_question="maintenance_user_entry_question";//问题反馈

    public static final String maintenance_user_entry_about="maintenance_user_entry_about";//关于我们

    public static final String maintenance_user_entry_setting="maintenance_user_entry_setting";//系统设置

    public static final String maintenance_user_entry_share="maintenance_user_entry_share";//分享APP

    public static final String menu_key = "sp_menu_key";

    /**
     * These three current-item keys follow the rule of "sp_" plus the field name, unlike the
     * spSelect keys just after them.
     */
    public static final String sp_maintain_item= "sp_maintain_item";//当前工单所在的主项

    public static final String sp_cruise_id="sp_cruise_id";//当前巡点的id

    public static final String sp_inspection_id="sp_inspection_id";//当前巡检单个id

    /**
     * spSelectWlData uses its name as the value, but spSelectWlFormNo holds
     * "spSelectWlFormNoData", with a suffix that its name lacks.
     */
    public static final String spSelectWlData = "spSelectWlData";// 选中的实体ID

    public static final String spSelectWlFormNo = "spSelectWlFormNoData";// 选中的项目ID

    public static final String spSelectWorkerData = "spSelectWorkerData";// 选中的维修人员ID

    /**
     * This field is not final, so any class can change it, and every reader in the same process
     * sees the change. It is set to true each time the class is loaded, so a new process starts
     * from true. This class does not save it anywhere.
     */
    public static boolean isFirst = true;

    /**
     * This field has no final, so unlike the literals around it, its value is not copied into
     * callers. Each read fetches the field, and an assignment changes what later reads see.
     */
    public static String spFirstRun = "spFirstRun";// 注册推送后首次登陆发生

    public static final String token_key = "sp_token_key";

    /**
     * The four paths call Environment, so they are not compile-time constants. Each is computed
     * once, when Constants is first initialized, and stays fixed after that. Reading one of them
     * triggers that initialization, while reading only the literal keys does not, because those
     * are copied into callers. No path ends with a separator, so a file name must be added after
     * "/".
     */
    public static final String DOWNLOAD_PATH= Environment.getExternalStorageDirectory().getPath()
            + "/FanHai/download"; //下载路径

    /**
     * For a storage root R, the result is R followed by the literal suffix shown. The voice and
     * video paths share this DCIM parent, while DOWNLOAD_PATH sits directly under R. This class
     * only builds the strings and creates no folders.
     */
    public static final String IMG_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/DCIM/FanHai/pic";//图片路径

    public static final String VOIC_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/DCIM/FanHai/voic";//录音路径

    public static final String VIDEO_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/DCIM/FanHai/video";//视频路径
}
