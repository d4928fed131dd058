package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.example.rczyclientapp.base.BaseCompatActivity;
import com.example.rczyclientapp.model.BaseModel;
import com.example.rczyclientapp.model.UploadBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Ends an upload: hides the screen's loading and tells the result. */
public class UploadCallback implements Callback<BaseModel<UploadBean>> {

    public Context context;
    public BaseCompatActivity view;

    public UploadCallback(Context context, BaseCompatActivity view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onResponse(Call<BaseModel<UploadBean>> call, Response<BaseModel<UploadBean>> response) {
        BaseModel<UploadBean> model = response.body();
        // Success needs all three: a body, its success flag and its data.
        if (model != null && model.success && model.data != null) {
            tell("上传成功");
        } else {
            // The server's message is preferred; a missing body, as on an HTTP error, gives the
            // generic failure text.
            tell(model != null && !StringUtils.isEmpty(model.message) ? model.message : "上传失败");
        }
    }

    @Override
    public void onFailure(Call<BaseModel<UploadBean>> call, Throwable t) {
        // Any transport failure is shown as a network problem.
        tell("上传失败，请检查网络");
    }

    public void tell(String message) {
        // Every outcome passes through here, so the loading view is hidden on each path.
        view.hideLoading();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
