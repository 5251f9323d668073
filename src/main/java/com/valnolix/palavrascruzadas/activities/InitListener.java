/*
 * Receives the ads SDK's initialization-complete callback and ignores the status, so it serves
 * only as a listener to register.
 */
package com.valnolix.palavrascruzadas.activities;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** No-op listener for the ads SDK initialization. */
public final class InitListener
implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
