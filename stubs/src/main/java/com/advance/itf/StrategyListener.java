/*
 * Stand-in for the strategy SDK's strategy callback.
 */
package com.advance.itf;

import com.advance.model.StrategyReadyInf;

public interface StrategyListener {
    void onStrategyReady(StrategyReadyInf strategyReadyInf);
}
