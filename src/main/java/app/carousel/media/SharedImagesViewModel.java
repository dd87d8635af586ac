package app.carousel.media;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.i1_2;
import androidx.lifecycle.j1_2;
import androidx.lifecycle.k0_2;

import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.repository.events.ImageEventQueryParams;

import kotlin.jvm.functions.Function1;

/**
 * Exposes the shared images for whatever query parameters are last posted to imageEvents.
 */
public class SharedImagesViewModel extends j1_2 {

    private final k0_2 imageEvents = new k0_2();

    private final f0_2 sharedImages;

    public SharedImagesViewModel(EventRepository eventRepository) {
        // The switch-map re-runs the repository query each time imageEvents emits, so posting new
        // params swaps the source of sharedImages.
        this.sharedImages = i1_2.i(imageEvents, (Function1<ImageEventQueryParams, k0_2>) eventRepository::findAllSharedImageByConversation);
    }
}
