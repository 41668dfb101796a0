package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
	public static View inflate2(ViewGroup viewGroup, int i, ViewGroup viewGroup2, boolean z) {
		// With attach true, LayoutInflater adds the view to viewGroup2 and returns viewGroup2
		// instead of the new view.
		View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup2, z);
		return inflate;
	}
}
