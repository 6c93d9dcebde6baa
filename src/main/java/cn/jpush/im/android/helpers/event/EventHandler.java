/*
 * Processes a batch of server event packets. Each packet is checked against ConfigUtil and the
 * EventDeduplicator, then routed by its event type to one of several paths: login-state handling,
 * list refreshes, message retraction, or a user-name lookup. For group events, that lookup's
 * MemberListCallback calls back into the synchronized group-member handlers here. Those handlers
 * rewrite the stored member list through GroupDataStore, mirror the change in ConversationManager
 * and post a GroupEventNotification message into the group conversation through MessageSender.
 * Packets are marked handled as soon as they are dispatched, and the batch callback runs once with
 * status 0 after the loop.
 */
package cn.jpush.im.android.helpers.event;

import android.content.ContentValues;

import cn.jpush.im.android.SdkContext;
import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.UserDeletedEvent;
import cn.jpush.im.android.api.event.UserLogoutEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.entity.ChatMessage;
import cn.jpush.im.android.entity.Conversation;
import cn.jpush.im.android.entity.GroupEventNotification;
import cn.jpush.im.android.entity.GroupInfoData;
import cn.jpush.im.android.entity.UserEntity;
import cn.jpush.im.android.protocol.packet.event.EventPacket;
import cn.jpush.im.android.common.MessageSender;
import cn.jpush.im.android.storage.ConversationManager;
import cn.jpush.im.android.storage.EventDeduplicator;
import cn.jpush.im.android.storage.GroupDataStore;
import cn.jpush.im.android.storage.UserInfoCache;
import cn.jpush.im.android.message.ConfigUtil;
import cn.jpush.im.android.message.IdUtil;
import cn.jpush.im.android.message.JsonUtils;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.message.RequestUtil;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.SessionManager;
import cn.jpush.im.android.helpers.UserDataCleaner;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;

public class EventHandler extends BaseEventHandler {

    /**
     * String table read by index for log texts, ContentValues column keys and prompt texts.
     * MemberListCallback also reads indices 8 and 9 from it, so reordering entries changes both
     * classes.
     */
    static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    static final String TAG = EventHandler.class.getSimpleName();

    // XOR-decodes an obfuscated string table entry with a five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    @Override
    protected final void processEvents(List<EventPacket> eventList, boolean isSync, BasicCallback
            basicCallback) {
        for (EventPacket packet : eventList) {
            // Packets failing this check are skipped without being recorded in the
            // EventDeduplicator, unlike dispatched packets. Packets already marked handled are
            // skipped here before any work is done.
            if (!ConfigUtil.check
                    (STRINGS[27])) {
                Logger.warn(TAG, STRINGS[25]);
                continue;
            }
            Logger.verbose(TAG, STRINGS[16] + packet.getEventId());
            if (EventDeduplicator.getInstance().isHandled(packet.getEventId())) {
                Logger.debug(TAG, STRINGS[17] + packet.getEventId());
                continue;
            }
            // Group id stored with the event id by markHandled. It stays 0 for events that are not
            // group-member events.
            long deviceId = 0;
            switch (packet.getEventType()) {
                // Types 5 and 6 only log the packet and resolve the sender's user name. The rest
                // of their work happens in GroupInfoCallback.
                case 5:
                case 6:
                    Logger.info(TAG, STRINGS[15] + packet.getFromUid() + STRINGS[18] + packet.getGroupId()
                            + STRINGS[23] + packet.getToUidList() + STRINGS[26] + packet.getTargetList() + STRINGS[21] + packet.getDescription());

                    RequestUtil.getUserName(packet.getFromUid(), new GroupInfoCallback(packet));
                    break;
                // Types 8 to 12 first resolve the user names of every uid in the to-list.
                // MemberListCallback then acts on types 9 to 12 with those names.
                case 8:
                case 10:
                    deviceId = packet.getGroupId();
                    RequestUtil.getUserNames(packet.getToUidList(), new MemberListCallback(this, packet));
                    break;
                case 11:
                    deviceId = packet.getGroupId();
                    RequestUtil.getUserNames(packet.getToUidList(), new MemberListCallback(this, packet));
                    break;
                case 9:
                    deviceId = packet.getGroupId();
                    RequestUtil.getUserNames(packet.getToUidList(), new MemberListCallback(this, packet));
                    break;
                case 12:
                    deviceId = packet.getGroupId();
                    RequestUtil.getUserNames(packet.getToUidList(), new MemberListCallback(this, packet));
                    break;
                // Re-fetches the current user's own info, with the result going to
                // UserInfoCallback.
                case 40:
                    JMessageClient.getUserInfo(SdkContext.getMyUserName(), new UserInfoCallback(this));
                    break;
                case 2:
                    // The user info is read before logout so the posted LoginStateChangeEvent
                    // still carries the departing user.
                    UserInfo user = JMessageClient.getMyInfo();
                    Logger.verbose(TAG, STRINGS[14]);
                    EventBus.getDefault().post(new LoginStateChangeEvent(user, LoginStateChangeEvent.Reason.user_password_change));
                    JMessageClient.logout();
                    break;
                case 1:
                    UserInfo currentUser = JMessageClient.getMyInfo();
                    // A from-uid of 0 takes the deletion path: local user data is cleared and the
                    // session reset instead of calling logout. Any other from-uid is treated as a
                    // logout of this login.
                    if (0 == packet.getFromUid()) {
                        Logger.debug(TAG, STRINGS[20]);
                        EventBus.getDefault().post(new UserDeletedEvent(currentUser));
                        EventBus.getDefault().post(new LoginStateChangeEvent(currentUser, LoginStateChangeEvent.Reason.user_deleted));
                        UserDataCleaner.clear();
                        SessionManager.reset();
                    } else {
                        Logger.debug(TAG, STRINGS[24]);
                        EventBus.getDefault().post(new UserLogoutEvent(currentUser));
                        EventBus.getDefault().post(new LoginStateChangeEvent(currentUser, LoginStateChangeEvent.Reason.user_logout));
                        JMessageClient.logout();
                    }
                    break;
                // Types 37, 38, 7 and 39 re-fetch the no-disturb list, blacklist, friend list and
                // blocked-group list with a null callback, so only the fetch's own side effects
                // remain.
                case 37:
                    JMessageClient.getNoDisturblist(null);
                    break;
                case 38:
                    JMessageClient.getBlacklist(null);
                    break;
                case 7:
                    ContactManager.getFriendList(null);
                    break;
                case 39:
                    JMessageClient.getBlockedGroupsList(null);
                    break;
                case 55:
                    long from_id = packet.getFromUid();
                    List<Long> to_uid_list;
                    long to_id;
                    if (from_id == SdkContext.getMyUid() && (to_uid_list = packet.getToUidList()) != null && !to_uid_list.isEmpty()) {
                        to_id = to_uid_list.get(0);
                    } else {
                        to_id = from_id;
                    }
                    UserEntity sourceEntity = UserInfoCache.getInstance().getUser(from_id);
                    UserEntity targetEntity = UserInfoCache.getInstance().getUser(to_id);
                    // If the peer is not cached, its info is fetched first and the packet plus the
                    // cached source go to SenderInfoCallback; otherwise the retraction runs
                    // immediately.
                    if (targetEntity == null) {
                        Logger.debug(TAG, STRINGS[19]);
                        GetUserInfoTask task = new GetUserInfoTask(to_id, new SenderInfoCallback(packet, sourceEntity), false, false);
                        task.execute();
                    } else {
                        retractMessage(packet, sourceEntity, targetEntity);
                    }
                    break;
                default:
                    Logger.warn(TAG, STRINGS[13] + packet.getEventType());
                    break;
            }
            // Marks the event handled right after dispatch, for unknown types too. Later
            // deliveries with the same id are then dropped even if the lookups started above have
            // not finished.
            EventDeduplicator.getInstance().markHandled(deviceId, packet.getEventId(), packet.getCtime());
        }
        // Invoked once per batch with status 0, however many packets were skipped along the way.
        ConfigUtil.invokeCallback(basicCallback, 0, STRINGS[22]);
    }

    @Override
    protected final void onEventsReceived(String systemConversation, List<EventPacket> eventPackets,
                                   int code, boolean dataExpired) {

    }

    /**
     * Applies a members-added event. When the current user is among the added uids, the whole
     * group is fetched. On success the server's member uids are copied; on failure the stored list
     * plus the added uids is used, or an empty list when nothing is stored. Otherwise the added
     * uids are appended to the stored list, which stays null when the group has no stored members.
     */
    final synchronized void handleMemberAdded(long event_time, long group_id, long event_id, List<Long> to_uid_list, List<String> to_user_name_list, long msg_id) {
        long myUid = SdkContext.getMyUid();

        // If current user is in the added members list, must get full group info from server for update group member list
        if (0 != myUid && to_uid_list.contains(myUid)) {
            Logger.info(TAG, STRINGS[28]);
            new GetGroupInfoTask(group_id, new GetGroupInfoCallback(false) {
                @Override
                public final void gotResult(int status, String desc, GroupInfo info) {
                    List<Long> members;
                    if (status == 0) {
                        members = new ArrayList<Long>(((GroupInfoData) info).getMemberUids());
                    } else {
                        members = GroupDataStore.getGroupMembers(group_id);
                        if (members != null) {
                            members.addAll(to_uid_list);
                        } else {
                            members = new ArrayList<Long>();
                        }
                    }
                    addMembersAndNotify(event_time, group_id, event_id, msg_id, to_uid_list, to_user_name_list, members, true);
                }
            }, true, false).execute();
        } else {
            List<Long> current_members = GroupDataStore.getGroupMembers(group_id);
            if (current_members != null) {
                current_members.addAll(to_uid_list);
            }
            addMembersAndNotify(event_time, group_id, event_id, msg_id, to_uid_list, to_user_name_list, current_members, false);
        }
    }

    /**
     * Writes current_members to the group row. Only when that write succeeds is the cached
     * conversation updated: a full member reset when the current user was added, otherwise just
     * the added uids. With current_members null, no store or cache update happens, but the
     * notification is still attempted.
     */
    private static void addMembersAndNotify(long event_time, long group_id, long event_id, long msg_id, List<Long> to_uid_list, List<String> userNames, List<Long> current_members, boolean isAddUserSelf) {
        if (current_members != null) {
            ContentValues cv = new ContentValues();
            cv.put(STRINGS[7], JsonUtils.toJson(current_members));
            boolean success = GroupDataStore.updateGroup(group_id, cv);
            if (success) {
                if (isAddUserSelf) {
                    ConversationManager.getInstance().resetGroupMembers(group_id, current_members);
                } else {
                    ConversationManager.getInstance().addGroupMembers(group_id, to_uid_list);
                }
            } else {
                Logger.warn(TAG, STRINGS[29]);
            }
        }


        GroupEventNotification content = GroupEventNotification.create(group_id, event_time, EventNotificationContent.EventNotificationType.group_member_added, to_uid_list, userNames, current_members);
        Conversation conversations = ConversationManager.getInstance().getGroupConversation(group_id);
        // This group field gates the message. The conversation is created only when the field is 0
        // and there is content to post; when the field is nonzero, nothing is posted.
        int status = GroupDataStore.queryInt(group_id, STRINGS[8]);
        if (conversations == null && status == 0 && content != null) {
            conversations = ConversationManager.getInstance().createGroupConversation(group_id);
        }
        if (conversations != null && status == 0) {
            if (content != null) {
                Message message = conversations.createEventMessage(content, "", STRINGS[9], "", msg_id, event_id, "");
                MessageSender.getInstance().postMessage(message);
            }
        }
    }

    /**
     * Applies a member-exit event. It removes every listed uid from the stored members and stores
     * the list together with any user id parsed from ext; only after a successful write are the
     * uids removed from the cached conversation. Unlike the add path, the conversation is created
     * whenever the group field is 0, even if no notification content results.
     */
    final synchronized void handleMemberExit(long event_time, long group_id, long event_id, List<Long> member_id_list, List<String> user_name_list, long msg_id, String ext) {
        List<Long> current_members = GroupDataStore.getGroupMembers(group_id);
        if (current_members != null) {
            current_members.removeAll(member_id_list);
            ContentValues cv = new ContentValues();
            cv.put(STRINGS[7], JsonUtils.toJson(current_members));
            putUserId(cv, ext);
            boolean success = GroupDataStore.updateGroup(group_id, cv);
            if (success) {
                ConversationManager.getInstance().removeGroupMembers(group_id, member_id_list);
            } else {
                Logger.warn(TAG, STRINGS[6]);
            }
        }

        Conversation conversations = ConversationManager.getInstance().getGroupConversation(group_id);
        int status = GroupDataStore.queryInt(group_id, STRINGS[8]);
        if (conversations == null && status == 0) {
            conversations = ConversationManager.getInstance().createGroupConversation(group_id);
        }
        if (conversations != null && status == 0) {
            GroupEventNotification content = GroupEventNotification.create(group_id, event_time, EventNotificationContent.EventNotificationType.group_member_exit, member_id_list, user_name_list, null);
            if (content != null) {
                Message message = conversations.createEventMessage(content, "", STRINGS[9], "", msg_id, event_id, "");
                MessageSender.getInstance().postMessage(message);
            }
        } else {
            Logger.debug(TAG, STRINGS[5]);
        }
    }

    /**
     * When the parsed id is 0, nothing is added to cv, so the stored value for that column is left
     * untouched.
     */
    private static void putUserId(ContentValues cv, String ext_field) {
        long approve_user_id = IdUtil.parseUserId(ext_field);
        if (0 != approve_user_id) {
            cv.put(STRINGS[10], approve_user_id);
        }
    }

    /**
     * Performs the same member-list update as handleMemberExit, without a log on a failed write,
     * plus an extra step when the current user is among the removed names.
     */
    final synchronized void handleMemberRemoved(long event_time, long group_id, long event_id, List<Long> member_id_list, List<String> user_name_list, long msg_id, String ext){
        List<Long> current_members = GroupDataStore.getGroupMembers(group_id);
        if (current_members != null) {
            current_members.removeAll(member_id_list);
            ContentValues cv = new ContentValues();
            cv.put(STRINGS[7], JsonUtils.toJson(current_members));
            putUserId(cv, ext);
            boolean success = GroupDataStore.updateGroup(group_id, cv);
            if (success) {
                ConversationManager.getInstance().removeGroupMembers(group_id, member_id_list);
            }
        }

        UserInfo myUserInfo = JMessageClient.getMyInfo();
        boolean removeMe = false;
        // Matches the current user by user name against the resolved names, not by uid. With no
        // logged-in user, nobody counts as self.
        if (myUserInfo != null && user_name_list.contains(myUserInfo.getUserName())) {
            removeMe = true;
        }

        // The group field is read before the reset below, so it still holds its old value. The
        // removeMe checks that follow let the removal notice through even when that old value is
        // nonzero.
        int status = GroupDataStore.queryInt(group_id, STRINGS[8]);
        if (removeMe) {
            ContentValues cv = new ContentValues();
            cv.put(STRINGS[8], 0);
            cv.put(STRINGS[12], 0);
            GroupDataStore.updateGroupFields(group_id, cv);
        }

        Conversation conversations = ConversationManager.getInstance().getGroupConversation(group_id);
        if (conversations == null && (status == 0 || removeMe)) {
            conversations = ConversationManager.getInstance().createGroupConversation(group_id);
        }

        if (conversations != null && (status == 0 || removeMe)) {
            GroupEventNotification content = GroupEventNotification.create(group_id, event_time, EventNotificationContent.EventNotificationType.group_member_removed, member_id_list, user_name_list, null);
            if (content != null) {
                Message message = conversations.createEventMessage(content, "", STRINGS[9], "", msg_id, event_id, "");
                MessageSender.getInstance().postMessage(message);
            }
        } else {
            Logger.debug(TAG, STRINGS[11]);
        }
    }

   /**
    * Replaces a retracted message with a prompt text. A retract group id of 0 selects the single
    * conversation with target; any other id selects the group conversation. The prompt is a fixed
    * text when the current user retracted, otherwise the source's display name plus a suffix. If
    * the retracted message is the conversation's latest, it is re-posted and the conversation's
    * latest-message record is refreshed.
    */
   static void retractMessage(EventPacket packet, UserEntity source,UserEntity target){
        long groupId = packet.getRetractGroupId();
        long msgId = packet.getRetractMsgId();
        Conversation conversation;
       if (groupId == 0) {
           conversation = ConversationManager.getInstance().getSingleConversation(target.getUserName(),target.getAppKey());
       } else {
           conversation = ConversationManager.getInstance().getGroupConversation(groupId);
       }
       if (conversation == null) {
           Logger.warn(TAG, STRINGS[0]);
           return;
       }
       ChatMessage message = (ChatMessage) conversation.getMessage(msgId);
       if (message != null) {
           String text;
           if (SdkContext.getMyUid() == packet.getFromUid()) {
               text = STRINGS[3];
           } else {
               String name = source.getDisplayName(true);
               text = name + STRINGS[1];
           }
           PromptContent promptContent = new PromptContent(text);
           Logger.info(TAG, STRINGS[2] + promptContent.getPromptText());
           conversation.replaceContent(message, promptContent);
           EventBus.getDefault().post(new MessageRetractEvent(conversation, message));
           long latestMessageId = conversation.getLatestMessage().getServerMessageId();
           if (msgId == latestMessageId) {
               MessageSender.getInstance().postMessage(message);
               ConversationManager.getInstance().updateLatestMessage(conversation.getType(), conversation.getTargetId(), conversation.getTargetAppKey(), message);
           }
       } else {
           Logger.info(TAG, STRINGS[4]);
       }
       // Recorded even when the message itself is not stored locally, as long as the conversation
       // exists.
       conversation.markRetracted(msgId, packet.getCtime());
   }

}
