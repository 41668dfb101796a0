/*
 * Zero-argument callback for the chat room fragment with two behaviours chosen by the mode set at
 * construction. Mode 0 marks the provider URL as loading and then watches a fresh load of the
 * meet-your-provider URL. Any other mode, only when a remote config flag is on, watches the chat
 * status state and starts a background load of intro experiment data. Both return Unit.INSTANCE.
 */
package app.chatroom;

import androidx.lifecycle.LiveData;

import com.solretor.talkspaceapp.SolreTorApplication;
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;

import java.util.Objects;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.resource.Resource;
import app.resource.ResourceStatus;
import app.util.AppExtensionsKt;

public final class RoomFragmentInvoker implements Function0<Unit> {
    public final ChatRoomFragment fragment;
    public final int mode;

    @Override
    public final Unit invoke() {

        switch (mode) {
            case 0:
                ChatRoomFragment b = this.fragment;
                // The provider URL is set to a LOADING resource with its other two values null
                // before the request starts, so observers see the loading state first.
                AppExtensionsKt.asMutableLiveData(b.chatRoomsViewModel.getProviderUrl()).setValue(new Resource<>(ResourceStatus.LOADING, null, null));
                LiveData data = b.chatRoomsViewModel.loadMeetYourProviderUrl();
                // Removing this owner's observers before observing again keeps repeated
                // invocations from piling up duplicate observers.
                data.removeObservers(b.getViewLifecycleOwner());
                data.observe(b.getViewLifecycleOwner(), new ChatRoomObserver(b, 16));
                return Unit.INSTANCE;

            default:
                ChatRoomFragment b2 = this.fragment;
                int i = ChatRoomFragment.DEFAULT_ROOM_ID;
                b2.getClass();
                // Throws NullPointerException when the application instance is not set, before the
                // config is read.
                Objects.requireNonNull(SolreTorApplication.instance);

                    // With the remote flag off, this mode does nothing.
                    if (SolreTorApplication.getInstance().getRemoteConfig().getBoolean("has_intro_lvs_reminder_experiment")) {
                        LiveData w = b2.viewModel.chatStatusState;
                        w.removeObservers(b2.getViewLifecycleOwner());
                        w.observe(b2.getViewLifecycleOwner(), new ChatRoomObserver(b2, 18));
                        ChatMediaViewModel viewModel2 = b2.viewModel;
                        // The load runs on the IO dispatcher in the view model's scope, so it is
                        // cancelled when that view model is cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new IntroExperimentLoader(viewModel2).load(continuation));
                    }
                    return Unit.INSTANCE;
        }
    }

    public RoomFragmentInvoker(ChatRoomFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
