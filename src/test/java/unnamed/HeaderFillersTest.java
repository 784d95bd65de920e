/*
 * Checks header fillers and small stores under Robolectric. The cdid, SIM region and signature
 * hash fillers each add their key to a shared JSON header. DeviceIdStore falls back to 0 and keeps
 * a saved id across instances. MessageEnvelope returns null for a body that is not JSON.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeaderFillersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theHeaderGetsCdidSimRegionAndSignatureHash() throws Exception {
        // The shadow telephony manager reports cn as the SIM country.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // A Signature built from the hex text 0102 holds the bytes 1 and 2, which is the input
        // expected for the hash below.
        info.signatures = new Signature[]{new Signature("0102")};
        JSONObject header = new JSONObject();

        assertTrue(new CdidHeaderParam(context, new DeviceInfo(context)).fillInfo(header));
        assertTrue(new SimRegionProvider(context).fillInfo(header));
        assertTrue(new SignatureHashProvider(context).fillInfo(header));

        assertEquals(header.getString("cdid"), com.bytedance.embed_device_register.b.a(context));
        assertEquals("cn", header.getString("sim_region"));
        assertEquals(com.bytedance.embedapplog.util.b.b(new byte[]{1, 2}), header.getString("sig_hash"));
    }

    @Test
    public void withoutACrashSdkIdTheSavedDeviceIdIsUsed() {
        DeviceIdStore store = new DeviceIdStore(context);
        // Nothing has been saved yet, so the store answers 0.
        assertEquals("0", store.getDeviceId());
        store.saveDeviceId("d-42");
        // A new instance reads the same value, so the id is persisted rather than kept in memory.
        assertEquals("d-42", new DeviceIdStore(context).getDeviceId());
    }

    @Test
    public void anEnvelopeBodyIsReadAsJsonOrNull() throws Exception {
        assertEquals(3, new MessageEnvelope("e", "{\"a\":3}").toJsonBody().getInt("a"));
        assertNull(new MessageEnvelope("e", "not json").toJsonBody());
    }
}
