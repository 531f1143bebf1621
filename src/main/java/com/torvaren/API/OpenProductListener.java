package com.torvaren.API;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Click handler that opens ProductManager for product 1; ProductManager maps 1 to its weekly SKU.
 */
final class OpenProductListener implements View.OnClickListener {
	private final ViewMenu menu;
	
	OpenProductListener (ViewMenu a) {
		menu = a;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick (View view) {
      	Context context = menu.getApplicationContext();
		Intent launchMenu = new Intent(context, ProductManager.class);
		Bundle extras = new Bundle();
		
		extras.putInt("product", 1); // set the product to store in bundle
		launchMenu.putExtras(extras); // attach bundle to launch menu intent
		
		// Request code 17 is the value ViewMenu's onActivityResult must match to see this
		// purchase's result.
		menu.startActivityForResult(launchMenu, 17);
	}
}
