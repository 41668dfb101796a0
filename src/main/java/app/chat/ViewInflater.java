package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
	public static View inflate2(ViewGroup viewGroup, int layoutId, ViewGroup root, boolean attachToRoot) {
		// With attach true, LayoutInflater adds the view to root and returns root
		// instead of the new view.
		View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, root, attachToRoot);
		return inflate;
	}
}
