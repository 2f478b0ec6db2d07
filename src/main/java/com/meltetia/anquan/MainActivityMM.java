/*
 * The Purchase instance is fetched once, when this class first initialises.
 */
package com.meltetia.anquan;

import mm.purchasesdk.Purchase;

/**
 * Holds the MM purchase object that EgamePayMM orders through.
 */
public class MainActivityMM {
	public static Purchase purchase = Purchase.getInstance();
}
