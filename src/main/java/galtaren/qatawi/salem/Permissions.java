/*
 * Activity that gates entry to Login on runtime permissions. onCreate jumps straight to Login when
 * phone-state and both location permissions are already held; otherwise the next button, through
 * PermissionCheckClickListener, either requests them or moves on. onRequestPermissionsResult
 * re-asks for storage and fine location only for request codes 4 and 5.
 */
package galtaren.qatawi.salem;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Permissions extends android.app.Activity {

    android.app.Activity activity;
    android.widget.TextView nextButton;

    /**
     * These request codes are matched in onRequestPermissionsResult; code 1, used by the next
     * button, matches neither.
     */
    final int storageRequestCode = 4;
    final int locationRequestCode = 5;

    android.app.NotificationManager notificationManager;
    android.content.pm.PackageManager packageManager;

    /**
     * Returns true below API 23 and also when context or permissions is null. Otherwise it returns
     * false as soon as one listed permission is not granted, so an empty list yields true.
     */
    public static boolean hasPermissions(android.content.Context context, java.lang.String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (java.lang.String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    protected void refreshNotificationManager(int code){
        notificationManager = (android.app.NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    @java.lang.Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        nextButton = (android.widget.TextView) findViewById(R.id.nextbtn);
        // Stored so PermissionCheckClickListener can pass this activity to the permission APIs.
        activity = this;

        this.packageManager = getPackageManager();

        final java.lang.String[] PERMISSIONS = {
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION

        };
        notificationManager = (android.app.NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);


        // finish does not return from onCreate, so the button listener below is still attached in
        // this case.
        if(galtaren.qatawi.salem.Permissions.hasPermissions(activity, PERMISSIONS)){
            startActivity(new android.content.Intent(this, Login.class));
            this.finish();
        }

        nextButton.setOnClickListener(new galtaren.qatawi.salem.PermissionCheckClickListener(this));

    }

    @java.lang.Override
    public void onRequestPermissionsResult(int requestCode, java.lang.String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Storage is re-requested only when no rationale should be shown. The request uses the
            // location code, so its result comes back through the case below.
            case storageRequestCode:
                if (ContextCompat.checkSelfPermission(getBaseContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(this, new java.lang.String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, locationRequestCode);
                    }
                }
                // falls through to the location check
            case locationRequestCode:
                // Fine location is re-requested with code 22 under the same no-rationale
                // condition; code 22 matches no case, so that answer ends here.
                if (ContextCompat.checkSelfPermission(getBaseContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(this, new java.lang.String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 22);
                    }
                }
                break;
        }
    }

}
