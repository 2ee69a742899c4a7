/*
 * Carries the reply to a verification-code login: errid, code and errdes as status text, and a
 * nested RetvalueBean holding the user account. The nested record repeats the fields of
 * UserInfoBean but types the time values as long and money as int, has no age_area field and no
 * annotations, so every key is the plain field name. getRetvalue returns null whenever retvalue
 * was never set or parsed, so callers reading user fields must check it first.
 */
package com.s296267833.ybs.bean.personalCenter.login;

//验证码登录返回数据实体类
public class UserLoginByCheckCodeBean {

    /**
     * Status values stay Strings, so a numeric errid such as 0 must be compared as the text "0".
     */
    private String errid;
    private String code;
    private String errdes;
    /**
     * An object, not text: a JSON object under retvalue fills it, but under Gson a plain string
     * there, the shape the other login replies use, fails with a parse error instead of landing
     * here.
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

    public RetvalueBean getRetvalue() {
        return retvalue;
    }

    public void setRetvalue(RetvalueBean retvalue) {
        this.retvalue = retvalue;
    }

    /**
     * Static, so it can be created with no enclosing UserLoginByCheckCodeBean instance, which
     * reflective mappers rely on; it holds only data and shares no state with the outer object.
     */
    public static class RetvalueBean {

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
         * Object so any JSON type fits; under Gson the runtime value may be a String, a Double, a
         * map, a list or null, so check it before casting.
         */
        private Object selfsign;
        private String password_pay;
        private String ftb;
        private String birthday;
        private Object idencode;
        private Object label;
        private Object taglib;
        private int type;
        private int status;
        /**
         * A long, where UserInfoBean keeps this key as String; a 13-digit value such as
         * 1500000000000 exceeds int's maximum 2147483647 but fits here, and under Gson a quoted
         * numeric string also parses while any other text fails.
         */
        private long addtime;
        /**
         * Flags and scores are ints without range checks; an absent key leaves 0, the same as an
         * explicit 0.
         */
        private int is_online;
        private int is_have_tyz;
        private int is_have_tzz;
        private int ty_score;
        private int tz_score;
        private long lasttime;
        private long offtime;
        /**
         * Object, unlike the long times around it, so its runtime type follows the JSON value.
         */
        private Object xgtime;
        private String qq;
        private String wx;
        private String wb;
        private String wx_unid;
        /**
         * Long like the other times here, so a quoted numeric string parses under Gson but a
         * formatted date string does not.
         */
        private long upTime;
        private int upUid;
        private int tag;
        private int fen;
        private int bstatus;
        private int bstatus_way;
        /**
         * Unannotated here, so this field reads the key bantime, whereas UserInfoBean binds its
         * bantime to a different annotated key.
         */
        private long bantime;
        private int provinceid;
        private int cityid;
        private int areaid;
        private String address;
        /**
         * Also unannotated, so the plain key estate fills it.
         */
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
         * Whole amounts only: under Gson a value such as 12.5 throws rather than being truncated
         * to 12, while UserInfoBean's double money accepts it.
         */
        private int money;
        /**
         * Reads the plain key usergroup; the JSON key age_area that UserInfoBean keeps has no
         * field here, so Gson skips it.
         */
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

        /**
         * Returns the raw long as received; no unit or time zone conversion happens here.
         */
        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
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
         * Plain accessor pair, unlike the renamed ones UserInfoBean uses for the same value.
         */
        public long getBantime() {
            return bantime;
        }

        public void setBantime(long bantime) {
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
         * Returns whole amounts only; see the field for how fractions are handled.
         */
        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getUsergroup() {
            return usergroup;
        }

        public void setUsergroup(int usergroup) {
            this.usergroup = usergroup;
        }
    }
}
