// Stand-in for the Xiaomi ad mediation SDK: the reward that a watched video grants.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
