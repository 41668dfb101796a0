/*
 * Shows a horizontally scrolling, snapping list of feature cards sized to the screen, with a row
 * of page-indicator dots below it. The intent extra "normal_nfl" picks which card set is used.
 * That same flag goes both to the adapter and to FeatureCardList.getCards, so the number of dots
 * matches the cards the adapter gets. The scroll listener receives the activity itself, whose
 * public fields expose the list and the dot views. Every start scrolls back to the first card.
 */
package com.solretor.talkspaceapp.newFeatureLauncher;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.inPlatformMatching.SnappingRecyclerView;

import java.util.LinkedList;
import java.util.List;

import cardadapter.FeatureCardAdapter;
import featurelauncher.DotIndicatorScrollListener;
import featurelauncher.FeatureCardList;
import app.flags.FeatureFlags;

public class NewFeatureLauncherActivity extends AppCompatActivity {
    public SnappingRecyclerView cardList;
    public LinearLayout dotContainer;
    public List<View> dotViews = new LinkedList<>();

    /**
     * Stays true unless the launching intent carries "normal_nfl".
     */
    public boolean normalLaunch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (getIntent().hasExtra("normal_nfl")) {
            normalLaunch = getIntent().getBooleanExtra("normal_nfl", true);
        }
        setContentView(R.layout.activity_new_feature_launcher);

        cardList = findViewById(R.id.nfl_card_list);
        dotContainer = findViewById(R.id.nfl_dot_container);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        cardList.setLayoutManager(layoutManager);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float heightDp = dm.heightPixels / dm.density;
        float widthDp = dm.widthPixels / dm.density;

        // Card width is 90% of the screen width, kept between 300dp and 360dp
        final double CARD_SIZE_RATIO = 0.9;
        // 400dp wide gives 360 (kept at the cap); 320dp gives 288, which is raised to 300.
        int cardWidth = (int) (widthDp * CARD_SIZE_RATIO);
        if (cardWidth >= 360) {
            cardWidth = 360;
        }
        else if (cardWidth <= 300) {
            cardWidth = 300;
        }

        // Splits the leftover width evenly on both sides, e.g. 320dp screen with a 300dp card
        // gives a 10dp margin.
        int avatarCardMargin = ((int) (widthDp - cardWidth)) / 2;
        // Uses 80% of the screen height in dp, truncated, then converts to pixels with +0.5
        // rounding, e.g. 800dp at density 2 gives 640dp and 1280px.
        int actualCardHeight = (int) ((((int) (heightDp * 0.8)) * getResources().getDisplayMetrics().density) + 0.5f);
        int actualCardWidth = (int) ((cardWidth * getResources().getDisplayMetrics().density) + 0.5f);
        int avatarCardMarginPixels = (int) ((avatarCardMargin * getResources().getDisplayMetrics().density) + 0.5f);

        FeatureCardAdapter cardListAdapter = new FeatureCardAdapter(this, cardList,  actualCardWidth, avatarCardMarginPixels,actualCardHeight, normalLaunch);
        cardList.setAdapter(cardListAdapter);
        cardList.setSnapEnabled(true);

        // One page indicator dot per card
        dotContainer.removeAllViews();
        dotViews.clear();
        // The cast requires getCards to return a LinkedList. The loop runs once per card, and the
        // counting direction does not matter because every dot is identical.
        for (int i = ((LinkedList) FeatureCardList.getCards(normalLaunch)).size() - 1; i >= 0; i--) {
            ImageView dot = new ImageView(dotContainer.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            // Margin values are pixels, so spacing varies with screen density.
            params.setMargins(0,0,10,0);
            dot.setLayoutParams(params);
            dot.setImageResource(R.drawable.dot);
            dot.setAlpha(0.5f);
            dotViews.add(dot);
            dotContainer.addView(dot);
        }

        cardList.addOnScrollListener(new DotIndicatorScrollListener(this));
    }
    @Override
    public void onResume() {
        super.onResume();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Block screenshots and screen recording when required
        if (FeatureFlags.getInstance().isSecureScreenEnabled()) {
            // The flag is only ever set here and is not cleared when the feature flag later turns
            // off.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
    @Override
    public void onStart() {
        // The monitor is notified before super.onStart, mirroring onStop, which notifies after
        // super.onStop.
        ApplicationStateMonitor.getInstance().activityStarted();
        super.onStart();
        cardList.smoothScrollToPosition(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
