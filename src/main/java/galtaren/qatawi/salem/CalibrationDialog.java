/*
 * A plain dialog with no title whose whole content is calibration_layout.
 */
package galtaren.qatawi.salem;

import android.content.Context;

public class CalibrationDialog extends android.app.Dialog {

  public CalibrationDialog (Context context) {
    super(context);
    // The window feature has to be requested before setContentView, or Android throws.
    requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    setContentView(R.layout.calibration_layout);
  }

}
