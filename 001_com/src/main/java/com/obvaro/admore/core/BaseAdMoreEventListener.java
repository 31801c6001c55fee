/*
 * Callbacks a slot raises: loaded, clicked, shown, or failed with an AMError.
 */
package com.obvaro.admore.core;

public interface BaseAdMoreEventListener {

    void onSuccess();

    void onClick();

    void onShow();

    void onFailed(AMError amError);
}
