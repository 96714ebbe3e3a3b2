/*
 * Plain dialog with no title bar that shows the magnet_layout content.
 */
package galtaren.qatawi.salem;

import android.content.Context;

public class MagnetDialog extends android.app.Dialog {

  public MagnetDialog (Context context) {
    super(context);
    requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    setContentView(R.layout.magnet_layout);
  }

}
