package com.obvaro.admore.splash;

import com.obvaro.admore.core.BaseAdMoreEventListener;

public interface AdMoreSplashListener extends BaseAdMoreEventListener {

    /**
     * The splash is over (dismissed or timed out): the app goes on to its main page.
     */
    void jumpToMain();
}
