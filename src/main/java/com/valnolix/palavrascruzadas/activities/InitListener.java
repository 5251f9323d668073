package com.valnolix.palavrascruzadas.activities;

import adsinit.InitCompleteListener;

/** No-op listener for the ads SDK initialization. */
public final class InitListener
implements InitCompleteListener {
    /**
     * Does nothing on completion; the instance only fills a slot in the pending-listener queue.
     */
    @Override
    public final void onInitComplete() {
    }
}
