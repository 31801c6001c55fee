/*
 * Stand-in for the Sigmob SDK's reward info, handed over when a rewarded video closes; its callers
 * read nothing from it.
 */
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
}
