/*
 * A compound input field that inflates a layout holding a TextInputLayout, a MenuHidingEditText
 * and a separate hint TextView, then drives them from one text watcher. As the user types, the
 * watcher recolours the underline when enabled, moves the hint between its resting and shrunken
 * states, and, when a listener is set, scores the text with zxcvbn and reports a strength label.
 * setText marks its change as programmatic so that this one change reaches no listener.
 * enablePasswordMode switches the field to masked input with a visibility toggle and extra
 * padding.
 */
package com.solretor.talkspaceapp.customViews;

import app.compose.host.AppUtils;
import editor.EditorActionListener;
import app.util.AppExtensionsKt;
import com.nulabinc.zxcvbn.Zxcvbn;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.solretor.talkspaceapp.R;

public class SolretorEditText extends RelativeLayout {
    public static final int MODE_DEFAULT = 0;

    public TextInputLayout inputLayout;
    public MenuHidingEditText editText;
    public TextView hintView;

    /**
     * True while the hint sits at full size in place; false while it is shrunk and shifted up.
     */
    public boolean hintExpanded = true;
    /**
     * Set by setText and cleared by the watcher's next change, so exactly that one change skips
     * the strength listener.
     */
    public boolean textSetProgrammatically = false;
    public boolean passwordModeApplied = false;

    /**
     * When true, the edit text background turns green while it has text and grey while it is empty.
     */
    public boolean underlineColorChangeEnabled = false;
    /**
     * When false, the watcher leaves the hint alone and onLayout reapplies its current state
     * without animation.
     */
    public boolean animateHint = true;

    public PasswordStrengthListener callback;
    public SolretorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SolretorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The body runs once; the flag makes later calls no-ops, so toggle and padding setup are not
     * repeated. The autofill hint is set only on API 26 and up, where setAutofillHints exists.
     */
    public void enablePasswordMode() {
        if (!passwordModeApplied) {
            passwordModeApplied = true;
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            inputLayout.setPasswordVisibilityToggleEnabled(true);
            inputLayout.setPasswordVisibilityToggleTintList(ColorStateList.valueOf(Color.WHITE));
            inputLayout.setPasswordVisibilityToggleDrawable(R.drawable.asl_password_visibility);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                editText.setAutofillHints(AUTOFILL_HINT_PASSWORD);
            }

            int inputLayoutPaddingWhenPasswordModeIsEnabled = AppUtils.spToPx(10f);
            int hintViewPaddingWhenPasswordModeIsEnabled = AppUtils.spToPx(39f);
            int editTextPaddingTopWhenPasswordModeIsEnabled = AppUtils.spToPx(0f);
            int editTextPaddingBottomWhenPasswordModeIsEnabled = AppUtils.spToPx(-14f);

            inputLayout.setPadding(0, inputLayoutPaddingWhenPasswordModeIsEnabled, 0, 0);
            hintView.setPadding(0, hintViewPaddingWhenPasswordModeIsEnabled, 0, 0);
            editText.setPadding(0, editTextPaddingTopWhenPasswordModeIsEnabled, 0, editTextPaddingBottomWhenPasswordModeIsEnabled);
        }
    }

    /**
     * True restores the hint to full size at zero offset; false shrinks it to three quarters and
     * moves it left by an eighth of its width and up by three eighths of its height, so an 80 by
     * 40 px hint gets translation -10, -15 at scale 0.75. Animating cancels any running animation
     * first and takes 100 ms.
     */
    public void setHintFloating(boolean isFloating, boolean animate) {
        hintExpanded = isFloating;
        float translationX = hintExpanded ? 0 : -(hintView.getWidth() / 8f);
        float translationY = hintExpanded ? 0 : -(hintView.getHeight() * 3) / 8f;

        float scale = hintExpanded ? 1 : 3 / 4f;

        if (animate) {
            hintView.animate().cancel();
            hintView.animate().translationX(translationX).translationY(translationY).scaleX(scale).scaleY(scale).setDuration(100).start();
        } else {
            hintView.setTranslationX(translationX);
            hintView.setTranslationY(translationY);
            hintView.setScaleX(scale);
            hintView.setScaleY(scale);
        }
    }

    /**
     * Must run before any other member is used, because the three view fields stay null until the
     * layout is inflated into this view and searched; both constructors call it.
     */
    public final void initViews() {
        AppExtensionsKt.inflate4(R.layout.solretor_edittext, this, true);

        hintView = findViewById(R.id.tlkspc_hint);
        inputLayout = findViewById(R.id.tlkspc_textInputLayout);
        editText = findViewById(R.id.tlkspc_editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text floats the hint and, if enabled, turns the underline green;
                // emptying the field reverses both.
                if (s.length() >= 1) {
                    if (underlineColorChangeEnabled) {
                        editText.setBackground(AppExtensionsKt.getDrawable(R.drawable.edittextbackground_green));
                    }

                    if (animateHint && hintExpanded) {
                        setHintFloating(false, true);
                    }
                } else if (s.length() == 0) {
                    if (underlineColorChangeEnabled) {
                        editText.setBackground(AppExtensionsKt.getDrawable(R.drawable.edittextbackground_grey));
                    }

                    if (animateHint && !hintExpanded) {
                        setHintFloating(true, true);
                    }
                }
                // Typed text reaches the listener, while a programmatic change skips it and clears
                // the flag. Empty text sends a null label and colour; otherwise the zxcvbn score
                // picks the label, so score 3 gives "Strong" and 0 or any unlisted score gives
                // "Weak".
                if (callback != null && !textSetProgrammatically) {
                    callback.onInputStarted();
                    if (s.length() == 0) {
                        callback.onStrengthChanged(null, null);
                    } else {
                        Zxcvbn checker = new Zxcvbn();
                        int score = checker.measure(s).getScore();

                        String strengthString;
                        switch (score) {
                            case 1:
                            case 2:
                                strengthString = "So-so";
                                break;
                            case 3:
                                strengthString = "Strong";
                                break;
                            case 4:
                                strengthString = "Very strong";
                                break;
                            default:
                                strengthString = "Weak";
                        }

                        // Every non-empty result passes -1 as the colour.
                        callback.onStrengthChanged(strengthString, -1);
                    }
                } else {
                    if (textSetProgrammatically) {
                        textSetProgrammatically = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener(new EditorActionListener(this));
    }

    public void setText(CharSequence string) {
        textSetProgrammatically = true;
        editText.setText(string);
    }

    public void setColor(int color) {
        editText.setHintTextColor(color);
        hintView.setTextColor(color);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getHintTextView() {
        return hintView;
    }

    /**
     * Returns the text trimmed of leading and trailing whitespace, or null when the edit text
     * holds no Editable.
     */
    public String getText() {
        Editable text = editText.getText();
        return text != null ? text.toString().trim() : null;
    }

    public void setCallback(PasswordStrengthListener callback) {
        this.callback = callback;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Hint offsets depend on the hint view's measured size, so with animation off the current
        // state is reapplied after each layout.
        if (!animateHint) {
            setHintFloating(hintExpanded, false);
        }
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    /**
     * Making the edit text unfocusable stops taps from opening the keyboard, so they reach the
     * click listener shared by the container and the field.
     */
    public void setOnClick(View.OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
        editText.setClickable(true);
        editText.setFocusable(false);
        editText.setOnClickListener(onClickListener);
    }

    public void setEnableUnderlineColorChange(boolean enable) {
        underlineColorChangeEnabled = enable;
    }

    public interface PasswordStrengthListener {
        void onStrengthChanged(@Nullable String string, @Nullable Integer color);

        void onInputStarted();

        void onInputCleared();
    }
}
