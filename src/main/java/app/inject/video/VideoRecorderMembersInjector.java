/*
 * Static setters that write a PermissionHelper and a ViewModelProvider.Factory straight into a
 * VideoRecorderActivity's fields; neither checks for null, and each call replaces whatever value
 * the field held before.
 */
package app.inject.video;

import androidx.lifecycle.ViewModelProvider;

import app.permission.PermissionHelper;

import com.alleren.base.number.messaging.videorecorder.VideoRecorderActivity;

import dagger.MembersInjector;

public abstract class VideoRecorderMembersInjector implements MembersInjector {
    public static void injectPermissionHelper(VideoRecorderActivity activity, PermissionHelper permissionHelper) {
        activity.permissionHelper = permissionHelper;
    }

    public static void injectViewModelFactory(VideoRecorderActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
