/*
 * Holds fixed service hosts and picks the API host at call time, preferring a host saved in Hawk
 * storage.
 */
package unnamed;

import android.text.TextUtils;

import com.garrilix.base.AppApplication;
import com.orhanobut.hawk.Hawk;

public class ApiHosts {
   public static final String statHost = "http://metrics.alpha-service.example/";
   public static final String fileHost = "http://storage.alpha-service.example/";
   private static final String apiHostInternal = "https://api.beta-service.example/";
   public static final String apiHost = apiHostInternal;
   public static String hostConfigKey = "KEY_HOST_CONFIG";

   public static String getApiHost() {
      // A host stored under hostConfigKey (e.g. a test server) wins over the fixed host.
      String configHost = Hawk.get(hostConfigKey, "");
      if (!TextUtils.isEmpty(configHost)) {
         return configHost;
      }
      return AppApplication.isDebugMode() ? apiHostInternal : apiHostInternal;
   }

}
