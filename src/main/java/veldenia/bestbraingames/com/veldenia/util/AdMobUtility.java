/*
 * Manages the app's full-screen interstitial ads and its banner and native-express ads, all gated
 * by the shared SettingsUtil.displayAds flag. There are four interstitial slots (general, launch,
 * end, exit), each kept in its own static field. The matching load method creates a slot lazily
 * with its own ad-unit string resource and starts a request. The display method shows the slot, so
 * a load call must come first or display returns false. The banner and native helpers request an
 * ad only when some network reports CONNECTED, and they make the view visible once the ad loads.
 */
package veldenia.bestbraingames.com.veldenia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import veldenia.bestbraingames.com.veldenia.R;

/**
 * Slots are static, so one InterstitialAd per kind lives for the whole process and keeps the
 * Context passed on its first load.
 */
public class AdMobUtility {
	public static InterstitialAd mInterstitialAd;
	static InterstitialAd mInterstitialAdLaunch;
	public static InterstitialAd mInterstitialAdEnd;
	static InterstitialAd mInterstitialAdExit;
	/**
	 * Creates the general slot on the first call only; each later call reuses it and requests a
	 * fresh ad.
	 */
	public static void loadFullScreenAd(Context context){
		if(SettingsUtil.displayAds){
			if(mInterstitialAd == null){
				mInterstitialAd = new InterstitialAd(context);
				mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
		    }
		    AdRequest adRequest = new AdRequest.Builder()
		    .build();
	    // The listener only delegates to the default onAdClosed, so closing an ad triggers no
	    // reload.
	    mInterstitialAd.setAdListener(new AdListener() {
		    	@Override
		    	public void onAdClosed() {
		    		super.onAdClosed();
		    	}
			});
	    mInterstitialAd.loadAd(adRequest);
		}
	}
	/**
	 * Same flow as loadFullScreenAd but for the launch slot, with two test devices registered on
	 * the request.
	 */
	public static void loadFullScreenAdLaunch(Context context){
		if(SettingsUtil.displayAds){
			if(mInterstitialAdLaunch == null){
				mInterstitialAdLaunch = new InterstitialAd(context);
				mInterstitialAdLaunch.setAdUnitId(context.getString(R.string.interstitial_full_screen_start));
		    }
		    AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		    .addTestDevice("8350538909F201A581472F9999C13289")
		    .build();
	    mInterstitialAdLaunch.setAdListener(new AdListener() {
		    	@Override
		    	public void onAdClosed() {
		    		super.onAdClosed();
		    	}
			});
	    mInterstitialAdLaunch.loadAd(adRequest);
		}
	}
	/**
	 * Returns true whenever the launch slot exists and ads are enabled; it reports that show() was
	 * called, not that an ad had finished loading.
	 */
	public static boolean displayFullScreenAdStart(){
		boolean display = false;
		if(SettingsUtil.displayAds){
			if(mInterstitialAdLaunch != null){
				mInterstitialAdLaunch.show();
		    	display = true;		    
			}
		}
		return display;
	}
	public static void loadFullScreenAdEnd(Context context){
		if(SettingsUtil.displayAds){
			if(mInterstitialAdEnd == null){
				mInterstitialAdEnd = new InterstitialAd(context);
				mInterstitialAdEnd.setAdUnitId(context.getString(R.string.interstitial_full_screen_end));
		    }
		    AdRequest adRequest = new AdRequest.Builder()
		    .build();
	    mInterstitialAdEnd.setAdListener(new AdListener() {
		    	@Override
		    	public void onAdClosed() {
		    		super.onAdClosed();
		    	}
			});
	    mInterstitialAdEnd.loadAd(adRequest);
		}
	}
	public static boolean displayFullScreenAdEnd(){
		boolean display = false;
		if(SettingsUtil.displayAds){
			if(mInterstitialAdEnd != null){
				mInterstitialAdEnd.show();
		    	display = true;		    
			}
		}
		return display;
	}
	public static boolean displayFullScreenAdExit(){
		boolean display = false;
		if(SettingsUtil.displayAds){
			if(mInterstitialAdExit != null){
				mInterstitialAdExit.show();
		    	display = true;		    
			}
		}
		return display;
	}
	/**
	 * Unlike the other load methods, this one sets no AdListener before loading.
	 */
	public static void loadFullScreenAdExit(Context context){
		if(SettingsUtil.displayAds){
			if(mInterstitialAdExit == null){
				mInterstitialAdExit = new InterstitialAd(context);
				mInterstitialAdExit.setAdUnitId(context.getString(R.string.interstitial_full_screen_exit));
		    }
		    AdRequest adRequest = new AdRequest.Builder()
		    .build();
	    mInterstitialAdExit.loadAd(adRequest);
		}
	}
	public static boolean displayFullScreenAd(){
		boolean display = false;
		if(SettingsUtil.displayAds){
			if(mInterstitialAd != null){
				mInterstitialAd.show();
		    	display = true;		    
			}
		}
		return display;
	}
	
	/**
	 * Loads a banner only when the view is non-null, ads are enabled and a connection exists; any
	 * exception is caught and ignored.
	 */
	public static void displayBannerAd(Context context,final AdView mAdView){
		try{
			if(mAdView != null){
			    if(SettingsUtil.displayAds){
			    	 if(isConnectingToInternet(context)){
			    		 AdRequest adRequest = new AdRequest.Builder()
		        		 .build();
			    		 mAdView.loadAd(adRequest);
			    		 // The listener is attached after loadAd; onAdLoaded switches the view to
			    		 // VISIBLE.
			    		 mAdView.setAdListener(new AdListener() {
				                @Override
				                public void onAdLoaded() {
									mAdView.setVisibility(View.VISIBLE);
				                }
				            });
			    	 }
			     }
		   }
		}catch(Exception exception){}
	}
	/**
	 * Scans every NetworkInfo from getAllNetworkInfo and returns true at the first one in the
	 * CONNECTED state; a null service or null array gives false.
	 */
	public static boolean isConnectingToInternet(Context context){
		ConnectivityManager connectivity = 
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}

		}
		return false;
	}
	/**
	 * Hides the native view first, so it stays GONE when ads are off, offline or loading fails,
	 * and becomes VISIBLE only in onAdLoaded.
	 */
	public static void displayNativeAd(final NativeExpressAdView mAdView,Context context){
		try{
			if(mAdView != null){
				mAdView.setVisibility(View.GONE);
			}
			if(mAdView !=null){
			       if(SettingsUtil.displayAds){
			    	   mAdView.setVisibility(View.GONE);
						if(isConnectingToInternet(context)){
							AdRequest adRequest = new AdRequest.Builder()
				         .build();
				       	
					mAdView.loadAd(adRequest);
					mAdView.setAdListener(new AdListener() {
				               @Override
				               public void onAdLoaded() {
									mAdView.setVisibility(View.VISIBLE);
				               }
				           });
				      }
			      }
			}
		}catch(Exception exc){}
	}
}
