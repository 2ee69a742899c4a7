/*
 * Holds one user account record: ids, a user name and password, contact handles, address parts,
 * scores, status flags and a money amount, each with a plain getter and setter and no checks or
 * derived values. When Gson maps it, each JSON key fills the field of the same name, except the
 * three fields whose @SerializedName gives another key. Gson reads and writes the fields
 * themselves, so the unusual accessor names never affect which key a field uses. A key absent from
 * the JSON leaves a number field at 0 and any other field at null.
 */
package com.s296267833.ybs.bean.personalCenter.login;

import com.google.gson.annotations.SerializedName;

//密码登录Bean
public class UserInfoBean {

    private int id;
    private String username;
    private String password;
    private int fid;
    private String tel;
    private String uniqueid;
    private String nickname;
    private String img;
    private int sex;
    /**
     * Declared Object so any JSON type fits; under Gson a string stays a String, a number becomes
     * a Double, an object becomes a map, an array a list, and null stays null, so check the
     * runtime type before casting.
     */
    private Object selfsign;
    private String password_pay;
    private String ftb;
    private String birthday;
    /**
     * Object for the same reason as selfsign: the runtime type follows the JSON value.
     */
    private Object idencode;
    private Object label;
    private Object taglib;
    private int type;
    private int status;
    /**
     * Times are Strings here while UserLoginByCheckCodeBean types the same keys as long; Gson's
     * String handling also takes a bare JSON number, so 1500000000 arrives as the text
     * "1500000000" and must be parsed before any arithmetic.
     */
    private String addtime;
    /**
     * Flags and scores are ints with no range check; a missing key leaves 0, which cannot be told
     * apart from an explicit 0.
     */
    private int is_online;
    private int is_have_tyz;
    private int is_have_tzz;
    private int ty_score;
    private int tz_score;
    private String lasttime;
    private String offtime;
    /**
     * Object, unlike the String times around it, so it may hold a Double, a String, a map or null.
     */
    private Object xgtime;
    private String qq;
    private String wx;
    private String wb;
    private String wx_unid;
    private String upTime;
    private int upUid;
    private int tag;
    private int fen;
    private int bstatus;
    private int bstatus_way;
    /**
     * Gson binds this field to the key written in the annotation, character for character and
     * including the space, for both reading and writing, not to the field name.
     */
    @SerializedName("b antime")
    private String bantime;
    /**
     * Same rule as above: the annotated key, space included, is the one Gson reads and writes for
     * this field.
     */
    @SerializedName("estat e")
    private String estate;
    private int provinceid;
    private int cityid;
    private int areaid;
    private String address;
    private int is_edit_estate;
    private String fullname;
    private String floor;
    private String unit;
    private String step;
    private String room;
    private int tuan_num;
    private int btid;
    /**
     * A double, so an amount such as 12.5 parses here, while the int money in
     * UserLoginByCheckCodeBean rejects it; binary doubles hold many decimal amounts only
     * approximately, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double money;
    /**
     * Object, so its runtime type follows whatever JSON value arrives.
     */
    private Object age_area;
    /**
     * An int bound to the annotated key; under Gson a JSON value with a fraction or outside int
     * range fails to parse instead of being truncated.
     */
    @SerializedName("u sergroup")
    private int usergroup;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Object getSelfsign() {
        return selfsign;
    }

    public void setSelfsign(Object selfsign) {
        this.selfsign = selfsign;
    }

    public String getPassword_pay() {
        return password_pay;
    }

    public void setPassword_pay(String password_pay) {
        this.password_pay = password_pay;
    }

    public String getFtb() {
        return ftb;
    }

    public void setFtb(String ftb) {
        this.ftb = ftb;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Object getIdencode() {
        return idencode;
    }

    public void setIdencode(Object idencode) {
        this.idencode = idencode;
    }

    public Object getLabel() {
        return label;
    }

    public void setLabel(Object label) {
        this.label = label;
    }

    public Object getTaglib() {
        return taglib;
    }

    public void setTaglib(Object taglib) {
        this.taglib = taglib;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_have_tyz() {
        return is_have_tyz;
    }

    public void setIs_have_tyz(int is_have_tyz) {
        this.is_have_tyz = is_have_tyz;
    }

    public int getIs_have_tzz() {
        return is_have_tzz;
    }

    public void setIs_have_tzz(int is_have_tzz) {
        this.is_have_tzz = is_have_tzz;
    }

    public int getTy_score() {
        return ty_score;
    }

    public void setTy_score(int ty_score) {
        this.ty_score = ty_score;
    }

    public int getTz_score() {
        return tz_score;
    }

    public void setTz_score(int tz_score) {
        this.tz_score = tz_score;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getOfftime() {
        return offtime;
    }

    public void setOfftime(String offtime) {
        this.offtime = offtime;
    }

    public Object getXgtime() {
        return xgtime;
    }

    public void setXgtime(Object xgtime) {
        this.xgtime = xgtime;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getWb() {
        return wb;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public String getWx_unid() {
        return wx_unid;
    }

    public void setWx_unid(String wx_unid) {
        this.wx_unid = wx_unid;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public int getUpUid() {
        return upUid;
    }

    public void setUpUid(int upUid) {
        this.upUid = upUid;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getFen() {
        return fen;
    }

    public void setFen(int fen) {
        this.fen = fen;
    }

    public int getBstatus() {
        return bstatus;
    }

    public void setBstatus(int bstatus) {
        this.bstatus = bstatus;
    }

    public int getBstatus_way() {
        return bstatus_way;
    }

    public void setBstatus_way(int bstatus_way) {
        this.bstatus_way = bstatus_way;
    }

    /**
     * Returns the field bound to the annotated key above; Gson works on the field, not on this
     * accessor, so its name has no bearing on which JSON key is read.
     */
    public String get_$BAntime71() {
        return bantime;
    }

    public void set_$BAntime71(String bantime) {
        this.bantime = bantime;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Accessor for the annotated estate field; as with the pair above, its name plays no part in
     * JSON mapping.
     */
    public String get_$EstatE174() {
        return estate;
    }

    public void set_$EstatE174(String estate) {
        this.estate = estate;
    }

    public int getIs_edit_estate() {
        return is_edit_estate;
    }

    public void setIs_edit_estate(int is_edit_estate) {
        this.is_edit_estate = is_edit_estate;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public int getTuan_num() {
        return tuan_num;
    }

    public void setTuan_num(int tuan_num) {
        this.tuan_num = tuan_num;
    }

    public int getBtid() {
        return btid;
    }

    public void setBtid(int btid) {
        this.btid = btid;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public Object getAge_area() {
        return age_area;
    }

    public void setAge_area(Object age_area) {
        this.age_area = age_area;
    }

    /**
     * Accessor for the annotated usergroup field; it returns 0 when that key was absent.
     */
    public int get_$USergroup229() {
        return usergroup;
    }

    public void set_$USergroup229(int usergroup) {
        this.usergroup = usergroup;
    }
}
