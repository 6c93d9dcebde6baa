/*
 * Receives the user names resolved for a group event packet's to-uid list and dispatches the
 * packet by event type. Types 10, 11 and 9 go to EventHandler's member-added, member-removed and
 * member-exit handlers along with those names. Type 12 starts a group info refresh and posts a
 * group-info-updated notification. The handler and packet are fixed at construction, with one
 * callback per packet.
 */
package cn.jpush.im.android.helpers.event;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.entity.Conversation;
import cn.jpush.im.android.entity.GroupEventNotification;
import cn.jpush.im.android.protocol.packet.event.EventPacket;
import cn.jpush.im.android.common.MessageSender;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.storage.ConversationManager;
import cn.jpush.im.android.storage.GroupDataStore;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.message.RequestUtil;
import cn.jpush.im.android.tasks.GetGroupInfoTask;

import java.util.List;

final class MemberListCallback extends RequestUtil.SimpleCallback {
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Handler whose synchronized member methods are called; processEvents passes itself, so every
     * callback from one handler shares it.
     */
    final EventHandler eventHandler;
    final EventPacket packet;

    // XOR-decodes an obfuscated string table entry with a five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 52;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    MemberListCallback(EventHandler eventHandler, EventPacket packet) {
        this.eventHandler = eventHandler;
        this.packet = packet;
    }

    @Override
    public final void gotResult(int status, String desc, List<String> user_name_list) {
        Logger.info(EventHandler.TAG, STRINGS[2] + packet.getToUidList() + STRINGS[1] + user_name_list + STRINGS[0] + packet.getEventType());
        // Nothing is dispatched when the lookup fails or returns no list; only a warning is
        // logged. Event types other than 9 to 12 get only the log line above.
        if (0 == status && user_name_list != null) {
            switch (packet.getEventType()) {
                case 10:
                    eventHandler.handleMemberAdded(packet.getFromUid(), packet.getGroupId(), packet.getEventId(), packet.getToUidList(), user_name_list, packet.getMsgId());
                    break;
                case 11:
                    // The packet's extra bytes are decoded as UTF-8 and passed as ext, from which
                    // putUserId parses a user id.
                    eventHandler.handleMemberRemoved(packet.getFromUid(), packet.getGroupId(), packet.getEventId(), packet.getToUidList(), user_name_list, packet.getMsgId(), packet.getExtra().toStringUtf8());
                    break;
                case 9:
                    eventHandler.handleMemberExit(packet.getFromUid(), packet.getGroupId(), packet.getEventId(), packet.getToUidList(), user_name_list, packet.getMsgId(), packet.getExtra().toStringUtf8());
                    break;
                case 12:
                    long groupId = packet.getGroupId();
                    // Starts a group info refresh with no callback. The notification below does
                    // not use its result.
                    new GetGroupInfoTask(groupId,null,false,false).execute();
                    GroupEventNotification content = new GroupEventNotification(groupId,packet.getFromUid(), EventNotificationContent.EventNotificationType.group_info_updated,null,null,false,null);
                    Conversation conversations = ConversationManager.getInstance().getGroupConversation(groupId);
                    // Same gate as EventHandler's group handlers: the conversation is created and
                    // the message posted only when this group field is 0.
                    int status2 = GroupDataStore.queryInt(groupId, EventHandler.STRINGS[8]);
                    if (conversations == null && status2 == 0) {
                        conversations = ConversationManager.getInstance().createGroupConversation(groupId);
                    }
                    if (conversations != null && status2 == 0) {
                        Message message = conversations.createEventMessage(content, "", EventHandler.STRINGS[9], "", packet.getMsgId(),packet.getEventId(),"");
                        MessageSender.getInstance().postMessage(message);
                    }
                    break;
            }
        } else {
            Logger.warn(EventHandler.TAG, STRINGS[3]);
        }
    }
}
