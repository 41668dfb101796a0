/*
 * A URLSpan that draws its link text without an underline. The Parcel constructor and CREATOR let
 * the span be rebuilt from a Parcel as its own type.
 */
package com.solretor.talkspaceapp.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {

  /**
   * Android looks this field up by name to recreate spans from a Parcel, so it must stay public,
   * static, final and named CREATOR.
   */
  public static final Parcelable.Creator<URLSpanNoUnderline> CREATOR =
      new Parcelable.Creator<URLSpanNoUnderline>() {
        @Override
        public URLSpanNoUnderline createFromParcel(Parcel source) {
          return new URLSpanNoUnderline(source);
        }

        @Override
        public URLSpanNoUnderline[] newArray(int size) {
          return new URLSpanNoUnderline[size];
        }
      };

  public URLSpanNoUnderline(String url) {
    super(url);
  }

  public URLSpanNoUnderline(Parcel src) {
    super(src);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    // Runs after the superclass has styled the link, so the underline it turned on is switched off
    // while the rest of its styling stays.
    ds.setUnderlineText(false);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The URL is written by URLSpan, matching what the parcel constructor reads.
    super.writeToParcel(dest, flags);
  }
}
