package com.evsavio.android;

/**
 * Receives the shop address, or the error that kept it from being found. Called on any thread.
 */
public interface PCSingleton$ShopInitializationHandler
{
	void onShopInitialized(String url, Throwable error);
}
