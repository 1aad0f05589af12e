// Stand-in for the ad SDK's minified reward item (r2.b_2): what a watched stand-in rewarded ad
// grants, a type and an amount.
package r2;

public class b_2 {
    private final String type;
    private final int amount;

    public b_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return amount + " " + type;
    }
}
