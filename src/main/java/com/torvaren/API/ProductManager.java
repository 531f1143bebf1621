/*
 * Activity that starts a single purchase for the product number passed in the intent extras and
 * relays billing events to a PurchaseObserver. onCreate maps the number to a SKU and item type,
 * then asks the BillingService to send the request. If that fails, dialog 2 reports the error back
 * to the caller through setResult. EventRelay holds the observer only between onStart and onStop,
 * and the billing service is released in onDestroy.
 */
package com.torvaren.API;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class ProductManager extends Activity {
	/**
	 * Static, so the product number of the last purchase started is readable outside this
	 * instance: 1 weekly, 2 monthly, 3 yearly.
	 */
	public static int product;
	
	private PurchaseObserver purchaseObserver;
	
	private Handler handler;
	
	// handles communication with Google Play
	private BillingService billingService;
	
	private String productSku = "";
	private String itemType = "inapp"; // default is inapp
	
	/**
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(LayoutIds.infinitgame_productmanager);
	    
	    Bundle extras = getIntent().getExtras();
	    product = extras.getInt("product");
	    
	    handler = new Handler();
	    
    	purchaseObserver = new PurchaseObserver(this, handler);
    	
    	billingService = new BillingService();
        billingService.setContext(this);

	    EventRelay.setListener(purchaseObserver);
		
		// is subscription supported ...
		if (billingService.isBillingSupported("subs")) {
			// With subscriptions, weekly stays an in-app item while monthly and yearly use
			// subscription SKUs. For example, product 2 gives infinitsub1month as subs here but
			// infinitgame1month as inapp below. Any other number leaves productSku empty.
			switch (product) {
				case 1: productSku = "infinitgame1week";itemType="inapp"; break;
				case 2: productSku = "infinitsub1month";itemType="subs"; break;
				case 3: productSku = "infinitsub1year";itemType="subs"; break;
			}
		} else {// no subscriptions, fall back to in-app products
			itemType = "inapp";
			
			switch (product) {
				case 1: productSku = "infinitgame1week"; break;
				case 2: productSku = "infinitgame1month"; break;
				case 3: productSku = "infinitgame1year"; break;
			}
		}
		
	    if (!billingService.requestPurchase(productSku, "",itemType)) {
	        showDialog(2);
	    }
	}
		
	/**
	 * Dialog 2: billing is unsupported or the request could not be sent, so the purchase ends in
	 * error.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 2)
			return null;
		return new AlertDialog.Builder(this).setMessage(StringIds.infinitgame_errorpayment).setCancelable(false)
				.setPositiveButton(StringIds.infinitgame_ok, (dialog, which) -> {
					Bundle bundle = new Bundle();
					bundle.putInt("res", product);
					bundle.putInt("result", 2);
					setResult(RESULT_OK, new Intent().putExtra("inapp", bundle));
					finish();
				}).create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		billingService.dispose();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EventRelay.setListener(purchaseObserver);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	    EventRelay.clearListener();
	}
}
