/*
 * Stand-in for the strategy SDK's spot status.
 */
package com.advance.model;

public enum AdStatus {
    SUCCESS_WITH_GM,
    FAILED_WITH_GM
}
