/*
 * Turns server ImMessage protocol objects into InternalMessage instances and attaches them to
 * their conversations. saveMessage does the JSON parsing, validation and field filling shared by
 * sendMessage, which handles one message, and getMessageList, which handles a batch.
 * getConversation then fetches the Conversation for a parsed message from ConversationManager. The
 * batch path counts unread messages, sorts them by creation time with MessageTimeComparator and
 * hands them to the conversation in one addMessages call. Failures are logged, are sometimes
 * reported by posting a MessageEvent on the default EventBus, and end with a null return; STRINGS
 * is built at class load by decode and supplies the log tags and texts.
 */
package cn.jpush.im.android.message;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.ImConfig;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.manager.ConversationManager;
import cn.jpush.im.android.model.Conversation;
import cn.jpush.im.android.model.InternalMessage;
import cn.jpush.im.android.protocol.im.message.ImMessage;
import cn.jpush.im.android.protocol.im.receipt.UnreceiptInfo;

import com.google.gson.jpush.JsonElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 消息帮助类
 * <p/>
 * 提供一些转换到外部可见 Message 对象通用方法。
 * <p/>
 */
public final class MessageUtils
{
    // 混淆过的字符串常量，类加载时解码
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Returns a new interned string in which each character is XORed with one of five fixed keys,
     * picked by the character's position modulo 5, so the sixth character reuses the first key.
     * XOR is its own inverse, so applying the method twice gives back the input.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }

    /**
     * 按创建时间升序给消息排序的比较器。
     *
     */
    private static final class MessageTimeComparator implements Comparator
    {
        private MessageTimeComparator()
        {
        }

        /**
         * Orders ascending by getCreateTime: times 100 and 200 give -1, so the older message sorts
         * first, and equal times give 0. Comparing the long values instead of subtracting them
         * avoids overflow and truncation to int. Because Collections.sort is stable, messages with
         * equal times keep their input order.
         */
        @Override
        public final int compare(Object lhs, Object rhs)
        {
            Message messagel = (Message) lhs;
            Message messager = (Message) rhs;

            if (messagel.getCreateTime() > messager.getCreateTime())
            {
                return 1;
            }
            else if (messagel.getCreateTime() < messager.getCreateTime())
            {
                return -1;
            }
            else
            {
                return 0;
            }
        }
    }

    /**
     * Converts one server ImMessage into a stored message and adds it to its conversation. The
     * direction is send when the sender uid equals the logged-in user id, and receive otherwise.
     * groupMemberCount and the message create time go to saveMessage as the unreceipted count and
     * its time, which saveMessage uses only for sent messages. A null input, an empty body JSON or
     * any exception posts a MessageEvent with 871315 and returns null. A message rejected by
     * saveMessage, or one with no conversation, returns null with no further event from this
     * method.
     */
    public static cn.jpush.im.android.api.model.Message sendMessage(ImMessage iMMessage,int groupMemberCount)
    {
        // Checked before getFromUid and getBody are called, since those calls would otherwise
        // throw.
        if (iMMessage == null)
        {
            Logger.e(STRINGS[4], STRINGS[8]);
            EventBus.getDefault().post(
                    new MessageEvent(871315, STRINGS[5], null));
            return null;
        }

        //判断消息方向
        MessageDirect direct =
                iMMessage.getFromUid() == ImConfig.getUserId() ? MessageDirect.send
                        : MessageDirect.receive;

        //检查消息内容字段
        String messageContent = iMMessage.getBody().getJson().toStringUtf8();

        // An empty body JSON is handled like a null message: it is logged, reported with 871315,
        // and null is returned.
        if (!TextUtils.isEmpty(messageContent))
        {
            try
            {
                Logger.d(STRINGS[4], STRINGS[7] + messageContent);
                // The sending options are rebuilt from protocol fields. The notification is shown
                // unless the options carry the no-notification flag, and the title, text and
                // at-prefix are copied from the body's notification as UTF-8 strings.
                MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
                messageSendingOptions.setShowNotification(!iMMessage.getOptions().getNoNotification());
                messageSendingOptions.setCustomNotificationEnabled(iMMessage.getBody().getNotification().getCustomNotificationEnabled());
                messageSendingOptions.setNotificationTitle(iMMessage.getBody().getNotification().getTitle().toStringUtf8());
                messageSendingOptions.setNotificationText(iMMessage.getBody().getNotification().getText().toStringUtf8());
                messageSendingOptions.setNotificationAtPrefix(iMMessage.getBody().getNotification().getAtPrefix().toStringUtf8());

                //保存消息
                InternalMessage message =
                        saveMessage(messageContent, direct, iMMessage.getCreateTime(),
                                iMMessage.getMsgId(), groupMemberCount,iMMessage.getCreateTime(),messageSendingOptions, true);

                if (message != null)
                {
                    //取得消息所属的会话，并把消息加入会话
                    Conversation conversation = getConversation(message);
                    if (conversation != null)
                    {


                        // True only for a received, non-custom message that is strictly newer than
                        // the conversation's last read time. A message created exactly at the last
                        // read time gives false.
                        boolean isConversationUnInit =
                                message.getDirect() == MessageDirect.receive
                                        && message.getContentType() != ContentType.custom
                                        && message.getCreateTime() > conversation.getLastReadTime();
                        // The message returned by addMessage replaces the local one, and that
                        // returned instance is the one given the target info.
                        message = conversation.addMessage(message, isConversationUnInit);
                        //设置消息的会话实体
                        message.setTargetInfo(conversation.getTargetInfo());
                    }
                    else
                    {
                        // Without a conversation the parsed message is dropped and null is
                        // returned.
                        Logger.w(STRINGS[4], STRINGS[0]);
                        message = null;
                    }
                }
                Logger.d(STRINGS[4], STRINGS[9] + message);
                return message;
            }
            catch (Exception e)
            {
                // Any exception from building the options, parsing or conversation handling ends
                // here, so callers see null and an 871315 event instead of a thrown exception.
                Logger.e(STRINGS[4], STRINGS[6] + e.getMessage(), e);
                EventBus.getDefault().post(
                        new MessageEvent(871315, STRINGS[5], null));
                return null;
            }
        }
        else
        {
            Logger.e(STRINGS[4], STRINGS[8]);
            EventBus.getDefault().post(
                    new MessageEvent(871315, STRINGS[5], null));
            return null;
        }
    }

    /**
     * 由 json 字符串创建 {@link InternalMessage} 实例，并填充消息属性。
     *
     * @param messageJsonStr        message 的 json 字符串形式。
     * @param direct                消息方向。
     * @param createTime            消息创建时间。
     * @param groupId               服务器消息 ID。
     * @param memberCount           未回执数量。在 direct 为发送消息才有效。
     * @param unreceiptTime         未回执更新时间，为 0 时使用 createTime。在 direct 为发送消息才有效。
     * @param messageSendingOptions 消息的发送选项。
     * @param notify                如果消息实体有问题，是否以 {@link MessageEvent} 通知。
     * @return 创建的 {@link InternalMessage} 实例。如果有问题返回 null。
     */
    public static InternalMessage saveMessage(final String messageJsonStr,
                                              final MessageDirect direct, final long createTime, final long groupId,
                                              final int memberCount, final long unreceiptTime,
                                              MessageSendingOptions messageSendingOptions,
                                              boolean notify)
    {
        // Checks run in a fixed order, and the first failure returns null: parse, required fields,
        // protocol version 1, then a numeric group id. Defaults and properties are filled in only
        // after all checks pass, so the steps below can rely on these fields.
        InternalMessage message =
                JsonUtils.fromJson(messageJsonStr, InternalMessage.class);

        if (message == null)
        {
            // A null parse result is only logged as a warning, and no event is posted even when
            // notify is true.
            Logger.w(STRINGS[4], STRINGS[17]);
            return null;
        }

        // 验证消息完整性。
        int serverVersion = message.getVersion();
        String targetId = message.getTargetID();
        String fromId = message.getFromID();
        String messageType = message.getMsgType();
        JsonElement content = message.getMsgBody();

        // A message counts as incomplete when its version is zero or negative, either id is empty
        // according to IdUtil, or the type or body is missing. This case is reported with 871314.
        if (serverVersion <= 0 || IdUtil.isEmpty(targetId) || IdUtil.isEmpty(fromId)
                || messageType == null || content == null)
        {
            String description = STRINGS[22];

            Logger.e(STRINGS[4], STRINGS[18] + description + STRINGS[10] + serverVersion
                    + STRINGS[13] + targetId + STRINGS[19] + fromId + STRINGS[15] + messageType
                    + STRINGS[16] + content);

            if (notify)
            {
                MessageEvent event =
                        new MessageEvent(871314, description, null);
                EventBus.getDefault().post(event);
            }

            return null;
        }

        // 验证协议版本
        if (1 != message.getVersion())
        {
            // Any version other than 1, for example 2, is rejected here with 871313. Versions at
            // or below 0 were already caught by the completeness check.
            String description = STRINGS[20];
            Logger.e(STRINGS[4], STRINGS[18] + description + STRINGS[10] + message.getVersion());

            if (notify)
            {
                MessageEvent event =
                        new MessageEvent(871313, description, null);
                EventBus.getDefault().post(event);
            }

            return null;
        }

        // 验证群组 ID 是否是数字
        if (ConversationType.group == message.getTargetType())
        {
            // Only group targets are checked here. "123" parses and passes, while "g1" throws
            // NumberFormatException and is rejected with 871315. A null target type skips this
            // check and is set to single below.
            try
            {
                Long.parseLong(targetId);
            }
            catch (NumberFormatException e)
            {
                String description = STRINGS[5];
                Logger.e(STRINGS[4], STRINGS[11]);

                if (notify)
                {
                    MessageEvent event =
                            new MessageEvent(871315, description, null);
                    EventBus.getDefault().post(event);
                }

                return null;
            }
        }

        // 补全缺失的会话类型和 appkey
        ConversationType targetType = message.getTargetType();
        String targetAppkey = message.getTargetAppKey();
        String fromAppkey = message.getFromAppKey();
        if (targetType == null)
        {
            Logger.i(STRINGS[4], STRINGS[12]);
            targetType = ConversationType.single;
            message.setTargetType(targetType);
        }

        // For a single chat with no target appkey, the application's own appkey from
        // JCoreInterface is used. A group target keeps whatever appkey it arrived with.
        if (targetType == ConversationType.single && IdUtil.isEmpty(targetAppkey))
        {
            message.setTargetAppKey(JCoreInterface.getAppKey());
        }

        if (IdUtil.isEmpty(fromAppkey))
        {
            Logger.i(STRINGS[4], STRINGS[14]);
            fromAppkey = JCoreInterface.getAppKey();
            message.setFromAppKey(fromAppkey);
        }

        // 填充消息属性
        message.setCreateTime(createTime);
        // The groupId argument is stored as the server message id. Both callers in this class pass
        // the protocol message id here.
        message.setServerMessageId(Long.valueOf(groupId));

        ContentType contentType;
        try
        {
            // A type name that ContentType.valueOf does not recognize maps to unknown. In that
            // case the full JSON is kept in rawJson, while msgType still holds the original name.
            contentType = ContentType.valueOf(messageType);
        }
        catch (IllegalArgumentException e)
        {
            Logger.w(STRINGS[4], STRINGS[21]);
            contentType = ContentType.unknown;
            message.rawJson = messageJsonStr;
        }
        message.setContentType(contentType);
        message.setMsgType(messageType);

        message.setContent(MessageContent.fromJson(content, contentType));

        message.setDirect(direct);
        message.setMessageSendingOptions(messageSendingOptions);
        // A sent message is marked send_success and takes the unreceipted count. An unreceiptTime
        // of 0 falls back to createTime, so createTime 1500 with unreceiptTime 0 stores 1500.
        if (direct == MessageDirect.send)
        {
            message.setStatus(MessageStatus.send_success);
            message.setUnreceiptCnt(memberCount);
            message.setUnreceiptMtime(unreceiptTime == 0L ? createTime : unreceiptTime);
        }
        else
        {
            // For a received single chat, the target's appkey, id and name are replaced with the
            // sender's, so the conversation is looked up by the other party.
            if (targetType == ConversationType.single)
            {
                message.setTargetAppKey(message.getFromAppKey());
                message.setTargetID(message.getFromID());
                message.setTargetName(message.getFromName());
            }

            if (message.getContent() instanceof MediaContent)
            {
                // 多媒体消息先保存为接收失败状态
                message.setStatus(MessageStatus.receive_fail);
            }
            else
            {
                message.setStatus(MessageStatus.receive_success);
            }
        }

        return message;
    }

    /**
     * 获取消息的 ID 字符串。
     *
     * @param message 待获取的消息实体。
     * @return 消息 ID，message 为 null 时返回 null
     */
    public static String getMessageId(InternalMessage message)
    {
        if (message != null)
        {
            Logger.v(STRINGS[4], STRINGS[24] + message.toString());

            String messageId = message.getMessageId();

            Logger.v(STRINGS[4], STRINGS[23] + messageId);

            return messageId;
        }

        return null;
    }

    /**
     * Converts a batch of server messages and adds them to one conversation with a single
     * addMessages call. For messages sent by the local user, the unreceipted count and time come
     * from unReceiptedUsersMap keyed by message id; without an entry they stay 0, which
     * saveMessage turns into createTime. Returns null when no message parses or no conversation is
     * found, and otherwise returns the result of addMessages.
     */
    public static List<InternalMessage> getMessageList(long groupId,
                                                       List<ImMessage> serverMessageList,
                                                       Map<Long, UnreceiptInfo> unReceiptedUsersMap,
                                                       Collection<Long> memberIdSet,
                                                       Collection<Long> memberNickTimeSet)
    {
        List<InternalMessage> messageList = new ArrayList<InternalMessage>();
        InternalMessage newestMessage = null;
        Conversation conversation = null;
        int unReadCount = 0;
        long localId = ImConfig.getUserId();

        for (ImMessage iMMessage : serverMessageList)
        {
            int memberCount = 0;
            long unReceiptTime = 0L;
            MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
            messageSendingOptions.setShowNotification(!iMMessage.getOptions().getNoNotification());
            messageSendingOptions.setCustomNotificationEnabled(iMMessage.getBody().getNotification().getCustomNotificationEnabled());
            messageSendingOptions.setNotificationTitle(iMMessage.getBody().getNotification().getTitle().toStringUtf8());
            messageSendingOptions.setNotificationText(iMMessage.getBody().getNotification().getText().toStringUtf8());
            messageSendingOptions.setNotificationAtPrefix(iMMessage.getBody().getNotification().getAtPrefix().toStringUtf8());

            String messageContent;
            MessageDirect direct;
            long createTime;
            long messageId;
            // The two branches differ only in the direction and in the receipt lookup, which is
            // done just for the local user's own messages.
            if (iMMessage.getFromUid() == localId)
            {
                UnreceiptInfo unReceiptInfo = unReceiptedUsersMap.get(iMMessage.getMsgId());
                if (unReceiptInfo != null)
                {
                    memberCount = unReceiptInfo.getUnreceiptCount();
                    unReceiptTime = unReceiptInfo.getUnreceiptMtime();
                    Logger.d(STRINGS[4], STRINGS[3] + memberCount + STRINGS[2] + unReceiptTime);
                }
                messageContent = iMMessage.getBody().getJson().toStringUtf8();
                direct = MessageDirect.send;
                createTime = iMMessage.getCreateTime();
                messageId = iMMessage.getMsgId();
            }
            else
            {
                messageContent = iMMessage.getBody().getJson().toStringUtf8();
                direct = MessageDirect.receive;
                createTime = iMMessage.getCreateTime();
                messageId = iMMessage.getMsgId();
            }

            InternalMessage message =
                    saveMessage(messageContent, direct, createTime, messageId, memberCount, unReceiptTime, messageSendingOptions, true);

            if (message != null)
            {
                messageList.add(message);
                // The conversation comes from the first message that parses and yields one. Every
                // later message goes to that same conversation.
                if (conversation == null)
                {
                    conversation = getConversation(message);
                }
                if (conversation != null)
                {
                    // Unread uses the same terms as in sendMessage plus a membership check against
                    // memberIdSet. Messages handled before a conversation is found are not counted
                    // and get no target info.
                    boolean isUnread =
                            message.getDirect() == MessageDirect.receive && ContentType.custom != message.getContentType()
                                    && message.getCreateTime() > conversation.getLastReadTime()
                                    && memberIdSet.contains(message.getServerMessageId());
                    if (isUnread)
                    {
                        ++unReadCount;
                    }
                    message.setTargetInfo(conversation.getTargetInfo());
                }
                // Strictly greater keeps the first of several messages that share the newest
                // create time.
                if (newestMessage == null || message.getCreateTime() > newestMessage.getCreateTime())
                {
                    newestMessage = message;
                }
            }
        }

        if (messageList.isEmpty())
        {
            Logger.w(STRINGS[4], STRINGS[1]);
            return null;
        }

        // Parsed messages are discarded when no conversation could be obtained for any of them.
        if (conversation == null)
        {
            Logger.w(STRINGS[4], STRINGS[0]);
            return null;
        }

        // Sorting oldest first makes the order given to addMessages follow create time, whatever
        // order the server list had. The newest message was already tracked separately.
        Collections.sort(messageList, new MessageTimeComparator());

        return conversation.addMessages(groupId, messageList, memberIdSet, memberNickTimeSet, newestMessage, unReadCount);
    }

    /**
     * Asks ConversationManager for a conversation by type, target id, target appkey and target
     * name, passing the message create time, and returns null when none is given. The title is set
     * on every call, so it follows the most recent message handled.
     */
    private static Conversation getConversation(InternalMessage message)
    {

        String targetId = message.getTargetID();
        String groupName = message.getTargetName();
        String appKey = message.getTargetAppKey();
        ConversationType conversationType = message.getTargetType();

        Conversation conversation =
                ConversationManager.getInstance().createConversation(conversationType, targetId, appKey, groupName,
                        message.getCreateTime());
        if (conversation == null)
        {
            return null;
        }

        // 单聊会话用发送方名称，其它会话用目标名称
        if (conversationType == ConversationType.single)
        {
            // In a received single chat the target fields were set to the sender, so the sender's
            // name becomes the title.
            conversation.setTitle(message.getFromName());
        }
        else
        {
            conversation.setTitle(groupName);
        }

        return conversation;
    }
}
