/*
 * Stand-in for the payment/billing service: its payment screen, started with the product_id,
 * term_amount (the price) and email extras. No payment can be made here, so it always answers
 * unpaid (RESULT_CANCELED) and marks nothing paid.
 */
package billing;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
