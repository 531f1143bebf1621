package com.evsavio.android.rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evsavio.android.PCSingleton;
import com.evsavio.android.EvsaVio;
import com.evsavio.android.R$string;
import com.evsavio.android.Util;
import com.evsavio.android.content.ResourceIdentifierResolver;
import com.evsavio.android.content.ResourceIdentifierResolverFactory;
import com.evsavio.android.util.PeriodicTask;
import com.evsavio.android.util.PeriodicTask$SystemBootClock;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShopActivity extends Activity
{

	public static final String EXTRA_SOURCE_ID = "sourceId";

	private ResourceIdentifierResolver resolver;
	private PCSingleton pcSingleton;

	Dialog currentDialog;

	WebView webView;
	boolean hasError;
	private PeriodicTask reloadTask;

	boolean destroyed;

	private void showDialog(final Dialog dialog)
	{
		if (currentDialog != dialog)
		{
			if (currentDialog != null)
			{
				currentDialog.dismiss();
			}

			currentDialog = dialog;
		}

		dialog.show();
	}

	private boolean isViewAttached(final View view)
	{
		return (this.getContentLayout().indexOfChild(view) != -1);
	}

	private void detachView(final View view)
	{
		this.getContentLayout().removeView(view);
	}

	private void reloadWithReset()
	{
		webView.loadUrl("javascript: PC.trigger('reset')");
	}

	private void showLoadingDialog()
	{
		if (webView != null)
		{
			detachView(webView);
		}

		ProgressDialog dialog;
		if (currentDialog instanceof ProgressDialog)
		{
			dialog = (ProgressDialog)currentDialog;
		}
		else
		{
			dialog = new ProgressDialog(this);
			dialog.setMessage(getString(resolver.resolveString("pc_rewards_shop_loading", R$string.pc_rewards_shop_loading)));
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		}

		showDialog(dialog);
	}

	private boolean dismissCurrentDialog()
	{
		final boolean hadDialog;

		if (currentDialog != null)
		{
			currentDialog.dismiss();
			currentDialog = null;
			hadDialog = true;
		}
		else
		{
			hadDialog = false;
		}

		return hadDialog;
	}

	private final ViewGroup getContentLayout()
	{
		return (ViewGroup)findViewById(android.R.id.content);
	}

	void initializeShop()
	{
		showLoadingDialog();

		final String sourceId = getIntent().getStringExtra(EXTRA_SOURCE_ID);
		pcSingleton.initializeShop(sourceId, new ShopActivity$1(this));
	}

	void runIfAlive(final Runnable runnable)
	{
		runOnUiThread(new ShopActivity$5(this, runnable));
	}

	void loadShopUrl(String shopUrl)
	{
		try
		{
			final URI shopUri = URI.create(shopUrl);
			if (!shopUri.isAbsolute() || shopUri.isOpaque())
			{
				throw new IllegalArgumentException("Shop URL must be absolute and non-opaque");
			}

			final List<NameValuePair> extraParams = new LinkedList<NameValuePair>();
			extraParams.add(new BasicNameValuePair("package", this.getPackageName()));

			final String query = Util.buildQuery(extraParams, true);
			final URI fullUri = Util.appendQuery(shopUri, query);
			shopUrl = fullUri.toString();

			if (webView == null)
			{
				webView = new WebView(this);
				webView.setVerticalScrollBarEnabled(false);
				webView.setHorizontalScrollBarEnabled(false);
				webView.setWebViewClient(new ShopActivity$ShopClient(this, new RewardsWebViewInterface(this), pcSingleton.getConfiguration().isDebugEnabled()));

				final WebSettings settings = webView.getSettings();
				settings.setSavePassword(false);
				settings.setLoadsImagesAutomatically(true);
				settings.setJavaScriptEnabled(true);
				settings.setSupportZoom(false);
				settings.setSavePassword(false);
			}

			webView.loadUrl(shopUrl);
		}
		catch (Throwable t)
		{
			Log.e(ShopActivity.class.getSimpleName(), "Error initializing web view", t);
			showErrorDialog();
		}
	}

	void showLoadingIfNotErrored()
	{
		if (!hasError)
		{
			showLoadingDialog();
		}
	}

	void onPageLoaded()
	{
		if (!hasError)
		{
			dismissCurrentDialog();
			setContentView(webView);
			reloadTask = new PeriodicTask("WebView Reload Task", new ShopActivity$2(this), new PeriodicTask$SystemBootClock(), 1000L * 60 * 15);
		}
	}

	void onPageError()
	{
		hasError = true;
		showErrorDialog();
	}

	void reloadPage()
	{
		webView.reload();
	}

	void showErrorDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(resolver.resolveString("pc_rewards_shop_error_dialog_title", R$string.pc_rewards_shop_error_dialog_title))
				.setMessage(resolver.resolveString("pc_rewards_shop_error_dialog_message", R$string.pc_rewards_shop_error_dialog_message))
				.setPositiveButton(resolver.resolveString("pc_rewards_shop_error_dialog_retry_button", R$string.pc_rewards_shop_error_dialog_retry_button), new ShopActivity$4(this))
				.setNegativeButton(resolver.resolveString("pc_rewards_shop_error_dialog_cancel_button", R$string.pc_rewards_shop_error_dialog_cancel_button), new ShopActivity$3(this))
				.create();

		showDialog(dialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(null);

		if (!EvsaVio.isInitialized() && savedInstanceState != null)
		{
			PCSingleton.initialize(this, savedInstanceState.getBundle("PCSingletonState"));
		}

		resolver = ResourceIdentifierResolverFactory.getResolver(this);
		pcSingleton = PCSingleton.getInstance();

		initializeShop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		destroyed = true;

		dismissCurrentDialog();
		if (webView != null)
		{
			detachView(webView);
			webView.destroy();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		setIntent(intent);
		initializeShop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (webView != null && isViewAttached(webView))
		{
			// Reload if due, otherwise reset the page.
			if (!reloadTask.runIfDue(true))
			{
				reloadWithReset();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		outState.putBundle("PCSingletonState", pcSingleton.saveState());
	}

}
