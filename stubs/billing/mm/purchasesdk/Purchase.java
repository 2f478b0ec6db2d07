// Stand-in for the MM purchase SDK (a billing service, not served by any registry). It takes no
// payment: every order is answered unpaid, unless a test's own call to answerPaid says otherwise.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	/** A billing result that is not a success (102, 104 and 810 are). */
	public static final int UNPAID = 401;
	public static final int PAID = 102;

	private static final Purchase INSTANCE = new Purchase();
	private int answer = UNPAID;

	public static Purchase getInstance() {
		return INSTANCE;
	}

	/** For tests only. */
	public void answerPaid(boolean paid) {
		answer = paid ? PAID : UNPAID;
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		listener.onBillingFinish(answer, result);
	}
}
