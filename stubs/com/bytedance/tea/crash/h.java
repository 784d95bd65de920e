// Stand-in for the ByteDance crash SDK's global state (com.bytedance.tea.crash.h), which no
// registry serves. The crash SDK is never initialised here: its common header params are empty and
// it holds no device id ("0" means none, as in the SDK before registration) until one is set in `id`.
package com.bytedance.tea.crash;

import java.util.HashMap;
import java.util.Map;

public final class h {
    private static final CommonParams commonParams = new CommonParams();
    private static final DeviceId deviceId = new DeviceId();

    public static CommonParams a() {
        return commonParams;
    }

    public static DeviceId c() {
        return deviceId;
    }

    public static final class CommonParams {
        private final Map<String, Object> params = new HashMap<>();

        public Map<String, Object> a() {
            return params;
        }

        public String e() {
            return deviceId.a();
        }
    }

    public static final class DeviceId {
        public String id = "0";

        public String a() {
            return id;
        }
    }
}
