package com.ixlerel.dev962914.app1266534;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRationaleListener implements DialogInterface.OnClickListener {

    final Photogallery_1617196862_425d5698a6 owner;

    PermissionRationaleListener(Photogallery_1617196862_425d5698a6 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel just dismisses. The owner's stored request
        // code routes the result to its set-as-wallpaper case.
        if (which == DialogInterface.BUTTON_POSITIVE)
            ActivityCompat.requestPermissions(owner, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.owner.permissionRequestCode);
    }
}
