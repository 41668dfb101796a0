/*
 * Runs the web-based registration flow in a WebView and decides, link by link, whether a
 * navigation stays in the view, opens another app screen or goes to an external app. onCreate
 * picks the start address from the "flow_type" extra, installs RegistrationWebViewClient and loads
 * the page. As the user moves through the pages, the client records in quickMatchEmail the email
 * found in an "&e=" query segment. When a private-chat link is reached, it hands that email to
 * QuickMatchProgressActivity and this screen finishes. Back steps through WebView history before
 * it leaves the activity.
 */
package com.solretor.talkspaceapp.nativeQuickMatch;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.signup.SignUpOneScreenActivity;

@Instrumented
public class WebViewRegistrationActivity extends AppCompatActivity implements TraceFieldInterface {

    public String quickMatchEmail = "";
    /**
     * This is the start address unless the flow type is "flow_qm". Only onCreate replaces it.
     */
    public String registrationUrl = "https://chat.therapyapp.example/?qms=androidbot";

    /**
     * onCreate overwrites this with the "flow_type" extra, so it becomes null when that extra is
     * absent.
     */
    public String flowType = "flow_qm";
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The loop works as in QuickMatchProgressActivity: the body runs once.
        TraceMachine.startTracing("WebViewRegistrationActivity");
        while (true) {
            try{TraceMachine.enterMethod(null, "WebViewRegistrationActivity#onCreate", null);
            }catch(NoSuchFieldError e) {
            }
            super.onCreate(savedInstanceState);
            setContentView(R.layout.native_quick_match_activity);
            Intent intent = getIntent();
            flowType = intent.getStringExtra("flow_type");
            String flowTest = getIntent().getStringExtra("flow_type");
            // Putting the constant first keeps a missing extra (null) from throwing. Any value
            // other than "flow_qm", null included, keeps the default address.
            if ("flow_qm".equals(flowType)) {
                    registrationUrl = "https://match.therapyapp.example/";
            }

            webView = findViewById(R.id.webView_typeform);
            ProgressBar progressBar = findViewById(R.id.progressBar_typeform);
            String typeformUrl = registrationUrl;

            // Setup web view
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // Remote inspection of web contents is turned on only for builds whose manifest
                // marks them debuggable.
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // shouldOverrideUrlLoading treats any link containing this prefix as the end of
            // registration.
            webView.setWebViewClient(new RegistrationWebViewClient("https://www.therapyapp.example/member/private-chat/index/id/", progressBar));
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Appends an app tag to the default agent, giving "<default agent> [App
            // Android/3.32.3]", so the web side can tell requests from this app apart.
            webSettings.setUserAgentString(String.format("%s [%s/%s]", webSettings.getUserAgentString() , "App Android", "3.32.3"));
            webView.loadUrl(typeformUrl);

            progressBar.toString();
            TraceMachine.exitMethod();
            return;
        }
    }

    @Override
    public void onStart() {
        ApplicationStateMonitor.getInstance().activityStarted();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        int orientation = configuration.orientation;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. Only when there is no earlier page does
        // the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes navigations, shows page progress and reports load errors. It is an inner class so it
     * can read and write quickMatchEmail and start or finish the enclosing activity.
     */
    public class RegistrationWebViewClient extends WebViewClient {

        public final String privateChatPrefix;
        public final ProgressBar progressBar;

        public RegistrationWebViewClient(String privateChatPrefix, ProgressBar progressBar) {
            this.privateChatPrefix = privateChatPrefix;
            this.progressBar = progressBar;
            // The bar is shown only here, when the client is created, and hidden in
            // onPageFinished, so later page loads run without it.
            this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            this.progressBar.setVisibility(View.GONE);
            new StringBuilder().append("onPageFinished() called with: view = [").append(view).append("], url = [").append(url).append("]");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view,handler, error);
            SslCertificate cert=error.getCertificate();
            StringBuilder msg = new StringBuilder("error is ");
            msg.append("certificate:").append(cert);
            int err=error.getPrimaryError();
            String url = error.getUrl();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // A long toast appears for each error the WebView reports, and these can include
            // failed sub-resource requests as well as the main page.
            Toast.makeText(view.getContext(), R.string.webview_problem, Toast.LENGTH_LONG).show();
        }

        /**
         * Returning super's result (false) lets the WebView load the URL itself, while returning
         * true, as the private-chat branch does, stops that load. The checks run in order and use
         * substring matching, so the first match anywhere in the URL, query included, decides the
         * outcome.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Matches when the URL contains the prefix. This check runs before email capture, so a
            // private-chat link leaves the flow.
            if (url.contains(privateChatPrefix)) {
                Intent i = new Intent(WebViewRegistrationActivity.this, QuickMatchProgressActivity.class);
                // quickMatchEmail keeps its initial empty string until an "&e=" link has been
                // seen, so the extra is added only after an email was captured.
                if (quickMatchEmail != null && !quickMatchEmail.isEmpty()) {
                    i.putExtra("qm_email", quickMatchEmail);
                }
                startActivity(i);
                // Must follow startActivity directly to replace the default transition for this
                // launch.
                overridePendingTransition(R.anim.slide_in_from_the_right,R.anim.slide_out_to_the_left);
                finish();
                return true;
            } else {
                if (url.contains("&e=")) {
                    String[] split = url.split("&e=");
                    String email = split[1];
                    if (email.contains("&")) {
                        email = email.split("&")[0];
                    }
                    quickMatchEmail = email.replace("%40", "@");

                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Help, crisis, gift-card and research links each open a fixed address, not the
                // clicked URL, in an external app and finish this screen. The view is still told
                // to load the original URL.
                if (url.contains("helpnow.therapyapp.example")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpnow.therapyapp.example/"));
                    startActivity(browserIntent);
                    finish();

                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (url.contains("www.crisistextline.org")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.crisistextline.org/"));
                    startActivity(browserIntent);
                    finish();

                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (url.contains("giftcard.therapyapp.example")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://giftcard.therapyapp.example/"));
                    startActivity(browserIntent);
                    finish();

                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (url.contains("research.therapyapp.example")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://research.therapyapp.example/"));
                    startActivity(browserIntent);
                    finish();

                    return super.shouldOverrideUrlLoading(view, url);
                }
                // A register link switches to the native sign-up screen with a push-left animation
                // and closes this screen.
                if (url.contains("therapyapp.example/auth/register")) {
                    Intent loginIntent = new Intent(getApplication(), SignUpOneScreenActivity.class);
                    startActivity(loginIntent);
                    overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                    finish();

                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Match, chat, terms and privacy pages stay inside the view. Both the dev and the
                // production host names are accepted for match and chat.
                if (url.contains("match.dev.therapyapp.example") || url.contains("match.therapyapp.example")) {

                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (url.contains("chat.dev.therapyapp.example") || url.contains("chat.therapyapp.example")) {

                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (url.contains("therapyapp.example/public/terms")) {

                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (url.contains("therapyapp.example/public/privacy-policy")) {

                    return super.shouldOverrideUrlLoading(view, url);
                }
                // any other link is opened outside the app
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Any link not matched above goes to whichever app handles ACTION_VIEW for it. If
                // no app can, startActivity throws ActivityNotFoundException.
                startActivity(browserIntent);
                finish();

                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * Required by TraceFieldInterface; the trace passed in is ignored.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }
}
