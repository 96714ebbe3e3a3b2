/*
 * Gson-mapped server reply envelope holding status code, success text, message and data. Fields
 * are set only by deserialization and read through getters.
 */
package galtaren.qatawi.salem.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @Expose
    @SerializedName("status_code")
    private int statusCode;

    /**
     * Success arrives as text rather than a boolean, so callers must compare its string value.
     */
    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Data is typed as a String, so it carries the payload as text.
     */
    @Expose
    @SerializedName("data")
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

}
