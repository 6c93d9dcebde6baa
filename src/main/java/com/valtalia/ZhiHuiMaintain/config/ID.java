/*
 * Defines the numeric request identifiers for the app's server calls as public static final int
 * constants, one name per call, covering login, work orders, repair, inspection, patrol tasks and
 * club or material audits. The class has no state and no methods, so no call order applies. The
 * values fall into bands: 2000000 to 2000035 for work-order calls, 1000005 to 1000010 for login
 * and password calls, 1001 to 1014 for messages, learning and health reports, 300001 to 300050 for
 * repair, messaging and dispatch, 400001 to 400040 for equipment inspection and maintenance,
 * 500001 to 500021 for patrol tasks, and 600001 to 600021 for club and material audit. Two pairs
 * of names share a value, 2000026 and 300006, so code that tells requests apart by number alone
 * sees each pair as one request. These are compile-time constants, so javac copies the values into
 * every class that uses them; changing a value only takes effect in classes that are recompiled.
 */
package com.valtalia.ZhiHuiMaintain.config;

/** 放请求ID */
public class ID {

    /** 注册验证码 */
    public static final int ID_REGISTER_OTP = 2000000;
    /** 获取首页 */
    public static final int ID_GETfIRSTPAGE_OTP = 2000001;
    /** 获取验证码（忘记密码） */
    public static final int ID_FORGETPASSWORD_GET_VALIDATECODE_OTP = 2000002;
    /** 验证手机强（忘记密码） */
    public static final int ID_FORGETPASSWORD_PHONENO_OTP = 2000003;
    /** 修改密码 */
    public static final int ID_MODIFY_PASSWORD = 2000004;
    /** 切换小区 */
    public static final int ID_SWITCH_COMMUNITY = 2000005;
    /** 获取管理区域 */
    public static final int ID_MANAGE_LIST = 2000006;
    /** 退出登陆 */
    public static final int ID_USER_LOGINOUT = 2000007;
    /** 保存用户信息 */
    public static final int SAVE_USER_INFO = 2000008;
    /** 工单列表 */
    public static final int ID_WORKER_FORMLIST_URL = 2000009;
    /** 进入待领取诶单 */
    public static final int ID_REVEIVE_FormList_URL = 2000010;
    /** 工单详情 */
    public static final int ID_WORKER_DETAIL_URL = 2000011;
    /** 工单领取 */
    public static final int ID_WORKER_RECEIVEForm_URL = 2000012;
    /** 工单退回 */
    public static final int ID_WORKER_RETURNForm_URL = 2000013;
    /** 完工签名 */
    public static final int ID_WORKER_DONE_FINISH_URL = 2000014;
    /** 拍照签名 */
    public static final int ID_WORKER_CAMERA_SIGN_URL = 2000015;
    /** 返回管理小区 */
    public static final int ID_MANAGELIST_URL = 2000016;
    /** 获取咨询列表 */
    public static final int ID_FEELIST_URL = 2000017;
    /** 挂起 */
    public static final int ID_WORKER_HANGUPFORM_URL = 2000018;
    /** 激活 */
    public static final int ID_WORKER_ACTIVATE_FORM_URL = 2000019;
    /** 修改自己的维修结果 */
    public static final int ID_APPMAINTAIN_FORM_RECEIVE = 2000020;
    /** 获取待添加的维保人员 */
    public static final int ID_WORKER_LIST_FOR_ADD_URL = 2000021;
    /** 添加维保人员到工单 */
    public static final int ID_ADD_WORKER_URL = 2000022;
    /** 获取材料分类列表 */
    public static final int ID_MATERNIALCATEGORYLIST_URL = 2000023;
    /** 获取材料列表 */
    public static final int ID_MATERNIALLIST_URL = 2000024;
    /** 保存使用的材料信息 */
    public static final int ID_SAVEFORMMATERIAL_URL = 2000025;
    /** 工单列表（与获取城市列表同值） */
    public static final int ID_FORMLIST_URL = 2000026;
    /** 获取城市列表 */
    public static final int ID_GET_CITY = 2000026;
    /** 修改工单负责人(转移工单) */
    public static final int ID_CHANGEUSERDMATRES_URL = 2000027;
    /** 获取维保人员待处理工单数量 */
    public static final int ID_WORKERHANDINGFORMCOUNT_URL = 2000028;
    /** 不接单 */
    public static final int ID_ZY_REVEIVE_FormList_URL = 2000029;
    /** 不接单 */
    public static final int ID_ZY_WORKER_RECEIVEForm_URL = 2000030;
    /** 验证当前所添加的维保人员专业是否匹配  */
    public static final int ID_ALLOWADDWORKER_URL_URL = 2000031;
    /** 取消工单 */
    public static final int ID_WORKER_CANCELForm_URL = 2000032;
    /** 管理工单 */
    public static final int ID_Manage_order_list = 2000033;
    /** 巡检工单列表 */
    public static final int ID_inspectionApp_FormList = 2000034;
    /** 工单撤销（管理员） */
    public static final int ID_REVOKE_URL = 2000035;




    /** 获取登录角色验证码 */
    public static final int ID_GET_VALIDATECODE_OTP = 1000005;
    /** 验证手机强（获取登录角色验证码） */
    public static final int ID_VALIDATE_PHONENO_OTP = 1000007;
    /** 登录 */
    public static final int ID_USER_LOGIN = 1000006;
    /** 忘记密码 */
    public static final int ID_FORGET_PASSWORD = 1000010;
    /** 登出 */
    public static final int ID_USER_LOGOUT = 10000008;
    /** 获取用户信息 */
    public static final int ID_USER_INFO = 1000009;
    /** 获取我的消息类型 */
    public static final int ID_GET_MY_MSG_TYPE = 1001;
    /** 获取我的消息 */
    public static final int ID_GET_MY_MSG = 1002;
    /** 获取小区动态类型 */
    public static final int ID_GET_COMMUNITYAN_TAG_DATA = 1003;
    /** 获取小区动态 */
    public static final int ID_GET_COMMUNITYAN_DATA = 1004;
    /** 获取证书学习类型 */
    public static final int ID_GET_FIST = 1005;
    /** 获取证书学习列表 */
    public static final int ID_GET_SEC = 1006;
    /** 获取证书学习详情 */
    public static final int ID_GET_THIRD = 1007;
    /** 获取我的体检报告列表 */
    public static final int ID_GET_FORTH = 1008;
    /** 获取体检项 */
    public static final int ID_GET_FIVE = 1009;
    /** 添加体检报告 */
    public static final int ID_GET_SIX = 1010;
    /** 提交体检报告 */
    public static final int ID_GET_SENVEN = 1011;
    /** 获取体检报告（详情） */
    public static final int ID_GET_TEN = 1012;
    /** 获取os学习列表 */
    public static final int ID_GET_NINE = 1013;
    /** 获取os学习列表详情 */
    public static final int ID_GET_EIGHT = 1014;


    /** 签到 */
    public static final int ID_SIGN_IN = 300001;
    /**
     * Follows ID_SIGN_IN as 300002. The 300001 to 300050 band has no gaps, so a new constant in
     * this group needs 300051 or higher to stay distinct from the others.
     */
    public static final int ID_SIGN_IN_RECODE = 300002;
    /**
     * Value 300003. No other constant in the class holds it, so a lookup on this number matches
     * this name alone.
     */
    public static final int ID_DEPARTMENT_LIST = 300003;
    /**
     * Value 300004, which no other constant here holds. The constants on these few lines have no
     * comment of their own, so their names are the only description of their meaning.
     */
    public static final int ID_CONTACT_LIST = 300004;
    /** 新增报修（与报修列表同值） */
    public static final int ID_ADD_REPAIR = 300006;
    /**
     * Holds the same value as ID_ADD_REPAIR, so the two compare equal with ==. A Java switch
     * cannot list both as case labels, because duplicate case constants do not compile. Any branch
     * written for 300006 therefore runs for a new-repair request and for a repair-list request
     * alike.
     */
    public static final int ID_REPAIR_LIST = 300006;
    /** 判断输入小区门牌号 */
    public static final int ID_USER_COMMUNITY_ROOMNO_VALIDATE = 300008;
    /** 判断输入小区楼栋 */
    public static final int ID_USER_COMMUNITY_LD_VALIDATE = 300007;
    /** 审核 */
    public static final int ID_THROUGH_RECODE = 300005;
    /**
     * Declared before ID_NOTICE_LIST although its value, 300010, is one higher. Only the value
     * matters to callers, not the order of declaration, so a free number has to be found by
     * checking values rather than by reading down the file.
     */
    public static final int ID_MESSAGE_LIST = 300010;
    /**
     * Value 300009, just below ID_MESSAGE_LIST on the line above. Each of these two is the only
     * constant holding its number, so the two lists stay distinct for any code that dispatches on
     * these values.
     */
    public static final int ID_NOTICE_LIST = 300009;
    /** 获取公告类型 */
    public static final int ID_NOTICE_TITTLE_LIST = 300011;
    /** 获取消息类型 */
    public static final int ID_MESSAGE_TITTLE_LIST = 300012;
    /** 获取故障/维修报修/投诉信息 */
    public static final int ID_REPAIR_DETAIL = 300013;
    /** 个人信息 */
    public static final int ID_PERSON_INFO = 300014;
    /** 获取待办列表 */
    public static final int ID_BACKLOG_LIST = 300015;
    /** 故障/维修报修/投诉—提交 */
    public static final int ID_SAVE_INFO = 300016;
    /** 获取公告详情 */
    public static final int ID_NOTICE_TITTLE_LIST_DETAIL = 300017;
    /** 获取新消息 */
    public static final int ID_HAS_NEWS = 300018;
    /** 极光推送 */
    public static final int ID_JPUSH = 300019;
    /** 获取消息详情 */
    public static final int ID_GET_MY_MSG_DETAIL = 300020;
    /** 调度列表 */
    public static final int ID_ALLOT_LIST = 300021;
    /** 质检列表 */
    public static final int ID_CHECK_LIST = 300022;
    /** 维保人员列表 */
    public static final int ID_WORKER_LIST = 300023;
    /** 调度 */
    public static final int ID_ALLOT_WORKER = 300024;
    /** 质检 */
    public static final int ID_CHECK_ORDER = 300025;
    /** 运行任务列表 */
    public static final int ID_RUN_TASK_LIST = 300026;
    /** 获取设备维保列表  */
    public static final int ID_DEVICE_MAINTAIN_LIST = 300027;
    /** 设备维保任务获取详情  */
    public static final int ID_DEVICE_MAINTAIN_DETAIL = 300028;
    /** 设备维保任务获取详情提交  */
    public static final int ID_DEVICE_MAINTAIN_DETAIL_SUBMIT = 300029;
    /** 移除维保项  */
    public static final int ID_RemoveMaintainItem = 300030;
    /** 添加维保项  */
    public static final int ID_AddMaintainItem = 300031;
    /** 获取某个维修工单的代接单维修列表 */
    public static final int ID_get_repairform_list = 300032;
    /** 领取代接单维修工单 */
    public static final int ID_GET_repairform_received = 300033;
    /** 代接单维修任务获取详情  */
    public static final int ID_get_repairform_detail = 300034;
    /** 工单审批  */
    public static final int ID_Order_Examine = 300035;
    /** 审批 */
    public static final int ID_Guadan_Audit = 300036;
    /** 退回 */
    public static final int ID_Return_Audit = 300037;
    /** 维保项审批  */
    public static final int ID_MaintainItem_Audit = 300038;
    /** 维保项审批列表  */
    public static final int ID_MaintainItem_Audit_List = 300039;
    /** 归档  */
    public static final int ID_Close_Order = 300040;
    /** 待办 */
    public static final int ID_BACKLOG_type = 300041;
    /** 转单人*/
    public static final int ID_Change_Worker = 300042;
    /** 更换审核人*/
    public static final int ID_Change_Checker = 300043;
    /** 获取岗位 */
    public static final int ID_GET_post_list = 300044;
    /** 求助维保 */
    public static final int ID_Change_Duty_User = 300045;
    /** 打卡 */
    public static final int ID_Clock_Out = 300046;
    /** 消息已读 */
    public static final int ID_GET_batchReaded = 300047;
    /** 工单汇总 */
    public static final int ID_Order_Proportion = 300048;
    /** 新增岗位*/
    public static final int ID_New_Addwork = 300049;
    /** 获取巡检人员列表*/
    public static final int ID_GET_OWNER = 300050;
    /** 获取点检问题项*/
    public static final int ID_GET_CHECK_LIST = 400016;
    /** 获取一个分类下的所有问题项*/
    public static final int ID_GET_CHECK_ITEM_LIST = 400017;

    /** 汇总提交 */
    public static final int ID_Total_submit = 400015;

    /** 获取故障信息，在扫码后 */
    public static final int ID_GET_receivedForm = 400013;
    /** 签名 */
    public static final int ID_GET_sign = 400021;
    /** 领取维保工单 */
    public static final int ID_GET_mt_receivedForm = 400022;

    /** 扫码领取维修 */
    public static final int ID_GET_getByQrcode = 400014;
    /** 维保工单详情 */
    public static final int GET_mt_item_detail = 400024;
    /** 维保工单签名 */
    public static final int GET_mt_sign = 400023;
    /** 维保设备记录 */
    public static final int ID_GET_mt_equipmentRecord = 400025;
    /** 维保记录提交 */
    public static final int ID_GET_mt_RecordSubmit = 400027;
    /** 维保工单提交 */
    public static final int ID_GET_mt_submit = 400026;
    /** 设备记录 */
    public static final int ID_equipmentApp_equipmentRecord = 400008;
    /** 点检列表 */
    public static final int ID_GET_spotCheck_list = 400028;
    /** 点检提交 */
    public static final int ID_GET_spotCheck_submit = 400029;
    /** 获取维修列表详情 */
    public static final int ID_GET_repairFormItem_detail = 400030;
    /** 提交维修列表详情 */
    public static final int ID_GET_repairFormItem_submit = 400031;
    /** 维修项签名 */
    public static final int ID_GET_repairFormItem_sign = 400032;

    /*****************在管设备******************/
    /** 获取维修工单（扫描二维码）  */
    public static final int ID_GET_listByQrcode = 400040;
    /** 未接受和 已接受的维保项详情  */
    public static final int ID_GET_repair_equipmentRecord = 400033;
    /** 未接受和 已接受的维保项详情提交  */
    public static final int ID_GET_repair_equipmentRecord_submit = 400034;
    /** 获取维保工单  */
    public static final int ID_GET_maintain_equipmentList = 400038;
    /** 获取维修工单  */
    public static final int ID_GET_repair_equipmentList = 400039;
    /** 设备巡检项数量 */
    public static final int ID_GET_statusNumber = 400037;
    /** 设备点检项 */
    public static final int ID_GET_spotCheckFormItem = 400019;
    /** 领取点检项 */
    public static final int ID_received_item = 400018;
    /** 点检项记录提交 */
    public static final int ID_spotCheckFormItemRecord_submit = 400020;
    /** 维修任务列表 */
    public static final int ID_GET_repairform_Check_list = 400035;
    /** 维修点检提交 */
    public static final int ID_GET_repairform_spotCheck_submit = 400036;


    /** 巡检项 */
    public static final int ID_inspectionformItem = 400005;
    /** 巡检项记录 */
    public static final int ID_inspectionItemRecord = 400006;
    /** 巡检项记录提交 */
    public static final int ID_inspectionItemRecord_submit = 400007;
    /** 巡检历史详情 */
    public static final int ID_Inspectionform_History_DETAIL = 400003;
    /** 提交巡检任务 */
    public static final int ID_Inspectionform_Submit_TASK = 400004;

    /** 点检list */
    public static final int ID_XJ_LIST = 400001;
    /** 点检details */
    public static final int ID_XJ_DETAIL = 400002;

    /** 设备记录提交 */
    public static final int ID_equipmentApp_equipmentRecord_submit = 400009;
    /** 获取巡检详情 */
    public static final int ID_equipmentApp_runform_detail = 400011;
    /** 运行单提交 */
    public static final int ID_equipmentApp_runform_submit = 400010;
    /** 巡检项签名 */
    public static final int ID_getInspectionFormItemSign= 400012;

    /**巡检详情*/
    public static final int ID_receivedTask= 500003;
    /**巡检录入详情*/
    public static final int ID_Patrol_TaskStepDetail= 500008;
    /**巡检列表*/
    public static final int ID_CRUISE_TASK_LIST= 500001;
    /**巡检签到*/
    public static final int ID_CRUISE_TASK_CODE= 500002;

    /**巡检步骤提交*/
    public static final int ID_Patrol_TaskStepSubmit= 500007;
    /**巡检部门*/
    public static final int ID_PatrolDepartment_List= 500004;
    /**巡检人员*/
    public static final int ID_PatrolUser_List= 500005;
    /**巡检签到*/
    public static final int ID_Patrol_CheckIn= 500006;
    /**巡检项*/
    public static final int ID_Patrol_ItemCategoryRootList= 500009;
    /**二级巡检项分类*/
    public static final int ID_Patrol_ItemCategoryQueryList= 500010;
    /**巡检分类部门*/
    public static final int ID_Patrol_ItemDepartmentList= 500011;
    /**巡检任务项*/
    public static final int ID_Patrol_itemList= 500012;
    /**巡检任务地点*/
    public static final int ID_Patrol_placeList= 500013;
    /**巡检排班*/
    public static final int ID_Patrol_patrolBySelf= 500014;
    /**巡检排班*/
    public static final int ID_Patrol_underLine= 500015;
    /**巡检任务发现问题*/
    public static final int ID_Patrol_problem= 500016;
    /**巡检问题指派*/
    public static final int ID_Patrol_problemAppoint= 500017;
    /**巡检问题完成*/
    public static final int ID_Patrol_problemCompeleted= 500018;
    /**巡检问题详情*/
    public static final int ID_Patrol_problemDetail= 500019;
    /**巡检问题列表*/
    public static final int ID_Patrol_problemList= 500020;
    /**巡检任务个数*/
    public static final int ID_Patrol_Task_num= 500021;

    /** 标准版会员加入审核 */
    public static final int ID_Join_Club_Audit = 600012;
    /** 标准版会员审核 */
    public static final int ID_ClubExamine = 600010;
    /** 标准版会员获取审核列表 */
    public static final int ID_ClubApp_GET_auditList = 600006;
    /** 标准版会员审核结果 */
    public static final int ID_Club_auditApprove = 600001;
    /** 课程表 */
    public static final int ID_Club_ApploadCoachPlanTime = 600002;
    /** 结课*/
    public static final int ID_ClubApp_endClass = 600005;
    /** 获取会员*/
    public static final int ID_Member_List = 600008;
    /** 课程详情 */
    public static final int ID_ClubApp_configCoachPlanTime = 600003;
    /** 开课**/
    public static final int ID_ClubApp_startClass = 600004;
    /** 标准版获取审核菜单列表 */
    public static final int ID_Menu_List = 600007;

    /** 健康 新增*/
    public static final int ID_Add_Health = 600009;
    /** 添加课程时间 */
    public static final int ID_ClubApp_AddconfigCoachPlanTime = 600013;
    /** 通过ByCoach*/
    public static final int ID_Confirm_ByCoach = 600014;
    /** 撤销约课*/
    public static final int ID_CANCEL_APPOINT = 600015;
    /** 材料审核列表 */
    public static final int ID_Material_FormAudit_List = 600016;
    /** 审核 */
    public static final int ID_Audit_FormMaterial = 600017;
    /** 取消材料审核 */
    public static final int ID_Cancel_Audit_FormMaterial = 600018;
    /** 取消申请材料审核列表 */
    public static final int ID_Cancel_Material_FormAudit_List = 600019;
    /** 查看添加维保人员列表 */
    public static final int ID_New_Add_WorkerList = 600020;
    /** 指派添加维保人员 */
    public static final int ID_New_Add_Worker = 600021;
    /** 获取顾问列表 */
    public static final int ID_GET_ConsultantList = 600011;

}
