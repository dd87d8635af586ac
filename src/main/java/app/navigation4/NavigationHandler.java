/*
 * Navigation actions for showing the package-choice bottom sheet and going back.
 */
package app.navigation4;

import packages.ChoosePackageParametersV2;

import navigation.Action;

public interface NavigationHandler extends Action {
    void showBottomSheet(ChoosePackageParametersV2 options);
    void navigateBack();
}
