// Stand-in for the Google Mobile Ads SDK's RewardItem: what a watched stand-in rewarded ad grants,
// a type and an amount.
package com.google.android.gms.ads.rewarded;

/**
 * A class here; an interface in the SDK.
 */
public class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return amount + " " + type;
    }
}
