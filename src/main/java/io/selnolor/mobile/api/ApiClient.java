package io.selnolor.mobile.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the Selnolor API; every request carries the token in the header
 * named by the auth.
 */
public class ApiClient {
  /**
   * The API-key auth of the service; its key travels in the Authorization header.
   */
  public static final String SELNOLOR_AUTH = "Authorization";

  private final String authHeader;
  private final String token;

  public ApiClient(String authName, String token) {
    this.authHeader = authName;
    this.token = token;
  }

  public <S> S createService(Class<S> serviceClass) {
    // Read on each build so the setting can point at another server; Retrofit needs the trailing "/".
    String baseUrl = System.getProperty("selnolor.apiUrl", "https://api.example/master/");
    if (!baseUrl.endsWith("/")) {
      baseUrl += "/";
    }
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .addInterceptor(chain -> chain.proceed(
            chain.request().newBuilder().header(authHeader, token).build()))
        .build();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build();
    return retrofit.create(serviceClass);
  }
}
