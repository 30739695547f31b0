// Plain stand-in for com.bytedance.msdk.api.reward.RewardItem (GroMore ad mediation SDK).
package com.bytedance.msdk.api.reward;

/**
 * The reward of a rewarded video; the stand-in's interstitials never give one.
 */
public interface RewardItem {
}
