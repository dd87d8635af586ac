/*
 * Keeps at most one file watcher per path and starts or stops the watchers on request. observe
 * adds a FileAccessObserver and starts it only when no observer with the same path is present.
 * cancelObserve stops and drops the observer whose path matches. Both methods synchronize on the
 * container, and observers compare equal by path alone.
 */
package cz.dorvezo.libsoftphone.filestorage;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

final class FileStorageObserverContainer {
    private static final Log LOG = new Log(FileStorageObserverContainer.class);
    private final Set<FileAccessObserver> mObservers = new HashSet<>();

    /**
     * A path matches only when its string is exactly equal to the one given at creation; the paths
     * are not resolved to files for the comparison.
     */
    synchronized void cancelObserve(@NonNull String jniPath) {
        mObservers.stream()
                .filter(it -> FileAccessObserver.getFilePath(it).equals(jniPath))
                .collect(Collectors.toList())// collected first so the set is not modified while it is streamed
                .forEach(it -> {
                    it.deInit();
                    mObservers.remove(it);
                });
    }

    synchronized void observe(@NonNull FileAccessObserver observer) {
        // A duplicate path is ignored: the existing observer keeps running, and the new one is
        // never started, although its FileEventObserver was already created.
        if (!mObservers.add(observer)) {
            return;
        }
        observer.start();
    }

    /**
     * Subclasses supply the Listener callbacks. The constructor creates the FileEventObserver for
     * the path, but watching begins only when start is called.
     */
    static abstract class FileAccessObserver implements FileEventObserver.Listener {
        private final String mFilePath;
        private final FileEventObserver mObserver;

        public FileAccessObserver(@NonNull String jniPath, int events) {
            mFilePath = jniPath;
            mObserver = FileEventObserver.create(new File(jniPath), events, this);
        }

        static String getFilePath(FileAccessObserver obs) {
            return obs.mFilePath;
        }

        void deInit() {
            mObserver.stopWatching();
        }

        /**
         * Identity rests on the path alone, so two different subclasses with the same path count
         * as duplicates in the set.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FileAccessObserver)) return false;
            FileAccessObserver that = (FileAccessObserver) o;
            return mFilePath.equals(that.mFilePath);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mFilePath);
        }

        void start() {
            mObserver.startWatching();
        }
    }
}
