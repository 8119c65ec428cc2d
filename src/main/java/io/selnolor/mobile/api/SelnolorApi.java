/*
 * Declares the HTTP endpoints of a REST backend for agencies, users, estates, scenes, gateways and
 * file paths under S3 as a Retrofit interface. Retrofit builds the implementation at runtime, and
 * each method only returns a Call, so nothing reaches the network until the caller runs execute()
 * or enqueue() on it. Paths are relative and resolve against the base URL the Retrofit instance
 * was built with. Several resources share one shape: a collection path taking POST or a filtered
 * GET, and an item path taking GET, PUT and DELETE. Request and response bodies map to the
 * imported model classes through the converter configured on that Retrofit instance.
 */
package io.selnolor.mobile.api;

import io.selnolor.mobile.api.model.AgencyModel;
import io.selnolor.mobile.api.model.AgencyQuotaUpdateModel;
import io.selnolor.mobile.api.model.AgencyRegistrationModel;
import io.selnolor.mobile.api.model.AgencyRegistrationResponseModel;
import io.selnolor.mobile.api.model.AgencyUpdateModel;
import io.selnolor.mobile.api.model.AgencyUsersModel;
import io.selnolor.mobile.api.model.Empty;
import io.selnolor.mobile.api.model.EmptyModel;
import io.selnolor.mobile.api.model.EstateModel;
import io.selnolor.mobile.api.model.EstateOwnerUpdateModel;
import io.selnolor.mobile.api.model.EstatePublicModel;
import io.selnolor.mobile.api.model.EstateUpdateModel;
import io.selnolor.mobile.api.model.EstateUpdateResponseModel;
import io.selnolor.mobile.api.model.EstatesCreateModel;
import io.selnolor.mobile.api.model.EstatesModel;
import io.selnolor.mobile.api.model.GatewayModel;
import io.selnolor.mobile.api.model.GatewayUpdateModel;
import io.selnolor.mobile.api.model.GatewaysCreateModel;
import io.selnolor.mobile.api.model.GatewaysModel;
import io.selnolor.mobile.api.model.SceneModel;
import io.selnolor.mobile.api.model.SceneUpdateModel;
import io.selnolor.mobile.api.model.ScenesCreateModel;
import io.selnolor.mobile.api.model.ScenesModel;
import io.selnolor.mobile.api.model.UserCreateModel;
import io.selnolor.mobile.api.model.UserLoginModel;
import io.selnolor.mobile.api.model.UserLoginResponseModel;
import io.selnolor.mobile.api.model.UserModel;
import io.selnolor.mobile.api.model.UserQuotaUpdateModel;
import io.selnolor.mobile.api.model.UserRolesUpdateModel;
import io.selnolor.mobile.api.model.UserUpdateModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.OPTIONS;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A Call returned here can run only once; use clone() to get a fresh Call for a retry.
 */
public interface SelnolorApi {
    @OPTIONS("Agencies/{id}")
    @Headers("Content-Type:application/json")
    Call<Empty> agenciesIdOptions();

    /**
     * Retrofit binds the id into the {id} segment by name and URL-encodes it by default, so an id
     * containing a slash stays a single segment.
     */
    @DELETE("Agencies/{id}")
    Call<Empty> agenciesIdDelete(@Path("id") String id);

    @GET("Agencies/{id}")
    Call<AgencyModel> agenciesIdGet(@Path("id") String id);

    /**
     * The reply is parsed as the same update model type that was sent, not as a full AgencyModel.
     */
    @PUT("Agencies/{id}")
    @Headers("Content-Type:application/json")
    Call<AgencyUpdateModel> agenciesIdPut(@Path("id") String id, @Body AgencyUpdateModel body);

    @OPTIONS("Agencies/{id}/Quota")
    @Headers("Content-Type:application/json")
    Call<Empty> agenciesIdQuotaOptions();

    @PUT("Agencies/{id}/Quota")
    @Headers("Content-Type:application/json")
    Call<AgencyQuotaUpdateModel> agenciesIdQuotaPut(@Path("id") String id, @Body AgencyQuotaUpdateModel body);

    @OPTIONS("AgencyRegistration")
    @Headers("Content-Type:application/json")
    Call<Empty> agencyRegistrationOptions();

    /**
     * Registration sends one model and reads a different response model.
     */
    @POST("AgencyRegistration")
    @Headers("Content-Type:application/json")
    Call<AgencyRegistrationResponseModel> agencyRegistrationPost(@Body AgencyRegistrationModel body);

    /**
     * Retrofit drops any query parameter whose String value is null, so ownerID, status and
     * agencyID each act as an optional filter. Because raw is a primitive boolean, it is always
     * sent. For example, estatesGet(null, "active", null, false) requests
     * Estates?status=active&raw=false.
     */
    @GET("Estates")
    Call<EstatesModel> estatesGet(@Query("ownerID") String ownerID, @Query("status") String status, @Query("agencyID") String agencyID, @Query("raw") boolean raw);

    @OPTIONS("Estates/{id}")
    @Headers("Content-Type:application/json")
    Call<Empty> estatesIdOptions();

    @OPTIONS("Estates/{id}/Owner")
    @Headers("Content-Type:application/json")
    Call<Empty> estatesIdOwnerOptions();

    @PUT("Estates/{id}/Owner")
    @Headers("Content-Type:application/json")
    Call<EstateOwnerUpdateModel> estatesIdOwnerPut(@Path("id") String id, @Body EstateOwnerUpdateModel body);

    @GET("Estates/{id}/Public")
    Call<EstatePublicModel> estatesIdPublicGet(@Path("id") String id);

    @OPTIONS("Estates/{id}/Public")
    @Headers("Content-Type:application/json")
    Call<Empty> estatesIdPublicOptions();

    /**
     * Unlike the agency and scene PUTs, this call reads its reply into a separate response model
     * rather than the update type that was sent.
     */
    @PUT("Estates/{id}")
    @Headers("Content-Type:application/json")
    Call<EstateUpdateResponseModel> estatesIdPut(@Path("id") String id, @Body EstateUpdateModel body);

    /**
     * Estate, scene and gateway deletes parse their reply as EmptyModel, while agency and user
     * deletes use Empty; callers must use the type that matches each endpoint.
     */
    @DELETE("Estates/{id}")
    Call<EmptyModel> estatesIdDelete(@Path("id") String id);

    @GET("Estates/{id}")
    Call<EstateModel> estatesIdGet(@Path("id") String id);

    @OPTIONS("Estates")
    @Headers("Content-Type:application/json")
    Call<Empty> estatesOptions();

    @POST("Estates")
    @Headers("Content-Type:application/json")
    Call<EstatesModel> estatesPost(@Body EstatesCreateModel body);

    @OPTIONS("S3/{agencyID}/Logo")
    @Headers("Content-Type:application/json")
    Call<Empty> s3AgencyIDLogoOptions();

    /**
     * With Call<Void>, Retrofit discards any response body, so only the status code and headers
     * tell the caller whether the request worked.
     */
    @DELETE("S3/{agencyID}/Logo")
    Call<Void> s3AgencyIDLogoDelete(@Path("agencyID") String id);

    @PUT("S3/{agencyID}/Logo")
    Call<Void> s3AgencyIDLogoPut(@Path("agencyID") String id);

    @OPTIONS("S3/{agencyID}/Styles/{filename}")
    @Headers("Content-Type:application/json")
    Call<Empty> s3AgencyIDStylesFilenameOptions();

    /**
     * Path parameters bind by name, not by position. Here filename comes first in the argument
     * list even though it is the last segment of the URL.
     */
    @PUT("S3/{agencyID}/Styles/{filename}")
    Call<Void> s3AgencyIDStylesFilenamePut(@Path("filename") String filename, @Path("agencyID") String agencyID);

    @OPTIONS("S3/{agencyID}/{userID}/{estateID}/{filename}")
    @Headers("Content-Type:application/json")
    Call<Empty> s3AgencyIDUserIDEstateIDFilenameOptions();

    /**
     * The argument order (filename, userID, agencyID, estateID) differs from the URL order
     * (agencyID, userID, estateID, filename). Because the values bind by name, swapping two
     * strings at a call site silently builds the wrong path.
     */
    @DELETE("S3/{agencyID}/{userID}/{estateID}/{filename}")
    Call<Void> s3AgencyIDUserIDEstateIDFilenameDelete(@Path("filename") String filename, @Path("userID") String userID, @Path("agencyID") String agencyID, @Path("estateID") String estateID);

    @GET("S3/{agencyID}/{userID}/{estateID}/{filename}")
    Call<Void> s3AgencyIDUserIDEstateIDFilenameGet(@Path("filename") String filename, @Path("userID") String userID, @Path("agencyID") String agencyID, @Path("estateID") String estateID);

    @PUT("S3/{agencyID}/{userID}/{estateID}/{filename}")
    Call<Void> s3AgencyIDUserIDEstateIDFilenamePut(@Path("filename") String filename, @Path("userID") String userID, @Path("agencyID") String agencyID, @Path("estateID") String estateID);

    /**
     * As in the call above, the arguments come userID first, then agencyID, which is the reverse
     * of their order in the URL.
     */
    @DELETE("S3/{agencyID}/{userID}/ProfileImage")
    Call<Void> s3AgencyIDUserIDProfileImageDelete(@Path("userID") String userID, @Path("agencyID") String agencyID);

    @OPTIONS("S3/{agencyID}/{userID}/ProfileImage")
    @Headers("Content-Type:application/json")
    Call<Empty> s3AgencyIDUserIDProfileImageOptions();

    @PUT("S3/{agencyID}/{userID}/ProfileImage")
    Call<Void> s3AgencyIDUserIDProfileImagePut(@Path("userID") String userID, @Path("agencyID") String agencyID);

    @OPTIONS("Scenes/{id}")
    @Headers("Content-Type:application/json")
    Call<Empty> scenesIdOptions();

    @DELETE("Scenes/{id}")
    Call<EmptyModel> scenesIdDelete(@Path("id") String id);

    @GET("Scenes/{id}")
    Call<SceneModel> scenesIdGet(@Path("id") String id);

    @PUT("Scenes/{id}")
    @Headers("Content-Type:application/json")
    Call<SceneUpdateModel> scenesIdPut(@Path("id") String id, @Body SceneUpdateModel body);

    @OPTIONS("Scenes")
    @Headers("Content-Type:application/json")
    Call<Empty> scenesOptions();

    /**
     * The estate that will own the new scene is passed as a query parameter alongside the JSON
     * body. A null estateID leaves the parameter out entirely.
     */
    @POST("Scenes")
    @Headers("Content-Type:application/json")
    Call<ScenesModel> scenesPost(@Query("estateID") String estateID, @Body ScenesCreateModel body);

    /**
     * Lists scenes filtered by estateID; with a null id, no estateID parameter is sent.
     */
    @GET("Scenes")
    Call<ScenesModel> scenesGet(@Query("estateID") String id);

    /**
     * Lists the users for the agency given as agencyID; a null id drops the filter.
     */
    @GET("Users")
    Call<AgencyUsersModel> usersGet(@Query("agencyID") String id);

    /**
     * The Users item calls take a token as an argument and send it in a header named AccessToken.
     * Retrofit omits a header whose value is null.
     */
    @DELETE("Users/{id}")
    Call<Empty> usersIdDelete(@Path("id") String id, @Header("AccessToken") String AccessToken);

    /**
     * Here the token comes before the id, while delete and put take it last; check the order when
     * changing call sites.
     */
    @GET("Users/{id}")
    Call<UserModel> usersIdGet(@Header("AccessToken") String AccessToken, @Path("id") String id);

    @OPTIONS("Users/{id}")
    @Headers("Content-Type:application/json")
    Call<Empty> usersIdOptions();

    /**
     * This PUT takes the id, then the body, then the token.
     */
    @PUT("Users/{id}")
    @Headers("Content-Type:application/json")
    Call<UserUpdateModel> usersIdPut(@Path("id") String id, @Body UserUpdateModel body, @Header("AccessToken") String AccessToken);

    @OPTIONS("Users/{id}/Quota")
    @Headers("Content-Type:application/json")
    Call<Empty> usersIdQuotaOptions();

    /**
     * The quota and roles updates, unlike the other Users item calls, declare no AccessToken
     * parameter.
     */
    @PUT("Users/{id}/Quota")
    @Headers("Content-Type:application/json")
    Call<UserQuotaUpdateModel> usersIdQuotaPut(@Path("id") String id, @Body UserQuotaUpdateModel body);

    @OPTIONS("Users/{id}/Roles")
    @Headers("Content-Type:application/json")
    Call<Empty> usersIdRolesOptions();

    @PUT("Users/{id}/Roles")
    @Headers("Content-Type:application/json")
    Call<UserRolesUpdateModel> usersIdRolesPut(@Path("id") String id, @Body UserRolesUpdateModel body);

    @OPTIONS("Users/Login")
    @Headers("Content-Type:application/json")
    Call<Empty> usersLoginOptions();

    /**
     * The login POST declares no AccessToken parameter and reads its reply into a dedicated
     * response model.
     */
    @POST("Users/Login")
    @Headers("Content-Type:application/json")
    Call<UserLoginResponseModel> usersLoginPost(@Body UserLoginModel body);

    @OPTIONS("Users")
    @Headers("Content-Type:application/json")
    Call<Empty> usersOptions();

    /**
     * Creating a user reads back a full UserModel rather than an echo of the create model.
     */
    @POST("Users")
    @Headers("Content-Type:application/json")
    Call<UserModel> usersPost(@Body UserCreateModel body);

    @OPTIONS("Gateways/{id}")
    @Headers("Content-Type:application/json")
    Call<Empty> gatewaysIdOptions();

    @DELETE("Gateways/{id}")
    Call<EmptyModel> gatewaysIdDelete(@Path("id") String id);

    @GET("Gateways/{id}")
    Call<GatewayModel> gatewaysIdGet(@Path("id") String id);

    @PUT("Gateways/{id}")
    @Headers("Content-Type:application/json")
    Call<GatewayUpdateModel> gatewaysIdPut(@Path("id") String id, @Body GatewayUpdateModel body);

    @OPTIONS("Gateways")
    @Headers("Content-Type:application/json")
    Call<Empty> gatewaysOptions();

    /**
     * This call follows the same shape as scenesPost, passing the parent estate as the estateID
     * query and the new gateways in the body.
     */
    @POST("Gateways")
    @Headers("Content-Type:application/json")
    Call<GatewaysModel> gatewaysPost(@Query("estateID") String id, @Body GatewaysCreateModel body);

    /**
     * Lists the gateways of one estate; a null id sends no estateID parameter.
     */
    @GET("Gateways")
    Call<GatewaysModel> gatewaysGet(@Query("estateID") String id);
}
