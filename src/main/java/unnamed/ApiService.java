package unnamed;

import com.example.rczyclientapp.model.BaseModel;
import com.example.rczyclientapp.model.CodeBean;
import com.example.rczyclientapp.model.CodeResp;
import com.example.rczyclientapp.model.LoginData;
import com.example.rczyclientapp.model.LoginParam;
import com.example.rczyclientapp.model.UploadBean;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app's server calls.
 */
public interface ApiService {

    /**
     * The paths have no leading "/", so Retrofit resolves them under the base URL's path, not the
     * host root.
     */
    @POST("api/sms/sendCode")
    Call<BaseModel<CodeBean>> sendCode(@Body CodeResp codeResp);

    @POST("api/login/code")
    Call<BaseModel<LoginData>> loginByCode(@Body LoginParam param);

    @POST("api/login/password")
    Call<BaseModel<LoginData>> loginByPassword(@Body LoginParam param);

    @POST("api/register")
    Call<BaseModel<LoginData>> register(@Body LoginParam param);

    @POST("api/password/reset")
    Call<BaseModel> resetPassword(@Body LoginParam param);

    /**
     * The file is sent as a multipart part, and type goes in the query string.
     */
    @Multipart
    @POST("api/file/upload")
    Call<BaseModel<UploadBean>> uploadFile(@Part MultipartBody.Part file, @Query("type") int type);
}
