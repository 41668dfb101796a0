/*
 * Shows a horizontally snapping carousel of therapist cards built from the shared
 * AvatarUrlProvider.therapists list, with a row of dot views under it. onCreate sets up the
 * toolbar and window and copies the intent extras into fields. If the list is empty, it opens a
 * spinner overlay; otherwise it sizes the cards from the screen in dp and hands everything to a
 * TherapistCardAdapter. onResume reads and clears the static finishRequested flag and finishes the
 * activity when the flag was set. onDestroy clears the shared list only when the activity is
 * finishing, and New Relic tracing and state monitoring wrap the lifecycle.
 */
package com.solretor.talkspaceapp.inPlatformMatching.activities;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.therapist2.TherapistProfile;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.inPlatformMatching.SnappingRecyclerView;

import app.matching.CenterItemScrollListener;
import app.matching.ui.SpinnerFrames;
import app.matching2.TherapistCardAdapter;
import app.sla.dao.SlaViewModel;
import app.util.AppExtensionsKt;
import app.flags.FeatureFlags;
import app.avatar.AvatarUrlProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Instrumented
public class ChooseTherapistActivity extends AppCompatActivity implements TraceFieldInterface {

    /**
     * These ids keep 0 when the intent has no extras, and Bundle.getInt also yields 0 for a
     * missing key.
     */
    public int currentTherapistId = 0;
    public int matchId = 0;
    public int roomId = 0;
    /**
     * Overwritten with null when extras exist but carry no therapist_name, since getString returns
     * null for a missing key.
     */
    public String therapistName = "";
    public SnappingRecyclerView therapistList;
    public TherapistCardAdapter adapter;
    /**
     * Stays null when the intent has no extras, otherwise getBoolean's false default applies; it
     * goes to the adapter as it stands, so the adapter can receive null.
     */
    public Boolean currentTherapistIsPrimary;
    public Boolean isB2b = false;

    public LinearLayout dotContainer;
    /**
     * Holds the dots in the order they were added to dotContainer; both are emptied together
     * before refilling so they stay in step.
     */
    public final List<View> dotViews = new LinkedList<>();

    /**
     * Static, so one flag is shared by every instance; onResume resets it to false before
     * finishing, so each set flag ends one resume.
     */
    public static boolean finishRequested;

    public SlaViewModel viewModel;

    /**
     * onCreate replaces it with the very list object held in AvatarUrlProvider.therapists, so
     * clearing one empties the other and the list the adapter was given.
     */
    public List<TherapistProfile> therapists = new ArrayList<>();

    /**
     * Set by the New Relic agent through _nr_setTrace; nothing in this class reads it.
     */
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceMachine.startTracing("ChooseTherapistActivity");
        try {
            TraceMachine.enterMethod(null, "ChooseTherapistActivity#onCreate", null);
        } catch (NoSuchFieldError e) {
            TraceMachine.enterMethod(null, "ChooseTherapistActivity#onCreate", null);
        }
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // One AutoTransition serves as both the window exit and the shared-element exit
        // transition, and with the overlay off the shared elements are drawn in the view hierarchy
        // during it.
        AutoTransition slide = new AutoTransition();
        getWindow().setExitTransition(slide);
        getWindow().setSharedElementExitTransition(slide);
        getWindow().setSharedElementsUseOverlay(false);
        setContentView(com.solretor.talkspaceapp.R.layout.activity_choose_therapist);

        Toolbar toolbar = findViewById(com.solretor.talkspaceapp.R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The back arrow is tinted white with SRC_ATOP; if the drawable cannot be loaded, the
            // default up indicator and the elevation are kept.
            Drawable drawable = ContextCompat.getDrawable(this, com.solretor.talkspaceapp.R.drawable.ic_arrow_back_white_24px);
            if (drawable != null) {
                drawable.setColorFilter(
                        AppExtensionsKt.createColorFilter(com.solretor.talkspaceapp.R.color.white, PorterDuff.Mode.SRC_ATOP, true)
                );
                getSupportActionBar().setHomeAsUpIndicator(drawable);
                getSupportActionBar().setElevation(0f);
            }
        }
        // Zero insets let the custom toolbar content start at the very edge.
        toolbar.setContentInsetsAbsolute(0, 0);

        therapistList = findViewById(com.solretor.talkspaceapp.R.id.ipm_therapistList_rv);
        dotContainer = findViewById(com.solretor.talkspaceapp.R.id.ipm_dot_container);

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; onResume sets
        // it again.
        if (FeatureFlags.getInstance().isSecureScreenEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (getResources().getBoolean(com.solretor.talkspaceapp.R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Without extras every field keeps its declared default.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            currentTherapistId = arguments.getInt("current_therapist_id");
            currentTherapistIsPrimary = arguments.getBoolean("current_therapist_is_primary", false);
            roomId = arguments.getInt("room_id");
            matchId = arguments.getInt("match_id");
            therapistName = arguments.getString("therapist_name");
            isB2b = arguments.getBoolean("IS_B2B");
        }

        viewModel = AppExtensionsKt.getViewModelFromActivity(SlaViewModel.class, this);
        therapists = AvatarUrlProvider.therapists;

        // With an empty list only the spinner overlay opens: layout manager, adapter, dots and
        // scroll listener are all left unset, so adapter stays null.
        if (therapists.isEmpty()) {
            SpinnerFrames.openOverlay(this, true);
        } else {
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            therapistList.setLayoutManager(horizontalLayoutManager);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Screen size in dp is pixels divided by density, for example 1080 px at density 3.0
            // gives 360 dp.
            float screenHeightDp = dm.heightPixels / dm.density;
            float screenWidthDp = dm.widthPixels / dm.density;
            // Card: width = 80% of screen, at most 320dp, widths of 300dp or less become 285dp, height 80% of screen
            int cardWidthDp = (int) (screenWidthDp * 0.8);
            // Example: 411 dp wide gives 328 after the 0.8 factor, capped to 320; 390 dp gives
            // 312, which passes both checks unchanged.
            cardWidthDp = cardWidthDp >= 320 ? 320 : cardWidthDp; //width can't be more than 320
            // Example: 360 dp wide gives 288, which is 300 or less, so the card becomes 285.
            cardWidthDp = cardWidthDp <= 300 ? 285 : cardWidthDp; //width of 300 or less becomes 285
            int cardHeightDp = (int) (screenHeightDp * 0.8);
            // For 360 dp with a 285 card this leaves 75; the cast to int comes before the halving,
            // so 75 / 2 gives 37 by integer division.
            float horizontalPadding = screenWidthDp - cardWidthDp;
            // Side padding that centers the card
            int sidePadding = (int) horizontalPadding / 2;
            float density = getResources().getDisplayMetrics().density;
            // Sizes go from dp to px with +0.5 to round to nearest: 285 dp at density 2.75 is
            // 783.75, plus 0.5 truncates to 784.
            adapter = new TherapistCardAdapter(this, therapists, (int) (cardWidthDp * density + 0.5f), (int) (sidePadding * density + 0.5f), (int) (cardHeightDp * density + 0.5f), currentTherapistId, roomId, matchId, therapistName, adapterListener, currentTherapistIsPrimary, isB2b);
            therapistList.setAdapter(adapter);
            therapistList.setSnapEnabled(true);

            // Emptied first so that only the dots created below are present in both the container
            // and dotViews.
            dotContainer.removeAllViews();
            dotViews.clear();
            for (int i = therapists.size(); i >= 0; i--) {
                ImageView imageView = new ImageView(dotContainer.getContext());
                // Each dot gets equal weight 1 and a 10 px right margin, since setMargins takes
                // pixels, and starts half transparent.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                params.setMargins(0, 0, 10, 0);
                imageView.setLayoutParams(params);
                imageView.setImageResource(com.solretor.talkspaceapp.R.drawable.dot);
                imageView.setAlpha(0.5f);
                dotViews.add(imageView);
                dotContainer.addView(imageView);
            }

            therapistList.addOnScrollListener(new CenterItemScrollListener(this));
        }
        TraceMachine.exitMethod();
    }

    @Override
    public void onDestroy() {
        // Empties the shared list for everyone holding it, so the next launch opens the spinner
        // unless the list is filled again. A screen re-created after a rotation keeps it.
        if (isFinishing()) {
            AvatarUrlProvider.therapists.clear();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back button; true is returned for every item, so no
        // item is handled further.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs in onResume, the screen closes as soon as it returns to the foreground
        // after the flag was set.
        if (finishRequested) {
            finishRequested = false;
            finish();
        }

        // adapter is null when onCreate found the list empty, so this step is skipped then.
        if (adapter != null) {
            adapter.showTrailing = true;
        }
        if (FeatureFlags.getInstance().isSecureScreenEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tells New Relic's ApplicationStateMonitor that an activity started, which it uses with
        // the stop call below to track foreground state.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the start call in onStart.
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    /**
     * Overrides nothing, so the adapter only gets whatever behaviour the interface itself defines.
     */
    public final TherapistCardAdapter.CardActionListener adapterListener = new TherapistCardAdapter.CardActionListener() {
    };
}
