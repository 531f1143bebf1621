/*
 * Shows the shop in a WebView after first asking PCSingleton for the shop URL for the source id in
 * the intent; this app's package name is appended to that URL as a query parameter before loading.
 * The singleton's result and the WebView callbacks both reach the activity through runIfAlive,
 * which runs them on the UI thread and drops them after onDestroy. A progress dialog covers
 * loading, and the WebView is attached only when a page finishes with no recorded error. From then
 * on, a 15-minute reload task and a reset script take turns on resume. The WebView is created once
 * and reused, and a new intent restarts the URL lookup with the new source id.
 */
package com.evsavio.android.rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evsavio.android.PCSingleton;
import com.evsavio.android.PCSingleton.ShopInitializationHandler;
import com.evsavio.android.EvsaVio;
import com.evsavio.android.R;
import com.evsavio.android.Util;
import com.evsavio.android.content.ResourceIdentifierResolver;
import com.evsavio.android.content.ResourceIdentifierResolverFactory;
import com.evsavio.android.util.PeriodicTask;
import com.evsavio.android.util.PeriodicTask.SystemBootClock;
import com.evsavio.android.webkit.WebViewClientWithJSInterface;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShopActivity extends Activity
{

	/**
	 * Intent extra naming the source id passed to PCSingleton.initializeShop; it is read again
	 * after onNewIntent replaces the intent.
	 */
	public static final String EXTRA_SOURCE_ID = "sourceId";

	private ResourceIdentifierResolver resolver;
	private PCSingleton pcSingleton;

	Dialog currentDialog;

	/**
	 * Null until the first shop URL loads and stays null if retrieval fails; RetryClickListener
	 * uses this to choose between fetching the URL again and reloading.
	 */
	WebView webView;
	/**
	 * Set only by onPageError; while it is true, page callbacks neither show the loading dialog
	 * nor attach the WebView.
	 */
	boolean hasError;
	/**
	 * Created in onPageLoaded together with attaching the WebView, so onResume reads it only after
	 * it has been set.
	 */
	private PeriodicTask reloadTask;

	/**
	 * Set in onDestroy and checked by IfAliveRunnable so late callbacks are dropped.
	 */
	boolean destroyed;

	/**
	 * Dismisses the previous dialog only when a different one replaces it, so re-showing the same
	 * progress dialog keeps it open.
	 */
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

	/**
	 * Runs the page's reset trigger through a javascript: URL; it does not reload the document.
	 */
	private void reloadWithReset()
	{
		webView.loadUrl("javascript: PC.trigger('reset')");
	}

	/**
	 * Detaches the WebView so the progress dialog covers a blank screen, and reuses a progress
	 * dialog already on screen.
	 */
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
			dialog.setMessage(getString(resolver.resolveString("pc_rewards_shop_loading", R.string.pc_rewards_shop_loading)));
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

	/**
	 * Called from onCreate, onNewIntent and Retry when no WebView exists; the loading dialog stays
	 * up until the handler's result is posted back through runIfAlive.
	 */
	void initializeShop()
	{
		showLoadingDialog();

		final String sourceId = getIntent().getStringExtra(EXTRA_SOURCE_ID);
		pcSingleton.initializeShop(sourceId, new ShopInitializedHandler(this));
	}

	void runIfAlive(final Runnable runnable)
	{
		runOnUiThread(new IfAliveRunnable(this, runnable));
	}

	/**
	 * Rejects relative or opaque URLs such as "shop/index" or "mailto:x", then adds a package
	 * parameter holding this app's package name, built by Util.buildQuery and appended by
	 * Util.appendQuery.
	 */
	void loadShopUrl(String shopUrl)
	{
		try
		{
			final URI shopUri = URI.create(shopUrl);
			if (!shopUri.isAbsolute() || shopUri.isOpaque())
			{
				// Thrown inside the try so it ends in the same log-and-error-dialog path as any
				// other failure.
				throw new IllegalArgumentException("Shop URL must be absolute and non-opaque");
			}

			final List<NameValuePair> extraParams = new LinkedList<NameValuePair>();
			extraParams.add(new BasicNameValuePair("package", this.getPackageName()));

			final String query = Util.buildQuery(extraParams, true);
			final URI fullUri = Util.appendQuery(shopUri, query);
			shopUrl = fullUri.toString();

			// The view and its client are built once; later shop URLs, such as one from a new
			// intent, load into the same WebView.
			if (webView == null)
			{
				webView = new WebView(this);
				webView.setVerticalScrollBarEnabled(false);
				webView.setHorizontalScrollBarEnabled(false);
				webView.setWebViewClient(new ShopClient(this, new RewardsWebViewInterface(this), pcSingleton.getConfiguration().isDebugEnabled()));

				final WebSettings settings = webView.getSettings();
				settings.setSavePassword(false);
				settings.setLoadsImagesAutomatically(true);
				settings.setJavaScriptEnabled(true);
				settings.setSupportZoom(false);
			}

			webView.loadUrl(shopUrl);
		}
		catch (Throwable t)
		{
			Log.e(ShopActivity.class.getSimpleName(), "Error initializing web view", t);
			// Shows the retry dialog without setting hasError; Retry chooses initializeShop or
			// reloadPage depending on whether webView exists yet.
			showErrorDialog();
		}
	}

	/**
	 * Runs on every page start; after an error it leaves the error dialog in place.
	 */
	void showLoadingIfNotErrored()
	{
		if (!hasError)
		{
			showLoadingDialog();
		}
	}

	/**
	 * Each error-free page finish dismisses the dialog, shows the WebView and replaces reloadTask
	 * with a new one whose period is 1000L * 60 * 15 = 900000 ms, fifteen minutes.
	 */
	void onPageLoaded()
	{
		if (!hasError)
		{
			dismissCurrentDialog();
			setContentView(webView);
			reloadTask = new PeriodicTask("WebView Reload Task", new ReloadPageRunnable(this), new SystemBootClock(), 1000L * 60 * 15);
		}
	}

	void onPageError()
	{
		// Set before the dialog appears so that a later page-finish callback for the failed load
		// does not attach the WebView.
		hasError = true;
		showErrorDialog();
	}

	void reloadPage()
	{
		webView.reload();
	}

	void showErrorDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(resolver.resolveString("pc_rewards_shop_error_dialog_title", R.string.pc_rewards_shop_error_dialog_title))
				.setMessage(resolver.resolveString("pc_rewards_shop_error_dialog_message", R.string.pc_rewards_shop_error_dialog_message))
				.setPositiveButton(resolver.resolveString("pc_rewards_shop_error_dialog_retry_button", R.string.pc_rewards_shop_error_dialog_retry_button), new RetryClickListener(this))
				.setNegativeButton(resolver.resolveString("pc_rewards_shop_error_dialog_cancel_button", R.string.pc_rewards_shop_error_dialog_cancel_button), new CancelClickListener(this))
				.create();

		showDialog(dialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Null is passed so the framework restores none of its own view state; the bundle is still
		// read below.
		super.onCreate(null);

		// The singleton is rebuilt from saved state only when restoring and EvsaVio reports it is
		// not initialized.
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
		// webView is null when no shop URL ever arrived.
		if (webView != null)
		{
			detachView(webView);
			webView.destroy();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// The new intent is stored first so initializeShop reads its source id; the existing
		// WebView is detached and reused.
		setIntent(intent);
		initializeShop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The null check covers the time before the first shop URL arrives; being attached means
		// onPageLoaded has already set reloadTask.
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
		// Only singleton state is saved, with no URL, so a recreated activity fetches the shop URL
		// again.
		outState.putBundle("PCSingletonState", pcSingleton.saveState());
	}

	/**
	 * Receives the shop lookup result and posts it through runIfAlive, so it is handled on the UI
	 * thread and ignored after destroy.
	 */
	static class ShopInitializedHandler implements ShopInitializationHandler
	{
		final ShopActivity activity;

		ShopInitializedHandler(ShopActivity activity)
		{
			this.activity = activity;
		}

		public void onShopInitialized(final String url, final Throwable t)
		{
			activity.runIfAlive(new ShopUrlRunnable(this, url, t));
		}

		static class ShopUrlRunnable implements Runnable
		{
			final ShopInitializedHandler owner;

			final String url;

			final Throwable error;

			ShopUrlRunnable(ShopInitializedHandler owner, String url, Throwable error)
			{
				this.owner = owner;
				this.url = url;
				this.error = error;
			}

			public void run()
			{
				// A null URL means the lookup failed, with error as the cause; any other URL goes
				// to loadShopUrl, which still validates it.
				if (url == null)
				{
					Log.e(ShopActivity.class.getSimpleName(), "Error retrieving shop URL", error);
					owner.activity.showErrorDialog();
				}
				else
				{
					owner.activity.loadShopUrl(url);
				}

			}
		}
	}

	static class ReloadPageRunnable implements Runnable
	{
		final ShopActivity activity;

		ReloadPageRunnable(ShopActivity activity)
		{
			this.activity = activity;
		}

		public void run()
		{
			activity.reloadPage();
		}
	}

	static class CancelClickListener implements DialogInterface.OnClickListener
	{
		final ShopActivity activity;

		CancelClickListener(ShopActivity activity)
		{
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which)
		{
			activity.finish();
		}
	}

	static class RetryClickListener implements DialogInterface.OnClickListener
	{
		final ShopActivity activity;

		RetryClickListener(ShopActivity activity)
		{
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which)
		{
			// Without a web view the shop URL has to be retrieved again.
			if (activity.webView == null)
			{
				activity.initializeShop();
			}
			// Otherwise reload the last loaded URL.
			else
			{
				// Cleared before reloading so the resulting page callbacks show the loading dialog
				// and attach the WebView again.
				activity.hasError = false;
				activity.reloadPage();
			}
		}
	}

	/**
	 * Runs the wrapped callback only if the activity has not been destroyed; the check runs on the
	 * UI thread, where onDestroy sets the flag.
	 */
	static class IfAliveRunnable implements Runnable
	{
		final ShopActivity activity;

		final Runnable runnable;

		IfAliveRunnable(ShopActivity activity, Runnable runnable)
		{
			this.activity = activity;
			this.runnable = runnable;
		}

		public void run()
		{
			if (!activity.destroyed)
			{
				runnable.run();
			}
		}
	}

	/**
	 * Turns WebView page events into ShopActivity calls, each deferred through runIfAlive.
	 */
	static class ShopClient extends WebViewClientWithJSInterface
	{
		final ShopActivity activity;

		ShopClient(ShopActivity activity, Object jsInterface, boolean debugEnabled)
		{
			super(jsInterface, debugEnabled);
			this.activity = activity;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			activity.runIfAlive(new PageFinishedRunnable(this));
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			activity.runIfAlive(new PageStartedRunnable(this));
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			// Details are only logged in debug mode; the activity itself learns only that an error
			// occurred.
			if (debug)
			{
				Log.e(ShopActivity.class.getSimpleName(), "Error loading url [" + failingUrl + "]: code [" + errorCode + "] description [" + description + "]");
			}

			activity.runIfAlive(new PageErrorRunnable(this));
		}

		static class PageErrorRunnable implements Runnable
		{
			final ShopClient client;

			PageErrorRunnable(ShopClient client)
			{
				this.client = client;
			}

			public void run()
			{
				client.activity.onPageError();
			}
		}

		static class PageStartedRunnable implements Runnable
		{
			final ShopClient client;

			PageStartedRunnable(ShopClient client)
			{
				this.client = client;
			}

			public void run()
			{
				client.activity.showLoadingIfNotErrored();
			}
		}

		static class PageFinishedRunnable implements Runnable
		{
			final ShopClient client;

			PageFinishedRunnable(ShopClient client)
			{
				this.client = client;
			}

			public void run()
			{
				client.activity.onPageLoaded();
			}
		}
	}
}
