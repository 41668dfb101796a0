/*
 * An AppCompatEditText that reports text suggestions as disabled, so the field offers no
 * suggestion popups, while touch events pass unchanged to the parent class.
 */
package com.solretor.talkspaceapp.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MenuHidingEditText extends AppCompatEditText {

    public MenuHidingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuHidingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();

        return super.onTouchEvent(event);
    }
}
