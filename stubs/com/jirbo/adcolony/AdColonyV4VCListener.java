// Stand-in for AdColony's reward (V4VC) callback.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {

	void onV4VCResult(boolean success, String currencyName, int amount);
}
