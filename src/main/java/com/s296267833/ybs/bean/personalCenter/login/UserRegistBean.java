/*
 * Stores a result made of an error id, a code, an error description and a nested record of
 * user-account values. All of it lives in private fields that are reached only through plain
 * getters and setters. RetvalueBean is a static nested class, so it can be built and filled on its
 * own and then handed to setRetvalue. No method here checks, converts or copies what it is given.
 * Each getter returns exactly the last value set, or the field's Java default if nothing was set.
 */
package com.s296267833.ybs.bean.personalCenter.login;

public class UserRegistBean {

    /**
     * Kept as a String, like code and errdes, so the text is held exactly as received; an unset
     * value reads back as null.
     */
    private String errid;
    private String code;
    private String errdes;
    /**
     * Null until setRetvalue is called, so any caller reading nested values through getRetvalue
     * must handle the null case first.
     */
    private RetvalueBean retvalue;

    public String getErrid() {
        return errid;
    }

    public void setErrid(String errid) {
        this.errid = errid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrdes() {
        return errdes;
    }

    public void setErrdes(String errdes) {
        this.errdes = errdes;
    }

    /**
     * Returns the same RetvalueBean instance that was stored, not a copy, so changes made through
     * it are seen by everyone holding this bean.
     */
    public RetvalueBean getRetvalue() {
        return retvalue;
    }

    public void setRetvalue(RetvalueBean retvalue) {
        this.retvalue = retvalue;
    }

    /**
     * Static nested class: an instance needs no enclosing UserRegistBean and can be created with
     * new UserRegistBean.RetvalueBean().
     */
    public static class RetvalueBean {

        private String uniqueid;
        private String img;
        /**
         * Numeric fields such as this one are primitives, so an unset value reads as 0 and cannot
         * be told apart from an explicit 0.
         */
        private int sex;
        private String birthday;
        /**
         * Declared as Object, like taglib, idencode, xgtime and selfsign, so it holds whatever
         * instance the setter receives; readers must check the runtime type before casting.
         */
        private Object label;
        private Object taglib;
        private Object idencode;
        /**
         * Stored as a long, as are lasttime, offtime, bantime and upTime, so values above the int
         * limit of 2147483647 fit without overflow.
         */
        private long addtime;
        private int type;
        private int status;
        /**
         * Underscore names are kept as written both here and in the accessors, for example
         * getIs_online and setIs_online, so code looking these up by name must use that exact
         * form.
         */
        private int is_online;
        private int is_have_tyz;
        private int is_have_tzz;
        private int ty_score;
        private int tz_score;
        private long lasttime;
        private long offtime;
        private Object xgtime;
        private String wx_unid;
        private int fen;
        private int bstatus;
        private int bstatus_way;
        private long bantime;
        private long upTime;
        private int upUid;
        private int tag;
        private int id;
        private String username;
        private String password;
        private int fid;
        /**
         * A String rather than a number, so leading zeros or a leading plus sign in the value are
         * kept, which an int field would lose.
         */
        private String tel;
        private String nickname;
        private String qq;
        private String wx;
        private String wb;
        private Object selfsign;
        private String password_pay;
        private String ftb;
        private int provinceid;
        private int cityid;
        private int areaid;
        /**
         * address, estate, fullname, floor, unit, step and room are separate String fields and
         * nothing here combines them; any full address text has to be assembled by the caller.
         */
        private String address;
        private String estate;
        private int is_edit_estate;
        private String fullname;
        private String floor;
        private String unit;
        private String step;
        private String room;
        private int tuan_num;
        private int btid;
        /**
         * A double, so decimal amounts are held in binary floating point; a value such as 0.1 is
         * stored as its nearest binary approximation, not exactly.
         */
        private double money;
        private int usergroup;

        public String getUniqueid() {
            return uniqueid;
        }

        public void setUniqueid(String uniqueid) {
            this.uniqueid = uniqueid;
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

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * Returns the stored reference typed as Object; the caller decides how to interpret or
         * cast it, and gets null if nothing was set.
         */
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

        public Object getIdencode() {
            return idencode;
        }

        public void setIdencode(Object idencode) {
            this.idencode = idencode;
        }

        /**
         * Returns 0 if setAddtime was never called, because the field is a primitive long with
         * that default.
         */
        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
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

        public long getLasttime() {
            return lasttime;
        }

        public void setLasttime(long lasttime) {
            this.lasttime = lasttime;
        }

        public long getOfftime() {
            return offtime;
        }

        public void setOfftime(long offtime) {
            this.offtime = offtime;
        }

        public Object getXgtime() {
            return xgtime;
        }

        public void setXgtime(Object xgtime) {
            this.xgtime = xgtime;
        }

        public String getWx_unid() {
            return wx_unid;
        }

        public void setWx_unid(String wx_unid) {
            this.wx_unid = wx_unid;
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

        public long getBantime() {
            return bantime;
        }

        public void setBantime(long bantime) {
            this.bantime = bantime;
        }

        public long getUpTime() {
            return upTime;
        }

        public void setUpTime(long upTime) {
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

        /**
         * Returns 0 until setId runs; 0 is also what any other numeric field in this class reads
         * as when it was never set.
         */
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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public String getEstate() {
            return estate;
        }

        public void setEstate(String estate) {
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

        /**
         * Returns the raw double with no rounding applied; a fresh bean gives 0.0.
         */
        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getUsergroup() {
            return usergroup;
        }

        /**
         * Every setter in this class assigns directly with no validation, so negative or
         * out-of-range numbers are kept exactly as given.
         */
        public void setUsergroup(int usergroup) {
            this.usergroup = usergroup;
        }
    }
}
