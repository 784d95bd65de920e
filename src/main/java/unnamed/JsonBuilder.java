/*
 * Fluent builder contract: each add overload takes one kind of input and returns a JsonBuilder, so
 * calls can be chained.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garrilix.network.RequestParams;

public interface JsonBuilder {

    JsonBuilder add(@NonNull PermissionHandler header);

    JsonBuilder add(String val);

    JsonBuilder add(@NonNull PrivateParams val);

    JsonBuilder add(@NonNull RequestParams val);

    JsonBuilder add(@NonNull CryptoConfig val);

    JsonBuilder add(@NonNull HmacType val);

    JsonBuilder add(@NonNull ResponseCodeParser val);

    JsonBuilder add(@NonNull JsonProvider val);
}
