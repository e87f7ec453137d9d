// Stand-in for the channel SDK's payment listener: not the channel's own code.
package com.t.listener;

public interface PaymentListener {
	void setupHelperFailed();

	void paymentSuccess(String productId);

	void paymentStart(String productId);

	void paymentFailed(String productId);

	void otherPaymentFinish();
}
