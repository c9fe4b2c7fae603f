/*
 * Turns a dropdown into a two-item menu for changing the avatar: one item opens the system content
 * picker for an image, the other runs a camera permission request and, if it succeeds, starts
 * UpdateAvatarActivity for a result. Choosing an item runs its action and then clears the
 * selection, so the same item can be chosen again. The permission supplier, the gallery callback
 * and the gallery launcher are set only by the three-argument constructor, and both menu items
 * depend on them.
 */
package org.dorvorix.core.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.util.Consumer;
import androidx.core.util.Supplier;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.dorvorix.advancedpermissions.AdvancedPermissionsHelper;
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler;
import org.dorvorix.advancedpermissions.PermissionRequestLauncher;
import org.dorvorix.core.ApplicationWrapper;
import org.dorvorix.core.R;
import org.dorvorix.core.activity.profile.UpdateAvatarActivity;
import org.dorvorix.core.clean.base.di.KoinJavaUtilsKt;
import org.dorvorix.core.components.dropdown.DropdownBase;
import org.dorvorix.either.Either;

public class AvatarUpdateDropdown extends DropdownBase<AvatarUpdateDropdown.AvatarUpdateMethod> {
    /**
     * Resolved from Koin once, when the view is constructed.
     */
    private final PermissionRequestFailureHandler failureHandler = KoinJavaUtilsKt.get(PermissionRequestFailureHandler.class);
    /**
     * Called on each camera tap. It yields either an error or a launcher for the permission
     * request.
     */
    private Supplier<Either<Throwable, PermissionRequestLauncher>> cameraPermissionRequestLauncher;
    private Consumer<Uri> onAvatarPickedFromGallery;
    private ActivityResultLauncher<String> pickFromGalleryRequestLauncher;

    public AvatarUpdateDropdown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarUpdateDropdown(Context context,
                                Supplier<Either<Throwable, PermissionRequestLauncher>> cameraPermissionRequestLauncher,
                                Consumer<Uri> onAvatarPickedFromGallery) {
        this(context, null);
        this.cameraPermissionRequestLauncher = cameraPermissionRequestLauncher;
        this.onAvatarPickedFromGallery = onAvatarPickedFromGallery;
        // Needs the context to be a ComponentActivity, or the cast throws. AndroidX also requires
        // result launchers to be registered before the activity is STARTED, so this view must be
        // built early in the activity's lifecycle.
        pickFromGalleryRequestLauncher = ((ComponentActivity) this.getContext())
                .registerForActivityResult(
                        new ActivityResultContracts.GetContent(),
                        onAvatarPickedFromGallery::accept
                );
    }

    public AvatarUpdateDropdown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCaption(R.string.avatar_update_caption);
        setItemList(createUpdateMethodList());
        // Items act as menu actions: run the action, then reset the selection without calling the
        // listeners again
        addOnSelectedItemChangedListener(avatarUpdateMethod -> {
            avatarUpdateMethod.runAction();
            setSelectedItemWithoutStopSelecting(null);
        });
    }

    /**
     * The list order is the menu order: gallery first, then camera.
     */
    private List<AvatarUpdateMethod> createUpdateMethodList() {
        List<AvatarUpdateMethod> list = new ArrayList<>();
        list.add(new AvatarUpdateMethod(R.string.avatar_gallery, this::pickPictureFromGallery));
        list.add(new AvatarUpdateMethod(R.string.avatar_camera, this::takePicture));
        return list;
    }

    private void pickPictureFromGallery() {
        pickFromGalleryRequestLauncher.launch("image/*");
    }

    private void takePicture() {
        // On success the helper runs startTakePictureIntent. On failure the error goes to the
        // injected handler, whose Kotlin callback must return Unit, hence Unit.INSTANCE.
        AdvancedPermissionsHelper.launchPermissionRequest(
                (ComponentActivity) getContext(),
                cameraPermissionRequestLauncher.get(),
                this::startTakePictureIntent,
                e -> failureHandler.handle(e, () -> Unit.INSTANCE)
        );
    }

    private void startTakePictureIntent() {
        // Starts from the app's current activity, not the view's context, so the result with
        // request code 410 goes to whatever activity is in front.
        Activity currentActivity = ApplicationWrapper.getApp().getCurrentActivity();
        Intent intent = new Intent(currentActivity, UpdateAvatarActivity.class);
        currentActivity.startActivityForResult(intent, 410);
    }

    /**
     * Pairs a string resource id for the label with the action that runs when the item is chosen.
     */
    public static class AvatarUpdateMethod {
        private int menuItemName;
        private Runnable action;

        public AvatarUpdateMethod(int menuItemName, Runnable action) {
            this.menuItemName = menuItemName;
            this.action = action;
        }

        @Override
        public String toString() {
            // Resolves the label through the current activity, so a current activity must exist
            // when this is called.
            return ApplicationWrapper.getApp().getCurrentActivity().getString(menuItemName);
        }

        public void runAction() {
            // An item with a null action does nothing when chosen.
            if (action != null) action.run();
        }
    }

}
