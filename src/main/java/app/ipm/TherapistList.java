package app.ipm;

import app.avatar.AvatarUrlProvider;
import app.therapist2.TherapistProfile;

import java.util.ArrayList;

/**
 * The therapists offered in matching, as the list callback fills them: the same list object the
 * matching screens read as AvatarUrlProvider.therapists.
 */
public final class TherapistList {
    public static final ArrayList<TherapistProfile> therapists = AvatarUrlProvider.therapists;

    private TherapistList() {
    }
}
