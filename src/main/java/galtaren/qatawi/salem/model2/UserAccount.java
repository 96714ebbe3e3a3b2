/*
 * Gson-mapped user record with id, password, email, device IMEI and payment status, readable only
 * through getters. ApiConfig.currentUser holds one such instance for the session.
 */
package galtaren.qatawi.salem.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAccount {

    @Expose
    @SerializedName("id")
    private String userId;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("imei")
    private String imei;

    /**
     * Payment status stays as the raw JSON text under the key payed, so callers interpret its
     * string value themselves.
     */
    @Expose
    @SerializedName("payed")
    private String payed;

    public String getEmail() {
        return email;
    }

    public String getUserId() {
        return userId;
    }

    public String getImei() {
        return imei;
    }

    public String getPassword() {
        return password;
    }

    public String getPayed() {
        return payed;
    }

}
