/*
 * init starts the identifier SDK with this object as its listener. When the SDK calls back
 * OnSupport, the OAID is read from the supplier and passed to the callback.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA SDK for the device's OAID and hands it to the callback ("" when none is offered).
 */
public class OaidHelper implements IIdentifierListener {
    private final Callback callback;

    public OaidHelper(Callback callback) {
        this.callback = callback;
    }

    public void init(Context context) {
        MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier and a null id both end up as "", so the callback always gets a non-null
        // string, as its @NonNull asks; isSupport is not read.
        String oaid = supplier == null ? null : supplier.getOAID();
        // Without a callback the id is dropped.
        if (callback != null) {
            callback.onOaidGet(oaid == null ? "" : oaid);
        }
    }

    public interface Callback {
        void onOaidGet(@NonNull String oaid);
    }
}
