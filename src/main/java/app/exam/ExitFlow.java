/*
 * Manages leaving an exam screen: a confirmation dialog, an optional full-screen ad, and then
 * either the next screen or a plain finish. The constructor starts loading the ad at once. When
 * the user confirms, leaveWithAd clears the ad views and the exam, then shows the ad if one has
 * loaded. If not, it calls openNext directly. When an ad is shown, openNext runs later from the
 * dismissal or show-failure callback, so every path ends in openNext finishing the activity.
 */
package app.exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

import app.ui.AppSettings;
import app.ui.ButtonStyler;

import app.base.AdSettings;
import core.ExamHost;

import app.res.ResIds;
import app.res.ResString;

import app.res.ColorIds;

public class ExitFlow
{	
	private Activity activity;
	private ExamHost exam;
	private AppSettings settings;
	private Class nextActivity;
	private int iconSize;
	private InterstitialAd interstitial;
	private AdSettings adSettings;
	/**
	 * Set false when loading or showing the ad fails.
	 */
	private boolean adAvailable;
	private boolean adShown;

	public ExitFlow(Activity activity_, ExamHost exam_, AppSettings settings_, Class nextActivity_, int iconSize_) {
		activity = activity_;
		settings = settings_;
		nextActivity = nextActivity_;
		exam = exam_;
		iconSize = iconSize_;
		adSettings = new AdSettings(activity);
		adAvailable = true;
		adShown = false;

		String adUnitId = adSettings.getAdUnitId("").trim();
		AdRequest.Builder adBuilder = new AdRequest.Builder();
		// The families flag is added to the request only when the settings are marked for families
		// and the current user counts as a child.
		if (adSettings.isForFamilies() && ButtonStyler.isChildUser(activity)) {
			Bundle extras = new Bundle();
			extras.putBoolean("is_designed_for_families", true);
			adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		// Loading is asynchronous, and interstitial stays null until onAdLoaded. A user who
		// confirms before then leaves without an ad.
		InterstitialAd.load(activity, adUnitId, adBuilder.build(), new InterstitialAdLoadCallback() {
			// the ad arrived
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				register(ad);
			}

			// no ad could be loaded
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				interstitial = null;
				adAvailable = false;
			}

			public void register(InterstitialAd interstitialAd) {
				interstitial = interstitialAd;
				// The callback is attached before any show, so dismissal and failure both lead to
				// openNext.
				interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
					// the ad is done: go on to the next screen
					@Override
					public void onAdDismissedFullScreenContent() {
						super.onAdDismissedFullScreenContent();
						interstitial = null;
						openNext();
					}

					@Override
					public void onAdShowedFullScreenContent() {
						super.onAdShowedFullScreenContent();
						// Clearing the reference on show means a second leaveWithAd call cannot
						// show the same ad again.
						interstitial = null;
					}

					// the ad could not be shown: go on without it
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						super.onAdFailedToShowFullScreenContent(adError);
						interstitial = null;
						adAvailable = false;
						// A show failure takes the same exit as a normal dismissal, so the user is
						// never left on the screen.
						openNext();
					}
				});
			}
		});
	}

	public void openNext() {
		// Only a finished exam opens the next screen, and only when one was given. The keys match
		// the intent extras that ExamResultActivity reads.
		if (exam.isExamFinished()) {
			if (nextActivity != null) {
				Map params = new HashMap();
				params.put("examen", exam.getExam());
				params.put("titulo", exam.getExamTitle());
				exam.launchActivity(activity, nextActivity, params, activity.getString(ResString.nextTitle));
			}
		}
		// Runs on every path, so the current screen always closes even when no next screen opens.
		activity.finish();
	}

	public void leaveWithAd() {
		// Hides the banner and empties the ad container, whichever layout type it uses, before
		// leaving.
		LinearLayout banner = (LinearLayout)activity.findViewById(ResIds.banner);
		if (banner!=null)
			banner.setVisibility(View.GONE);		
		if (activity.findViewById(ResIds.adContainer) instanceof RelativeLayout) {
			RelativeLayout adlayout = (RelativeLayout)activity.findViewById(ResIds.adContainer);
			adlayout.removeAllViews();
		}
		else if (activity.findViewById(ResIds.adContainer) instanceof LinearLayout) {
			LinearLayout adlayout = (LinearLayout)activity.findViewById(ResIds.adContainer);
			adlayout.removeAllViews();
		}
		
		// clear runs before openNext checks isExamFinished and reads the exam and its title.
		exam.clear();
		// If an ad is shown, openNext is deferred to the ad callbacks; otherwise it runs now.
		if (interstitial!=null) {
			if (interstitial==null)
				openNext();
			else
				interstitial.show(activity);
		} else {
			openNext();
		}
	}
	
	public boolean confirmExit(int keyCode, KeyEvent event)
	{
		// Cancel has no listener, so it only closes the dialog; OK leads to leaveWithAd.
		AlertDialog alert = new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(activity.getString(ResString.exitTitle))
				.setMessage(activity.getString(ResString.exitMessage))
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						leaveWithAd();
					}
				}
		).create();
		
		// Dialog buttons exist only once the dialog is shown, so icons and colours are applied in
		// the show listener.
		alert.setOnShowListener(new DialogInterface.OnShowListener() {
		    @Override
		    public void onShow(DialogInterface dialog) {
		        AlertDialog alertDialog = (AlertDialog) dialog;
		        
		        Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		        // Icons are a tenth of iconSize, so 400 gives 40.
		        ButtonStyler.setIcon(btnPositive, ButtonStyler.getDrawable(activity, "icono_ok"), iconSize / 10);
		        int defaultColor = activity.getResources().getColorStateList(ColorIds.positive).getDefaultColor();
				btnPositive.setBackgroundColor(defaultColor);
				
		        Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		        ButtonStyler.setIcon(btnNegative, ButtonStyler.getDrawable(activity, "icono_cerrar"), iconSize / 10);
		        int defaultColor2 = activity.getResources().getColorStateList(ColorIds.negative).getDefaultColor();
				btnNegative.setBackgroundColor(defaultColor2);
		    }
		});

	    alert.show();
		// Returns true whatever the user picks, so the caller treats the key event as handled.
		return true;
	}

}
