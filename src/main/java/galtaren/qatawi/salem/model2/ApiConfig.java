/*
 * Process-wide mutable static session state: server base URL, login flag, auth token and the
 * signed-in user.
 */
package galtaren.qatawi.salem.model2;

public class ApiConfig {

    public static String baseUrl = "https://backend.example/app/mobile/";

    public static Boolean loggedIn = false;

    public static String authToken = "";
    public static UserAccount currentUser;
}
