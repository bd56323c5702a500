/*
 * Shows a popup on the game's thread against a stored best of 50, checking that a lower peak
 * leaves it and a higher one replaces it.
 */
package com.talvato.spinner.ui;

import static org.junit.Assert.assertEquals;

import com.talvato.spinner.GameTest;
import com.talvato.spinner.common.Utils;

import org.junit.Test;

public class EndRoundPopUpTest extends GameTest {

	@Test
	public void onlyAPeakAboveTheStoredBestReplacesIt() throws Exception {
		launch();
		onGame(() -> {
			EndRoundPopUp popUp = new EndRoundPopUp();
			Utils.saveFloatPref(Utils.BEST_MAX_SPEED_PREF, 50);

			// 40.4 shows as "40", while the best stays 50 and is shown as such.
			popUp.show(40.4f);
			assertEquals(50, Utils.getFloatPref(Utils.BEST_MAX_SPEED_PREF), 0);
			assertEquals("40", text(popUp, "currentResultCounterLabel"));
			assertEquals("50", text(popUp, "maxResultCounterLabel"));

			// 60.6 replaces the best exactly and shows rounded, as "61", in both labels.
			popUp.show(60.6f);
			assertEquals(60.6f, Utils.getFloatPref(Utils.BEST_MAX_SPEED_PREF), 0);
			assertEquals("61", text(popUp, "currentResultCounterLabel"));
			assertEquals("61", text(popUp, "maxResultCounterLabel"));
			return null;
		});
	}
}
