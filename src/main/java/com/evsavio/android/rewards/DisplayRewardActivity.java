/*
 * Shows a reward page in a WebView that is built off-screen, with a progress dialog covering the
 * load and an alert dialog offering retry or close when loading fails. WebViewClient callbacks are
 * posted to the UI thread through runIfAlive, which drops them once onDestroy has set destroyed.
 * The WebView becomes the content view only when a page finishes with no recorded error. At that
 * point a 15-minute reload task is created, and onResume later either runs that task if it is due
 * or triggers the page's reset script. hasError and currentDialog are shared by all these paths:
 * hasError blocks the loading dialog and the content swap until Retry clears it, and currentDialog
 * holds the single dialog on screen.
 */
package com.evsavio.android.rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evsavio.android.PCSingleton;
import com.evsavio.android.EvsaVio;
import com.evsavio.android.R;
import com.evsavio.android.content.ResourceIdentifierResolver;
import com.evsavio.android.content.ResourceIdentifierResolverFactory;
import com.evsavio.android.util.PeriodicTask;
import com.evsavio.android.util.PeriodicTask.SystemBootClock;
import com.evsavio.android.webkit.WebViewClientWithJSInterface;

import java.net.URI;

public class DisplayRewardActivity extends Activity
{

	/**
	 * Intent extra holding the reward page URL, and also the key under which onSaveInstanceState
	 * stores the WebView's current http or https URL.
	 */
	public static final String EXTRA_URL = "url";

	private ResourceIdentifierResolver resolver;
	private PCSingleton pcSingleton;

	/**
	 * The dialog currently on screen, if any; showDialog and dismissCurrentDialog keep at most one
	 * shown at a time.
	 */
	Dialog currentDialog;

	private WebView webView;
	/**
	 * Set by onPageError and cleared only by the Retry button; while it is true, page-start and
	 * page-finish callbacks neither show the loading dialog nor attach the WebView.
	 */
	boolean hasError;
	/**
	 * Created in onPageLoaded, the same method that attaches the WebView, so onResume reads it
	 * only after it has been set.
	 */
	private PeriodicTask reloadTask;

	/**
	 * Set in onDestroy and checked by IfAliveRunnable, so callbacks still queued after teardown do
	 * nothing.
	 */
	boolean destroyed;

	/**
	 * The previous dialog is dismissed only when a different one replaces it, so re-showing the
	 * same ProgressDialog does not close and reopen it.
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

	private void loadRewardPage(String url)
	{
		showLoadingDialog();

		// The WebView is built but not attached here; onPageLoaded passes it to setContentView
		// once loading completes.
		webView = new WebView(this);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// The client reports page events back to this activity and is given
		// RewardsWebViewInterface as its script interface object.
		webView.setWebViewClient(new DisplayRewardClient(this, new RewardsWebViewInterface(this), pcSingleton.getConfiguration().isDebugEnabled()));

		final WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);
		settings.setLoadsImagesAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);

		webView.loadUrl(url);
	}

	/**
	 * indexOfChild returns -1 when the view is not a direct child of the content frame; onResume
	 * uses this to tell whether a page has loaded successfully.
	 */
	private boolean isViewAttached(final View view)
	{
		return (this.getContentLayout().indexOfChild(view) != -1);
	}

	private void detachView(final View view)
	{
		this.getContentLayout().removeView(view);
	}

	/**
	 * Runs the page's own reset trigger through a javascript: URL, keeping the loaded document
	 * instead of reloading it.
	 */
	private void resetPage()
	{
		webView.loadUrl("javascript: PC.trigger('reset')");
	}

	/**
	 * Removes the WebView from the content so the progress dialog covers a blank screen during
	 * loading, and reuses a progress dialog already showing instead of stacking a second one.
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
			dialog.setMessage(getString(resolver.resolveString("pc_rewards_display_reward_loading", R.string.pc_rewards_display_reward_loading)));
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		}

		showDialog(dialog);
	}

	private void showErrorDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(resolver.resolveString("pc_rewards_display_reward_error_dialog_title", R.string.pc_rewards_display_reward_error_dialog_title))
				.setMessage(resolver.resolveString("pc_rewards_display_reward_error_dialog_message", R.string.pc_rewards_display_reward_error_dialog_message))
				.setPositiveButton(resolver.resolveString("pc_rewards_display_reward_error_dialog_retry_button", R.string.pc_rewards_display_reward_error_dialog_retry_button), new RetryClickListener(this))
				.setNegativeButton(resolver.resolveString("pc_rewards_display_reward_error_dialog_cancel_button", R.string.pc_rewards_display_reward_error_dialog_cancel_button), new CancelClickListener(this))
				.create();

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
	 * Runs on every page start, reloads included; after an error it leaves the error dialog in
	 * place.
	 */
	void ensureLoadingShown()
	{
		if (!hasError)
		{
			showLoadingDialog();
		}
	}

	/**
	 * WebView callbacks arrive through this method; the wrapper runs them on the UI thread and
	 * skips them if onDestroy has already run.
	 */
	void runIfAlive(final Runnable runnable)
	{
		runOnUiThread(new IfAliveRunnable(this, runnable));
	}

	/**
	 * Runs on every error-free page finish; each call replaces reloadTask and reports the display
	 * to the singleton with the URL from the launching intent, not any restored URL.
	 */
	void onPageLoaded()
	{
		if (!hasError)
		{
			dismissCurrentDialog();
			setContentView(webView);
			// 1000L * 60 * 15 = 900000 ms, a 15-minute period measured with a SystemBootClock.
			reloadTask = new PeriodicTask("WebView Reload Task", new ReloadPageRunnable(this), new SystemBootClock(), 1000L * 60 * 15);

			pcSingleton.onRewardDisplayed(getIntent().getStringExtra(EXTRA_URL));
		}
	}

	void onPageError()
	{
		// The flag is set before the dialog appears so that a later onPageFinished for the failed
		// load neither dismisses the dialog nor attaches the WebView.
		hasError = true;
		showErrorDialog();
	}

	void reloadPage()
	{
		webView.reload();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Null is passed to the superclass, so the framework restores none of its own saved view
		// state; the bundle is still read below.
		super.onCreate(null);

		String url = getIntent().getStringExtra(EXTRA_URL);

		if (savedInstanceState != null)
		{
			// When EvsaVio reports it is not initialized, PCSingleton is rebuilt from the bundle
			// saved in onSaveInstanceState before getInstance is called.
			if (!EvsaVio.isInitialized())
			{
				PCSingleton.initialize(this, savedInstanceState.getBundle("PCSingletonState"));
			}

			// A saved URL takes precedence over the intent extra; one exists only if it passed the
			// http or https check at save time.
			if (savedInstanceState.containsKey(EXTRA_URL))
			{
				url = savedInstanceState.getString(EXTRA_URL);
			}
		}

		resolver = ResourceIdentifierResolverFactory.getResolver(this);
		pcSingleton = PCSingleton.getInstance();
		loadRewardPage(url);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		destroyed = true;

		dismissCurrentDialog();
		// webView is always set here, because onCreate creates it before any destroy can happen.
		detachView(webView);
		webView.destroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The WebView is attached only after a successful load, so resumes during loading or after
		// an error do nothing.
		if (isViewAttached(webView))
		{
			// Reload if due, otherwise reset the page.
			if (!reloadTask.runIfDue(true))
			{
				resetPage();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		outState.putBundle("PCSingletonState", pcSingleton.saveState());

		final String url = webView.getUrl();
		try
		{
			final URI resolvedURI = URI.create(url);

			if (resolvedURI.isAbsolute() && !resolvedURI.isOpaque())
			{
				// getScheme is non-null here because isAbsolute was checked first.
				final String scheme = resolvedURI.getScheme().toLowerCase();
				if (scheme.equals("http") || scheme.equals("https"))
				{
					outState.putString(EXTRA_URL, url);
				}
			}
		}
		catch (Throwable t)
		{
			Log.e(DisplayRewardActivity.class.getSimpleName(), "Error saving web view URL state", t);
		}
	}

	/**
	 * Body of reloadTask; reloads whatever URL the WebView currently shows.
	 */
	static class ReloadPageRunnable implements Runnable
	{
		final DisplayRewardActivity activity;

		ReloadPageRunnable(DisplayRewardActivity activity)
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
		final DisplayRewardActivity activity;

		CancelClickListener(DisplayRewardActivity activity)
		{
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which)
		{
			activity.finish();
		}
	}

	/**
	 * Clears the error flag before reloading, so the resulting page-start and page-finish
	 * callbacks show the loading dialog and attach the WebView again.
	 */
	static class RetryClickListener implements DialogInterface.OnClickListener
	{
		final DisplayRewardActivity activity;

		RetryClickListener(DisplayRewardActivity activity)
		{
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which)
		{
			activity.hasError = false;
			activity.reloadPage();
		}
	}

	/**
	 * Wraps a callback so it runs only if the activity has not been destroyed; the check runs on
	 * the UI thread, the same thread on which onDestroy sets the flag.
	 */
	static class IfAliveRunnable implements Runnable
	{
		final DisplayRewardActivity activity;

		final Runnable runnable;

		IfAliveRunnable(DisplayRewardActivity activity, Runnable runnable)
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
	 * Turns WebView page events into activity calls, each deferred through runIfAlive.
	 */
	static class DisplayRewardClient extends WebViewClientWithJSInterface
	{
		final DisplayRewardActivity activity;

		DisplayRewardClient(DisplayRewardActivity activity, Object jsInterface, boolean debugEnabled)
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
			// Error details are only logged in debug mode; the activity itself learns only that an
			// error occurred.
			if (debug)
			{
				Log.e(DisplayRewardActivity.class.getSimpleName(), "Error loading url [" + failingUrl + "]: code [" + errorCode + "] description [" + description + "]");
			}

			activity.runIfAlive(new PageErrorRunnable(this));
		}

		static class PageErrorRunnable implements Runnable
		{
			final DisplayRewardClient client;

			PageErrorRunnable(DisplayRewardClient client)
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
			final DisplayRewardClient client;

			PageStartedRunnable(DisplayRewardClient client)
			{
				this.client = client;
			}

			public void run()
			{
				client.activity.ensureLoadingShown();
			}
		}

		static class PageFinishedRunnable implements Runnable
		{
			final DisplayRewardClient client;

			PageFinishedRunnable(DisplayRewardClient client)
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
