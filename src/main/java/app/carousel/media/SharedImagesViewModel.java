/*
 * Holds the query-parameter LiveData and derives the shared image list from it. Whenever
 * imageEvents changes, switchMap asks the repository for a new source and drops the previous one.
 */
package app.carousel.media;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.repository.events.ImageEventQueryParams;

import kotlin.jvm.functions.Function1;

public class SharedImagesViewModel extends ViewModel {

    private final MutableLiveData<ImageEventQueryParams> imageEvents = new MutableLiveData<>();

    private final LiveData sharedImages;

    public SharedImagesViewModel(EventRepository eventRepository) {
        // switchMap keeps only the latest repository LiveData, and sharedImages emits nothing
        // until imageEvents receives its first value.
        this.sharedImages = Transformations.switchMap(imageEvents, eventRepository::findAllSharedImageByConversation);
    }
}
