package unnamed;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The web service's two calls, both asked for by the app's package name: the app flags come back
 * as plain JSON text, the more-apps list as an AppListResponse.
 */
public interface AppApi {
    /**
     * {package} is replaced by the URL-encoded packageName and resolved against the base URL.
     */
    @GET("appflags/{package}")
    Call<ResponseBody> getAppFlags(@Path("package") String packageName);

    @GET("moreapps/{package}")
    Call<AppListResponse> getMoreApps(@Path("package") String packageName);
}
