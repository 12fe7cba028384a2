/*
 * Holds one shared instance of ue0 from the ads library, created when the class is loaded.
 */
package sdk;

import com.google.android.gms.internal.ads.ue0;

public final class AppConfig {
    public static final ue0 defaultProvider = new ue0();
}
