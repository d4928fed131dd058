package unnamed;

import io.reactivex.Observable;
import retrofit2.Call;

/**
 * The server's object API, as the caller builds it (a Retrofit service, say) and hands it to
 * Repository.
 */
public interface ApiController {
    /**
     * deleteObject alone returns a Call, to be executed or enqueued. Every other method returns an
     * Observable.
     */
    Call<ApiResponse> deleteObject(ApiObject object);

    Observable<ApiResponse> saveAsync(ApiObject object);

    Observable<ApiResult> loginByUsername(String username, String password);

    Observable<AVObject> queryObject(String className, String objectId);

    Observable<AVObject> queryObjectWithInclude(String className, String objectId, String include);

    Observable<ApiObject> saveObject(ApiObject object);

    Observable<AVObject> saveObjectAs(String className, ApiObject object, boolean returnObject, ApiObject fetchWhenSave);

    Observable<AVObject> saveObjectWithName(String className, String objectId, ApiObject object, boolean fetchWhenSave, ApiObject query);

    Observable<AVObject> fetchAs(String objectId, ApiObject query, boolean fetchWhenSave, ApiObject object);

    Observable<AVObject> fetchAsWithInclude(String objectId, String include, ApiObject query, boolean fetchWhenSave, ApiObject object);

    Observable<CreateResponse> createObject(ApiObject object);

    /**
     * The three logins all answer with an ApiResult: by username and password, by mobile and code,
     * or by token.
     */
    Observable<ApiResult> loginByMobile(String mobile, String authCode);

    Observable<ApiResult> logInWithToken(String token);
}
