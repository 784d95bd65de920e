/*
 * Assembles the form parameters for each API call. Every builder puts its own fields into a
 * TreeMap and hands it to withCommonParams, which adds device, app, location and network fields
 * and returns the merged map. The common entries are added first and the caller's entries after
 * them with put. Two helpers produce encrypted tokens: they serialize a small JSON object with a
 * seconds timestamp, encrypt it with DesUtil and Base64-encode it, returning an empty string on
 * any failure.
 */
package com.garrilix.network;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Size;

import com.garrilix.base.AppApplication;
import com.garrilix.utils.DeviceIdUtils;
import com.garrilix.utils.DeviceInfo;
import com.garrilix.utils.DesUtil;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.NetworkTypeDetector;
import com.garrilix.utils.ToolUtil;
import com.orhanobut.hawk.Hawk;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import unnamed.MapLocationHelper;

/**
 * 公共参数
 */
public class RequestParams {

    /**
     * 参数比较器
     */
    static final Comparator<NameValue> nameValueComparator = new NameValueComparator();

    /**
     * 获取公共参数
     */
    public static Map<String, String> commonParams() {
        // Starts from an empty map, so the result holds only the common fields.
        return withCommonParams(new TreeMap<String, String>());
    }

    /**
     * 带类型的位置请求参数
     */
    public static Map<String, String> reportLocationParams(String uid, String type, String fid,
                                                           String longitude, String latitude, String locationName) {
        // A TreeMap iterates keys in sorted order, so withCommonParams receives these as fid,
        // latitude, location_name, longitude, type, uid; null argument values are stored as they
        // are.
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("fid", fid);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("location_name", locationName);
        return withCommonParams(params);
    }

    /**
     * UID请求参数
     */
    public static Map<String, String> uidParams(String uid) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        return withCommonParams(params);
    }

    /**
     * UID加时间区间请求参数
     */
    public static Map<String, String> timeRangeParams(String uid, String beginTime, String endTime) {
        // begin_time and end_time are passed through as given strings; no format or ordering check
        // is made here.
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("begin_time", beginTime);
        params.put("end_time", endTime);
        return withCommonParams(params);
    }

    /**
     * FID请求参数
     */
    public static Map<String, String> fidParams(String uid, String fid) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("fid", fid);
        return withCommonParams(params);
    }

    /**
     * UID与FID请求参数
     */
    public static Map<String, String> removeFriendParams(String uid, String fid) {
        // Builds the same two keys as fidParams, so the two methods produce identical maps.
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("fid", fid);
        return withCommonParams(params);
    }

    /**
     * 电话请求参数
     */
    public static Map<String, String> phoneParams(String uid, String phone) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("phone", phone);
        return withCommonParams(params);
    }

    /**
     * 地址请求参数
     */
    public static Map<String, String> addressParams(String uid, String address) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("address", address);
        return withCommonParams(params);
    }

    /**
     * 联系人请求参数，concactId为空时不传
     */
    public static Map<String, String> contactParams(String uid, String concactId, String name, String phone, String isDefault) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        // An empty or null id leaves concact_id out entirely instead of sending an empty value;
        // every other field is always present.
        if (!TextUtils.isEmpty(concactId)) {
            params.put("concact_id", concactId);
        }
        params.put("name", name);
        params.put("phone", phone);
        params.put("is_default", isDefault);
        return withCommonParams(params);
    }

    /**
     * 备注请求参数
     */
    public static Map<String, String> remarkParams(String uid, String fid, String remark) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("fid", fid);
        params.put("remark", remark);
        return withCommonParams(params);
    }

    /**
     * 支付参数
     */
    public static Map<String, String> payParams(String uid, String payType, String payPackageId) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("pay_type", payType);
        params.put("pay_package_id", payPackageId);
        return withCommonParams(params);
    }

    /**
     * 设备Token请求参数
     */
    public static Map<String, String> deviceTokenParams(String token, String fid, String deviceToken) {
        // Uses token rather than uid as the identifying key.
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("token", token);
        params.put("fid", fid);
        params.put("device_token", deviceToken);
        return withCommonParams(params);
    }

    /**
     * 任务请求参数，附带加密数据
     */
    public static Map<String, String> taskDataParams(String uid, String taskId) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("task_id", taskId);
        // data holds encodeTaskToken for the same uid and task_id; if encryption failed it is an
        // empty string and the request is still built.
        params.put("data", encodeTaskToken(uid, taskId));
        return withCommonParams(params);
    }

    /**
     * 频繁停留参数
     */
    public static Map<String, String> frequentStayParams(String uid, String ofenStayId,
                                                         String longitude, String latitude, String locationName) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("ofen_stay_id", ofenStayId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("location_name", locationName);
        return withCommonParams(params);
    }

    /**
     * 联系人ID请求参数
     */
    public static Map<String, String> contactIdParams(String uid, String concactId) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("concact_id", concactId);
        return withCommonParams(params);
    }

    /**
     * 详细信息请求参数
     */
    public static Map<String, String> locationFixParams(String uid, String locationName,
                                                        String longitude, String latitude, String speed,
                                                        String bearing, String accuracy, String provider,
                                                        String distance) {
        // All readings arrive as strings and are stored unchanged, so their numeric formatting is
        // left to the caller.
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("location_name", locationName);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("speed", speed);
        params.put("bearing", bearing);
        params.put("accuracy", accuracy);
        params.put("provider", provider);
        params.put("distance", distance);
        return withCommonParams(params);
    }

    /**
     * 验证码请求参数
     */
    public static Map<String, String> loginCodeParams(String phone, String yzm, String fid,
                                                      String deviceToken) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("yzm", yzm);
        params.put("fid", fid);
        params.put("device_token", deviceToken);
        return withCommonParams(params);
    }

    /**
     * 请求时间区间参数
     */
    public static Map<String, String> timeSpanParams(String uid, String fid, String beginTime, String endTime) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("fid", fid);
        params.put("begin_time", beginTime);
        params.put("end_time", endTime);
        return withCommonParams(params);
    }

    /**
     * 位置与距离请求参数
     */
    public static Map<String, String> fenceLocationParams(String uid, String fid, String longitude, String latitude, String distance, String locationName) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("fid", fid);
        params.put("uid", uid);
        params.put("location_name", locationName);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("distance", distance);
        return withCommonParams(params);
    }

    /**
     * 请求参数三个参数
     */
    public static Map<String, String> typeParams(String uid, String fid, String type) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("fid", fid);
        params.put("type", type);
        return withCommonParams(params);
    }

    /**
     * 电话号码请求参数
     */
    public static Map<String, String> phoneOnlyParams(String phone) {
        // Only phone plus the common fields; no uid is sent.
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        return withCommonParams(params);
    }

    /**
     * 加密uid、type和时间戳后做Base64编码，失败时返回空串
     */
    public static String encodeUserToken(String uid, String type) {
        // All three JSON values are strings, including time.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("type", type);
            // Seconds since the epoch as text, e.g. 1234567890123 ms becomes "1234567890", so the
            // token changes from one second to the next.
            jsonObject.put("time", (System.currentTimeMillis() / 1000) + "");
            // The key bytes use the platform default charset, while the JSON payload is encoded as
            // UTF-8.
            byte[] KEY = "YOUR_REQUEST_ENCRYPTION_KEY".getBytes();
            byte[] enEcr = DesUtil.desEdeEcbEncrypt(KEY, jsonObject.toString().getBytes("UTF-8"));
            // Base64.DEFAULT inserts a line break every 76 output characters and ends with a
            // newline, so the token contains newline characters.
            String str = Base64.encodeToString(enEcr, Base64.DEFAULT);
            // In debug builds the ciphertext is decrypted again and logged beside the inputs, so
            // the round trip can be checked from the log.
            if (AppApplication.isDebugMode() && enEcr != null) {
                byte[] dncEcr = DesUtil.desEdeEcbDecrypt(KEY, enEcr);
                LogUtil.logDebug("QdRequestUtil", "dncodeECB =  " + new String(dncEcr, "UTF-8") + " uid = " + uid + " type = " + type);
            }
            LogUtil.logDebug("QdRequestUtil", "encodeECB =  " + str + " uid = " + uid + " type = " + type);
            return str;
        } catch (Exception e) {
            // Any exception from JSON building, encoding or encryption falls through to the
            // empty-string return.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 距离请求参数
     */
    public static Map<String, String> fidDistanceParams(String uid, String fid, String distance) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("fid", fid);
        params.put("distance", distance);
        return withCommonParams(params);
    }


    /**
     * 请求参数
     */
    public static Map<String, String> appIdParams(String appId) {
        final TreeMap<String, String> params = new TreeMap<>();
        // Unlike the other builders, this key is written in camel case as appId.
        params.put("appId", appId);
        return withCommonParams(params);
    }


    /**
     * 姓名、电话和地址请求参数
     */
    public static Map<String, String> addressInfoParams(String uid, String name, String phone, String address) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        return withCommonParams(params);
    }

    /**
     * 加密uid、task_id和时间戳后做Base64编码，失败时返回空串
     */
    public static String encodeTaskToken(String uid, String task_id) {
        // Same pipeline as encodeUserToken, with task_id in place of type: JSON, DesUtil
        // encryption, Base64.DEFAULT, and an empty string on failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("task_id", task_id);
            jsonObject.put("time", (System.currentTimeMillis() / 1000) + "");
            byte[] KEY = "YOUR_REQUEST_ENCRYPTION_KEY".getBytes();
            byte[] enEcr = DesUtil.desEdeEcbEncrypt(KEY, jsonObject.toString().getBytes("UTF-8"));
            String str = Base64.encodeToString(enEcr, Base64.DEFAULT);
            if (AppApplication.isDebugMode() && enEcr != null) {
                byte[] dncEcr = DesUtil.desEdeEcbDecrypt(KEY, enEcr);
                LogUtil.logDebug("QdRequestUtil", "dncodeECB =  " + new String(dncEcr, "UTF-8") + " uid = " + uid + " task_id = " + task_id);
            }
            LogUtil.logDebug("QdRequestUtil", "encodeECB =  " + str + " uid = " + uid + " task_id = " + task_id);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成添加公共参数的Map
     */
    public static Map<String, String> withCommonParams(Map<String, String> params) {
        // The common fields are collected first; the caller's entries are applied at the end of
        // this method.
        final NameValueList nameValueList = new NameValueList();

        // Values are read from DeviceInfo and AppApplication at call time, so each request
        // reflects the current app, OS and location state.
        nameValueList.add("app_version", DeviceInfo.getAppVersion(AppApplication.getAppContext()));
        nameValueList.add("os_version", DeviceInfo.getOsVersion());
        final String channel;
        // An empty or null channel falls back to "1000", so the key is always sent.
        if (TextUtils.isEmpty(AppApplication.channel)) {
            channel = "1000";
        } else {
            channel = AppApplication.channel;
        }
        nameValueList.add("channel", channel);

        nameValueList.add("device_brand", DeviceInfo.getDeviceBrand());
        final String location;
        // location is always present, and empty when no city name is known.
        if (TextUtils.isEmpty(MapLocationHelper.cityName)) {
            location = "";
        } else {
            location = MapLocationHelper.cityName;
        }
        nameValueList.add("location", location);

        // Device identifiers are passed through ToolUtil.md5Utf8 before sending; imei1 and imei2
        // query SIM slots 0 and 1 separately.
        nameValueList.add("meid", ToolUtil.md5Utf8(DeviceIdUtils.getMeid()));

        nameValueList.add("imei", ToolUtil.md5Utf8(DeviceIdUtils.getImei(AppApplication.getAppContext())));
        nameValueList.add("imei1", ToolUtil.md5Utf8(DeviceIdUtils.getImeiBySlot(AppApplication.getAppContext(), 0)));
        nameValueList.add("imei2", ToolUtil.md5Utf8(DeviceIdUtils.getImeiBySlot(AppApplication.getAppContext(), 1)));

        // The MAC and IP values are read from Hawk storage with empty defaults, so they are only
        // filled if they were stored earlier.
        nameValueList.add("mac", ToolUtil.md5Utf8(Hawk.get("KEY_MAC_ADDRESS", "")));
        nameValueList.add("android_id", ToolUtil.md5Utf8(DeviceIdUtils.getAndroidId(AppApplication.getAppContext())));

        // Unlike the imei key, uuid carries the getImei value without md5Utf8.
        nameValueList.add("uuid", DeviceIdUtils.getImei(AppApplication.getAppContext()));

        // oaid is omitted entirely when AppApplication.extraInfo is empty.
        if (!TextUtils.isEmpty(AppApplication.extraInfo)) {
            nameValueList.add("oaid", AppApplication.extraInfo);
        }

        nameValueList.add("ip", Hawk.get("KEY_IP_ADDRESS", ""));

        // android.util.Size exists only from API 21, so resolution is left out on older devices;
        // the value is width*height, e.g. "1080*1920".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Size size = DeviceInfo.getScreenSize(AppApplication.getAppContext());
            nameValueList.add("resol", size.getWidth() + "*" + size.getHeight());
        }
        nameValueList.add("version", DeviceInfo.getVersion(AppApplication.getAppContext()));
        // chanpin_id is a fixed "10000" on every request.
        nameValueList.add("chanpin_id", "10000");

        nameValueList.add("pmodel", DeviceInfo.getPhoneModel());

        NetworkTypeDetector detector = new NetworkTypeDetector(AppApplication.getAppContext());
        // A new detector is created on each call, so the network type is read fresh for every
        // request.
        final String networkType = detector.getNetworkType();
        // network_type is sent only when the detector reports a non-empty type.
        if (!TextUtils.isEmpty(networkType)) {
            nameValueList.add("network_type", networkType);
        }

        // Caller entries are applied after all common fields and are written with put rather than
        // add.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            nameValueList.put(entry.getKey(), entry.getValue());
        }

        return nameValueList.toMap();
    }

}
