/*
 * Hosts the libGDX game inside an Android activity and acts as its ActionResolver, giving the game
 * banner and interstitial ads from the Google Mobile Ads library. onCreate sets up a full-screen
 * window and builds the ads and Firebase Analytics through initServices. It then stacks the game
 * view and a bottom-centred banner in one RelativeLayout. Calls from the game thread reach the UI
 * thread either through runOnUiThread or through the handler, which toggles banner visibility.
 */
package com.talvato.spinner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvato.spinner.common.ActionResolver;

public class AndroidLauncher extends AndroidApplication implements ActionResolver, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	
	public static final String TEST_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
	public static final String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
	public static final String TEST_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
	public static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	private static final String TAG = AndroidLauncher.class.getName();
	/**
	 * Created in initServices, so loadInterstitial and showInterstitial depend on onCreate having
	 * run first.
	 */
	private InterstitialAd interstitial;

	/**
	 * Message codes for the handler; showBanner picks one from its boolean argument.
	 */
	private final int SHOW_ADS_MESSAGE = 1;
	private final int HIDE_ADS_MESSAGE = 0;

	//google analytics
	private FirebaseAnalytics firebaseAnalytics;

	/**
	 * Created and given its first ad request in initServices, then added to the layout in
	 * onCreate; the handler changes only its visibility.
	 */
	protected AdView bannerView;

	/**
	 * The GoogleApiClient callbacks do nothing, and no client is built in this class.
	 */
	@Override
	public void onConnected(@Nullable Bundle bundle) {

	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}

	@Override
	public void loadInterstitial() {
		try {
			// Ad calls run on the UI thread. The listener requests a fresh ad whenever the shown
			// one is closed, so another is loading for the next showInterstitial.
			runOnUiThread(new Runnable() {
				public void run() {
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							loadInterstitial();
						}
					});
				}
			});
		}
		catch (Exception e){
			Gdx.app.log(TAG, e.getMessage());
		}

	}

	@Override
	public void showInterstitial() {

		try {
			// Shows the ad most recently loaded; before any loadInterstitial call no ad has been
			// requested.
			runOnUiThread(new Runnable () {
				public void run() {
					interstitial.show();
				}
			});

		}
		catch (Exception e){
			Gdx.app.log(TAG, e.getMessage());
		}
	}
	
	/**
	 * Built without a Looper argument while the activity is constructed, so it binds to the main
	 * thread and every visibility change happens there; GONE also frees the banner's space in the
	 * layout.
	 */
	protected Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
            switch (msg.what){
                case HIDE_ADS_MESSAGE:
                    bannerView.setVisibility(View.GONE);
                    break;
                case SHOW_ADS_MESSAGE:
                    bannerView.setVisibility(View.VISIBLE);
                    break;
                default:break;
            }
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // (must be before super.onCreate)

		super.onCreate(savedInstanceState);

		// Must precede the addView of bannerView below, because bannerView is created here and
		// would otherwise be null.
		initServices();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Immersive mode hides the system navigation bar as well as the status bar hidden by the
        // flags above.
        config.useImmersiveMode = true;

		setContentView(R.layout.main_layout);
		RelativeLayout containerLayout = findViewById(R.id.container);
		SpinnerGame spinnerGame = new SpinnerGame(this);
		// initializeForView returns the render view instead of making it the content view, so the
		// view can share containerLayout with the banner.
		View gameView = initializeForView(spinnerGame, config);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The game view is added first, so the banner added next is drawn above it at the bottom
		// centre.
		containerLayout.addView(gameView);
        containerLayout.addView(bannerView,adParams);

		//app open event
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, new Bundle());
		// Only posts a message; the banner turns visible once the main thread handles it after
		// onCreate returns.
		showBanner(true);
    }
	
	private void initServices() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(INTERSTITIAL_ID);


		firebaseAnalytics = FirebaseAnalytics.getInstance(this);

		//banner
		bannerView = new AdView(this);
        // SMART_BANNER fits the ad to the screen width, and the request goes out at once so the ad
        // can load while the layout is built.
        bannerView.setAdSize(AdSize.SMART_BANNER);
		bannerView.setAdUnitId(BANNER_ID);
		AdRequest request = new AdRequest.Builder().build();
		bannerView.loadAd(request);
	}


	public void showBanner(boolean show) {
        // Any thread may call this, because only the handler touches the view.
        handler.sendEmptyMessage(show?SHOW_ADS_MESSAGE:HIDE_ADS_MESSAGE);
	}


}
