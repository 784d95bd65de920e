/*
 * Shared dispatch strings: type values compared against the DISPATCH_TYPE extra, the intent action
 * and extra names used by DispatchActivity, and the TASK_PREFIX and VIRTUAL markers searched by
 * DispatchTaskParser.
 */
package com.garrilix.dispatch;

public interface DispatchConstants {

    String JUMP_TO_MP = "jump2mp";
    String ONLINE_SERVICE = "onlineService";
    String APP_UPGRADE = "appUpgrade";
    String ABOUT = "about";
    String SHARE = "share";
    String CLEAR_USER = "clearUser";
    /**
     * DispatchTaskParser takes the text after the last occurrence of this marker as the task name.
     */
    String TASK_PREFIX = "task=";
    String VIRTUAL = "virtual";
    String PAY = "pay";

    String SEARCH_FRIEND = "searchFriend";  //搜索好友页
    String TRAJECTORY = "trajectory";       //最近轨迹
    String CALL_WAITER = "callWaiter";      //在线客服
    String USER_COURSE = "userCourse";      //使用教程
    String INVITE_FRIEND = "inviteFriend";  //邀请好友
    String LOCATION_AUTH_SET = "locationAuthSet";   //定位授权设置
    String USER_SET_PAGE = "userSetPage";   //设置中心

    String ACTION_DISPATCH = "DISPATCH_ACTION";
    String TYPE_EXTRA_KEY = "DISPATCH_TYPE";
    String DATA_EXTRA_KEY = "DISPATCH_DATA";
    String POSITION_EXTRA_KEY = "DISPATCH_POSITION";
}
