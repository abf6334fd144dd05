/*
 * Decodes the JSON body of the fans-family info response, command 1021120, into public fields that
 * callers read after the response arrives. Each section (configuration, family info, banners, top
 * list, the current user's entry and intimacy) is read only when its key holds the expected JSON
 * type. A missing section leaves its field as it was, which is null on a new message. Parsing of
 * each section is delegated to the matching data class.
 */
package com.baidu.tieba.fansfamily.message;

import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.data.FansFamilyInfo;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.fansfamily.data.FansFamilyBannerList;
import com.baidu.tieba.fansfamily.data.FansFamilyCredit;
import com.baidu.tieba.fansfamily.data.FansFamilyIntimacy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaGetFansFamilyHttpResponsedMessage extends JsonHttpResponsedMessage {

    public FansFamilyCredit familyConfig;
    public FansFamilyInfo familyInfo;
    public FansFamilyBannerList familyBanner;
    public ArrayList<AlaLiveUserInfoData> topFamilyList;

    public AlaLiveUserInfoData curUserFamilyInfo;
    public FansFamilyIntimacy fansFamilyIntimacy;

    public AlaGetFansFamilyHttpResponsedMessage() {
        // 1021120 is the same command id that AlaFansFamilyModel registers its task under and
        // sends its request with.
        super(1021120);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject jsonObject) throws Exception {
        // The base decoding runs first, before the family-specific fields are filled.
        super.decodeLogicInBackGround(cmd, jsonObject);
        // A null body leaves every field null, so readers must null-check each one.
        if (jsonObject != null) {
            //解析粉丝团配置数据
            JSONObject configJson = jsonObject.optJSONObject("family_conf");
            if (configJson != null) {
                familyConfig = new FansFamilyCredit();
                familyConfig.parserJson(configJson);
            }
            //解析粉丝团资料数据
            JSONObject infoJson = jsonObject.optJSONObject("family_info");
            if (infoJson != null) {
                familyInfo = new FansFamilyInfo();
                familyInfo.parserJson(infoJson);
            }
            //解析粉丝团Banner图数据
            JSONArray bannerJson = jsonObject.optJSONArray("banner");
            if (bannerJson != null) {
                familyBanner = new FansFamilyBannerList();
                familyBanner.parseJsonArray(bannerJson);
            }
            //解析粉丝团Top列表
            JSONArray top10Json = jsonObject.optJSONArray("top_list");
            if (top10Json != null) {
                // The list is created once and cleared before filling. An empty "top_list" array
                // therefore gives an empty list, while an absent key leaves the field null.
                if (topFamilyList == null) {
                    topFamilyList = new ArrayList<>();
                }
                topFamilyList.clear();
                for (int i = 0; i < top10Json.length(); i++) {
                    JSONObject memberJson = top10Json.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array; for example, [{...}, 5, {...}] yields two members.
                    if (memberJson != null) {
                        AlaLiveUserInfoData fansMember = new AlaLiveUserInfoData();
                        fansMember.parserJson(memberJson);
                        topFamilyList.add(fansMember);
                    }
                }
            }
            //解析当前用户的粉丝团数据
            JSONObject userJson = jsonObject.optJSONObject("my_info");
            if (userJson != null) {
                curUserFamilyInfo = new AlaLiveUserInfoData();
                curUserFamilyInfo.parserJson(userJson);
            }
            //解析当前用户和粉团的亲密度
            JSONObject intimacyJson = jsonObject.optJSONObject("my_intimacy");
            if (intimacyJson != null) {
                fansFamilyIntimacy = new FansFamilyIntimacy();
                fansFamilyIntimacy.parseJson(intimacyJson);
            }
        }
    }
}
