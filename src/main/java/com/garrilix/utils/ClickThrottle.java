/*
 * Rate gates for UI and network actions. Each method compares the current time with its own static
 * timestamp and returns true only when more than its interval in milliseconds has passed,
 * recording the new time when it does. Timestamps start at 0, so the first call to every gate
 * passes. No gate's state affects any other gate.
 */
package com.garrilix.utils;

public class ClickThrottle {
    //登录渠道的间隔时间
    private static long clickBtnTime;
    private static long enableClickTime;
    private static long mainUpdateLocationTime;
    private static long requestFriendListTime;
    private static long requestFriendListRetryTime;
    private static long showPositionDialogTime;
    private static long updateLocationTime;


    /**
     * 登录渠道的间隔时间
     */
    public static boolean enableClickBtn() {
        // Example: a pass at t=10,000 blocks calls at t=10,800 and at t=11,000, because the check
        // is strictly greater, so the next pass comes at t=11,001. Rejected calls don't move the
        // timestamp, so steady tapping still gets through once a second.
        long currentTime = System.currentTimeMillis();
        LogUtil.logError("ClickUtil", "enableBtnClick  currentTime - clickBtnTime==" + (currentTime - clickBtnTime));
        if (currentTime - clickBtnTime > 1000) {
            clickBtnTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * 监听点击间隔时间
     */
    public static boolean enableClick() {
        long currentTime = System.currentTimeMillis();
        LogUtil.logError("ClickUtil", "enableClick  currentTime - enableClick==" + (currentTime - enableClickTime));
        // Same one-second window as enableClickBtn but with its own timestamp, so a pass on one
        // gate doesn't block the other.
        if (currentTime - enableClickTime > 1000) {
            enableClickTime = currentTime;
            return true;
        }
        return false;
    }


    /**
     * main位置的更新频率
     */
    public static boolean enableMainUpdateLocation() {
        long currentTime = System.currentTimeMillis();
        LogUtil.logError("ClickUtil", "enableMainUpdateLocation  currentTime - mainUpdateLocationTime ==" + (currentTime - mainUpdateLocationTime));
        // The window is five seconds: after a pass at t=0, the next pass comes after t=5,000.
        if (currentTime - mainUpdateLocationTime > 5 * 1000) {
            mainUpdateLocationTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * friendList的请求频率
     */
    public static boolean enableFriendListRequest() {
        long currentTime = System.currentTimeMillis();
        LogUtil.logError("ClickUtil", "requestFriendListTime  currentTime - requestFriendListTime = " + (currentTime - requestFriendListRetryTime));
        // Uses requestFriendListTime with a 5-second window. enableFriendListRequestDebounced has
        // its own 3-second timestamp, so passing one gate doesn't block the other.
        if (currentTime - requestFriendListTime > 5 * 1000) {
            requestFriendListTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * friendList的请求防抖
     */
    public static boolean enableFriendListRequestDebounced() {
        long currentTime = System.currentTimeMillis();
        LogUtil.logError("ClickUtil", "requestFriendListTime  currentTime - requestFriendListTime ==" + (currentTime - requestFriendListRetryTime));
        if (currentTime - requestFriendListRetryTime > 3 * 1000) {
            requestFriendListRetryTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * 列表显示position的频率
     */
    public static boolean enableShowPositionDialog() {
        long currentTime = System.currentTimeMillis();
        LogUtil.logError("ClickUtil", "enableShowPositionDialog  currentTime - showPositionDialog==" + (currentTime - showPositionDialogTime));
        // The window is ten seconds, the longest of these gates.
        if (currentTime - showPositionDialogTime > 10 * 1000) {
            showPositionDialogTime = currentTime;
            return true;
        }
        return false;
    }


    /**
     * 刷新位置的间隔时间
     */
    public static boolean enableUpdateLocation() {
        long currentTime = System.currentTimeMillis();
        LogUtil.logError("ClickUtil", "updateLocationTime  currentTime - updateLocationTime = " + (currentTime - updateLocationTime));
        // The window is three seconds, separate from enableMainUpdateLocation's five-second one.
        if (currentTime - updateLocationTime > 3 * 1000) {
            updateLocationTime = currentTime;
            return true;
        }
        return false;
    }


}
