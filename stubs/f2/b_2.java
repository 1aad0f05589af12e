// Stand-in for the ad SDK's minified initialization status (f2.b_2): describes the stand-in's
// (empty) set of ad adapters once init is complete.
package f2;

public class b_2 {
    private final String description;

    public b_2(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
