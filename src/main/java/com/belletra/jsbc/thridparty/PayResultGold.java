package com.belletra.jsbc.thridparty;

/**
 * Answer of a payment made with the player's gold.
 */
public abstract class PayResultGold extends PayResult
{
	public abstract boolean hasEnoughGold();
}
