/*
 * Shared constants: numeric codes for download states and step types, plus string keys and
 * messages for users, chat contacts and account events. Download codes 0 to 5 and step codes 0 to
 * 4 are each distinct within their own group, but the numbers do not follow the order of a
 * download's steps, so compare codes only by equality. The int codes and the two OBJECT_ name and
 * image fields are not final, unlike the other strings.
 */
package com.valtalia.ZhiHuiMaintain.config;

/**
 * All members are static, so code reads them through the class name and never needs an instance.
 */
public class Constant {
    /**
     * 文件下载状态定义
     */
    /**
     * 等待下载
     */
    public static int DOWNLOAD_PENDING = 3;
    /**
     * 下载中
     */
    public static int DOWNLOAD_RUNNING = 4;
    /**
     * 下载失败
     */
    public static int DOWNLOAD_FAILD = 1;
    /**
     * 下载完成
     */
    public static int DOWNLOAD_SUCCESS = 0;
    /**
     * 停止下载
     */
    public static int DOWNLOAD_PAUSE = 2;
    /**
     * 已下载
     */
    public static int DOWNLOAD_DONE = 5;


    /**
     * type=1培训类
     */
    public static int STEP_TYPE_GUIDE = 1;
    /**
     * type=2设备练习
     */
    public static int STEP_TYPE_EQUIPMENT = 2;
    /**
     * type=3环境卫生练习
     */
    public static int STEP_TYPE_ENVIRONMENT = 3;
    /**
     * type=4保养流程+查看详情
     */
    public static int STEP_TYPE_MAINTAIN = 4;
    /**
     * (忽略)
     */
    public static int STEP_TYPE_COMMON = 0;

    /**
     * 当前登录user的id
     */
    public static final String HX_CURRENT_USER_ID = "hx_current_user_id";
    /**
     * 用户id
     */
    public static final String USER_ID = "userid";
    /**
     * 用户名称
     */
    public static final String USER_NAME = "username";

    /**
     * Four fixed identifiers sharing an "item_" prefix. Each value is distinct, so plain string
     * equality tells them apart.
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    /**
     * 用户性别
     */
    public static final String SEX = "sex";
    /**
     * 用户头像
     */
    public static final String HEAD_IMAGE_URL = "headImageUrl";
    /**
     * 对方用户id
     */
    public static final String OBJECT_USERID = "objectUserid";
    /**
     * 对方用户名称
     */
    public static String OBJECT_USER_NAME = "";
    /**
     * 对方用户头像
     */
    public static String OBJECT_HEAD_IMAGE_URL = "";
    /**
     * 对方用户性别
     */
    public static final String OBJECT_USER_SEX = "objectUserSex";
    /**
     * 账号在别处登录
     */
    public static final String ACCOUNT_CONFLICT = "该账号在其它设备上登录,您已下线";
    /**
     * 账号被移除
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * 账号封禁
     */
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    /**
     * 联系人变化
     */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /**
     * 群变动
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

    /**
     * 机器人消息类型
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
