package app.text2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.x_2;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;

import input.InputImage;

/**
 * Text recognition service interface.
 */
public interface TextRecognizer extends Closeable, x_2, com.google.android.gms.common.api.h_2 {

    /**
     * Close runs on ON_DESTROY, so a lifecycle-bound recognizer is released along with its owner.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
    /**
     * Process given input image to perform text recognition operation. The results are returned by
     * returned {@link Task}.
     */
    Task<TextBlock> process(InputImage inputImage);
}
