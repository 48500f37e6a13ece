// Stand-in for Tapjoy's earned-points callback.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {

	void earnedTapPoints(int amount);
}
