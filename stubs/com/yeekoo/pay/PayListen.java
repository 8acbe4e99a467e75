// Stand-in for the payment SDK's (com.yeekoo) answer to a pay call.
package com.yeekoo.pay;

public interface PayListen
{
	void PayFinished(String payId, boolean isPay);
}
