// Stand-in for the Google Mobile Ads SDK's OnUserEarnedRewardListener: told of the reward when a
// shown stand-in rewarded ad has been watched.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
