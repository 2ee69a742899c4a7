/*
 * Builds a neighbour contact list and a default address from JSON and keeps them for the getters.
 * setContacts skips the current user and splits the rest into nicknames whose first character maps
 * to an A–Z pinyin letter and all others. Each group is sorted by the pinyin of the name's first
 * character with a Chinese collator, and the letter group is placed ahead of the others. A JSON
 * parse failure sets the matching field to null, not an empty value.
 */
package com.s296267833.ybs.bean.event;

import com.github.promeg.pinyinhelper.Pinyin;
import com.s296267833.ybs.implementation.event.EventImp;
import com.s296267833.ybs.util.JsonUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event implements EventImp {
    public List<NeighborFriends> neighborFriends;
    public DefaultAddress defaultAddress;

    @Override
    public List<NeighborFriends> getContacts() {
        return neighborFriends;
    }

    @Override
    public void setContacts(String json,int uid) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            List<NeighborFriends> contacts = new ArrayList<>();
            List<NeighborFriends> noChinesEcontacts = new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                // The entry whose id equals uid is the current user and is left out of the list.
                if (uid!= JsonUtil.getInt(obj,"id")){
                    // The first character of the upper-cased nickname is converted to pinyin; an
                    // empty nickname yields no pinyin and is placed with the non-letter names.
                    String nickname = JsonUtil.getStr(obj,"nickname");
                    CharSequence strs = nickname.isEmpty() ? "" : Pinyin.toPinyin(Pinyin.toPinyin(nickname.toUpperCase().charAt(0)).charAt(0));
                    // Stripping everything but A–Z leaves a non-empty result only for a letter
                    // initial, e.g. "abc" gives "A" and goes to contacts, while "7x" gives "7",
                    // ends up empty and goes to the other group.
                    String regEx = "[^A-Z]";
                    Pattern pattern = Pattern.compile(regEx);
                    String result = pattern.matcher(strs).replaceAll("").trim();
                    if (result.length()>0){
                        contacts.add(new NeighborFriends(
                                JsonUtil.getInt(obj,"id"),
                                JsonUtil.getStr(obj,"nickname"),
                                JsonUtil.getStr(obj,"img"),
                                JsonUtil.getStr(obj,"msg"),
                                2
                        ));
                    }else {
                        noChinesEcontacts.add(new NeighborFriends(
                                JsonUtil.getInt(obj,"id"),
                                JsonUtil.getStr(obj,"nickname"),
                                JsonUtil.getStr(obj,"img"),
                                JsonUtil.getStr(obj,"msg"),
                                2
                        ));
                    }
                }
            }
            // Only the first character's pinyin is compared, and Collections.sort is stable, so
            // names sharing a first character keep their JSON order.
            Collections.sort(contacts, new Comparator<NeighborFriends>() {
                @Override
                public int compare(NeighborFriends o1, NeighborFriends o2) {
                    String str1 = firstPinyin(o1.getName());
                    String str2 = firstPinyin(o2.getName());
                    return Collator.getInstance(Locale.CHINESE).compare(str1,str2);
                }
            });
            Collections.sort(noChinesEcontacts, new Comparator<NeighborFriends>() {
                @Override
                public int compare(NeighborFriends o1, NeighborFriends o2) {
                    String str1 = firstPinyin(o1.getName());
                    String str2 = firstPinyin(o2.getName());
                    return Collator.getInstance(Locale.CHINESE).compare(str1,str2);
                }
            });
            // Names without a letter initial are appended after all the letter names.
            contacts.addAll(noChinesEcontacts);
            this.neighborFriends = contacts;
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSONException is caught here, and it leaves getContacts returning null.
            this.neighborFriends = null;
        }
    }

    @Override
    public DefaultAddress getDefaultAddress() {
        return defaultAddress;
    }

    @Override
    public void setDefaultAddress(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // Province, city and area are read as ints and the street text as a string; missing
            // keys are handled by JsonUtil.
            this.defaultAddress=new DefaultAddress(
                    JsonUtil.getInt(obj,"provinceid"),
                    JsonUtil.getInt(obj,"cityid"),
                    JsonUtil.getInt(obj,"areaid"),
                    JsonUtil.getStr(obj,"address")
            );
        } catch (JSONException e) {
            e.printStackTrace();
            this.defaultAddress = null;
        }
    }

    /**
     * An empty name gives "", which the collator places before any non-empty key.
     */
    private static String firstPinyin(String name) {
        return name.isEmpty() ? "" : Pinyin.toPinyin(name.charAt(0));
    }
}
