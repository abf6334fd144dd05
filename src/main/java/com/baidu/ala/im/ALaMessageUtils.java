/*
 * Turns pushed live-room chat messages into ALAGroupChatMessage objects, from either protobuf
 * MsgInfo objects or JSON. generatePushData wraps a whole batch in one GroupMsgData and hands each
 * entry to assignChatMessage. assignChatMessage fills a message and appends it to that group's
 * list only when the parsed content is valid. parseChatMsgFromJson fills the same fields from JSON
 * keys, but it adds the message to no list and checks no validity. Both paths give the logged-in
 * user's own messages the server recordId and every other message its converted msgId. Both also
 * install fresh ALAUserData objects for sender and receiver.
 */
package com.baidu.ala.im;

import velvonia.LiveMarkInfo;
import velvonia.MsgInfo;
import velvonia.UserInfo;

import com.baidu.adp.lib.util.BdLog;
import com.baidu.ala.data.ALAUserData;
import com.baidu.ala.data.AlaLiveMarkData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.im.data.GroupMsgData;
import com.baidu.tieba.im.message.chat.ChatMessage;
import com.baidu.tieba.im.util.MessageUtils;
import com.baidu.tieba.im.util.d;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ALaMessageUtils {
    /**
     * Converts one pushed batch into a single GroupMsgData of the given type, appended to list. A
     * null or empty msgInfoList adds nothing.
     */
    public static void generatePushData(List<GroupMsgData> list, int type, List<MsgInfo> msgInfoList, Long groupId) {
        // The group data is added to list before any message is converted. A batch whose messages
        // all fail or are invalid therefore still yields one GroupMsgData with an empty message
        // list.
        if (msgInfoList != null && msgInfoList.size() != 0) {
            // When obtainGroupData returns null for this type, nothing at all is added to list.
            GroupMsgData obtainGroupData = MessageUtils.obtainGroupData(type);
            if (obtainGroupData != null) {
                obtainGroupData.getGroupInfo().setGroupId(groupId);
                list.add(obtainGroupData);
                // The same LinkedList is set on the group data and passed to assignChatMessage, so
                // messages appended there appear in the group data directly.
                LinkedList<ChatMessage> linkedList = new LinkedList<>();
                obtainGroupData.setListMessageData(linkedList);
                int size = msgInfoList.size();
                for (int i = 0; i < size; i++) {
                    MsgInfo msgInfo = msgInfoList.get(i);
                    if (msgInfo != null) {
                        // Errors are caught per entry: the exception is logged and only that
                        // message is dropped, while the rest of the batch still converts. Null
                        // entries are skipped before this point.
                        try {
                            ALAGroupChatMessage aLAGroupChatMessage = new ALAGroupChatMessage();
                            if (aLAGroupChatMessage != null) {
                                assignChatMessage(list, linkedList, aLAGroupChatMessage, msgInfo);
                            }
                        } catch (Exception e) {
                            BdLog.e(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies one MsgInfo into the given message and appends it to linkedList if its content is
     * valid. A null argument makes it return without change. Boxed numeric fields such as
     * isOfficial, isLiveAdmin and createTime are unboxed, so a null one throws; generatePushData
     * catches that.
     */
    public static void assignChatMessage(List<GroupMsgData> list, LinkedList<ChatMessage> linkedList, ALAGroupChatMessage aLAGroupChatMessage, MsgInfo msgInfo) {
        if (list == null || linkedList == null || aLAGroupChatMessage == null || msgInfo == null) {
            return;
        }
        // msgId is the raw id passed through d.dJ, and it is reused below as the record id for
        // other users' messages.
        long msgId = d.dJ(msgInfo.msgId);
        aLAGroupChatMessage.setMsgId(msgId);
        aLAGroupChatMessage.setSid(msgInfo.sid);
        aLAGroupChatMessage.setGroupId(String.valueOf(msgInfo.groupId));
        aLAGroupChatMessage.setMsgType(msgInfo.msgType);
        long userId = msgInfo.userId;
        aLAGroupChatMessage.setUserId(userId);
        // The own-message check compares the sender id, as a decimal string, with the current
        // account. For example, userId 10086 with account "10086" keeps msgInfo.recordId, while
        // any other sender, or no login, gets recordId equal to msgId.
        if (TbadkCoreApplication.isLogin() && String.valueOf(userId).equals(TbadkCoreApplication.getCurrentAccount())) {
            aLAGroupChatMessage.setRecordId(msgInfo.recordId);
        } else {
            aLAGroupChatMessage.setRecordId(msgId);
        }
        // A new ALAUserData is installed before filling, so getUserInfo is non-null even when
        // msgInfo.userInfo is absent, and the ALAUserData casts below hold.
        aLAGroupChatMessage.setUserInfo(new ALAUserData());
        UserInfo userInfo = msgInfo.userInfo;
        if (userInfo != null) {
            aLAGroupChatMessage.getUserInfo().setUserId(String.valueOf(userInfo.userId));
            aLAGroupChatMessage.getUserInfo().setUserName(userInfo.userName);
            aLAGroupChatMessage.getUserInfo().setPortrait(userInfo.portrait);
            aLAGroupChatMessage.getUserInfo().setSex(userInfo.sex);
            aLAGroupChatMessage.getUserInfo().setLevel_id(userInfo.level);
            aLAGroupChatMessage.getUserInfo().setName_show(userInfo.nickName);
            ((ALAUserData) aLAGroupChatMessage.getUserInfo()).isOfficial = userInfo.isOfficial.intValue() > 0;
            ((ALAUserData) aLAGroupChatMessage.getUserInfo()).isLiveAdmin = userInfo.isLiveAdmin.intValue() > 0;
            ((ALAUserData) aLAGroupChatMessage.getUserInfo()).appId = userInfo.third_app_id;
            ((ALAUserData) aLAGroupChatMessage.getUserInfo()).tagName = userInfo.tag_name;
            ((ALAUserData) aLAGroupChatMessage.getUserInfo()).tagType = userInfo.tag_type;
            // Live marks are converted one by one, keeping their order; with a null or empty list,
            // mNewLiveMarkList is left as it was. After this, isShowFamilyEffect is true only when
            // family_effect contains the value 4.
            if (!ListUtils.isEmpty(userInfo.live_mark_info_new)) {
                List<AlaLiveMarkData> liveMarkList = new LinkedList<>();
                for (LiveMarkInfo liveMarkInfo : userInfo.live_mark_info_new) {
                    AlaLiveMarkData alaLiveMarkData = new AlaLiveMarkData();
                    alaLiveMarkData.parserProto(liveMarkInfo);
                    liveMarkList.add(alaLiveMarkData);
                }
                ((ALAUserData) aLAGroupChatMessage.getUserInfo()).mNewLiveMarkList = liveMarkList;
            }
            ((ALAUserData) aLAGroupChatMessage.getUserInfo()).isShowFamilyEffect = userInfo.family_effect.contains(4);
        }
        // The receiver gets only id, name, portrait, sex and the official, admin and app-id
        // fields. Level, nickname, tags, marks and family effect are not copied for it.
        aLAGroupChatMessage.setToUserInfo(new ALAUserData());
        UserInfo toUserInfo = msgInfo.toUserInfo;
        if (toUserInfo != null) {
            aLAGroupChatMessage.getToUserInfo().setUserId(String.valueOf(toUserInfo.userId));
            aLAGroupChatMessage.getToUserInfo().setUserName(toUserInfo.userName);
            aLAGroupChatMessage.getToUserInfo().setPortrait(toUserInfo.portrait);
            aLAGroupChatMessage.getToUserInfo().setSex(toUserInfo.sex);
            ((ALAUserData) aLAGroupChatMessage.getToUserInfo()).isOfficial = toUserInfo.isOfficial.intValue() > 0;
            ((ALAUserData) aLAGroupChatMessage.getToUserInfo()).isLiveAdmin = toUserInfo.isLiveAdmin.intValue() > 0;
            ((ALAUserData) aLAGroupChatMessage.getToUserInfo()).appId = toUserInfo.third_app_id;
        }
        // toUid is set apart from toUserInfo, so the receiver id is present even without receiver
        // details.
        aLAGroupChatMessage.setToUserId(msgInfo.toUid);
        aLAGroupChatMessage.setContent(msgInfo.content);
        // Content is parsed right after it is set and before the validity check that decides
        // whether the message is kept.
        aLAGroupChatMessage.parseContent();
        aLAGroupChatMessage.setTime(msgInfo.createTime.intValue());
        // Invalid messages are dropped silently; the GroupMsgData already in list simply holds
        // fewer messages.
        if (aLAGroupChatMessage.isContentVaild()) {
            linkedList.add(aLAGroupChatMessage);
        }
    }

    /**
     * Fills the message from a JSON object with the same field mapping as assignChatMessage, but
     * through opt getters, so absent keys yield 0, an empty string or null instead of throwing.
     * Unlike assignChatMessage, it neither checks content validity nor adds the message to a list.
     * A null argument makes it return at once.
     */
    public static void parseChatMsgFromJson(ALAGroupChatMessage aLAGroupChatMessage, JSONObject jSONObject) {
        if (aLAGroupChatMessage == null || jSONObject == null) {
            return;
        }
        JSONObject userInfoJson = jSONObject.optJSONObject("userInfo");
        JSONObject toUserInfoJson = jSONObject.optJSONObject("toUserInfo");
        // msgId goes through d.dJ as in the protobuf path and is reused as recordId for other
        // users' messages.
        long msgId = d.dJ(jSONObject.optLong("msgId"));
        aLAGroupChatMessage.setMsgId(msgId);
        aLAGroupChatMessage.setSid(jSONObject.optLong("sid"));
        aLAGroupChatMessage.setGroupId(jSONObject.optString("groupId"));
        aLAGroupChatMessage.setMsgType(jSONObject.optInt("msgType"));
        long userId = jSONObject.optLong("userId");
        aLAGroupChatMessage.setUserId(userId);
        if (TbadkCoreApplication.isLogin() && String.valueOf(userId).equals(TbadkCoreApplication.getCurrentAccount())) {
            aLAGroupChatMessage.setRecordId(jSONObject.optLong("recordId"));
        } else {
            aLAGroupChatMessage.setRecordId(msgId);
        }
        aLAGroupChatMessage.setUserInfo(new ALAUserData());
        if (userInfoJson != null) {
            aLAGroupChatMessage.getUserInfo().setUserId(userInfoJson.optString("userId"));
            aLAGroupChatMessage.getUserInfo().setUserName(userInfoJson.optString("userName"));
            aLAGroupChatMessage.getUserInfo().setPortrait(userInfoJson.optString("portrait"));
            aLAGroupChatMessage.getUserInfo().setSex(userInfoJson.optInt("sex"));
            aLAGroupChatMessage.getUserInfo().setLevel_id(userInfoJson.optInt("level"));
            aLAGroupChatMessage.getUserInfo().setName_show(userInfoJson.optString("nickName"));
            ((ALAUserData) aLAGroupChatMessage.getUserInfo()).isOfficial = userInfoJson.optInt("isOfficial") > 0;
            ((ALAUserData) aLAGroupChatMessage.getUserInfo()).isLiveAdmin = userInfoJson.optInt("isLiveAdmin") > 0;
            ((ALAUserData) aLAGroupChatMessage.getUserInfo()).appId = userInfoJson.optString("third_app_id");
            ((ALAUserData) aLAGroupChatMessage.getUserInfo()).tagName = userInfoJson.optString("tag_name");
            ((ALAUserData) aLAGroupChatMessage.getUserInfo()).tagType = userInfoJson.optInt("tag_type");
            // A missing or empty live_mark_info_new array leaves mNewLiveMarkList unchanged.
            // Otherwise each element is handed to parserJson in order.
            JSONArray liveMarkArray = userInfoJson.optJSONArray("live_mark_info_new");
            if (liveMarkArray != null && liveMarkArray.length() > 0) {
                List<AlaLiveMarkData> linkedList = new LinkedList<>();
                for (int i = 0; i < liveMarkArray.length(); i++) {
                    AlaLiveMarkData alaLiveMarkData = new AlaLiveMarkData();
                    alaLiveMarkData.parserJson(liveMarkArray.optJSONObject(i));
                    linkedList.add(alaLiveMarkData);
                }
                ((ALAUserData) aLAGroupChatMessage.getUserInfo()).mNewLiveMarkList = linkedList;
            }
            // isShowFamilyEffect is only ever set true here, when any element equals 4; otherwise
            // it keeps the value of the fresh ALAUserData.
            JSONArray familyEffectArray = userInfoJson.optJSONArray("family_effect");
            if (familyEffectArray != null && familyEffectArray.length() > 0) {
                for (int i = 0; i < familyEffectArray.length(); i++) {
                    if (familyEffectArray.optInt(i) == 4) {
                        ((ALAUserData) aLAGroupChatMessage.getUserInfo()).isShowFamilyEffect = true;
                    }
                }
            }
        }
        aLAGroupChatMessage.setToUserInfo(new ALAUserData());
        if (toUserInfoJson != null) {
            // A missing userId key gives an empty string here rather than null.
            aLAGroupChatMessage.getToUserInfo().setUserId(String.valueOf(toUserInfoJson.optString("userId")));
            aLAGroupChatMessage.getToUserInfo().setUserName(toUserInfoJson.optString("userName"));
            aLAGroupChatMessage.getToUserInfo().setPortrait(toUserInfoJson.optString("portrait"));
            aLAGroupChatMessage.getToUserInfo().setSex(toUserInfoJson.optInt("sex"));
            ((ALAUserData) aLAGroupChatMessage.getToUserInfo()).isOfficial = toUserInfoJson.optInt("isOfficial") > 0;
            ((ALAUserData) aLAGroupChatMessage.getToUserInfo()).isLiveAdmin = toUserInfoJson.optInt("isLiveAdmin") > 0;
            ((ALAUserData) aLAGroupChatMessage.getToUserInfo()).appId = toUserInfoJson.optString("third_app_id");
        }
        aLAGroupChatMessage.setToUserId(jSONObject.optLong("toUid"));
        aLAGroupChatMessage.setContent(jSONObject.optString("content"));
        aLAGroupChatMessage.parseContent();
        // createTime is read as a long here, whereas the protobuf path passes its intValue.
        aLAGroupChatMessage.setTime(jSONObject.optLong("createTime"));
    }
}
