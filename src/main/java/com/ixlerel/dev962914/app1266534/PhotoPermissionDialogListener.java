package com.ixlerel.dev962914.app1266534;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PhotoPermissionDialogListener implements DialogInterface.OnClickListener {

    final Photogallery_1617197902_c526590912 activity;

    PhotoPermissionDialogListener(Photogallery_1617197902_c526590912 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel does nothing. The request code comes
        // from the activity so the result reaches its wallpaper case.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, activity.pendingPermissionRequestCode);
        }
    }

}
