package com.torvaren.API;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Click handler that opens ProductManager for a product: 1 weekly, 2 monthly, 3 yearly.
 */
final class OpenProductListener implements View.OnClickListener {
	private final ViewMenu menu;
	private final int product;
	
	OpenProductListener (ViewMenu a) {
		this(a, 1);
	}

	OpenProductListener (ViewMenu a, int product) {
		menu = a;
		this.product = product;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick (View view) {
      	Context context = menu.getApplicationContext();
		Intent launchMenu = new Intent(context, ProductManager.class);
		Bundle extras = new Bundle();
		
		extras.putInt("product", product); // set the product to store in bundle
		launchMenu.putExtras(extras); // attach bundle to launch menu intent
		
		// Request code 17 is the value ViewMenu's onActivityResult must match to see this
		// purchase's result.
		menu.startActivityForResult(launchMenu, 17);
	}
}
