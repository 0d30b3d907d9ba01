package unnamed;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services whose callbacks run on the main thread, so they may touch views.
 */
public class ApiClient {
    public static <T> T createService(Class<T> service, String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // baseUrl must end with a slash or Retrofit's builder throws; every call builds a new
        // Retrofit instance.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(service);
    }
}
