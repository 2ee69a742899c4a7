/*
 * Holds the app's server endpoint strings, grouped by feature. A few root addresses come first,
 * and every other field is built once by joining a root to a path. Many paths end in "?", "=", "&"
 * or "/" so that a user id, record id or page position can be appended straight on. All values are
 * public static and shared by the whole process, and there are no methods: other code reads a
 * field and completes it. The roots and appKey are copied into the derived strings when the class
 * is initialized, so they set the other addresses only up to that point.
 */
package com.s296267833.ybs.config;

/**
 * Static fields are initialized top to bottom, in declaration order, the first time the class is
 * used. That is why each root sits above the fields that read it. Java rejects a simple-name read
 * of a static field declared further down inside an initializer, so moving a derived field above
 * its root would not compile. No field is final, so any code may reassign one. Reassigning a root
 * afterwards changes none of the strings already built from it.
 */
public class UrlConfig {

    /**
     * Root of the core service, ending in a slash so that relative paths join cleanly:
     * "api/user/login/" becomes ".../fth_core/api/user/login/". The login, profile, bank card,
     * address, version and neighbour-list endpoints below are built from it. Pointing them at
     * another core server therefore means changing this value before class initialization, because
     * later edits reach none of them.
     */
    public static String BaseUrl = "http://web.service.example/fth_core/";
    /**
     * Root of the ads and money service. The withdrawal, real-name proof, transaction detail, ad
     * detail, red-packet and Advertisement endpoints are built on it, so those calls can move to
     * another host independently of the core root.
     */
    public static String BaseAdsMoneyUrl = "http://web.service.example/fth_ads/";
    /**
     * HTTP root of the chat service. The online-status record calls, single-chat send, recall,
     * delete and history calls, the unread counter, and the neighbour-circle posts, likes,
     * comments and system messages are all built on it. getSensitive uses this same host and path
     * but is written out in full, so it does not follow this field.
     */
    public static String chatIp = "http://web.service.example/fth_chat/";
    /**
     * WebSocket root, using the ws scheme, for the chat backend. wsGlobalMsg and
     * singleChatServiceAddress end in "userid=", so a user id is appended directly: chatWSIp +
     * "overallchat?userid=" + 42 gives ".../fth_socket/overallchat?userid=42".
     * wsCloseGlobalWsConnection names the same fth_socket path over http and is written out in
     * full, so it does not follow this field.
     */
    public static String chatWSIp = "ws://web.service.example/fth_socket/";

    /**
     * Root of the shop service. The store, goods, tag, shopping-address, order and payment fields
     * hang off it, as do the paging variants and the discount activity pages. Banners and merchant
     * applications on the home page also use it.
     */
    public static String storeIp = "http://web.service.example/fth_shop/";

    /**
     * Root of the pershop service. The nearby order, shop and goods detail, search, VIP,
     * yellow-pages, labour, video and first-page fields are built from it. The share pages further
     * down are absolute strings and do not use it.
     */
    public static String roundBaseHost = "http://web.service.example/pershop/";



    /**
     * Read once, during initialization, into the group chat URLs, requestLocalManagerTel and the
     * two third-party login binding URLs. With the value 1, groupChatSendMsg becomes groupChatUrl
     * + "groupchat/send/1?qid=". thirdLoginBindPhoneQQ ends in "qq_login?appkey=1&", so the caller
     * appends further parameters after the ampersand. Setting appKey later rewrites none of these
     * strings.
     */
    public static int appKey = 1;//1: App    2:用户微信号
    //--------------记录状态相关
    //状态注册
    public static String SET_RECORD = chatIp + "login/set_record?";
    //删除状态
    public static String DEL_RECORD = chatIp + "login/del_record?";
    //查询个人状态
    public static String GET_USER_ONLINE_STATUS = chatWSIp + "overall/get_user_online_status/?";

    //----------------登录相关
    //通过密码登录
    public static String userLogin = BaseUrl + "api/user/login/";
    //通过验证码登录
    public static String userLoginByCheckCode = BaseUrl + "api/user/login_yzm/";
    //获取验证码
    public static String getCheckCode = BaseUrl + "api/sms/sendsms/";
    //判断手机号是否存在
    public static String checkPhoneIsExit = BaseUrl + "api/user/is_exist_tel/";
    //注册
    public static String userRegiet = BaseUrl + "api/user/regist/";
    //重置密码
    public static String resetPsd = BaseUrl + "api/password/savepassword/";
    //获取该用户所有的部落(圈)
    public static String getUserAllTribe = BaseUrl + "api/user/get_user_buluo/1/13800000000";
    //检查openID是否已经绑定手机号
    public static String checkOpenIdIsBindingPhone = BaseUrl + "otherlogin/is_exist_openid?";
    //第三方账号登录(检查是否绑定了手机号)
    public static String loginCheckIsOpenidBindPhone = BaseUrl + "api/otherlogin/is_exist_openid?appkey=";
    //注册协议
    public static String registerDeal = BaseUrl + "jsp/user_protocol.jsp";
    //获取职工状态
    public static String getLaborCircleState = BaseUrl + "/relation/selectyyg?";

    //------------------用户中心相关
    //获取用户的详细信息
    public static String getUserMessage = BaseUrl + "user/query_user/";
    //修改用户头像
    public static String updateUserHeader = BaseUrl + "user/upd_user_img?userid=";
    //更新用户昵称
    public static String updateUserNickName = BaseUrl + "user/upd_user_nickname/";
    //更新用户个性签名
    public static String updateUserSignature = BaseUrl + "user/upd_user_selfsign/";
    //更新用户标签
    public static String updateUserLabel = BaseUrl + "user/upd_user_label";
    //更改用户性别
    public static String updateUserGender = BaseUrl + "user/upd_user_sex/";
    //获取该App下所有标签类别
    public static String getAllLabelType = BaseUrl + "user/sel_label_type/1";
    //获取所有标签
    public static String getAllLabel = BaseUrl + "user/sel_label/";
    //获取我的黑名单列表
    public static String getBlackList = BaseUrl + "user/black/list/";
    //黑名单操作(拉黑或取消拉黑)
    public static String blackListOperation = BaseUrl + "user/black/update/";
    //提交意见反馈
    public static String commitOpinion = BaseUrl + "userinfo/save_yjfk/";
    //获取金币投入推广广告首页详情
    public static String getAdvertisingGoldData = BaseAdsMoneyUrl + "api/ads/detail/";
    //设置年龄和地区(首次登录)
    public static String updateUserAge = BaseUrl + "user/set_age_area/";
    //获取该App下所有银行类别
    public static String getAllBankCardType = BaseUrl + "api/usercard/get_card_type";
    //获取已添加银行卡列表
    public static String showBankCardList = BaseUrl + "api/usercard/get_user_card/";
    //添加银行卡
    public static String addBankCard = BaseUrl + "api/usercard/save_user_card/";
    //删除银行卡
    public static String deleteBankCard = BaseUrl + "api/usercard/remove_user_card/";
    //检查银行卡号是否被添加
    public static String checkBankCardIfExit = BaseUrl + "api/usercard/is_exist_user_card/";
    //申请提现
    public static String takeMoney = BaseAdsMoneyUrl + "user/tixian/put/";
    //查看是否已实名认证
    public static String checkIsRealName = BaseAdsMoneyUrl + "api/user/proof/pf/";
    //申请实名认证
    public static String realName = BaseAdsMoneyUrl + "api/user/proof/bang/";
    //录入支付密码
    public static String inputPayPsd = BaseUrl + "api/usercard/get_pay_password/";
    //消费记录和交易记录
    public static String transactionDec = BaseAdsMoneyUrl + "/api/user/mingxi/list/";
    //提现详情
    public static String takeMoneyDec = BaseAdsMoneyUrl + "api/user/mingxi/detail/";
    //支付宝充值配置
    public static String aliPay = BaseUrl + "api/pay/paySc/";
    //------------------聊天相关
    //获取未读消息数目
    public static String getsAnUnreadMessage = chatIp + "chat/get_chat_isread";
    //App全局连接
    public static String wsGlobalMsg = chatWSIp + "overallchat?userid=";
    //单聊的链接地址
    public static String singleChatServiceAddress = chatWSIp + "singlechat?userid=";
    //单聊发送消息
    public static String singleChatSendMsg = chatIp + "chat/send_out?";
    //单聊撤回消息
    public static String singleChatBackMsg = chatIp + "chat/mess_upd?id=";
    //单聊删除消息
    public static String singleChatDeleteMsg = chatIp + "chat/mess_del?id=";
    //获取聊天内容记录（分页获取,第一次为null）
    public static String singleChatGetHistoryRecord = chatIp + "chat/sel_mess?uid=";
    //当网络中断过后的消息拉取（当设备发生断网现在，在断网时间段中重新连接后拉取断网时间段里发生的所有消息）
    public static String singleChatGetLostMsgDuringNoNet = chatIp + "chat/get_is_du/";

    //-------------群聊相关
    //群聊组
    public static String groupChatWs = "ws://web.service.example/fth-groupsocket/";
    /**
     * HTTP root for group chat. It is a separate field that holds the same address as
     * ActivitiesBaseUrl below. The two are independent, so changing one leaves the endpoints built
     * on the other where they were. The send, withdraw, delete and history URLs derived from it
     * all end in "?qid=", so the group id goes on directly: a qid of 9 turns
     * groupChatGetHistoryMsg into ".../groupchat/get_chat/1?qid=9".
     */
    public static String groupChatUrl = "http://web.service.example/fth-activity/";
    //群聊连接地址
    public static String groupChatServiceAddress = groupChatWs + "group?userid=";
    //群聊发送消息
    public static String groupChatSendMsg = groupChatUrl + "groupchat/send/" + appKey + "?qid=";
    //群聊撤回消息
    public static String groupChatBackMsg = groupChatUrl + "groupchat/withdraw/" + appKey + "?qid=";
    //群聊删除消息
    public static String groupChatDelMsg = groupChatUrl + "groupchat/del_msg/" + appKey + "?qid=";
    //获取群聊聊天记录
    public static String groupChatGetHistoryMsg = groupChatUrl + "groupchat/get_chat/" + appKey + "?qid=";
    //获取群列表
    public static String groupMemberList = groupChatUrl + "api/community/get_activity_member/" + appKey + "?activityid=";
    //获取群聊列表
    public static String groupChatList = groupChatUrl + "groupchat/get_group_chat_list/" + appKey + "?uid=";
    //改变群聊右下角小圆圈已读状态
    public static String groupChatChangeReadStatus = groupChatUrl + "groupchat/set_chat_isread/" + appKey;
    //关闭相关ws链接
    public static String wsCloseGlobalWsConnection = "http://web.service.example/fth_socket/overall/close_session/" + appKey;

    //-------------地址相关
    //获取该用户的保存地址
    public static String getUserSaveAddress = BaseUrl + "address/get_user_address_list/";
    //添加新地址
    public static String addAddress = BaseUrl + "address/save_user_address/";
    //修改地址
    public static String editAddress = BaseUrl + "address//update_user_address/";
    //省级城市列表(日升级更新一次（即时间戳为1日）)
    public static String getProvinceList = BaseUrl + "address/get_provinces_list";
    //根据省级id获取市级列表
    public static String getCityList = BaseUrl + "address/get_cityss_list";
    //（旧）根据市级id获取区级列表
    public static String getAreaList = BaseUrl + "address/get_areas_list";
    //根据PC级id获取区级列表
    public static String useCityIdGetArea = BaseUrl + "address/get_areas_list/";
    //设置默认地址
    public static String setDeafultAddress = BaseUrl + "address/test/99999999999/1/7246";
    //获取所有省市区元数据(如果上次获取时间戳晚于服务器更新时间戳则无数据返回)
    public static String addrRequestAll = BaseUrl + "address/find_address_all";
    //根据pac获取pacId
    public static String addrRequestPACid = BaseUrl + "address/get_address_id";
    //根据pacId获取满足的小区列表
    public static String addrRequestVillageByPAC = BaseUrl + "address/get_address_list";
    //根据输入值模糊查询
    public static String addrRequestVillageByInput = BaseUrl + "address/mohu_address";
    //补全信息（在首页引导界面和首次进入邻圈补全信息）
    public static String completeInfo = BaseUrl + "userinfo/complete_info";
    //新建小区
    public static String addrCreateNewVillage = BaseUrl + "address/save_user_address";


    //----------首页相关
    //首页轮播图
    public static String getFindBannerImg = storeIp + "slideshow/sel_slideshow/0/2/1";
    //获取小区轮播图
    public static String getBannerImgUrl = storeIp + "slideshow/sel_slideshow/0/0/1?buluoid=";
    //由小区id获取圈主信息(查找商家)
    public static String getFindShopMsg = storeIp + "store/sel_buluo_store/";
    //商家申请
    public static String shopApply = storeIp + "store/ins_store/";
    //查看是否有在申请的项目
    public static String checkIsHaveApply = storeIp + "store/sel_status_store/";
    //获取商户申请状态
    public static String getStoreStatus = storeIp + "store/get_store_status";

    //----------活动相关
    //SV平台,应用AppKey,buluoId,userid
    public static String ActivitiesBaseUrl = "http://web.service.example/fth-activity/";
    //获取城市活动数据
    public static String getCityActivitesData = ActivitiesBaseUrl + "city/selectactivityqt?id=";
    //获取邻居圈活动数据
    public static String getCommunityData = ActivitiesBaseUrl + "api/community/get_activity_list/";
    //获取我参与的活动列表
    public static String getMyAddActivitiesList = ActivitiesBaseUrl + "api/community/get_user_join/";
    //获取我发布的活动列表
    public static String getMyPublishActivitiesList = ActivitiesBaseUrl + "api/community/get_user_release/";
    //获取活动的详细信息
    public static String getDetaisInfo = ActivitiesBaseUrl + "api/community/get_activity_info/";
    //退出活动
    public static String signOutActivity = ActivitiesBaseUrl + "api/community/exit_activity/";
    //立即报名
    public static String immediatelySignUp = ActivitiesBaseUrl + "api/community/join_activity/";
    //举报活动
    public static String reportActivity = ActivitiesBaseUrl + "api/community/inform_activity/";
    //解散活动
    public static String disbandaageActivity = ActivitiesBaseUrl + "api/community/dissolve_activity/";
    //网页分享邻居圈
    public static String webCommunity = ActivitiesBaseUrl + "web/community/share/";
    //获取周边邻圈
    public static String getcloseNeighbor = BaseUrl + "userinfo/get_neighbor_list_2_4_7/";
    //发起活动
    public static String setActivity = ActivitiesBaseUrl + "api/community/set_activity/";
    //获取小区Id
    public static String getBuluoid = "http://web.service.example/fth_admin//address/estate/getbuluoid";
    //获取邻圈活动列表
    public static String getCommunityActivityList = ActivitiesBaseUrl + "api/community/get_activity_list/";
    //获取城市活动列表
    public static String getCityActivityList = ActivitiesBaseUrl + "city/selectactivityqt";
    //获取城市活动详情
    public static String getCityActivityDec = ActivitiesBaseUrl + "city/selectactivityid?id=";

    //----------商城相关
    //推荐商品
    public static String getGoodsMsg = storeIp + "goods/tjgoods/";
    //首页底部导航栏第二个导航显示分类(1.首页，2.购物车)
    public static String getShopAllClassify = storeIp + "tags/tagsselect/1/1";
    //添加一地址
    public static String addNewGetGoodsAddress = storeIp + "address/user/";
    //获取用户所有的收货地址
    public static String getUserAllGoodsAddress = storeIp + "address/user/list/";
    //修改收货地址
    public static String requireUserGoodsAddress = storeIp + "address/user/update/";
    //删除收回地址
    public static String deleteGoodsAddress = storeIp + "address/user/delete/";
    //设置默认地址
    public static String setDefaultGoodsAddress = storeIp + "address/user/tab/";
    //查询设置的默认地址
    public static String querryDefalutAddress = storeIp + "address/user/gettab/";
    //查询该用户订单列表
    public static String querryOrderList = storeIp + "order/user/list/";
    //查询订单详情
    public static String querryOrderDec = storeIp + "order/user/detail/";
    //物流更改
    public static String orderUpdateUri = storeIp + "order/update/";
    //移除
    public static String cancleOrder = storeIp + "order/clear/";
    //删除
    public static String deleteOrder = storeIp + "order/detele/";

    /**
     * Plain int that no URL in this class is built from, unlike appKey. Changing it therefore
     * alters none of these strings.
     */
    public static int storeID = 2;
    //----------商城重构后部分(3)
    //热卖推荐(首页tab1)
    public static String storeRecommendTab = storeIp + "goods/goodselite";
    //首页顶部类型
    public static String storeTopCategory = storeIp + "goods/typeselect";
    //首页第二分类列表(个性、风格)
    public static String storePersonal = storeIp + "tags/tagsselect";
    //商品列表
    public static String storeQueryGoodsList = storeIp + "goods/twotypeselect";
    //个性,风格获取下级列表和商品列表
    public static String storeRequestPersonalGoods = storeIp + "tags/tagsdetails";
    //首页分类查询,获取第二级和商品列表(分页)
    public static String storeQuerySecondAndGoods = storeIp + "goods/typeshopselect";

    /**
     * The trailing slash takes a position number appended straight onto the path. For example,
     * storePersonal_paging + 20 gives ".../fth_shop/tags/tagsdetailspage/20". Its path is the
     * paged form of tags/tagsdetails, the path that storeRequestPersonalGoods uses, and not of
     * tags/tagsselect.
     */
    public static String storePersonal_paging = storeIp + "tags/tagsdetailspage/";//后面直接加位点数字
    /**
     * Same append-a-number rule as the line above: storeQuerySecondAndGoods_paging + 0 gives
     * ".../goods/classshopselect/0". Its path, goods/classshopselect, is not the same as the
     * goods/typeshopselect path of the unpaged field.
     */
    public static String storeQuerySecondAndGoods_paging = storeIp + "goods/classshopselect/";//后面直接加位点数字
    /**
     * Also ends in a slash for a page number. Its path, goods/twotypeselectpage, is the paged form
     * of goods/twotypeselect, which storeQueryGoodsList uses.
     */
    public static String storeRequestPersonalGoods_paging = storeIp + "goods/twotypeselectpage/";

    //----------订单部分
    public static String orderUrl = storeIp + "order/user/up";
    /**
     * Order payment-info endpoint for WeChat Pay on the shop root. It ends without a separator,
     * unlike the id-suffixed fields, so nothing is meant to be appended to its path.
     */
    public static String getWxPayInfo = storeIp + "order/pay/wechat";
    /**
     * Alipay counterpart of the line above. It is distinct from the aliPay field, which sits on
     * the core root under api/pay/paySc/ rather than this shop order path.
     */
    public static String getZfbPayInfo = storeIp + "order/pay/ali";

    //sv byApiKey
    public static String store_search_goods_by_input = storeIp + "goods/newstjgoods/";


    //----------用户标记
    public static String requireFriendMark = BaseUrl + "usernote/get_user_note_list_2_4_8/";
    /**
     * The user id is appended straight after "userid=": getFriendMsg + 7 gives
     * ".../fth_core/api/user/get_user_info?userid=7". It differs from
     * getNeighbourCirclePersonalInfo below, which queries userinfo/get_user_info on the same root
     * with the same parameter name.
     */
    public static String getFriendMsg = BaseUrl + "api/user/get_user_info?userid=";
    //-------------本我相关
    //获取访问的他人个人信息
    public static String getNeighbourCirclePersonalInfo = BaseUrl + "userinfo/get_user_info?userid=";

    //-------------视频相关
    public static String Advertisement = BaseAdsMoneyUrl + "api/ads//buluo/";

    //------------邻圈相关
    //敏感词
    public static String getSensitive = "http://web.service.example/fth_chat/issue/mgc";
    //获取邻圈所有动态信息(session验证)
    public static String querryNeighborCircleDynamic = chatIp + "issue/get_issue/";
    //看新动态消息
    public static String lookNewDynamicMsg = chatIp + "isback/newdongtai/";

    //修改相册背景
    public static String ModifyAlbumBg = BaseUrl + "uBgImg/add_bgImg/";
    //删除随机评论 （需要自己的号才能删除）
    public static String deleteCommentMsg = chatIp + "dychat/del_dychat/";
    //设置评论,点赞消息为已读
    public static String setAlreadyReadMsg = chatIp + "isback/updatereadchat/";
    //设置清空评论,点赞消息
    public static String setClearCommentMsg = chatIp + "isback/deletechat/";
    //点赞
    public static String setDynamicLike = chatIp + "like/set_like/";
    //取消点赞
    public static String cancleDynamicLike = chatIp + "like/del_like/";
    //邻居列表
    public static String getNieghbourList = BaseUrl + "userinfo/get_neighbor_list/";
    //获取邻居组列表
    public static String getNeighbourGroupList = BaseUrl + "userinfo/get_neighbor_list_2_4_6/";
    //获取我的邻圈列表
    public static String getMyNeighbourCircle = BaseUrl + "address/get_user_address_list/";
    //获取设置默认圈接口
    public static String setDeaflutTribe = BaseUrl + "address/set_default_tribe_2_4_8/1?uid=";
    //查询圈详情
    public static String getCircleDec = BaseUrl + "address/get_user_address_Info/";
    //查询圈信息
    public static String getCircleDecInfo = BaseUrl + "address/get_user_address_info_2_4_8/";
    //退出圈
    public static String exitCircle = BaseUrl + "address/delete_user_address/";
    //申请职工
    public static String applyHouseKeeper = BaseUrl + "buluo/ins_buluo/";
    //申请管家
    public static String housekeeper = BaseUrl + "address/ins_buluo_2_4_8/";
    //发布动态前查询标签
    public static String addPublishDynamicType = chatIp + "type/set_type?";
    //发布动态
    public static String publishDynamic = chatIp + "issue/set_issue_248";
    //查询用户自己的动态信息
    public static String querryMyNeighbourCircleDynamic = chatIp + "issue/get_my_issue/";
    //查询动态细节
    public static String querreyDynamicDec = chatIp + "issue/get_issue_id/";
    //对动态删除
    public static String deleteMyDynamic = chatIp + "issue/del_issue/";
    //对他人动态举报
    public static String reportOtherDynamic = chatIp + "issue/report_issue?id=25&user_id=1&content=%E5%86%85%E5%AE%B9%E4%B8%8D%E5%90%88%E6%A0%BC&appkey=1";
    //评论
    public static String addComment = chatIp + "loading/set_loading/";
    //删除评论
    public static String deleteComment = chatIp + "loading/del_loading/";
    //更改本我中默认圈
    public static String changeDefaultTrible = BaseUrl + "address/test/";
    //查询默认圈
    public static String selectDefaultTrible = BaseUrl + "address/set_default_tribe_2_4_8/";
    //举报动态（该api已包含关注和取消关注功能）
    public static String reportDynamic = chatIp + "issue/report_issue_248/";
    //获取官方服务消息
    public static String getPeopleServiceMsg = chatIp + "sysmsg/get_sysmsg/";
    //设置服务消息为已读 Id
    public static String setMsgIsReas = chatIp + "sysmsg/set_is_read/";
    //删除服务消息
    public static String deleteMsg = chatIp + "sysmsg/del_sysmsg/";
    //公开动态到广场,邻圈
    public static String shareDynamic = chatIp + "issue/open_issue_details_248?id=";
    //获取图说或视频说的抢红包的url
    public static String robMoney = BaseAdsMoneyUrl + "/api/ads/detail/html/";
    //检查和用户是否互为黑名单
    public static String friendBlackState = BaseUrl + "user/black/pf/";
    //申请成为邻圈服务管家
    public static String applyBecomeManager = BaseUrl + "webmaster/addyyg?";
    //取消第三方账号绑定
    public static String unbindThird = BaseUrl + "api/socialaccount/remove_social/";
    //绑定第三方账号
    public static String bindThird = BaseUrl + "api/socialaccount/save_social/";
    //查询版本相关信息
    public static String queryVersionInfo = BaseUrl + "version/typeversion/";
    //获取相关广告页广告
    public static String requestAddr = "http://web.service.example/fth_ads/";
    //获取管家信息
    public static String requestLocalManagerTel = BaseUrl + "webmaster/selectyyg/" + appKey + "/";
    //第三方手机号绑定QQ
    public static String thirdLoginBindPhoneQQ = BaseUrl + "api/otherlogin/qq_login?appkey=" + appKey + "&";
    //第三方手机号绑定WX
    public static String thirdLoginBindPhoneWx = BaseUrl + "api/otherlogin/wx_login?appkey=" + appKey + "&";
    //广场首页--获取优惠活动广场图列表
    public static String storeDiscountBanner = storeIp + "activityimg/list";
    //广场首页--获取优惠活动广场图详情网页
    public static String storeDiscountDetailUrl = storeIp + "shopactivity/shop/pf?shop_id=";
    //广场首页--获取优惠活动广场图详情数据
    public static String storeDiscountDetailDataUrl = storeIp + "shopactivity/detail/";
    //满减活动订单创建地址
    public static String withReducedActivityUrl = storeIp + "order/activity";
    //广场优惠活动分享地址
    public static String storeDiscountShareUrl = storeIp + "static/share/activity.html?id=";

    //--------周边开发相关(新)
    //订单列表
    public static String aroundOrderUrl = roundBaseHost + "order/sel/get_order_list?uid=";
    //周边加载商品详情
    public static String aroundGetGoodsDetail = roundBaseHost + "shop/selectshopdetial?id=";
    //周边加载商户详情
    public static String aroundGetShopInfo = roundBaseHost + "store/get_id_store?store_id=";
    //获取订单id
    public static String aroundGetOrderId = roundBaseHost + "order/generate_order";
    //获取拼单id
    public static String aroundGetGroupOrderId = roundBaseHost + "order/group_order";
    //评价界面左上角去支付按钮跳转支付页面的网络请求（上传订单id获取相关信息）
    public static String aroundGetWxPayInfo = roundBaseHost + "order/pay_order?id=";
    //周边根据拼商品id获取拼单个数和所有人拼团地址
    public static String aroundGetGroupGoodsInfo = roundBaseHost + "shopclass/acshop_info?id=";
    //周边根据订单id获取订单详情
    public static String getOrderDetail = roundBaseHost + "order/sel/get_order_info?id=";
    //用订单id取消一笔订单
    public static String aroundCancelOrder = roundBaseHost + "order/cancel_order?type=";
    //根据userId查询省市区
    public static String aroundGetPCA = BaseUrl + "/userinfo/get_user_info?userid=";
    //周边搜索显示推荐和默认推荐目录以及商户推荐
    public static String aroundSearchGoods = roundBaseHost + "shop/selectshopname?provinceid=";
    //周边搜索界面输入文字获取商户
    public static String aroundSearchShop = roundBaseHost + "store/get_name_store?buluoid=";
    //黄页点击进去后的详情信息
    public static String aroundGetStoreInfo = roundBaseHost + "store/get_id_yellowpages?store_id=";
    //周边商户团活动优惠获取
    public static String aroundGetStoreGroupActivity = roundBaseHost + "activity/ping/user/list?page=1&pageSize=3&store_id=";
    //周边商户详情分类数据
    public static String aroundGetTypeList = roundBaseHost + "shopclass/get_class_user_list?storeid=";
    //周边商户详情当前分类的商品列表页面数据
    public static String aroundGetGoodsListUnderType = roundBaseHost + "shop/storeselectshop?storeid=";

    //----------------易助相关
    //获取vip列表
    public static String myVipTabInfo = roundBaseHost + "range/shop/list";
    //获取vip信息
    public static String myVipInfo = roundBaseHost + "member/get_user_member?";

    //-----------------黄页劳务部分相关API接口
    //获取该小区下一级所有劳动力类别
    public static String roundGetFirstLeverTitle = roundBaseHost + "range/admin/all?buluoid=";
    //按苗子和风格查找对应劳务商户
    public static String roundGetShopbyLabor = roundBaseHost + "store/get_range_store?rangeid=";
    //黄页首页轮播图拼商品数据
    public static String firstGetGroupGoodsList = roundBaseHost + "activity/ping/user/list?buluo_id=";
    //首页获取上下文文本信息
    public static String firstGetTextPlay = roundBaseHost + "groupmsg/get_groupmsg";
    //获取订单详情-（商品类）
    public static String getOrderInfo = roundBaseHost + "order/sel/get_order_info?";
    //开启黄页商品页面的html地址
    public static String share_store = "http://web.service.example/html/round_share/store_info.html?id=";
    /**
     * Absolute share-page address not derived from any root, so it keeps this host even if
     * roundBaseHost or BaseUrl is reassigned. Like share_store, it ends in "?id=" for the item id:
     * share_goods + 15 gives ".../round_share/good_info.html?id=15".
     */
    public static String share_goods = "http://web.service.example/html/round_share/good_info.html?id=";
    /**
     * Differs from share_goods only in the page name, good_info_order.html, and follows the same
     * "?id=" rule. It is also fixed and unaffected by any root field.
     */
    public static String share_goods_order = "http://web.service.example/html/round_share/good_info_order.html?id=";
    //首页仅第一个服务节界面下使用
    public static String getFirstPageBannerImgs = roundBaseHost + "slideshow/appselectslideshow";
    /**
     * Same order/sel/get_order_list path on roundBaseHost as aroundOrderUrl, but without the
     * "?uid=" suffix. Any query string has to be added in full by whatever code uses this field.
     */
    public static String getFirstPageWaitForUse = roundBaseHost + "order/sel/get_order_list";
    //开启等待使用订单
    public static String orderGetStoreInfo = roundBaseHost + "store/get_id_store?store_id=";
    //开启退款，同时可以取消订单
    public static String orderPayback = roundBaseHost + "order/refund_order?type=";
    //获取视频
    public static String getVideo = roundBaseHost + "video/get_video";
    //获取黄页商户信息
    public static String getIdStore = roundBaseHost + "store/get_id_yellowpages";
    //获取可兑换商品列表
    public static String selectelectronics = roundBaseHost + "shop/selectelectronics";



    //--------------省市区数据相关
    //判断是否更新了地址
    public static String hasNewPcaUrl = "http://web.service.example/fth-area/api/area/version";
    //请求省市区数据
    public static String requestNewPca = "http://web.service.example/web/json/area/pca.json";
}
