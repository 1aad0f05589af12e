/*
 * Stand-in for the app store's purchase flow ("remove ads"), which is not rebuilt here. It makes
 * no purchase: it says that the ads stay and closes, so the app stays unpaid.
 */
package billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class PurchaseScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "Purchases are not available: the ads stay.", Toast.LENGTH_LONG).show();
        finish();
    }
}
