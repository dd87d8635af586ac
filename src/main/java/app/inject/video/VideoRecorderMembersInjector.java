package app.inject.video;

import androidx.lifecycle.m1_2;

import app.permission.PermissionHelper;

import com.alleren.base.number.messaging.videorecorder.VideoRecorderActivity;

import pz.b_2;

/**
 * Static setters that assign fields on the recorder activity; they never validate arguments.
 */
public abstract class VideoRecorderMembersInjector implements b_2 {
    public static void injectRecorderDependency(VideoRecorderActivity activity, PermissionHelper permissionHelper) {
        activity.permissionHelper = permissionHelper;
    }

    /**
     * Overwrites any factory already assigned, so the last call wins.
     */
    public static void injectViewModelFactory(VideoRecorderActivity activity, m1_2.c_2 viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
