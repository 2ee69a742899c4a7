/*
 * Holds one neighbour contact for a letter sidebar list, with name marked as the sort field of the
 * SortModel base. The constructor derives nameInitial once, as the uppercase A–Z pinyin letter of
 * the name's first character, or "#" when there is none. The setters only replace fields and never
 * recompute nameInitial.
 */
package com.s296267833.ybs.bean.event;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;
import java.util.regex.Pattern;

import me.zhouzhuo.zzletterssidebar.anotation.Letter;
import me.zhouzhuo.zzletterssidebar.entity.SortModel;

public class NeighborFriends extends SortModel implements Serializable {
    private int id;
    @Letter(isSortField = true)
    private String name;
    private String ico;
    private String signature;
    private String nameInitial;
    private int permissions;

    public NeighborFriends(int id, String name, String ico, String signature, int permissions) {
        this.id = id;
        this.name = name;
        this.ico = ico;
        this.signature = signature;
        String nameInitial;
        // An empty name has no first character and is grouped under "#".
        String str = this.name.isEmpty() ? "#" : Pinyin.toPinyin(this.name.charAt(0));
        // The initial is the first character of the uppercased pinyin of str's first character,
        // e.g. "李" gives "LI", then 'L', then "L".
        CharSequence strs = (""+Pinyin.toPinyin(str.charAt(0)).toUpperCase().charAt(0));
        String regEx = "[^A-Z]";
        Pattern pattern = Pattern.compile(regEx);
        String result = pattern.matcher(strs).replaceAll("").trim();
        // A non-letter initial, e.g. "7" from the name "7up", is stripped to an empty string and
        // grouped under "#".
        if (result.length()>0){
            nameInitial = ""+Pinyin.toPinyin(str.charAt(0)).toUpperCase().charAt(0);
        }else {
            nameInitial = "#";
        }
        this.nameInitial=nameInitial;
        this.permissions=permissions;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNameInitial() {
        return nameInitial;
    }

    public void setNameInitial(String nameInitial) {
        this.nameInitial = nameInitial;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Changing the name leaves nameInitial as computed from the old name; call setNameInitial as
     * well to keep the grouping consistent.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }
}
