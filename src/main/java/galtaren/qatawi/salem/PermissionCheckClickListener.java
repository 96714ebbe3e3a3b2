/*
 * Next-button handler of the Permissions screen. If phone-state, fine location or coarse location
 * is missing, it asks for all three with request code 1; otherwise it starts Login and closes the
 * Permissions screen.
 */
package galtaren.qatawi.salem;

import android.support.v4.app.ActivityCompat;

class PermissionCheckClickListener implements android.view.View.OnClickListener {

    final Permissions permissions;

    PermissionCheckClickListener(galtaren.qatawi.salem.Permissions permissions) {
        this.permissions = permissions;
    }

    @java.lang.Override
    public void onClick(android.view.View v) {

        // These are the same three permissions that Permissions.onCreate checks, so both places
        // must change together.
        java.lang.String[] PERMISSIONS = {
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
        };

        this.permissions.notificationManager = (android.app.NotificationManager) permissions.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        if(!galtaren.qatawi.salem.Permissions.hasPermissions(permissions.activity, PERMISSIONS)){
            // The request is asynchronous, so this click does not navigate; a later click with
            // everything granted takes the else branch.
            ActivityCompat.requestPermissions(permissions.activity, PERMISSIONS, 1);
            this.permissions.refreshNotificationManager(1);
        }
        else{
            try {
                this.permissions.startActivity(new android.content.Intent(this.permissions, Login.class));
                this.permissions.finish();
            } catch (java.lang.Exception e) {
                android.util.Log.d("error notification", "error notifications");
                e.printStackTrace();
                this.permissions.startActivity(new android.content.Intent(this.permissions, Login.class));
                this.permissions.finish();
            }
        }

    }

}
