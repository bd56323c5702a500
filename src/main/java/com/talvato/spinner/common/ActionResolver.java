/*
 * Declares two argument-less callbacks: load an interstitial, show an interstitial.
 */
package com.talvato.spinner.common;

public interface ActionResolver {
	public void showInterstitial();
	public void loadInterstitial();
}
