package response;

import com.solretor.talkspaceapp.common.pojo.Media;

import java.util.List;

/** Result of method/getMediaMessageUrl: the media records asked for. */
public class MediaUrlResponse {
    private List<Media> medias;

    public List<Media> getMedias() {
        return medias;
    }
}
