// Stand-in for the Mobile Ads reward (com.google.android.gms.ads.rewarded.RewardItem), which is not served
// here: a type and an amount.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
