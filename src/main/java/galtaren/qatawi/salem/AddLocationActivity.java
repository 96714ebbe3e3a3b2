/*
 * Collects a titled coordinate, either as decimal degrees or as degrees-minutes-seconds, checks
 * every field, and stores it through LocationDatabase with the type "mylocation". onCreate binds
 * the views and gives each button a listener that holds this activity; the save listeners reach
 * saveDecimalLocation or saveDmsLocation. Both save methods use validateCoordinate, which marks
 * bad fields on screen and returns 200 to reject them. A successful insert sets RESULT_OK and
 * finishes, and finish adds the slide-out transition. A non-empty "latitude" extra in the
 * launching intent prefills the decimal fields, together with "longitude".
 */
package galtaren.qatawi.salem;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

import galtaren.qatawi.salem.database.LocationDatabase;

public class AddLocationActivity extends Activity {


    Button ddButton, dmsButton;
    ViewFlipper viewFlipper;


    //the title
    private EditText titleEditText;

    //the LatLng text boxes for when the user selects the DD mode
    private EditText ddLatitudeEditText;
    private EditText ddLongitudeEditText;

    //the LatLng text boxes for when the user selects the DMS mode
    private EditText dmsLatDegreesEditText;
    private EditText dmsLatMinutesEditText;
    private EditText dmsLatSecondsEditText;
    private EditText dmsLongDegreesEditText;
    private EditText dmsLongMinutesEditText;
    private EditText dmsLongSecondsEditText;

    //the save buttons
    private Button ddSaveButton;
    private Button dmsSaveButton;


    /**
     * Calling overridePendingTransition right after super.finish gives every exit the same
     * animation, including the exits that follow a successful save.
     */
    @Override
    public void finish() {
        super.finish();
        //configure the exit transition
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    // returns the parsed value, or 200 when the text is empty, invalid or out of range
    private double validateCoordinate(EditText eText, double min, double max) {
        // Clears any error left from an earlier attempt, so only current problems stay marked.
        eText.setError(null);

        String eTextValue = eText.getText().toString();

        // Empty text skips parsing and gets the enter_value error instead of invalid_value.
        if (!eTextValue.isEmpty()) {
            try {
                Double doubleVal = Double.parseDouble(eTextValue);
                // Bounds are inclusive. With -90..90, "90" is returned as 90.0, while "95" sets
                // invalid_value and returns 200. 200 works as a rejection marker because no range
                // used in this class goes above 180.
                if ((doubleVal < min) || (doubleVal > max)) {
                    eText.setError(getResources().getString(R.string.invalid_value));
                    return 200;
                } else
                    return doubleVal;
            } catch (Exception ex) {
                // Any text that fails to parse, such as "abc", gets the same invalid_value error
                // as an out-of-range number.
                ex.printStackTrace();
                eText.setError(getResources().getString(R.string.invalid_value));
                return 200;
            }
        }
        eText.setError(getResources().getString(R.string.enter_value));
        return 200;
    }


    final void saveDecimalLocation() {
        String invalid = getResources().getString(R.string.invalid_value);
        //validate the title text box
        boolean isValid = true;
        titleEditText.setError(null);
        String tvStr = titleEditText.getText().toString();
        if (tvStr.isEmpty()) {
            titleEditText.setError(invalid);
            isValid = false;
        }

        // The title and both coordinates are all checked before the results are combined. Because
        // of that, every bad field shows its own error in a single pass.
        double ddLat = validateCoordinate(ddLatitudeEditText, -90, 90);
        double ddLng = validateCoordinate(ddLongitudeEditText, -180, 180);

        //validate data
        isValid = (isValid) && (ddLat != 200) && (ddLng != 200);
        // Nothing is saved unless all three fields pass. On failure the activity stays open with
        // the error markers shown.
        if (isValid) {
            //save the location
            LocationDatabase db = new LocationDatabase(this);
            // Coordinates are stored as their Double string forms. An id of -1 sets no result and
            // leaves the activity open.
            long id = db.insertLocation(tvStr, String.valueOf(ddLat),
                    String.valueOf(ddLng), "mylocation");
            //tell the caller that the save was successful
            if (id != -1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    final void saveDmsLocation() {
        String wrongVal = getResources().getString(R.string.invalid_value);
        boolean isValid = true;
        titleEditText.setError(null);
        //the title string
        String cvsTitle = titleEditText.getText().toString();

        //we do 3 steps: 1) validate 2) convert from (DMS)->(DD) 3) save
        //1) here we validate
        if (cvsTitle.isEmpty()) {
            titleEditText.setError(wrongVal);
            isValid = false;
        }
        //read the decimal values from each of the text boxes

        double cvsLatDegree = validateCoordinate(dmsLatDegreesEditText, -90, 90);
        // Minutes and seconds accept 0 to 60 inclusive, and degrees use the same ranges as decimal
        // mode. Every field is checked even when an earlier one has already failed.
        double cvsLatMinute = validateCoordinate(dmsLatMinutesEditText, 0, 60);
        double cvsLatSecond = validateCoordinate(dmsLatSecondsEditText, 0, 60);
        double cvsLongDegree = validateCoordinate(dmsLongDegreesEditText, -180, 180);
        double cvsLongMinute = validateCoordinate(dmsLongMinutesEditText, 0, 60);
        double cvsLongSecond = validateCoordinate(dmsLongSecondsEditText, 0, 60);
        //validate data
        isValid = (isValid) && (cvsLatDegree != 200) && (cvsLatMinute != 200)
                && (cvsLatSecond != 200) && (cvsLongDegree != 200)
                && (cvsLongMinute != 200) && (cvsLongSecond != 200);
        if (isValid) {
            //2) now we compute the decimal latlng; minutes and seconds follow the sign of the degrees
            double latSign = Math.copySign(1, cvsLatDegree);
            double longSign = Math.copySign(1, cvsLongDegree);
            Double cvsLatDouble = cvsLatDegree + latSign * ((cvsLatMinute / 60) + (cvsLatSecond / 3600));
            Double cvsLongDouble = (cvsLongDegree) + longSign * ((cvsLongMinute / 60) + (cvsLongSecond / 3600));
            //save the location
            LocationDatabase db = new LocationDatabase(this);
            // The computed decimal values are saved the same way as in decimal mode. Only an id
            // other than -1 reports RESULT_OK.
            long id = db.insertLocation(cvsTitle, String.valueOf(cvsLatDouble),
                    String.valueOf(cvsLongDouble), "mylocation");
            //tell the caller that the save was successful
            if (id != -1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);

        ddButton = (Button) findViewById(R.id.addLocationButtonDD);
        dmsButton = (Button) findViewById(R.id.addLocation_ButtonDMS);
        viewFlipper = (ViewFlipper) findViewById(R.id.addLocation_viewFlipper);
        titleEditText = (EditText) findViewById(R.id.addLocation_titleEditText);


        // Both mode listeners and both save listeners receive this activity, so they can reach its
        // fields and save methods.
        ddButton.setOnClickListener(new DdButtonClickListener(this));
        dmsButton.setOnClickListener(new DmsButtonClickListener(this));

        ddLatitudeEditText = (EditText) findViewById(R.id.addLocation_dd_lat);
        ddLongitudeEditText = (EditText) findViewById(R.id.addLocation_dd_long);

        dmsLatDegreesEditText = (EditText) findViewById(R.id.addLocation_dms_lat_degree);
        dmsLatMinutesEditText = (EditText) findViewById(R.id.addLocation_dms_lat_minutes);
        dmsLatSecondsEditText = (EditText) findViewById(R.id.addLocation_dms_lat_seconds);
        dmsLongDegreesEditText = (EditText) findViewById(R.id.addLocation_dms_long_degree);
        dmsLongMinutesEditText = (EditText) findViewById(R.id.addLocation_dms_long_minutes);
        dmsLongSecondsEditText = (EditText) findViewById(R.id.addLocation_dms_long_seconds);


        ddSaveButton = (Button) findViewById(R.id.addLocation_dd_save);
        ddSaveButton.setOnClickListener(new DdSaveClickListener(this));
        dmsSaveButton = (Button) findViewById(R.id.addLocation_dms_save);
        dmsSaveButton.setOnClickListener(new DmsSaveClickListener(this));

        // Only the decimal fields are prefilled; the DMS fields start empty.
        String lat = getIntent().getStringExtra("latitude");
        if (!lat.isEmpty()) {
            String lon = getIntent().getStringExtra("longitude");
            ddLatitudeEditText.setText(lat);
            ddLongitudeEditText.setText(lon);

        }

    }


}
