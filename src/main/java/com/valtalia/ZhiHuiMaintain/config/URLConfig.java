/*
 * Gathers the relative request paths the app sends to its backend, one public static final String
 * per server operation, grouped by feature: account and login, messages, fees and invoices, work
 * forms, maintenance orders, patrol, equipment inspection, fire checks, visitors and doors, club,
 * and complaints. The paths carry no scheme or host, so a path becomes a full address only after
 * it is joined to a base address. Some values are prefixes rather than whole paths. Those ending
 * in a slash expect a segment such as an id to be appended, and the backlog list and version check
 * already hold a query string (status=0 and appType=Android), so any added parameter must start
 * with & rather than ?. The class keeps no state and needs no call order; callers read the fields
 * directly.
 */
package com.valtalia.ZhiHuiMaintain.config;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that references
 * it; after changing a path, recompile those callers as well, or they keep sending the old value.
 */
public class URLConfig {
    /**
     * Shares the /cyberway-msf-user prefix with the registration, password and user-update paths
     * below, so a change to that service's base path touches all of them together.
     */
    public static final String LOGIN_URL = "/cyberway-msf-user/api/admin/login";

    //city_list
    public static final String CITY_LIST = "/comm/appInterface/citys";

    //   小区列表
    public static final String community_list = "/cyberway-property-resource/api/estate/community/list";

    //   楼栋列表
    public static final String building_list = "/cyberway-property-resource/api/estate/building/list";

    //    房屋列表
    public static final String room_list = "/cyberway-property-resource/api/estate/house/list";


    /**
     * Sits in the /comm/appInterface family with the city list, building and owner lookups; these
     * paths have no /cyberway- service segment, unlike the resource lists just above.
     */
    public static final String FIRSTPAGE_SWITCHCOMMUNITY_URL = "/comm/appInterface/communityList";


    //   用户管辖楼栋列表
    public static final String MANGE_LIST = "/comm/appInterface/handleBuilding";

    //   用户在小区获取楼栋信息接口
    public static final String USER_COMMUNITY_LD = "/comm/appInterface/getBuilding";


    //用户协议
    public static final String USER_PROTOCOL = "/comm/appInterface/doc";




    //用户单位/部门
    public static final String GET_DEPARTMENT = "/comm/appInterface/linkCategory";
    //获取当前用户信息
    public static final String GET_PERSON_INFO = "/comm/appInterface/mgrUserInfo";


    /**
     * The three phone paths follow the SMS-code pattern: sendSms requests a code, checkSmsCode
     * verifies it, and register submits the account; all three live under
     * /cyberway-msf-user/api/phone.
     */
    public static final String REGISTER_GETVALIDATECODE_URL = "/cyberway-msf-user/api/phone/sendSms";
    /**
     * Differs from REGISTER_GETVALIDATECODE_URL only in its last segment, so the register and
     * send-code calls cannot be told apart by prefix when routing or logging.
     */
    public static final String REGISTER_SUBMIT_URL = "/cyberway-msf-user/api/phone/register";
    /**
     * Checks a code under the msf-user service, while FORGETPASSWORD_VALIDATEPHONENO_URL below
     * checks one under /web; the two code checks use different server paths.
     */
    public static final String REGISTER_VALIDATEPHONENO_URL = "/cyberway-msf-user/api/phone/checkSmsCode";

    /**
     * Uses the short /web prefix, while FORGETPASSWORD further down posts to
     * /cyberway-msf-user/api/phone/forgetPassword; the two forgot-password constants name
     * different endpoints, so choose by path.
     */
    public static final String FORGETPASSWORD_SUBMIT_URL = "/web/forgetPwd";
    /**
     * Pairs with FORGETPASSWORD_SUBMIT_URL under /web; both skip the service segment that the
     * msf-user paths carry.
     */
    public static final String FORGETPASSWORD_VALIDATEPHONENO_URL = "/web/codeCheck";

    /**
     * Logout is reachable under two names with different paths: this one under /web, and
     * USER_LOGOUT under /userMgt further down.
     */
    public static final String LOGINOUT_URL = "/web/logout";


    /**
     * Ends in a slash, so a caller appends a segment; for example, appending "7" yields
     * /cyberway-msf-user/api/user/userInfo/7. It also begins with the whole of UPDATE_USER_URL.
     */
    public static final String SAVEUSERINFO_URL = "/cyberway-msf-user/api/user/userInfo/";
    /**
     * Lies under the same /cyberway-msf-user/api/user/ prefix as UPDATE_USER_URL, so concatenating
     * UPDATE_USER_URL with "password/update" gives this same string.
     */
    public static final String MODIFYPASSWORD_SUBMIT_URL = "/cyberway-msf-user/api/user/password/update";
    /**
     * Appears under the phone sub-path beside the SMS paths, not under /api/user where the other
     * password path lives.
     */
    public static final String FORGETPASSWORD = "/cyberway-msf-user/api/phone/forgetPassword";


    /**
     * Prefix for per-user requests; appending an id such as "42" gives
     * /cyberway-msf-user/api/user/42. Because it ends in a slash, an appended value must not start
     * with another slash, or the path gets a double slash.
     */
    public static final String UPDATE_USER_URL = "/cyberway-msf-user/api/user/";
    /**
     * Also ends in a slash for an appended user segment; for example, "42" gives
     * /cyberway-msf-user/api/user/forcedChangePassword/42.
     */
    public static final String forcedChangePassword = "/cyberway-msf-user/api/user/forcedChangePassword/";

    //获取消息分类列表
    public static final String GET_MESSAGE_LIST = "/cyberway-msf-ms/api/message/category/list";

    /**
     * Titles within a message category; it sits beside GET_MESSAGE_LIST (categories) under
     * /cyberway-msf-ms/api/message, mirroring how the notice pair further down splits categories
     * from items.
     */
    public static final String GET_MESSAGE_TITTLE_LIST = "/cyberway-msf-ms/api/message/list";
    //批量标记消息为已读
    public static final String GET_batchReaded = "/cyberway-msf-ms/api/message/readed";
    //获取未读消息数量
    public static final String HAS_NEWS = "/cyberway-msf-ms/api/message/unRead/count";

    //获取代办事项信息
    public static final String GET_BACKLOG_LIST = "/cyberway-msf-ms/api/task/list?status=0";


    //获取代办分类
    public static final String GET_BACKLOG_Type = "/flow/app/myTaskTypeList";
    /**
     * Ends in "files" (plural), while WORKER_UPLOAD_URL ends in "file"; the two upload endpoints
     * differ only by that letter, so check which one a call needs.
     */
    public static final String UPLOAD_IMAGE = "/cyberway-msf-upload/api/upload/files";

    //获取小区和楼栋分类
    public static final String GET_CODE_LIST = "/cyberway-msf-core/api/tenant/list";

    //  获取通讯录 客服电话
    public static final String GET_CONTACT_LIST = "/cyberway-msf-core/api/employee/linkList";

    //按类型获取配置信息
    public static final String get_config = "/cyberway-msf-core/api/configuration/getStringByType";
    //角色类型权限菜单树
    public static final String GET_ROLE_TYPE_PRIVILEGES = "/cyberway-msf-core/api/menu/type/tree";

    /**
     * One of the /web paths without a service segment, like logout and the duty-user calls.
     */
    public static final String GET_MENU_LIST = "/web/appmenu/list";
    //获取版本号
    public static final String CHECK_DOWNLOAD_URL = "/cyberway-msf-core/api/system/appSettings/list?appType=Android";

    //物业费查询条件数据获取
    public static final String PROPERTY_CONDITION_DATA = "/property/fee/feeReceivedApp/appQueryFeeCondition";
    //物业费查询
    public static final String PROPERTY_CONDITION_LIST = "/cyberway-property-finance/api/feeApp/appGetFeeReceivableList";
    //    查收物业费
    public static final String GET_FEEECEIVEDLIST = "/cyberway-property-finance/api/feeApp/appGetFeeReceivedList";
    //    物管收款
    public static final String PROPERTY__WGSAVERECeEIVABLE = "/cyberway-property-finance/api/feeApp/wgSaveReceivable";

    /**
     * Holds exactly the same string as GET_FEEECEIVEDLIST above; the two names reach one endpoint,
     * and editing one constant does not change the other.
     */
    public static final String ELEINVOICE_GETFEERECEIVEDLIST = "/cyberway-property-finance/api/feeApp/appGetFeeReceivedList";
    //    电子发票开具
    public static final String ELEINVOICE_SENDREQUEST = "/cyberway-property-finance/api/eleInvoiceApp/sendRequest";


    //工单列表
    public static final String GET_WORK_FORM = "/ic-work-form/api/app/workForm/list";
    /**
     * Pool list for the grab-from-pool flow; GRABFORMPOOL then claims an entry, and poolListSum
     * gives the count.
     */
    public static final String GET_POOl_LIST = "/ic-work-form/api/app/workForm/poolList";
    //工单池抢单
    public static final String GRABFORMPOOL = "/ic-work-form/api/app/workForm/grabFormPool";
    //    工单签到、工单详情
    public static final String ORDER_SIGNIN = "/ic-work-form/api/app/workForm/signIn";
    /**
     * The existing comment above ORDER_SIGNIN names both sign-in and detail; this constant carries
     * the detail path and ORDER_SIGNIN carries the sign-in path.
     */
    public static final String WORK_FORM_DETAIIL = "/ic-work-form/api/app/workForm/detail";
    //    问题分派
    public static final String ASSIGN_QUESTION = "/ic-work-form/api/problem/assign";
//    抢单
    public static final String GRAB_FORM = "/ic-work-form/api/app/workForm/grab";

    //工单数量统计
    public static final String poolListSum = "/ic-work-form/api/app/workForm/poolListSum";
    /**
     * The count endpoints under workForm, poolListSum through userWorkFormSum, share one prefix
     * and differ only in the last segment.
     */
    public static final String problemListSum = "/ic-work-form/api/app/workForm/problemListSum";
    /**
     * Count for patrol spot work forms; SPOT_LIST and SUBMIT_SPOT hold the matching list and
     * submit paths.
     */
    public static final String spotListSum = "/ic-work-form/api/app/workForm/spotListSum";
    /**
     * Count of forms for the current user, from the same workForm namespace as the other sums.
     */
    public static final String userWorkFormSum = "/ic-work-form/api/app/workForm/userWorkFormSum";
    /**
     * Falls under the count heading but names a list rather than a sum.
     */
    public static final String returnApproveList = "/ic-work-form/api/app/workForm/returnApproveList";

    //提交诉求任务 提交工单
    public static final String COMPLETED_QUESTION = "/ic-work-form/api/problem/completed";
    /**
     * Submits a work form, while COMPLETED_QUESTION just above posts to the problem service path
     * of the same ic-work-form module.
     */
    public static final String SUBMIT_WORK = "/ic-work-form/api/app/workForm/submit";


    //获取问题列表
    public static final String PROBLEM_LIST = "/ic-work-form/api/app/problem/list";
    //问题详情
    public static final String PROBLEM_DETAIL = "/ic-work-form/api/app/problem/detail";


    //    问题处理、任务处理工作量统计
    public static final String work_statics = "/ic-work-form/api/statics/add/";
// 第三步
    public static final String ITEM_STEP = "/ic-work-form/api/app/itemStep/detail";
    //第三步提交
    public static final String ITEMSTEP_SUBMIT = "/ic-work-form/api/app/itemStep/submit";
//巡更列表与提交
    public static final String SPOT_LIST = "/ic-work-form/api/app/spot/list";
    /**
     * Submit half of the spot pair whose list path sits on the line above.
     */
    public static final String SUBMIT_SPOT = "/ic-work-form/api/app/spot/submit";
    //分派详情，后接工单id
    public static final String ASSIGN = "/ic-work-form/api/workform/";
    /**
     * Index path for the ic-work-form app section; it differs from the /api/workform/ prefix used
     * by the next two constants.
     */
    public static final String WORK_FORM_INDEX = "/ic-work-form/api/app/workForm/index";
    /**
     * Holds exactly the same string as ASSIGN and CLOSE_ORDER_ID, a prefix ending in a slash; for
     * example, appending "15" gives /ic-work-form/api/workform/15. What the call does then depends
     * on the suffix and HTTP method the caller chooses.
     */
    public static final String WORK_FROM = "/ic-work-form/api/workform/";
    /**
     * A third name for the /ic-work-form/api/workform/ prefix; changing it alone leaves ASSIGN and
     * WORK_FROM untouched.
     */
    public static final String CLOSE_ORDER_ID = "/ic-work-form/api/workform/";









    /**
     * Count of forms the worker has received; REVEIVE_FormList_URL further down gives the matching
     * list under the same maintainApp path.
     */
    public static final String WORKERHANDINGFormCOUNT_URL = "/cyberway-property-maintain/api/maintainApp/receiveFormNumber";
    /**
     * Single-file upload in the msf-upload service, the counterpart to the multi-file UPLOAD_IMAGE
     * path.
     */
    public static final String WORKER_UPLOAD_URL = "/cyberway-msf-upload/api/upload/file";


    /**
     * Detail path for a maintenance form; the sign, receive, return and cancel paths below act on
     * the same form type.
     */
    public static final String WORKER_DETAIL_URL = "/cyberway-property-maintain/api/maintainApp/getMaintainFormDetailApp";
    /**
     * Worker sign-in on a maintenance form; SIGN_IN and Clock_Out further down are separate
     * clockIn and clockOut endpoints.
     */
    public static final String WORKER_SIGN_URL = "/cyberway-property-maintain/api/maintainApp/workerSign";
    /**
     * Receive and return make a pair: one accepts the assigned form, and the next line's path
     * hands it back.
     */
    public static final String WORKER_receiveForm_URL = "/cyberway-property-maintain/api/maintainApp/receiveMaintainForm";
    /**
     * Return path; Return_Audit_Url further down is the separate audit step for a returned form.
     */
    public static final String WORKER_returnForm_URL = "/cyberway-property-maintain/api/maintainApp/returnForm";

    //运维报修部 任务单列表
    public static final String WORKER_FORMLIST_URL = "/cyberway-property-maintain/api/maintainApp/wuGuanWorkerFormList";

    /**
     * Cancels a maintenance form; cancelOrder below is a different path under /maintainApp with no
     * service segment.
     */
    public static final String WORKER_cancelForm_URL = "/cyberway-property-maintain/api/maintainApp/maintainFormCancel";
    /**
     * Creates a repair request, and GET_REPAIR_LIST on the next line lists the worker's reported
     * forms.
     */
    public static final String GET_ADD_REPAIR = "/cyberway-property-maintain/api/maintainApp/createMaintainApp";
    public static final String GET_REPAIR_LIST = "/cyberway-property-maintain/api/maintainApp/workerReportFormList";
    /**
     * Changes the used material on a form; SAVEFORMMATERIAL_URL and CANCELFORMMATERIAL_URL further
     * down save and cancel material records.
     */
    public static final String CHANGEUSERDMATRES_URL = "/cyberway-property-maintain/api/maintainApp/changeUsedMateriel";
    /**
     * Holds exactly the same string as WORKER_FEE_LIST on the next line; both names send the
     * request to one formCost endpoint.
     */
    public static final String FORMCOST_URL = "/cyberway-property-maintain/api/maintainApp/formCost";//支出--维修费用 列表
    /**
     * Same value as FORMCOST_URL; editing this constant alone splits the two names onto different
     * endpoints.
     */
    public static final String WORKER_FEE_LIST = "/cyberway-property-maintain/api/maintainApp/formCost";
    /**
     * Saves a receivable from a maintenance form, parallel to the property fee collection path
     * PROPERTY__WGSAVERECeEIVABLE in the finance service.
     */
    public static final String WORKER_APPMAINTAIN_FORM_RECEIVE = "/cyberway-property-maintain/api/maintainApp/appMaintainFromSaveReceivable";
    /**
     * Hang-up request for a form; Guadan_Audit_Url further down audits a hung-up form.
     */
    public static final String WORKER_HANGUPFORM = "/cyberway-property-maintain/api/maintainApp/hangupForm";
    //是否允许添加工人
    public static final String ALLOWADDWORKER_URL = "/cyberway-property-maintain/api/maintainApp/allowAddWorker";
    /**
     * From here the paths drop the /cyberway-property-maintain/api prefix and start directly at
     * /maintainApp, so they resolve against the base address differently from their neighbours.
     */
    public static final String ADDWORKERFORMLIST_URL = "/maintainApp/addWorkerFormList";
    /**
     * Same prefix-less /maintainApp form as the line above.
     */
    public static final String GET_SAVE_Maintain = "/maintainApp/saveMaintain";
    /**
     * Prefix-less cancel path, distinct from WORKER_cancelForm_URL.
     */
    public static final String cancelOrder = "/maintainApp/cancelOrder";
    /**
     * Urge request in the same prefix-less /maintainApp group.
     */
    public static final String urgeOrder = "/maintainApp/urgeOrder";
    public static final String GET_THROUGH_RECODE = "";
    /**
     * Category list for notices; GET_NOTICE_TITTLE_LIST on the next line lists the notices
     * themselves, and COMMUNITYAN_DETAIL at the end fetches one notice's detail.
     */
    public static final String GET_NOTICE_LIST = "/cyberway-property-customer/api/app/category/list";
    public static final String GET_NOTICE_TITTLE_LIST = "/cyberway-property-customer/api/app/notice/list";

    //    物业巡更  property_patrol
//    查询任务列表
    public static final String GET_CRUISE_TASK_LIST = "/cyberway-property-patrol/api/app/task/list";
    /**
     * Full task list for patrol; SUBMIT_CRUISE_ALL_TASK_LIST sends back the tasks completed
     * offline.
     */
    public static final String GET_CRUISE_ALL_TASK_LIST = "/cyberway-property-patrol/api/app/task/all/list";
    //离线任务提交
    public static final String SUBMIT_CRUISE_ALL_TASK_LIST = "/cyberway-property-patrol/api/app/task/offline/submit";
    /**
     * Spot list used for patrol audits; Patrol_spot_submit further down posts under the same
     * task/spot path.
     */
    public static final String GET_CRUISE_AUDIT_LIST = "/cyberway-property-patrol/api/app/task/spot/list";
    //品质巡查任务列表
    public static final String GET_Quality_TASK_LIST = "/cyberway-property-patrol/api/quality/app/task/list";
    //领取任务
    public static final String received_task = "/cyberway-property-patrol/api/app/task/received";
    //  签到接口
    public static final String PROPERTY_TASKSTEP_CHEXKIN = "/cyberway-property-patrol/api/app/taskStep/checkin";
//    PROPERTY_PATROL_DETAIL--
    public static final String PROPERTY_PATROL = "/cyberway-property-patrol/api/app/task/detail";

//  接单接口
    public static final String PROPERTY_TASKSTEP_Received = "/cyberway-property-patrol/api/app/taskStep/received";

    //PROPERTY_TASKSTEP_DETAIL
    public static final String PROPERTY_PATROL_TASKSTEP = "/cyberway-property-patrol/api/app/taskStep/detail";

    /**
     * Posts to taskStep/submit, while PROPERTY_TASKSTEP_SUBMIT just below posts to
     * taskItemStep/submit; the names do not match the paths, so choose by path.
     */
    public static final String PROPERTY_SUBMIT = "/cyberway-property-patrol/api/app/taskStep/submit";
//    提交巡查项
    public static final String PROPERTY_TASKSTEP_SUBMIT = "/cyberway-property-patrol/api/app/taskItemStep/submit";
    //    已完成列表
    public static final String CompletedlTaskStep = "/cyberway-property-patrol/api/app/taskStep/completedList";
    //按巡查项获取步骤，后接巡查项id
    public static final String findByItemId = "/cyberway-property-patrol/api/item/step/findByItemId/";

    /**
     * This submit sits under /equipmentApp, while the matching detail and list paths,
     * GET_DEVICE_MAINTAIN_DETAIL and GET_DEVICE_MAINTAIN_LIST, sit under /maintainFormApp.
     */
    public static final String GET_DEVICE_MAINTAIN_DETAIL_submit = "/equipmentApp/maintainform/submit";

    /**
     * Spot-check list for maintenance forms; GET_spotCheck_submit further down is its submit path
     * at the item level.
     */
    public static final String GET_spotCheck_list = "/maintainFormApp/maintainform/spotCheck/list";

    /*运维部*/
    public static final String Change_Duty_User = "/web/changeDutyUser";
    /**
     * The list of duty users that Change_Duty_User chooses from; both are /web paths.
     */
    public static final String GET_post_list = "/web/dutyUserList";
    /**
     * Detail path for the /maintainFormApp maintenance form; its list is on the next line.
     */
    public static final String GET_DEVICE_MAINTAIN_DETAIL = "/maintainFormApp/maintainform/get";
    public static final String GET_DEVICE_MAINTAIN_LIST = "/maintainFormApp/maintainform/list";
    /**
     * Run-task list under /equipmentApp; the detail and submit paths follow below.
     */
    public static final String GET_RUN_TASK_LIST = "/equipmentApp/runform/list";

    //运行任务单详情
    public static final String GET_equipmentApp_runform_DETAIL = "/equipmentApp/runform/get";
    /**
     * Submit for the run form whose detail path is on the line above.
     */
    public static final String GET_equipmentApp_runform_submit = "/equipmentApp/runform/submit";
    /**
     * Item-level spot-check submit, reached through maintainFormItem rather than maintainform.
     */
    public static final String GET_spotCheck_submit = "/maintainFormApp/maintainFormItem/spotCheck/submit";

    /*设备巡检*/
    public static final String GET_inspectionFormItem_sign = "/inspectionApp/inspectionFormItem/sign";
    //单台生产设备---巡检
    public static final String GET_equipmentApp_inspectionFormItem = "/inspectionApp/inspectionFormItem/get";
    /**
     * Form-level detail for an inspection; GET_equipmentApp_inspectionFormItem fetches a single
     * item within it.
     */
    public static final String GET_equipmentApp_inspectionform_DETAIL = "/inspectionApp/inspectionform/get";
    /**
     * List of inspection forms; receivedForm (GET_receivedForm) claims one of them.
     */
    public static final String GET_equipmentApp_inspectionform_LIST = "/inspectionApp/inspectionform/list";
    public static final String GET_equipmentApp_inspectionform_submit = "/inspectionApp/inspectionform/sumbit";
    /**
     * Item record read, with its submit on the next line.
     */
    public static final String GET_inspectionItemRecord = "/inspectionApp/inspectionItemRecord/get";
    public static final String GET_inspectionItemRecord_submit = "/inspectionApp/inspectionItemRecord/submit";
    /**
     * Inspection form list under a shorter path than GET_equipmentApp_inspectionform_LIST; the two
     * are separate endpoints.
     */
    public static final String inspectionApp_FormList = "/inspectionApp/formList";
    //单台生产设备---维修
    public static final String GET_mt_item_detail = "/maintainFormApp/maintainFormItem/get";
    /**
     * Item sign for a maintenance form item; detail sits above and submit below, in the same
     * maintainFormItem group.
     */
    public static final String GET_mt_sign = "/maintainFormApp/maintainFormItem/sign";
    public static final String GET_mt_submit = "/maintainFormApp/maintainFormItem/submit";
    /**
     * Claims a maintenance form, the maintainFormApp counterpart of the inspection and repair
     * receivedForm paths.
     */
    public static final String GET_mt_receivedForm = "/maintainFormApp/maintainform/receivedForm";
    /**
     * Equipment record get; its submit follows. The same get/submit pair also exists under
     * /repairFormApp and /inspectionApp.
     */
    public static final String GET_mt_equipmentRecord = "/maintainFormApp/equipmentRecord/get";
    public static final String GET_mt_RecordSubmit = "/maintainFormApp/equipmentRecord/submit";
    /**
     * Equipment list for a maintenance form, mirroring GET_repair_equipmentList under
     * /repairFormApp.
     */
    public static final String GET_maintain_equipmentList = "/maintainFormApp/equipmentList/get";
    //单台生产设备--进行巡检 --领取任务
    public static final String GET_receivedForm = "/inspectionApp/inspectionform/receivedForm";
    /**
     * Saves inspection data captured offline, and GET_underLineInfo on the next line reads it
     * back.
     */
    public static final String GET_underLineSave = "/inspectionApp/inspectionform/underLineSave";
    /**
     * Read side of the offline inspection pair.
     */
    public static final String GET_underLineInfo = "/inspectionApp/inspectionform/underLineInfo";
    //物管报修
    public static final String GET_repairform_Check_list = "/repairFormApp/repairform/spotCheck/list";
    /**
     * Item-level spot-check submit for repair forms, parallel to GET_spotCheck_submit for
     * maintenance forms.
     */
    public static final String GET_repairform_spotCheck_submit = "/repairFormApp/repairFormItem/spotCheck/submit";
    //1.(1)	单台生产设备工单（设备维修）
    public static final String GET_repair_equipmentRecord = "/repairFormApp/equipmentRecord/get";
    /**
     * Submit for the repair equipment record fetched on the line above it.
     */
    public static final String GET_repair_equipmentRecord_submit = "/repairFormApp/equipmentRecord/submit";
    //1.(2)	任务工单（物管报修）主单
    public static final String GET_repairform_list = "/repairFormApp/repairform/list";
    /**
     * Claims a repair form from the list above; the item detail, sign and submit paths follow in
     * order.
     */
    public static final String GET_repairform_received = "/repairFormApp/repairform/receivedForm";
    public static final String GET_repairFormItem_detail = "/repairFormApp/repairFormItem/get";
    public static final String GET_repairFormItem_sign = "/repairFormApp/repairFormItem/sign";
    public static final String GET_repairFormItem_submit = "/repairFormApp/repairFormItem/submit";
    /**
     * Form-level detail, as opposed to GET_repairFormItem_detail, which returns one item.
     */
    public static final String GET_repairform_detail = "/repairFormApp/repairform/get";
    /**
     * Sits among the repair paths but points to /inspectionApp, signing an inspection item by
     * scan.
     */
    public static final String GET_scanSign = "/inspectionApp/inspectionFormItem/scanSign";
    /**
     * Equipment list for a repair form, the counterpart of GET_maintain_equipmentList.
     */
    public static final String GET_repair_equipmentList = "/repairFormApp/equipmentList/get";
    //消防管理;
    public static final String GET_CHECK_LIST = "/spotCheckApp/spotCheckform/list";
    /**
     * Fire-check form detail with its items; GET_CHECK_LIST lists the forms.
     */
    public static final String GET_CHECK_ITEM_LIST = "/spotCheckApp/spotCheckform/get";
    /**
     * Claims a fire-check form before its items are signed and submitted.
     */
    public static final String GET_received_item = "/spotCheckApp/spotCheckform/receivedForm";
    /**
     * Submits a fire-check item record under spotCheckFormItemRecord.
     */
    public static final String GET_spotCheckFormItemRecord_submit = "/spotCheckApp/spotCheckFormItemRecord/submit";
    /**
     * Signs a fire-check item; GET_spotCheckFormItem on the next line fetches one.
     */
    public static final String GET_sign = "/spotCheckApp/spotCheckFormItem/sign";
    public static final String GET_spotCheckFormItem = "/spotCheckApp/spotCheckFormItem/get";
    //定时巡查
    public static final String Total_submit = "/inspectionApp/total/submit";
    /**
     * Inspection equipment record get, paired with the submit below.
     */
    public static final String GET_equipmentRecord = "/inspectionApp/equipmentRecord/get";
    public static final String GET_equipmentRecord_submit = "/inspectionApp/equipmentRecord/submit";
    //应用首页工单接口
    public static final String GET_managerFormList_Total = "/maintainApp/managerFormListTotal";
    /**
     * Status counts under /spotCheckApp; Get_status_number further down holds exactly the same
     * string.
     */
    public static final String GET_status_Number = "/spotCheckApp/statusNumber";
    /**
     * Status counts under /inspectionApp; its name differs from GET_status_Number only by one
     * underscore and the case of the N.
     */
    public static final String GET_statusNumber = "/inspectionApp/statusNumber";

    //小区住户
    public static final String getCustomerList = "/cyberway-property-customer/api/houseMember/getCustomerList";
    //切换小区获取住户信息
    public static final String RESET_COMMUNITY_ONWER = "/comm/appInterface/getOnwer";
    /**
     * Pairs with RESET_COMMUNITY_ONWER above; one returns owners and this one houses, both keyed
     * by the community switch.
     */
    public static final String RESET_COMMUNITY_ROOM = "/comm/appInterface/getHouse";
    //个人信息
    public static final String PERSON_DATA_URL1 = "/systemApp/userInfo";
    /**
     * Saves personal data under /systemApp, separate from UPDATE_USER_URL in the msf-user service.
     */
    public static final String SAVE_PERSON_DATA_URL = "/systemApp/updateUser";

    //注销
    public static final String USER_LOGOUT = "/userMgt/userLogout";

    //巡更签到
    public static final String GET_CRUISE_TASK_CODE = "/patrol/appInterface/taskStepList";
    /**
     * Claims a patrol task in the /patrol/appInterface flow; the listStep and stepCheckIn paths
     * follow.
     */
    public static final String GET_receivedTask = "/patrol/appInterface/receivedTask";
    public static final String GET_CRUISE_listStep = "/patrol/appInterface/listStep";

    /**
     * Step check-in within the same appInterface flow, separate from PROPERTY_TASKSTEP_CHEXKIN in
     * the cyberway-property-patrol service.
     */
    public static final String GET_patrol_stepCheckIn = "/patrol/appInterface/stepCheckIn";
    /**
     * User list, and on the next line the department list, both for patrol selection.
     */
    public static final String GET_patrol_appInterface_UserList = "/patrol/appInterface/getUserList";
    public static final String GET_patrol_appInterface_DepartmentList = "/patrol/appInterface/getDepartmentList";

    //离线数据获取与提交
    public static final String GET_offlineData = "/patrol/appInterface/offlineData";
    /**
     * Submit side of the offline data pair whose fetch path is on the line above.
     */
    public static final String GET_offlineDataSubmit = "/patrol/appInterface/offlineDataSubmit";

    /**
     * Step submit in the /patrol/appInterface family, distinct from PROPERTY_SUBMIT.
     */
    public static final String Patrol_TaskStepSubmit = "/patrol/appInterface/taskStepSubmit";
    /**
     * Item selections, a cyberway-property-patrol path among the /patrol/appInterface entries.
     */
    public static final String Patrol_ItemDepartmentList = "/cyberway-property-patrol/api/item/selections";
    /**
     * Changes the checker, and Change_Worker on the next line changes the worker; both use
     * api/maintainForm rather than api/maintainApp.
     */
    public static final String Change_Checker = "/cyberway-property-maintain/api/maintainForm/changeChecker";
    public static final String Change_Worker = "/cyberway-property-maintain/api/maintainForm/changeWorker";
    /**
     * Material audit and cancel-audit paths come in pairs, each with a matching list below.
     */
    public static final String Audit_FormMaterial = "/cyberway-property-maintain/api/maintainApp/auditFormMaterial";
    public static final String Cancel_Audit_FormMaterial = "/cyberway-property-maintain/api/maintainApp/cancelAuditFormMaterial";
    /**
     * List of material items awaiting audit; Cancel_Material_FormAudit_List lists cancellations
     * awaiting audit.
     */
    public static final String Material_FormAudit_List = "/cyberway-property-maintain/api/maintainApp/materialFormAuditList";
    public static final String Cancel_Material_FormAudit_List = "/cyberway-property-maintain/api/maintainApp/materialFormCancelAuditList";
    /**
     * Material list from the stock service; MATERNIALCATEGORYLIST_URL returns the categories it is
     * grouped by.
     */
    public static final String MATERNIALLIST_URL = "/cyberway-property-stock/api/stockApp/materialList";
    /**
     * Saves a chosen material to a form, with the cancel path on the next line.
     */
    public static final String SAVEFORMMATERIAL_URL = "/cyberway-property-maintain/api/maintainApp/saveFormMaterial";
    public static final String CANCELFORMMATERIAL_URL = "/cyberway-property-maintain/api/maintainApp/cancelFormMaterial";
    public static final String MATERNIALCATEGORYLIST_URL = "/cyberway-property-stock/api/stockApp/materialCategoryList";




    //访客管理
    public static final String getvisitorApplyList = "/cyberway-property-customer/api/visitorApply/";
    /**
     * Release action under the visitorApply app path, next to the getvisitorApplyList prefix,
     * which ends in a slash.
     */
    public static final String release = "/cyberway-property-customer/api/visitorApply/app/release";
//    通行证详情，后接通行证id
    public static final String RELEASEPASS_DETAIL = "/cyberway-property-customer/api/releasePass/appDetail/";
    /**
     * Release-pass list; a single pass is fetched through the RELEASEPASS_DETAIL prefix with an id
     * appended.
     */
    public static final String RELEASEPASS_LIST = "/cyberway-property-customer/api/releasePass/datas";
    /**
     * Audits a release pass under the same releasePass path.
     */
    public static final String auditSave = "/cyberway-property-customer/api/releasePass/audit";
    /**
     * Uses a lowercase releasepass segment with no cyberway- service prefix, unlike the other pass
     * paths.
     */
    public static final String DELETE_RELEASE = "/releasepass/api/cancelSave";
//获取配置的出入口列表
    public static final String places = "/cyberway-property-customer/api/releasePass/places";
    //   get    /cyberway-property-customer/api/releasePass/passSave/{id}/{place}
    public static final String passSave = "/cyberway-property-customer/api/releasePass/passSave";


//    临时开门
    public static final String remoteOpenDoor = "/cyberway-property-customer/api/doorApp/remoteOpenDoor";

    /**
     * Door type list; GET_doorList and GETdoorLog follow under the same doorApp path used by
     * remoteOpenDoor.
     */
    public static final String GET_doorType = "/cyberway-property-customer/api/doorApp/doorType";
    public static final String GET_doorList = "/cyberway-property-customer/api/doorApp/doorList";
    public static final String GETdoorLog = "/cyberway-property-customer/api/doorApp/log";

    /**
     * Complaint list; the accept, assign, follow, complete and review paths near the end act on
     * its entries.
     */
    public static final String GET_complaint_list = "/cyberway-property-customer/api/complaint/list";
    /**
     * Looks up an equipment record by QR code, and GET_listByQrcode finds inspection forms by QR
     * code.
     */
    public static final String GET_getByQrcode = "/inspectionApp/equipmentRecord/getByQrcode";
    /**
     * Holds exactly the same string as GET_status_Number; both names reach the spotCheckApp status
     * counts.
     */
    public static final String Get_status_number = "/spotCheckApp/statusNumber";
    public static final String GET_listByQrcode = "/inspectionApp/inspectionform/listByQrcode";
    /**
     * Fetches an inspection form item under /spotCheckApp, whereas
     * GET_equipmentApp_inspectionFormItem uses /inspectionApp.
     */
    public static final String GET_inspectionFormItem = "/spotCheckApp/inspectionFormItem/get";


    //          过程型2.0版 巡查任务
    public static final String Patrol_Task_num = "/cyberway-property-patrol/api/app/task/statusNum";
    /**
     * Status counts for quality tasks, parallel to Patrol_Task_num on the line above.
     */
    public static final String quality_Task_num = "/cyberway-property-patrol/api/quality/app/task/statusNum";
    public static final String Patrol_spot_submit = "/cyberway-property-patrol/api/app/task/spot/submit";
    /**
     * Self-initiated patrol entry in the patrol service.
     */
    public static final String Patrol_patrolBySelf = "/cyberway-property-patrol/api/app/patrolBySelf";
    public static final String Patrol_PROBLEM_ASSIGN = "/cyberway-property-patrol/api/app/problem/assign";
    /**
     * Uses /patrol/appInterface, not the cyberway-property-patrol path of its neighbours.
     */
    public static final String Patrol_problem_list = "/patrol/appInterface/sameThingProblemList";
    public static final String Patrol_itemList = "/cyberway-property-patrol/api/app/item/list";


    //          过程型2.0版 设备巡查项详情与提交
    public static final String equipment_detail = "/cyberway-property-patrol/api/app/taskItemStep/equipment/detail";
    /**
     * Submit for the equipment item step whose detail path is on the line above.
     */
    public static final String submit_equipment_detail = "/cyberway-property-patrol/api/app/taskItemStep/equipment/submit";
    /**
     * Generic item-step detail, without the equipment segment.
     */
    public static final String taskItemStep_detail = "/cyberway-property-patrol/api/app/taskItemStep/detail";

    /**
     * Manager's form list; GET_managerFormList_Total returns its totals under the prefix-less
     * /maintainApp.
     */
    public static final String Manage_order_list = "/cyberway-property-maintain/api/maintainApp/managerFormList";
    /**
     * Clock-in; Clock_Out is its partner and GET_SIGN_IN_RECODE lists the records.
     */
    public static final String SIGN_IN = "/cyberway-property-maintain/api/maintainApp/clockIn";
    public static final String Clock_Out = "/cyberway-property-maintain/api/maintainApp/clockOut";
    /**
     * Reactivates a form, for example one hung up through WORKER_HANGUPFORM.
     */
    public static final String WORKER_ACTIVATE_FORM = "/cyberway-property-maintain/api/maintainApp/activateForm";
    /**
     * Adds a maintenance item; REPAIR_ITEM supplies the item tree and RemoveMaintainItem takes an
     * item off again.
     */
    public static final String AddMaintainItem = "/cyberway-property-maintain/api/maintainApp/addMaintainItem";
    public static final String REPAIR_ITEM = "/cyberway-property-maintain/api/maintainItem/tree";
    public static final String RemoveMaintainItem = "/cyberway-property-maintain/api/maintainApp/removeMaintainItem";
    /**
     * Checks a maintenance form; WAIT_CHECK_LIST lists the handled forms awaiting that check.
     */
    public static final String CHECK_ORDER = "/cyberway-property-maintain/api/maintainApp/checkMaintainForm";
    /**
     * Forms waiting for allotment, handled by SELECT_WORKER_LIST and ALLOT_WORKER.
     */
    public static final String WAIT_ALLOT_LIST = "/cyberway-property-maintain/api/maintainApp/formListWaitAllot";
    public static final String WAIT_CHECK_LIST = "/cyberway-property-maintain/api/maintainApp/formListHandled";
    public static final String GET_SIGN_IN_RECODE = "/cyberway-property-maintain/api/maintainApp/clockRecord";
    //手动分派
    public static final String SELECT_WORKER_LIST = "/cyberway-property-maintain/api/maintainApp/allotWorkerList";
    /**
     * Performs the manual allotment using a worker chosen from the list above.
     */
    public static final String ALLOT_WORKER = "/cyberway-property-maintain/api/maintainApp/allot";
    /**
     * Holds exactly the same string as newAddwork further down.
     */
    public static final String ADD_WORKER = "/cyberway-property-maintain/api/maintainApp/addWorker";
    /*=============================================巡检打点 start==============================================*/

    public static final String placeCodeScanGetAll = "/patrol/appInterface/placeCodeScanGetAll";

    /**
     * Category query list; Patrol_ItemCategoryRootList returns the root categories.
     */
    public static final String Patrol_ItemCategoryQueryList = "/patrol/appInterface/itemCategoryQueryList";
//    扫描二维码后匹配的巡查点
    public static final String PlaceCodeList = "/patrol/appInterface/placeCodeScan";
    /**
     * Root-level categories, as opposed to the query list above.
     */
    public static final String Patrol_ItemCategoryRootList = "/patrol/appInterface/itemCategoryRootList";
    /**
     * Decoration variant of problem assignment, beside Patrol_PROBLEM_ASSIGN.
     */
    public static final String Patrol_PROBLEM_DecorationASSIGN = "/cyberway-property-patrol/api/app/problem/decorationAssign";
    /**
     * Appoints a problem within the /patrol/appInterface family.
     */
    public static final String Patrol_problemAppoint = "/patrol/appInterface/problemAppoint";
    //故障处理完成
    public static final String Patrol_problemCompeleted = "/patrol/appInterface/problemCompeleted";

    /**
     * Step detail, with Patrol_TaskStepSubmit as its submit path.
     */
    public static final String Patrol_TaskStepDetail = "/patrol/appInterface/taskStepDetail";

    /**
     * Problem completion in the patrol service, distinct from COMPLETED_QUESTION in ic-work-form.
     */
    public static final String Patrol_COMPLETED_QUESTION = "/cyberway-property-patrol/api/app/problem/completed";
    /**
     * Lists steps awaiting audit, and Patrol_auditStep submits the audit.
     */
    public static final String listAuditStep = "/patrol/appInterface/listAuditStep";
    public static final String Patrol_auditStep = "/patrol/appInterface/auditStep";
    /**
     * Patrol problem list and detail share /cyberway-property-patrol/api/app/problem with assign
     * and completed.
     */
    public static final String Patrol_problem = "/cyberway-property-patrol/api/app/problem/list";
    public static final String Patrol_problem_detail = "/cyberway-property-patrol/api/app/problem/detail";
    /**
     * Offline path in the /patrol/appInterface family.
     */
    public static final String Patrol_underLine = "/patrol/appInterface/underLine";


    //运维
    public static final String REVEIVE_FormList_URL = "/cyberway-property-maintain/api/maintainApp/receiveFormList";
    /**
     * Handled forms, counterpart to the received-form list on the line above.
     */
    public static final String WORKER_handledForm = "/cyberway-property-maintain/api/maintainApp/handledMaintainForm";

    /*==Club==*/
    public static final String ClubApp_start_class = "/clubApp/startCoachLesson";
    /**
     * Ends a coach lesson, paired with ClubApp_start_class.
     */
    public static final String ClubApp_end_class = "/clubApp/endCoachLesson";
    public static final String GET_AdvisorList = "/clubApp/advisorList";
    public static final String Add_Health = "/clubApp/addHealth";
    /**
     * Coach confirmation of a private booking; CANCEL_APPOINT_URL cancels a booking.
     */
    public static final String Confirm_ByCoach = "/clubApp/confirmPrivateBespeakByCoach";
    /**
     * Join list; Join_Club_Audit audits a join request.
     */
    public static final String Club_Examine = "/clubApp/joinClubList";
    public static final String Club_auditApprove = "/clubApp/auditApprove";
    public static final String Join_Club_Audit = "/clubApp/joinClubAudit";
    public static final String GET_auditList = "/clubApp/coachAuditList";
    public static final String GET_Member_LIST = "/clubApp/memberList";
    public static final String CANCEL_APPOINT_URL = "/clubApp/cancelBespeak";
    /**
     * Loads the coach plan times that ClubApp_configCoachPlanTime configures.
     */
    public static final String Club_ApploadCoachPlanTime = "/clubApp/loadCoachPlanTime";
    public static final String ClubApp_configCoachPlanTime = "/clubApp/configCoachPlanTime";

    /**
     * Audits a form; auditFormAppAndAllot further down audits and allots in one call.
     */
    public static final String Order_Examine = "/cyberway-property-maintain/api/maintainApp/auditFormApp";
    /**
     * Items awaiting audit; MaintainItem_Audit_Url audits an added item.
     */
    public static final String MaintainItem_Audit_List = "/cyberway-property-maintain/api/maintainApp/maintainFormItemList";
    public static final String MaintainItem_Audit_Url = "/cyberway-property-maintain/api/maintainApp/auditAddMaintainItem";
    public static final String Return_Audit_Url = "/cyberway-property-maintain/api/maintainApp/auditReturnForm";
    /**
     * Closes a maintenance form, separate from the ic-work-form CLOSE_ORDER_ID prefix.
     */
    public static final String Close_Order_Url = "/cyberway-property-maintain/api/maintainApp/closeMaintainForm";
    public static final String Guadan_Audit_Url = "/cyberway-property-maintain/api/maintainApp/auditHangupForm";


    //小区巡查点列表
    public static final String Patrol_placeList = "/patrol/appInterface/placeListByCommunity";


    //
    public static final String Get_newAddWorkerList = "/maintainApp/newAddWorkerList";
    /**
     * Audits an added worker; Get_newAddWorkerList lists them under the prefix-less /maintainApp.
     */
    public static final String Save_newAddWorker = "/cyberway-property-maintain/api/maintainApp/auditAddWorker";
    /**
     * Holds exactly the same string as ADD_WORKER.
     */
    public static final String newAddwork = "/cyberway-property-maintain/api/maintainApp/addWorker";
    /**
     * Workers who can be added to a form.
     */
    public static final String WORKER_LIST_FOR_ADD = "/cyberway-property-maintain/api/maintainApp/workerListForAdd";
    public static final String auditFormAppAndAllot = "/cyberway-property-maintain/api/maintainApp/auditFormAppAndAllot";
    /**
     * Work-hour shares in the prefix-less /maintainApp group.
     */
    public static final String workHourProportionList = "/maintainApp/workHourProportionList";

    /**
     * Asset lease detail path, outside the maintain service.
     */
    public static final String Get_LeaseDetailURL = "/asset/app/getLeaseDetailURL";
    /**
     * Housekeeper form list under the prefix-less /maintainApp.
     */
    public static final String houseKeeper_FormList = "/maintainApp/houseKeeperFormList";

    /**
     * Message prefix ending in a slash; a caller appends a segment, for example "9", giving
     * /cyberway-msf-ms/api/message/9.
     */
    public static final String updatamessagestatus = "/cyberway-msf-ms/api/message/";
    /**
     * Registers the user for push messages in the msf-ms service.
     */
    public static final String Jpush = "/cyberway-msf-ms/push/user/register";


    /**
     * Assign under api/complaint; GET_complaint_assign below assigns under /comm/complaintForm, a
     * different path.
     */
    public static final String assign_complaint = "/cyberway-property-customer/api/complaint/assign";
    public static final String GET_complaint_refuse = "/cyberway-property-customer/api/complaint/cancel";
    /**
     * Uses a /comm/complaintForm path with no cyberway- segment.
     */
    public static final String GET_complaint_assign = "/comm/complaintForm/app/assign";

    /**
     * Uses app/complaint rather than the api/complaint path of the neighbouring complaint entries.
     */
    public static final String GET_complaint_details = "/cyberway-property-customer/app/complaint/detail";
    public static final String GET_complaint_follow = "/cyberway-property-customer/api/complaint/follow";
    /**
     * Complaint prefix ending in a slash; appending an id such as "3" gives
     * /cyberway-property-customer/api/complaint/3.
     */
    public static final String GET_complaint_detail = "/cyberway-property-customer/api/complaint/";
    public static final String accept_complaint = "/cyberway-property-customer/api/complaint/accept";
    public static final String GET_complaint_completed = "/cyberway-property-customer/api/complaint/complete";
    /**
     * Review path, stored under the name doResult.
     */
    public static final String GET_complaint_doResult = "/cyberway-property-customer/api/complaint/review";

    //当前登录用户菜单
    public static final String getLoggedInUserVoMenu = "/cyberway-msf-core/api/common/getLoggedInUserVoMenu";
    /**
     * Notice detail in the /comm/appInterface family.
     */
    public static final String COMMUNITYAN_DETAIL = "/comm/appInterface/noticeDetail";
    /**
     * Message detail under /messageApp, apart from the msf-ms message paths.
     */
    public static final String MYMSG_DETAIL = "/messageApp/appMessageDetail";
}
